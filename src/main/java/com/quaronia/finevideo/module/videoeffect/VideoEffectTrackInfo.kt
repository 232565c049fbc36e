package com.quaronia.finevideo.module.videoeffect

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import java.io.Serializable

/**
 * The template a user is making, as the analytics events carry it: its lock type ([isVip]), where it was
 * opened from, its category and name, and its id.
 */
class VideoEffectTrackInfo(
    val isVip: Int = 0,
    val categoryFrom: String = "",
    val category: String = "",
    val templateName: String = "",
    val categoryTemplate: String = "",
    val templateId: String = "",
    /** The page the template was opened on, when known. */
    val sourcePage: String? = null
) : Serializable {

    /** The category, as the events name it. */
    val templateType: String get() = category

    /** "category-name", as the events name it. */
    val template: String get() = categoryTemplate

    /** How the template was unlocked (VIP or ad), set when the user unlocks it. */
    var videoAdLockType: String? = null

    companion object {
        /** The track info of an AI-effect template. */
        @JvmStatic
        fun from(info: AIEffectTrackInfo): VideoEffectTrackInfo = VideoEffectTrackInfo(
            info.lockType, "", info.templateCategory, info.templateName, info.templateType, ""
        )

        @JvmStatic
        fun fromAIEffectTrackInfo(info: AIEffectTrackInfo) = from(info)

        @JvmStatic
        fun toTrackInfo(info: AIEffectTrackInfo) = from(info)

        @JvmStatic
        fun lockInfoOfAIEffect(info: AIEffectTrackInfo) = from(info)

        /** The track info of a template of the AI-effect lists. */
        @JvmStatic
        fun from(item: AIEffectClassifyInfoItem): VideoEffectTrackInfo = VideoEffectTrackInfo(
            item.lockType, "", item.classifyUrl, item.name, item.classifyUrl + "-" + item.name, item.id
        )

        /** The track info of a template [item] opened from [from] (a video template or a picture one). */
        @JvmStatic
        fun fromVideoItem(item: VideoItem?, from: String, isVideo: Boolean): VideoEffectTrackInfo = VideoEffectTrackInfo(
            item?.lockType ?: 0, from, "", item?.name.orEmpty(), "-" + item?.name.orEmpty(), item?.id.orEmpty()
        )

        @JvmStatic
        fun createFromVideoItem(item: VideoItem?, from: String, isVideo: Boolean) = fromVideoItem(item, from, isVideo)

        /** The track info of [item] of the category [categoryName]. */
        @JvmStatic
        fun buildTrackInfo(item: VideoItem?, categoryName: String, isVideo: Boolean): VideoEffectTrackInfo =
            VideoEffectTrackInfo(
                item?.lockType ?: 0, "", categoryName, item?.name.orEmpty(),
                categoryName + "-" + item?.name.orEmpty(), item?.id.orEmpty()
            )

        @JvmStatic
        fun create(item: VideoItem?, from: String, isVideo: Boolean) = fromVideoItem(item, from, isVideo)

        /** An empty track info (no template yet). */
        @JvmStatic
        fun create() = VideoEffectTrackInfo()
    }
}

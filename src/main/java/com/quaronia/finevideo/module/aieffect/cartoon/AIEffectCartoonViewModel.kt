/*
 * Supplies the cartoon variant of the common AI-effect view model. It sets the task key, log tag,
 * file prefix, page size and a default item. It converts an image by sending its Base64 data and a
 * prompt to VolcNetHelper.requestJPCartoon. The prompt comes from mapClassifyUrlToPrompt, which
 * matches the chosen item's classifyUrl against five decoded constants. An unknown URL gives an
 * empty prompt, and convertImage returns the response's image field, which may be null.
 */
package com.quaronia.finevideo.module.aieffect.cartoon

import com.quaronia.business.net.VolcNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import unnamed.StringDecoder

/**
 * ai 卡通特效页 vm
 *
 */
class AIEffectCartoonViewModel : AIEffectCommonViewModel() {
    /**
     * These constants are decoded once, when the companion object is initialised. The five
     * CLASSIFY_URL values are the only keys that mapClassifyUrlToPrompt recognises.
     */
    companion object {
        val TASK_KEY = StringDecoder.decode(
            "",
            ""
        )

        val CLASSIFY_URL_48 = StringDecoder.decode("", "")

        val CLASSIFY_URL_49 = StringDecoder.decode("", "")

        val CLASSIFY_URL_50 = StringDecoder.decode("", "")

        val CLASSIFY_URL_51 = StringDecoder.decode("", "")

        val CLASSIFY_URL_52 = StringDecoder.decode("", "")
    }

    override val originBase64: String
        get() = StringDecoder.decode("", "")

    override val logTag: String
        get() = styleName

    override val pageSize: Int
        get() = 1

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String? {
        // This call suspends for the network request. The nullable return lets the base class
        // treat a missing image as no result.
        return (VolcNetHelper.requestJPCartoon(
                mapClassifyUrlToPrompt(targetItem.classifyUrl),
                originImgBase64
            )).image
    }

    /**
     * The same decoded TASK_KEY serves as the file prefix.
     */
    override val filePrefix: String
        get() = TASK_KEY

    override fun createEmptyItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(
            1,
            "", "",
            "",
            StringDecoder.decode("", ""),
            "", 0, StringDecoder.decode("", ""),
            0,
            21
        )
    }

    /**
     * 根据classifyUrl映射到具体的prompt
     */
    fun mapClassifyUrlToPrompt(classifyUrl: String): String {
        // A Kotlin when compares strings with equals, so the match is by content and checked top
        // to bottom. If two constants decode to the same text, the first one wins.
        return when (classifyUrl) {
            CLASSIFY_URL_48 -> {
                StringDecoder.decode("", "")
            }
            CLASSIFY_URL_49 -> {
                StringDecoder.decode("", "")
            }
            CLASSIFY_URL_50 -> {
                StringDecoder.decode("", "")
            }
            CLASSIFY_URL_51 -> {
                StringDecoder.decode("", "")
            }
            CLASSIFY_URL_52 -> {
                StringDecoder.decode("", "")
            }
            else -> ""
        }
    }
    /**
     * This value is decoded once per instance and then returned by logTag.
     */
    private val styleName: String = StringDecoder.decode(
        "",
        ""
    )

}

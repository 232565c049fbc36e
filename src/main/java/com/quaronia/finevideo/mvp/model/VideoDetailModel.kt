package com.quaronia.finevideo.mvp.model

import java.io.Serializable

/** A template's details as the making and result pages carry them (passed on in intents). */
class VideoDetailModel(
    val videoTemplateId: String? = null,
    val name: String? = null,
    val sourceType: Int = 0,
    val description: String = "",
    val source: Int = -1,
    val coverUrl: String? = null,
    val coverUrlShort: String? = null,
    val coverGifUrl: String? = null,
    val userAvatarUrl: String? = null,
    val sharePath: String? = null,
    val originalId: String? = null,
    val categoryLabel: String? = null,
    val aeProjectUrl: String? = null,
    val templateNumber: String? = null,
    val templateLockType: Int = 0,
    val templateIndex: Int = 0,
    val userId: Long = 0L,
    val replaceSeconds: Int = 0,
    val captureYCoordinate: Int = 0,
    val picNum: Int = 0,
    val textNums: Int = 0,
    val backgroundPicMode: Boolean = false,
    var videoType: Int = -1,
    val vipTryTimes: Int = 0
) : Serializable {
    var configJsonUrl: String? = null
    var uiJsonUrl: String? = null
    var extraJsonUrl: String? = null

    /** The template's id and name, and the category it was opened in. */
    val templateId: String? get() = videoTemplateId
    val templateName: String? get() = name
    val categoryName: String? get() = categoryLabel

    /** The picture shown when the made video is shared. */
    var sharePicUrl: String? = null

    /** How the user may try the template (0: not a trial). */
    var tryType: Int = 0

    /** Where the made video was written, and the server's record of it (with its popup type). */
    var outputPath: String? = null
    var userWorkId: String? = null
    var popupType: String? = null
}

package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The detail of one template from the server: what it shows, how it is made, who made it, how it unlocks. */
@Keep
class VideoDetailResponse(
    val id: String? = null,
    val videoId: String? = null,
    val videoTemplateId: String? = null,
    val name: String? = null,
    val content: String? = null,
    val description: String? = null,
    var coverUrl: String? = null,
    val coverUrlShort: String? = null,
    val coverGifUrl: String? = null,
    val videoUrl: String? = null,
    val materialUrl: String? = null,
    /** MD5 of the material file. */
    val verification: String? = null,
    val configJsonUrl: String? = null,
    val uiJsonUrl: String? = null,
    val extraJsonUrl: String? = null,
    val sharePath: String? = null,
    val originalId: String? = null,
    val userNickname: String? = null,
    val userAvatarUrl: String? = null,
    val templateType: Int = 0,
    val templateLockType: Int = 0,
    val lockType: Int = 0,
    val videoType: Int = 0,
    val gifWidth: Int = 0,
    val gifHeight: Int = 0,
    val bigHead: Int = 0,
    val backgroundPicMode: Int = 0,
    val captureYCoordinate: Int = 0,
    val picNums: Int = 0,
    val textNums: Int = 0,
    val replaceSeconds: Int = 0,
    val vipTryTimes: Int = 0,
    var isCollect: Boolean = false
) : Serializable

package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One of the app's own ads: its picture(s) and where a tap leads. */
@Keep
class AdInfo(
    val id: String? = null,
    val adName: String? = null,
    val picUrl: String? = null,
    val picUrlList: List<String>? = null,
    val redirectType: Int = 0,
    val redirectUrl: String? = null
) : Serializable

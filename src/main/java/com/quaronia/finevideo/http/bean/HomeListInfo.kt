package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/** The home lists' parts. */
@Keep
class HomeListInfo {
    /** A classify of the video-show list. */
    @Keep
    data class ClassifyListBean(val id: String = "", val name: String = "", val type: Int = 0, val classifyUrl: String? = null)
}

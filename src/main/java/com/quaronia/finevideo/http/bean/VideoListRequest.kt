package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks one page of videos, optionally of one classify. */
@Keep
class VideoListRequest @JvmOverloads constructor(
    val pageIndex: Int,
    val pageSize: Int,
    var classify: String? = null,
    var showList: Boolean = true,
    val sourceType: Int = 0
) : BaseRequestData() {
    var shuffleStatus = 0

    /** Asks the materials of a classify of one type. */
    constructor(classify: String, type: Int) : this(1, PAGE_ALL, classify, false, type)

    companion object {
        private const val PAGE_ALL = 100
    }
}

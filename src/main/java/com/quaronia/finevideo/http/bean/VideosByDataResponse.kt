package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/** A page of a user's made videos, grouped by the day they were made, with the user's video and visit counts. */
@Keep
class VideosByDataResponse(
    val videoCount: Int = 0,
    val visitCount: Int = 0,
    val currPage: Int = 1,
    val isHasNext: Boolean = false,
    val videoList: List<VideoListBean> = emptyList()
) {
    @Keep
    class VideoListBean(val videos: List<VideosBean> = emptyList()) {
        @Keep
        class VideosBean(
            val id: String = "",
            val name: String? = null,
            val coverUrl: String? = null,
            val videoId: String? = null,
            val videoTemplateId: String? = null,
            val progressState: Int = 0
        ) {
            var allLikeUser: List<String>? = null
            var isShowAllUser = false
        }
    }
}

package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.mvp.model.bean.VideoItem

/** One page of videos, grouped, and whether a next page exists. */
@Keep
class VideoListResponse(val videos: List<Group> = emptyList(), val isHasNext: Boolean = false) {
    @Keep
    class Group(val videoTemplates: List<VideoItem> = emptyList(), val classifyName: String? = null)
}

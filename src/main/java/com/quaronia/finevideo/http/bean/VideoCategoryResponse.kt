package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.mvp.model.bean.VideoItem

/** One page of a category's templates: the category's look (title, colours, picture) and whether more follow. */
@Keep
class VideoCategoryResponse(val videos: List<Videos> = emptyList(), val isHasNext: Boolean = false) {
    @Keep
    class Videos(
        val classifyName: String? = null,
        val name: String? = null,
        val topicUrl: String? = null,
        val topicColor: String? = null,
        val count: String = "",
        val describe: String? = null,
        val videoTemplates: List<VideoItem> = emptyList()
    )
}

package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.mvp.model.bean.VideoItem

/** One page of templates recommended after making: rows of templates, and whether a next page exists. */
@Keep
class RecommendVideoResponse(val videos: List<Row> = emptyList(), val isHasNext: Boolean = false) {
    @Keep
    class Row(val videoTemplates: List<VideoItem> = emptyList())
}

/*
 * Turns a video-list response into the matting guide list: it flattens the templates of every
 * group, inserts one extra entry in the middle that points at the view model's categoryId, and
 * publishes the result.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.vm

import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.HttpObserver
import unnamed.StringDecryptor

class VideoListCallback(private val viewModel: ImageMattingGuideVM) :
    HttpObserver<HttpResultList<VideoListResponse>>() {



    override fun onSuccess(response: HttpResultList<VideoListResponse>) {
        viewModel.videoItems.clear()
        val items = arrayListOf<VideoItem>()
        // Groups whose videoTemplates are null or empty add nothing, and a null videos list skips
        // the loop.
        response.data.videos?.forEach { videoListResponse ->
            if (!videoListResponse.videoTemplates.isNullOrEmpty()) {
                items.addAll(videoListResponse.videoTemplates)
            }
        }
        // 在列表中间插入一个额外条目
        items.add(items.size / 2, VideoItem(
            name = StringDecryptor.decrypt("", ""),
            redirectUrl = viewModel.categoryId
        ))
        viewModel.updateMattingList(items)
    }
}

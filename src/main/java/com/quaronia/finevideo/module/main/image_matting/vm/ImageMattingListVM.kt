/*
 * Fetches one page of image matting video templates and publishes them to observers.
 * fetchVideoList sends page, pageSize and keyword through RetrofitHelper. On success, the
 * templates from every response entry are flattened into one VideoItem list, which is posted to
 * videosLiveData. At the same time, templates is rebuilt with one converted VideoTemplateItem per
 * item, in the same order. The trailing lambda posts an empty list instead, and refresh resets
 * page to 1 before fetching again.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem

import unnamed.StringDecoder
import unnamed.TypeCapture

class ImageMattingListVM : ViewModel() {

    var page = 1
    val pageSize = 20
    var keyword = ""
    var category: String = ""

    val videosLiveData = MutableLiveData<List<VideoItem>>()

    // 存储原始模板数据
    var templates = arrayListOf<VideoTemplateItem>()

    var refreshing = false

    fun fetchVideoList() {
        RetrofitHelper.instance.request(
            StringDecoder.decode("", ""),
            VideoListRequest(page, pageSize, keyword, false),
            object : TypeCapture<HttpResultList<VideoListResponse>>() {
                override fun write(result: HttpResultList<VideoListResponse>) {
                    // Cleared on each response, so templates only holds the last fetched page.
                    templates.clear()
                    val imageMattingVideoList = mutableListOf<VideoItem>()
                    // With two entries holding 3 and 0 templates, 3 items are posted and 3
                    // templates kept; a null videos list posts an empty list.
                    result.data.videos?.forEach { videoListResponse ->
                        videoListResponse.videoTemplates?.takeIf { list -> list.isNotEmpty() }
                            ?.let { _list ->
                                imageMattingVideoList.addAll(videoListResponse.videoTemplates)
                            }

                        videoListResponse.videoTemplates?.forEach { item ->
                            templates.add(VideoTemplateItem().apply {
                                exchangeByVideoItem(item)
                            })
                        }
                    }
                    videosLiveData.postValue(imageMattingVideoList)
                }
            }
        ) {
            // templates is left untouched here, so it keeps the previous page's data.
            videosLiveData.postValue(emptyList())
        }
    }

    fun validateParams(key: String, value: String = "", extra: String? = null) {
        // 目前不做任何校验
    }

    fun refresh() {
        page = 1
        fetchVideoList()
    }
}

package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoCategoryResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpContract
import unnamed.StringDecoder
import unnamed.TypeCapture
import unnamed.VideoListContract

/** Loads pages of a category's templates for a category screen (either contract) from the server. */
class VideoPresenter {

    private var view: Any? = null

    fun attachView(view: Any) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    /** A page of the category [classifyId], answered as call type 1200. */
    fun loadVideoList(pageIndex: Int, pageSize: Int, classifyId: String) =
        load(VideoListRequest(pageIndex, pageSize, classifyId), TYPE_LIST)

    /** A page asked by [request], answered as call type 1600. */
    fun loadVideoListByRequest(request: VideoListRequest) = load(request, TYPE_REQUEST)

    fun loadVideoList(request: VideoListRequest) = loadVideoListByRequest(request)

    private fun load(request: VideoListRequest, type: Int) {
        val onError = io.reactivex.functions.Consumer<Throwable> { error ->
            val message = error.message ?: error.toString()
            when (val v = view) {
                is VideoListContract.View -> v.onLoadError(message)
                is HttpContract.Callback -> v.onLoadFailed(message)
            }
        }
        // The category screen reads a category page, the classify screen a plain page of videos
        if (view is VideoListContract.View) {
            RetrofitHelper.request(StringDecoder.decode("", ""), request,
                object : TypeCapture<HttpResult<VideoCategoryResponse>>() {
                    override fun onSuccess(result: HttpResult<VideoCategoryResponse>) {
                        (view as? VideoListContract.View)?.onVideoListLoaded(type, result)
                    }
                }, onError)
        } else {
            RetrofitHelper.request(StringDecoder.decode("", ""), request,
                object : TypeCapture<HttpResult<VideoListResponse>>() {
                    override fun onSuccess(result: HttpResult<VideoListResponse>) {
                        (view as? HttpContract.Callback)?.onHttpResult(type, result)
                    }
                }, onError)
        }
    }

    companion object {
        const val TYPE_LIST = 1200
        const val TYPE_REQUEST = 1600
    }
}

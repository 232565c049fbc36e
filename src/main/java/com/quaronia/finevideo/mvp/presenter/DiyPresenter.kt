/*
 * Sends two emoji requests through RetrofitHelper and routes each answer to the attached view by
 * casting it to the matching DiyContract interface. Sort lists go to DiyContract.View with
 * TAG_SORTS, and emoji pages go to DiyContract.DiyListView with REQUEST_VIDEOS. The view is held
 * as Any, so an attached object that lacks the needed interface gets nothing.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.DiySortRequest
import com.quaronia.finevideo.http.bean.DiySortResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.DiyContract
import unnamed.StringDecoder
import unnamed.TypeCapture

/** Loads the emoji sorts and emoji pages from the server for the emoji screens. */
class DiyPresenter {

    /**
     * Stays set until another attachView call replaces it; nothing in this class clears it.
     */
    private var view: Any? = null

    fun attachView(view: Any) {
        this.view = view
    }

    fun isAttached() = view != null

    fun isViewAttached() = isAttached()

    /** The sorts of [classifyId], answered with tag 1003. */
    fun requestSortList(classifyId: String?) {
        // No error handler is passed here, so a failed sort request reaches no view callback.
        RetrofitHelper.request(StringDecoder.decode("", ""), DiySortRequest(classifyId),
            object : TypeCapture<HttpResult<DiySortResponse>>() {
                override fun onSuccess(result: HttpResult<DiySortResponse>) {
                    (view as? DiyContract.View)?.onDataResult(TAG_SORTS, result)
                }
            })
    }

    /** A page of emojis, answered with request id 1006. */
    fun requestVideoList(request: VideoListRequest) {
        // The trailing lambda reports failures to the list view, using the throwable's message or
        // its toString when the message is null.
        RetrofitHelper.request(StringDecoder.decode("", ""), request,
            object : TypeCapture<HttpResult<VideoListResponse>>() {
                override fun onSuccess(result: HttpResult<VideoListResponse>) {
                    (view as? DiyContract.DiyListView)?.onVideoListResult(REQUEST_VIDEOS, result)
                }
            }) { (view as? DiyContract.DiyListView)?.onLoadError(it.message ?: it.toString()) }
    }

    companion object {
        const val TAG_SORTS = 1003
        const val REQUEST_VIDEOS = 1006
    }
}

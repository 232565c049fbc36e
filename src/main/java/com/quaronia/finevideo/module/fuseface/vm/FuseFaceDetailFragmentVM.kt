/*
 * Backs a video detail fragment with two independent requests through RetrofitHelper.
 * loadVideoDetail posts the fetched detail into videoDetail, and collectVideo reports a completed
 * collect call through collectState. Each request has its own error handler. The public properties
 * return the same LiveData instances with narrower types, so the fragment can observe them but not
 * write to them.
 */
package com.quaronia.finevideo.module.fuseface.vm

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TypeCapture

class FuseFaceDetailFragmentVM : ViewModel() {

    val videoDetail = UnPeekLiveData<VideoDetailResponse>()
    /**
     * Plain MutableLiveData, so an observer that attaches later still receives the last true that
     * was posted.
     */
    private val collectState = MutableLiveData<Boolean>()

    val videoDetailLiveData: ProtectedUnPeekLiveData<VideoDetailResponse>
        get() = videoDetail

    val collectStateLiveData: LiveData<Boolean>
        get() = collectState

    fun initArguments(arguments: Bundle?) {

    }

    fun collectVideo(id: String, isCancel: Int) {
        val request = CollectRequest(id, isCancel)
        RetrofitHelper
            .request(StringDecoder.decode("", ""), request, object : TypeCapture<HttpResult<*>>() {
                override fun write(result: HttpResult<*>) {
                    // Posts true for any successful response without reading its body, so
                    // observers cannot tell from this value which isCancel was sent.
                    collectState.postValue(true)
                }
            }, ::logCollectError)
    }

    fun loadVideoDetail(id: String?) {
        // Returns before any request when id is empty, which is what id!! below relies on.
        if (StringUtils2.isEmpty(id)) return

        RetrofitHelper
            .request(StringDecoder.decode("", ""), VideoDetailRequest(id!!, 1), object : TypeCapture<HttpResult<VideoDetailResponse>>() {
                override fun write(result: HttpResult<VideoDetailResponse>) {
                    videoDetail.postValue(result.data)
                }
            }, ::logVideoDetailError)
    }

    private fun logVideoDetailError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun logCollectError(throwable: Throwable) {
        throwable.printStackTrace()
    }
}

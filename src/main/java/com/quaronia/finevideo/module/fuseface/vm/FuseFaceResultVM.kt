/*
 * Loads a recommendation list for a given video. loadRecommendVideos sends a VideoListRequest
 * through RetrofitHelper and posts the response data to recommendVideos, and the screen observes
 * it through the read-only recommendVideosLiveData view.
 */
package com.quaronia.finevideo.module.fuseface.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.RecommendVideoResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.StringDecoder
import unnamed.TypeCapture

class FuseFaceResultVM : ViewModel() {

    val recommendVideos = UnPeekLiveData<RecommendVideoResponse>()

    val recommendVideosLiveData: ProtectedUnPeekLiveData<RecommendVideoResponse>
        get() = recommendVideos

    var query: String? = null

    fun loadRecommendVideos(videoId: String) {
        RetrofitHelper
            .request(StringDecoder.decode("", ""), VideoListRequest(1, 10, videoId), object : TypeCapture<HttpResult<RecommendVideoResponse>>() {
                override fun write(result: HttpResult<RecommendVideoResponse>) {
                    // postValue may be called from whichever thread delivers the result, and
                    // LiveData hands the value to observers on the main thread.
                    recommendVideos.postValue(result.data)
                }
            }, ::ignoreError)
    }

    /**
     * Errors are dropped here, so recommendVideos keeps whatever value it last held.
     */
    private fun ignoreError(throwable: Throwable) {
    }
}

/*
 * Fetches one video's detail for an activity screen. loadVideoDetail sends a request through
 * RetrofitHelper and, on success, posts the response data into videoDetail, and observers read it
 * through the read-only videoDetailLiveData view.
 */
package com.quaronia.finevideo.module.fuseface.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TypeCapture

class FuseFaceDetailActivityVM : ViewModel() {

    val videoDetail = UnPeekLiveData<VideoDetailResponse>()

    /**
     * Returns the same videoDetail instance typed as the protected variant, so callers using this
     * property can observe but not post.
     */
    val videoDetailLiveData: ProtectedUnPeekLiveData<VideoDetailResponse>
        get() = videoDetail

    fun loadVideoDetail(id: String?) {
        // Returning here before any request is what the id!! below relies on, provided isEmpty
        // counts null as empty.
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

    fun checkIntent(intent: Intent) {

    }
}

package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.net.Uri
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.TypeCapture
import unnamed.VideoItemConverter

/** The old video-made page's page events and server popups. */
internal fun VideoMakeCompletedActivity.onPageShown(page: String) = EventTracker.trackPageShow(page)

/** Asks the server which popup the page should offer; none of the page's code shows one. */
internal fun VideoMakeCompletedActivity.checkPageDialog(page: String) = getCommonPresenter().requestPagePopup(page)

internal fun VideoMakeCompletedActivity.getCommonPresenter() = CompletedPopupRequests

/** Opens the page a recommended video redirects to. */
internal fun VideoMakeCompletedActivity.jumpTo(info: VideoItemConverter.JumpInfo) {
    if (!info.url.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.url)))
}

/** The popup requests of the completed page. */
internal object CompletedPopupRequests {
    private class PagePopupRequest(val page: String) : BaseRequestData()
    private class WorkPopupRequest(val userWorkId: String?, val popupType: String?) : BaseRequestData()

    fun requestPagePopup(page: String) =
        RetrofitHelper.request(StringDecoder.decode("", ""), PagePopupRequest(page), object : TypeCapture<Any>() {})

    fun requestWorkPopup(userWorkId: String?, popupType: String?) =
        RetrofitHelper.request(StringDecoder.decode("", ""), WorkPopupRequest(userWorkId, popupType), object : TypeCapture<Any>() {})
}

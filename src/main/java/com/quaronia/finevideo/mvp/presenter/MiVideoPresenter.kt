/*
 * Wraps the creation-history server calls and a plain file download. Each success goes to the
 * view's onResult with a tag from StringDecoder, and each failure goes to the shared onError. The
 * three server calls go through RetrofitHelper. The download makes its own OkHttp call on the io
 * scheduler and answers on the main thread with the saved path as its data.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.UserVideoRequest
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoDownResponse
import com.quaronia.finevideo.http.bean.VideosByDataResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.MiVideoView
import unnamed.StringDecoder
import unnamed.TypeCapture
import java.io.File

/** The creation-history calls: the user's videos by page, a video's download address, deletion and the download. */
class MiVideoPresenter : BasePresenter<MiVideoView.Callback>() {

    /**
     * The delete body: the common fields of BaseRequestData plus the video's id.
     */
    private class DeleteVideoRequest(val id: String) : BaseRequestData()

    /**
     * Shared by all four calls; a throwable with no message is reported as an empty string.
     */
    private val onError = Consumer<Throwable> { view?.onLoadError(it.message.orEmpty()) }

    fun requestVideos(request: UserVideoRequest) = RetrofitHelper.request(StringDecoder.decode("", ""), request,
        object : TypeCapture<HttpResult<VideosByDataResponse>>() {
            override fun write(data: HttpResult<VideosByDataResponse>) {
                view?.onResult(StringDecoder.decode("", ""), data)
            }
        }, onError)

    fun requestDownload(request: VideoDownLoadRequest) = RetrofitHelper.request(StringDecoder.decode("", ""), request,
        object : TypeCapture<HttpResult<VideoDownResponse>>() {
            override fun write(data: HttpResult<VideoDownResponse>) {
                view?.onResult(StringDecoder.decode("", ""), data)
            }
        }, onError)

    fun deleteVideo(id: String) = RetrofitHelper.request(StringDecoder.decode("", ""), DeleteVideoRequest(id),
        object : TypeCapture<HttpResult<Any>>() {
            override fun write(data: HttpResult<Any>) {
                view?.onResult(StringDecoder.decode("", ""), data)
            }
        }, onError)

    /** Downloads [url] into [dir]/[name]; the answer holds the file's path. */
    fun downloadFile(url: String?, dir: File, name: String) = Observable.fromCallable {
        // Creates any missing folders; an existing file with the same name is overwritten.
        dir.mkdirs()
        val file = File(dir, name)
        // A null url throws inside fromCallable, so it reaches onError like a network failure. use
        // closes the response either way.
        OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP " + response.code)
            // Streams the body straight to disk instead of holding it in memory.
            file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
        file.absolutePath
    }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ view?.onResult(StringDecoder.decode("", ""), HttpResult(0, null, it)) }, onError)
}

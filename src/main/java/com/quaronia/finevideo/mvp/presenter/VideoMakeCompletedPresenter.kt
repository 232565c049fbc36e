package com.quaronia.finevideo.mvp.presenter

import android.os.Handler
import android.os.Looper
import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CompletedNotifyRequest
import com.quaronia.finevideo.http.bean.CompletedNotifyResponse
import com.quaronia.finevideo.http.bean.DailyReminderRequest
import com.quaronia.finevideo.http.bean.RecommendVideoResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.StringDecoder
import unnamed.TypeCapture
import unnamed.VideoMakeCompletedContract
import java.io.File

/**
 * The made-result pages' work: the server calls (finished-video notice: task 8, daily reminder: task 9,
 * recommended templates: task 7), the export of the made video to the public save folder, and the wait for
 * the video file while it is still being written.
 */
class VideoMakeCompletedPresenter : BasePresenter<VideoMakeCompletedContract.View>() {

    /** What to export: the made file, its share type, sizes and watermark. */
    class ExportConfig<T> {
        var outputPath: String? = null
        var shareType = 0
        var forDouyin = false
        var sourceWidth = 0
        var targetWidth = 0
        var waterMark = false

        fun setOutputPath(path: String?) = apply { outputPath = path }
        fun setShareType(type: Int) = apply { shareType = type }
        fun setForDouyin(douyin: Boolean) = apply { forDouyin = douyin }
        fun setSourceWidth(width: Int) = apply { sourceWidth = width }
        fun setTargetWidth(width: Int) = apply { targetWidth = width }
        fun setWaterMark(mark: Boolean) = apply { waterMark = mark }
    }

    /** The exported file and its resolution (the width class: 720 or the source's). */
    class ExportResult(private val path: String?, private val resolution: Int) {
        fun getResultPath(): String? = path
        fun getResolution(): Int = resolution
    }

    fun requestCompletedNotify(templateId: String) = RetrofitHelper.request(StringDecoder.decode("", ""),
        CompletedNotifyRequest(templateId), object : TypeCapture<HttpResult<CompletedNotifyResponse>>() {
            override fun write(data: HttpResult<CompletedNotifyResponse>) {
                view?.onHttpResult(8, data)
            }
        })

    fun requestDailyReminder(type: String) = RetrofitHelper.request(StringDecoder.decode("", ""),
        DailyReminderRequest(type), object : TypeCapture<HttpResult<Any>>() {
            override fun write(data: HttpResult<Any>) {
                view?.onHttpResult(9, data)
            }
        })

    fun requestRecommendVideos(request: VideoListRequest) = RetrofitHelper.request(StringDecoder.decode("", ""),
        request, object : TypeCapture<HttpResult<RecommendVideoResponse>>() {
            override fun write(data: HttpResult<RecommendVideoResponse>) {
                view?.onHttpResult(7, data)
            }
        })

    /** Copies the made video into the public save folder (in the background) and hands over the copy. */
    fun exportVideo(config: ExportConfig<*>, onDone: (ExportResult) -> Unit) {
        val source = config.outputPath ?: return
        Observable.fromCallable {
            val target = FileUtils.generatePublicPath(source)
            if (File(target).isFile || FileUtils.copyFile(File(source), target)) target else source
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ path ->
                onDone(ExportResult(path, if (config.targetWidth >= 720) 720 else config.sourceWidth))
            }, { it.printStackTrace() })
    }

    /** Runs [onReady] once the file at [path] exists (checked every half second, for up to two minutes). */
    fun startExportTimer(path: String?, onReady: () -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            var tries = 0
            override fun run() {
                if (view == null) return
                if (FileUtils.fileExists(path)) onReady() else if (++tries < 240) handler.postDelayed(this, 500)
            }
        })
    }
}

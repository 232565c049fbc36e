/*
 * Runs the photo-sing making flow from an Intent to a downloaded video. parseIntent reads flags
 * and a Gson-serialized FaceMakingInfo, then starts a play-auth request and submits a face-driven
 * video job that carries the first local face image as Base64. After a first wait,
 * queryTCVideoFaceFusion polls the job by launching itself again with a shrinking interval until
 * it gets a terminal status code or the accumulated wait passes pollTimeoutMs. On success the
 * video is downloaded to the cache directory, and its path is written into faceMakingInfo and
 * posted to observers. Most failures end in publishError, and some service errors resubmit the job
 * up to maxRetries times.
 */
package com.quaronia.finevideo.module.photosing.making.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.drake.net.Get
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils as AppFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.HttpException
import unnamed.ErrorInfo
import unnamed.HttpObserver
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager
import java.io.File
import kotlin.math.ceil

/**
 * 功能：照片会唱制作 ViewModel
 * - 读取本地人脸图片的 base64，提交人像驱动任务，再轮询任务状态
 * - 成功后下载 video_url 到本地，写回 faceMakingInfo.privateOutputFilePath
 */
class PhotoSingMakingVM : ViewModel() {

    // region 跳转上个界面传来数据
    var faceMakingInfo: FaceMakingInfo? = null
    var previewMode: Boolean = false

    /**
     * Set from an Intent extra; when true, the first successful conversion consumes one free count
     * through VipManager and clears this flag, so the count is consumed at most once per instance.
     */
    private var converting = false

    var fromAlbum = false

    private var faceInfoJson = ""
    // endregion 跳转上个界面传来数据

    val playResponseLiveData = MutableLiveData<PlayResponse>()
    /**
     * Receives data only when the play-auth request succeeds with a non-empty playAuth.
     */
    val playResponse: LiveData<PlayResponse>
        get() = playResponseLiveData

    val convertedPathLiveData = MutableLiveData<String>()
    val convertedPath: LiveData<String>
        get() = convertedPathLiveData

    //转换错误消息
    val errorLiveData = UnPeekLiveData<String>().apply { value = "" }
    /**
     * Read-only view for observers. Writes use postValue, so coroutines on IO threads can set it
     * safely.
     */
    val errorMessage: ProtectedUnPeekLiveData<String>
        get() = errorLiveData

    //生成视频的本地路径
    val toastLiveData = UnPeekLiveData<String>().apply { value = "" }
    /**
     * Read-only view; convertSuccess posts the downloaded file's absolute path here from an IO
     * thread.
     */
    val toastMessage: ProtectedUnPeekLiveData<String>
        get() = toastLiveData

    val progressLiveData = UnPeekLiveData<String>().apply { value = "" }
    val progressMessage: ProtectedUnPeekLiveData<String>
        get() = progressLiveData

    /**
     * Chosen in init: 3 on VipManager's first run, otherwise 2; it caps retryCount in
     * commonHandleTCRequestError.
     */
    private var maxRetries = 2
    /**
     * Counts resubmissions over this ViewModel's lifetime; it is shared by errors from both submit
     * and query.
     */
    var retryCount = 0

    var loadingTipIndex = 0

    /**
     * Set once the job reports status 7, so checkCancelTCVideoFaceFusionJob no longer cancels a
     * finished job.
     */
    var faceFusionCompleted = false
    /**
     * Current wait between polls; it is first derived from the estimated processing time and then
     * halved each round.
     */
    var pollIntervalMs: Long = 0
    /**
     * Sum of all waits so far, compared against pollTimeoutMs; it is a count of scheduled delays,
     * not a wall-clock measurement.
     */
    var pollElapsedMs: Long = 0

    // 提交任务后拿到的 job ID，用于后续轮询和取消任务
    var faceFusionJobId: String = ""

    val loadingTips = arrayOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
    )
    init {
        // Evaluated once at construction, so a later change in first-run state does not affect
        // this instance.
        maxRetries =
            if (VipManager.isFirstRun()) {
                3
            } else {
                2
            }
    }

    fun startFaceFusion() {
        // Without parsed face info there is nothing to submit, so the call only logs.
        if (faceMakingInfo == null) {
            Logger.e(logTag, StringDecoder.decode("", ""))
            return
        }
        submitTCVideoFaceDrivenJob()
    }

    /**
     * 读取第一张本地人脸图片的 base64 编码，供接口透传
     */
    private fun readFaceImageBase64(): String {
        // Returns an empty string when there is no info, no faces, no file, or a read failure; the
        // submit still goes ahead with that value.
        val info = faceMakingInfo ?: return ""
        if (info.localFaceList.isEmpty()) return ""
        val path = info.localFaceList[0].path
        if (!FileUtils.isFileExists(path)) return ""
        return try {
            encodeFileToBase64(path)
        } catch (e: Exception) {
            ""
        }
    }

    private fun encodeFileToBase64(filePath: String): String {
        // The file goes to a Uri and then to raw bytes; NO_WRAP keeps the Base64 output on a
        // single line with no line terminators.
        val uri = UriUtils.file2Uri(File(filePath))
        return Base64.encodeToString(UriUtils.uri2Bytes(uri), Base64.NO_WRAP)
    }

    /**
     * 提交人像驱动任务。
     */
    private fun submitTCVideoFaceDrivenJob(): AndroidScope = scopeLife {
        // Returns quietly if the info was cleared between launch and run.
        val info = faceMakingInfo ?: return@scopeLife
        trackEvent(StringDecoder.decode("", ""))
        Logger.i(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + info.modelId + StringDecoder.decode("", "") + info.projectId
        )
        val submitHead =
            TCNetHelper.submitVideoFaceDrivenJob(
                readFaceImageBase64(),
                info.modelId,
                info.projectId
            )

        Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + submitHead)

        // A service-level error is reported in the response body rather than thrown, so it is
        // checked explicitly here.
        val error = submitHead.response.error
        if (error != null) {
            Logger.e(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + error.code + StringDecoder.decode("", "") + error.message
            )
            commonHandleTCRequestError(error)
            return@scopeLife
        }

        // A null jobId becomes empty, which later makes checkCancelTCVideoFaceFusionJob do
        // nothing.
        faceFusionJobId = submitHead.response.jobId.orEmpty()
        Logger.d(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + submitHead.response.estimatedProcessTime
        )

        // 首次轮询间隔取预计耗时（秒，缺省 10 秒）的 2/3
        pollIntervalMs = ceil((submitHead.response.estimatedProcessTime ?: 10) * 2.0 / 3).toInt() * 1000L
        Logger.i(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + pollIntervalMs + StringDecoder.decode("", "") + pollElapsedMs +
                StringDecoder.decode("", "")
        )
        // Example: an estimate of 10 s gives ceil(20/3) = 7, so the wait is 7000 ms; an estimate
        // of 4 s gives ceil(8/3) = 3, so the wait is 3000 ms.
        delay(pollIntervalMs)
        // The first wait is added before polling, so the timeout budget includes it.
        pollElapsedMs += pollIntervalMs
        // Polling runs in its own scope; this submit scope ends here.
        queryTCVideoFaceFusion()

    }.`catch` { e ->
        Logger.e(StringDecoder.decode("", ""), e.toString())
        // Thrown failures, such as network or parsing errors, go to the generic network-error path
        // and never trigger a resubmit.
        handleNetworkError(e)
    }

    /**
     * 查询任务进度，未结束时按间隔继续轮询，超时后报错。
     */
    private fun queryTCVideoFaceFusion() {
        scopeLife {
            Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + faceFusionJobId)
            val response = TCNetHelper.queryEmoHeadmarkJob(faceFusionJobId).response
            Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + response)
            val responseError = response.error
            if (responseError != null) {
                Logger.e(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + responseError.code + StringDecoder.decode("", "") +
                        responseError.message
                )
                // Query errors use the same handler as submit errors, so a retryable code
                // resubmits a new job instead of querying again.
                commonHandleTCRequestError(responseError)
                return@scopeLife
            }
            Logger.i(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + (response.jobStatusCode ?: -1)
            )
            // Status 7 is treated as finished and leads to a download; -1 and 5 each publish an
            // error; any other code, including null, keeps polling.
            when (response.jobStatusCode) {
                7 -> {
                    faceFusionCompleted = true
                    Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    val videoOutput = response.videoJobOutput
                    // A finished job without a video URL is still a failure, and the error message
                    // carries the requestId.
                    if (StringUtils2.isNotEmpty(videoOutput?.videoUrl)) {
                        downloadVideoToCache(videoOutput!!.videoUrl)
                    } else {
                        publishError(
                            ErrorInfo(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + response.requestId
                            )
                        )
                    }
                }
                -1 -> {
                    publishError(
                        ErrorInfo(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + response.requestId
                        )
                    )
                }
                5 -> {
                    publishError(
                        ErrorInfo(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + response.requestId
                        )
                    )
                }
                else -> {
                    // The check uses the elapsed time before this round's wait is added. Example
                    // from 7000: the next waits are 3500, 1750 and 1000, giving totals of 10500,
                    // 12250 and 13250; after that the total grows by 1000 per round, and the
                    // timeout fires once the total reaches 30250.
                    if (pollElapsedMs > pollTimeoutMs) {
                        Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        publishError(ErrorInfo(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
                        return@scopeLife
                    }
                    // 轮询间隔每次减半，最少 1 秒
                    pollIntervalMs = maxOf(1000L, ceil(pollIntervalMs * 0.5F).toLong())
                    Logger.i(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + pollIntervalMs + StringDecoder.decode("", "") +
                            pollElapsedMs + StringDecoder.decode("", "")
                    )
                    // The elapsed total is updated before the wait, so the next round's timeout
                    // check already counts it.
                    pollElapsedMs += pollIntervalMs
                    delay(pollIntervalMs)
                    // Each round launches a fresh scope instead of looping, and the previous scope
                    // completes.
                    queryTCVideoFaceFusion()
                }
            }
        }.`catch` { e ->
            Logger.e(StringDecoder.decode("", ""), e.toString())
            handleNetworkError(e)
        }
    }

    /**
     * 任务成功后下载视频到本地。
     */
    private fun downloadVideoToCache(videoUrl: String): AndroidScope = scopeNetLife {
        trackEvent(StringDecoder.decode("", ""))
        // The Net library's Get downloads into the app cache directory, and await suspends until
        // the file is written.
        val outputFile = Get<File>(videoUrl) {
            setDownloadDir(AppFileUtils.cacheDir)
        }.await()

        trackEvent(StringDecoder.decode("", ""))

        // The local path is only published after the download finishes.
        convertSuccess(outputFile.absolutePath)
    }.`catch` { e ->
        reportThrowable(e)
    }

    /**
     * Cancels only when a job id exists and the job has not finished; the request is
     * fire-and-forget and its result is ignored.
     */
    fun checkCancelTCVideoFaceFusionJob() {
        if (StringUtils2.isEmpty(faceFusionJobId)) return
        if (faceFusionCompleted) return
        scopeLife {
            TCNetHelper.cancelEmoHeadmarkJob(faceFusionJobId)
        }
    }

    private fun commonHandleTCRequestError(error: TCVisualError) {
        // 特定错误码时等待 2 秒后重新提交任务，最多重试 maxRetries 次
        if (error.code == StringDecoder.decode("", "") && retryCount < maxRetries) {
            // The count goes up before the delayed resubmit, so an error arriving during the
            // 2-second wait already sees the new value. With maxRetries 2, the first two matching
            // errors resubmit and the third is reported.
            retryCount++
            viewModelScope.launch {
                Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + retryCount)
                delay(2000)
                Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + retryCount)

                // Resubmitting reads the same faceMakingInfo again and overwrites faceFusionJobId
                // with the new job's id.
                submitTCVideoFaceDrivenJob()
            }
            return
        }

        // Errors that are not retried are converted to ErrorInfo with a message looked up from the
        // error code, or from an empty code if none is present.
        reportError(TCNetHelper.errorInfoFromVisualError(error, mapErrorCodeToMessage(error.code ?: "")))
    }

    private fun handleNetworkError(e: Throwable) {
        // Thrown errors carry no service code, so they always get the default mapped message.
        reportError(TCNetHelper.errorInfoFromThrowable(e, mapErrorCodeToMessage()))
    }

    private fun mapErrorCodeToMessage(errorCode: String = ""): String {
        // Only one code gets its own message; every other code, including an empty one, shares the
        // fallback.
        return when (errorCode) {
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
    }

    fun trackEvent(name: String, value: String = "") {
        // Does nothing when the tracker has no current info.
        VideoEffectTracker.currentInfo()?.let {
            VideoEffectTracker.track(name, it, value)
        }
    }

    fun trackAdEvent(name: String, message: String?) = trackEventWithTemplate(name, message)

    fun trackEventWithTemplate(name: String, value: String? = null) {
        // Unlike trackEvent, this still sends the event with null template fields when there is no
        // current info.
        VideoEffectTracker.trackWithTemplate(
            name,
            VideoEffectTracker.currentInfo()?.templateType,
            VideoEffectTracker.currentInfo()?.template,
            AdProductIdConst.playWayFlowAdId, value
        )
    }


    private fun reportError(info: ErrorInfo) {
        // Logs the type and then publishes, so the logcat output and the tracked event share the
        // same type.
        Logger.e(logTag, StringDecoder.decode("", "") + info.type)
        publishError(info)
    }

    private fun reportThrowable(e: Throwable) {
        var type = StringDecoder.decode("", "")
        // An HttpException gets its own type and a message built from the status code; other
        // throwables use toString.
        val message = if (e is HttpException) {
            type = StringDecoder.decode("", "")
            StringDecoder.decode("", "") + e.code() + StringDecoder.decode("", "") + e.message
        } else {
            e.toString()
        }
        // The message check runs last, so when it matches it overrides the type chosen above, even
        // for an HttpException.
        if (e.message?.contains(StringDecoder.decode("", "")) == true) type =
            StringDecoder.decode("", "")

        publishError(ErrorInfo(type, message))
    }

    private fun publishError(info: ErrorInfo) {
        // The error type is tracked as the event value, and observers receive only the message.
        trackEvent(StringDecoder.decode("", ""), info.type)
        errorLiveData.postValue(info.message)
    }


    fun serializeFaceInfo(): String {
        return try {
            // A null info gives an empty string; a Gson failure also returns empty after posting
            // an error.
            if (faceMakingInfo == null) "" else Gson().toJson(faceMakingInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            errorLiveData.postValue(StringDecoder.decode("", ""))
            ""
        }
    }

    /**
     * 记录转换后的文件路径并通知上层
     */
    private fun convertSuccess(cacheFilePath: String): Job {
        // Runs on IO, which is why every LiveData update here uses postValue.
        return viewModelScope.launch(Dispatchers.IO) {
            Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + cacheFilePath)
            faceMakingInfo?.privateOutputFilePath = cacheFilePath
            toastLiveData.postValue(cacheFilePath)
            if (converting) {
                converting = false
                VipManager.consumeFreeCount()
            }
        }
    }

    fun parseIntent(receiveIntent: Intent) {
        // Both flags default to false when the extra is absent.
        converting = receiveIntent.getBooleanExtra(
            StringDecoder.decode("", ""), false
        )
        previewMode = receiveIntent.getBooleanExtra(
            StringDecoder.decode("", ""), false
        )
        try {
            faceInfoJson = receiveIntent.getStringExtra(StringDecoder.decode("", ""))
                ?: ""
            fromAlbum = receiveIntent.getBooleanExtra(StringDecoder.decode("", ""), false)
            // A parse failure lands in the catch below and posts an error; a null result starts
            // nothing.
            faceMakingInfo = Gson().fromJson(faceInfoJson, FaceMakingInfo::class.java)
            if (faceMakingInfo != null) {
                // The play-auth request and job submission start concurrently, and neither waits
                // for the other.
                getAliyunPlayAuth()
                startFaceFusion()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errorLiveData.postValue(StringDecoder.decode("", ""))
        }
    }

    /**
     * 获取阿里播放凭证
     */
    private fun getAliyunPlayAuth(): Job = viewModelScope.launch(Dispatchers.IO) {
        val videoId = faceMakingInfo?.videoId
        val id = faceMakingInfo?.id
        // Both ids must be non-empty before play auth is requested.
        if (!StringUtils2.isEmpty(videoId) && !StringUtils2.isEmpty(id)) {
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                PlayRequest(videoId!!, id, 1),
                object : HttpObserver<HttpResult<PlayResponse>>() {
                    override fun onSuccess(result: HttpResult<PlayResponse>) {
                        // An empty playAuth is dropped, so observers receive only usable
                        // credentials.
                        if (StringUtils2.isNotEmpty(result.data.playAuth)) {
                            playResponseLiveData.postValue(result.data)
                        }
                    }

                })
        }
    }

    companion object {
        /**
         * Compared with pollElapsedMs, the sum of scheduled waits, so query round-trip time is not
         * included.
         */
        const val pollTimeoutMs = 30000L

        @JvmField
        val logTag = StringDecoder.decode("", "")

    }
}

/*
 * Runs a two-person face fusion job for the chosen template and the picked photos. submitTask
 * first checks the input, then sends one request built from per-photo URLs, face boxes and key
 * points. When the server returns a process id, the code stores that id and starts a coroutine.
 * The coroutine polls the job status at a fixed interval until it gets an image URL, a failure
 * status, or the poll limit. Results go to the screen through two LiveData objects, one for the
 * final state and one for the expected processing time.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataQueryFusionResp
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionReq
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionResp
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BaseRequest
import unnamed.EventTracker
import unnamed.HeaderPair
import unnamed.LogHelper
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

class DualFaceMakingVM : ViewModel() {

    // 任务状态
    sealed class TaskState {
        /**
         * Emitted once per submission when polling finds a non-empty image URL.
         */
        data class Success(val imgUrl: String) : TaskState()
        /**
         * Emitted for failed input checks, a submit or query error, a status code of 3, or too
         * many polls.
         */
        data class Failure(val failMsg: String) : TaskState()
    }

    companion object {
        private val emptyValue = StringDecoder.decode("")
        /**
         * Together with maxRetryCount, this limits waiting before a timeout: with pollCount
         * starting at 0, there are at most 15 queries, each after a 2000 ms delay, so about 30000
         * ms plus request time.
         */
        private var pollIntervalMillis = 2000L
        private var maxRetryCount = 15
    }

    // 原图列表
    var mediaList = ArrayList<LocalMedia>()

    // 选中的模板
    var selectedMaterial: MaterialBean? = null

    // 提交任务时间
    var lastSubmitTime = 0L

    // 提交任务返回的 taskId
    private var taskId = ""

    // 轮询次数
    private var pollCount = 0

    // 提交任务结果LiveData
    private val resultLiveData = MutableLiveData<TaskState>()

    // 预计处理时长（毫秒） LiveData
    private val remainingTimeLiveData = MutableLiveData<Long>()

    // 轮询任务，结果实时返回给界面
    private var taskJob: Job? = null

    /**
     * Exposes the states read-only; because postValue is used, only the newest value may arrive if
     * several are posted before the main thread runs.
     */
    fun getResultLiveData(): LiveData<TaskState> = resultLiveData

    fun getRemainingTimeLiveData(): LiveData<Long> = remainingTimeLiveData

    /**
     * Stops only the polling coroutine; a submit request that is still running is not cancelled
     * here.
     */
    fun cancelTask() {
        taskJob?.cancel()
    }

    /**
     * 提交双人合成任务
     */
    fun submitTask() {
        // Rejects a missing template id, a missing video number or an empty photo list before any
        // network call.
        if (!canSubmit()) {
            reportFailure(StringDecoder.decode(""))
            return
        }
        scopeLife {
            // The three collectors skip the same photos (empty path or no face info), so the i-th
            // URL, box and key point set all come from the same photo.
            val resp = Post<BigDataSubmitFusionResp>(StringDecoder.decode("")) {
                json(
                    BigDataSubmitFusionReq(
                        urlsList = collectOssUrls(),
                        bboxes = collectFaceRects(),
                        kpss = collectKeyPoints(),
                        materialId = selectedMaterial?.materialId ?: "",
                        videoNo = selectedMaterial?.videoNo ?: "",
                    )
                )
            }.await()
            // 任务提交失败直接返回
            if (resp.visionProcessId.isEmpty()) {
                reportFailure(StringDecoder.decode(""))
                return@scopeLife
            }
            // 任务提交成功
            remainingTimeLiveData.postValue(resp.processTime * 1000L)
            lastSubmitTime = System.currentTimeMillis()
            // Must be set before the loop starts, because every status query sends this id.
            taskId = resp.visionProcessId
            startTaskCheckLoop()
        }.catch {

            // Catches network or parsing errors from the submit request and posts a failure
            // directly, without going through reportFailure.
            resultLiveData.postValue(TaskState.Failure(StringDecoder.decode("")))
        }
    }

    /**
     * 收集原图OSS地址
     */
    private fun collectOssUrls(): List<String> {
        val result = ArrayList<String>()
        mediaList.forEach { media ->
            val path = media.path
            if (path.isNullOrEmpty()) {
                return@forEach
            }
            // Only checks that a face exists; what gets added is the photo's own URL, not anything
            // taken from the face.
            media.detectResponse.selectFaceInfo ?: media.detectResponse.FaceInfos?.firstOrNull() ?: return@forEach
            result.add(media.detectResponse.bigDataOssUrl)
        }
        return result
    }

    /**
     * 收集矩形框（xmin, ymin, xmax, ymax）
     */
    private fun collectFaceRects(): List<List<Int>> {
        val result = ArrayList<List<Int>>()
        for (media in mediaList) {
            val path = media.path
            if (path.isNullOrEmpty()) {
                continue
            }
            val faceInfo =
                media.detectResponse.selectFaceInfo
                    ?: media.detectResponse.FaceInfos?.firstOrNull()
                    ?: continue
            // Turns x, y, width and height into corner form; for example, X=10, Y=20, W=100, H=50
            // gives [10, 20, 110, 70].
            result.add(
                listOf(
                    faceInfo.X,
                    faceInfo.Y,
                    faceInfo.X + faceInfo.Width,
                    faceInfo.Y + faceInfo.Height
                )
            )
        }
        return result
    }

    /**
     * 收集关键点
     */
    private fun collectKeyPoints(): List<List<List<Double>>> {
        val result = ArrayList<List<List<Double>>>()
        for (media in mediaList) {
            val path = media.path
            if (path.isNullOrEmpty()) {
                continue
            }
            val faceInfo =
                media.detectResponse.selectFaceInfo
                    ?: media.detectResponse.FaceInfos?.firstOrNull()
                    ?: continue
            // Passes the face's key points on unchanged, one nested list per photo.
            result.add(faceInfo.keyPoints)
        }
        return result
    }

    /**
     * 启动任务状态检查循环
     */
    private fun startTaskCheckLoop() {
        // The launch is stored so cancelTask can stop it; it runs in viewModelScope and ends when
        // the view model is cleared.
        taskJob = viewModelScope.launch {
            // 超过最大轮询次数则失败
            if (pollCount >= maxRetryCount) {
                reportFailure(StringDecoder.decode(""))
                return@launch
            }
            pollCount++
            delay(pollIntervalMillis)
            // 等待间隔后执行第一次请求
            var resp = requestTaskResult()
            // Each pass reads the previous response and then waits an interval before the next
            // query; the count goes up before each query.
            while (true) {
                // 请求状态码本身就没有成功
                if (resp == null) {
                    reportFailure(StringDecoder.decode(""))
                    break
                }
                // 当请求任务状态码成功时，判断任务状态码
                if (resp.jobStatusCode == 3) {
                    reportFailure(StringDecoder.decode(""))
                    break
                }
                // 任务成功，ImageUrl 会有值返回给页面
                val imageUrl = resp.imageUrl
                // A non-empty image URL counts as success, whatever the other status fields say.
                if (!imageUrl.isNullOrEmpty()) {
                    reportSuccess(imageUrl)
                    break
                }
                if (pollCount >= maxRetryCount) {
                    reportFailure(StringDecoder.decode(""))
                    break
                }
                // 继续轮询
                pollCount++
                delay(pollIntervalMillis)
                resp = requestTaskResult()
            }
        }
    }

    /**
     * 查询任务结果，失败时返回 null
     */
    private suspend fun requestTaskResult(): BigDataQueryFusionResp? = suspendCoroutine<BigDataQueryFusionResp?> { cont ->
        scopeLife {
            // Turns the callback-style request into a suspend result: success resumes with the
            // response, and any caught error resumes with null so the loop reports failure.
            val result = Post<BigDataQueryFusionResp>(StringDecoder.decode("")) {
                json(
                    BaseRequest(
                        extras = HeaderPair.of(StringDecoder.decode(""), taskId),
                    )
                )
            }.await()
            // Logs the raw query response every time it is polled.
            LogHelper.log(StringDecoder.decode(""), result.toString())
            cont.resume(result)
        }.catch {
            cont.resume(null)
        }
    }

    private fun canSubmit(): Boolean {
        if (selectedMaterial?.materialId.isNullOrEmpty()) {
            return false
        }
        if (selectedMaterial?.videoNo.isNullOrEmpty()) {
            return false
        }
        if (mediaList.isEmpty()) {
            return false
        }
        return true
    }

    /**
     * Sends a tracking event with the template and user details before posting success.
     */
    private fun reportSuccess(imgUrl: String) {
        // 事件打点
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                pageName = StringDecoder.decode(""),
                eventName = StringDecoder.decode(""),
                elementName = StringDecoder.decode(""),
                elementState = "",
                extraInfo = "",
                sceneId = SceneHelper.getSceneId(FunctionScene.DUAL_FACE_IMG),
                materialNo = selectedMaterial?.videoNo ?: "",
                materialName = selectedMaterial?.name ?: "",
                materialUnlock = selectedMaterial?.unlockType()?.des ?: "",
                uid = UserManager.getUserInfo().code,
                entryPoint = SceneHelper.getEntryPoint(FunctionScene.DUAL_FACE_IMG)
            )
        )
        // 任务成功
        resultLiveData.postValue(TaskState.Success(imgUrl))
    }

    /**
     * Only posts the failure state; unlike success, no tracking event is sent.
     */
    private fun reportFailure(failMsg: String) {

        // 任务失败
        resultLiveData.postValue(TaskState.Failure(failMsg))
    }
}

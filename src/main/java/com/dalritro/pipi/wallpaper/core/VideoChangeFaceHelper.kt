/*
 * Runs a remote face-swap job for one picked media file: the file is uploaded to OSS, the returned
 * path is submitted as a task along with the selected face box, and the task is then polled until
 * it finishes, fails or runs out of retries. start wraps the caller's callback so that results are
 * dropped once cancel has been called, and clears pendingBean when a final result arrives. The
 * singleton keeps shared state across calls: the cancelled flag, the retry budget and pendingBean,
 * the task currently being polled. Polling stops as soon as pendingBean is no longer the same
 * object as the task being checked, which is how cancel and a newer submission end an older loop.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.base.TaskError
import org.json.JSONArray
import org.json.JSONObject
import unnamed.HttpRequester
import unnamed.JsonCallbacks.JsonCallback
import unnamed.OssUploader
import unnamed.StringDecoder
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.UploadCallback

object VideoChangeFaceHelper {
    /** 本地轮询上限，1次/2秒，共30秒 */
    var retryCount = 15

    /**
     * Set by cancel and reset by start; it is checked both in the wrapped callback and at the
     * start of each poll.
     */
    private var cancelled = false

    /**
     * The task from the last successful submission; it is assigned before polling starts and
     * cleared on a final result, on timeout or when the remote task is cancelled, so a poll whose
     * request differs from it by identity stops.
     */
    var pendingBean: SubmitTaskBean? = null

    fun start(
        context: Context,
        params: RequestTaskParams,
        media: LocalMedia,
        scene: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        // Reset first so that an earlier cancel does not silence this run.
        cancelled = false
        uploadAndSubmit(context, params, media, scene, object : SubmitTaskCallback {
            override fun onSubmitted(bean: SubmitTaskBean) {
                if (!cancelled) callback.onSubmitted(bean)
            }
            override fun onFinished(info: FaceTaskVideoInfo) {
                // Clearing here ends any further polling, because checkTaskStatus compares its
                // request with pendingBean.
                pendingBean = null
                if (!cancelled) callback.onFinished(info)
            }
            override fun onError(failure: TaskFailure) {
                pendingBean = null
                if (!cancelled) callback.onError(failure)
            }
        })
    }

    /** 取消前如果已通过 onSubmitted 拿到远端任务，向服务器发取消请求 */
    fun cancel() {
        // The flag is set before the remote cancel, so any poll still scheduled returns without
        // reporting.
        cancelled = true
        // Only a task that reached onSubmitted has a bean, so a cancel during upload or submission
        // sends nothing to the server.
        pendingBean?.let { cancelRemoteTask(it) }
    }

    /**
     * 上传至 OSS -> 提交任务 -> 轮询结果
     */
    private fun uploadAndSubmit(
        context: Context,
        params: RequestTaskParams,
        media: LocalMedia,
        scene: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        OssUploader.upload(context, OssParameters().apply {
            // The remote name is the configured prefix plus the media file name, while the
            // uploaded bytes come from the cached copy of the media.
            ossFilePath = OssUploader.PathConfig.pathPrefix + media.fileName
            contentType = OssUploader.PathConfig.contentType
            path = media.cacheFileName
        }, object : UploadCallback {
            override fun onUploadFailed() {
                callback.onError(TaskFailure(TaskError.OSS_UPLOAD_ERROR))
            }

            override fun onUploadSuccess(ossPath: String) {
                Tag.log(StringDecoder.decode("") + ossPath)
                // Submission starts only after a successful upload, since the task needs the OSS
                // path.
                submitFaceTask(context, params, ossPath, media, scene, callback)
            }
        })
    }

    /**
     * 提交换脸任务，附带检测结果中选中的人脸区域
     */
    private fun submitFaceTask(
        context: Context,
        params: RequestTaskParams,
        ossPath: String,
        media: LocalMedia,
        scene: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), params.activityId)
            put(StringDecoder.decode(""), params.materialId)
            put(StringDecoder.decode(""), params.innerMaterialId)
            put(StringDecoder.decode(""), params.modelCode)
            put(StringDecoder.decode(""), JSONArray().apply {
                put(JSONObject().apply {
                    put(StringDecoder.decode(""), ossPath)
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    // The face box is added only when detection produced a selected face;
                    // otherwise the entry carries just the path and the fixed value.
                    val faceInfo = media.detectResponse?.selectFaceInfo
                    if (faceInfo != null) {
                        Tag.log(StringDecoder.decode("") + faceInfo)
                        put(StringDecoder.decode(""), JSONObject().apply {
                            put(StringDecoder.decode(""), faceInfo.Height)
                            put(StringDecoder.decode(""), faceInfo.Width)
                            put(StringDecoder.decode(""), faceInfo.X)
                            put(StringDecoder.decode(""), faceInfo.Y)
                        })
                    }
                })
            })
        }
        HttpRequester().submitTask(json, object : JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // A null response or a parse result of null falls through to TASK_SUBMIT_FAILED.
                response?.optString(StringDecoder.decode(""))
                    ?.let { GsonUtils.fromJson(it, SubmitTaskBean::class.java) }
                    ?.let {
                        Tag.log(StringDecoder.decode(""))
                        // pendingBean must be set before checkTaskStatus, which returns at once
                        // unless its request is this same object; retryCount is reset so each task
                        // gets the full budget of 15 polls.
                        pendingBean = it
                        retryCount = 15
                        callback.onSubmitted(it)
                        checkTaskStatus(context, scene, it, callback)
                    } ?: callback.onError(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
            }

            override fun onError(response: JSONObject?) {
                // Only the portrait-driver scene passes the server's message on to the caller;
                // other scenes report the bare error.
                if (scene == FunctionScene.PORTRAIT_DRIVER) {
                    val message = response?.optString(StringDecoder.decode(""))
                    callback.onError(TaskFailure(TaskError.TASK_SUBMIT_FAILED, message))
                } else {
                    callback.onError(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
                }
            }
        })
    }

    /**
     * 轮询任务状态，每2秒一次，最多30秒
     */
    private fun checkTaskStatus(
        context: Context,
        scene: FunctionScene,
        request: SubmitTaskBean,
        callback: SubmitTaskCallback
    ) {
        // Stops silently after cancel, or when a newer task or none is pending, so stale loops end
        // without calling back.
        if (cancelled || request !== pendingBean) return
        // retryCount is 15 after submit, and each pending result lowers it by one before the next
        // check, so queries run at counts 15 down to 1 and the check that finds 0 reports
        // TASK_TIME_OUT after 15 waits of two seconds.
        if (retryCount == 0) {
            Tag.log(StringDecoder.decode(""))
            callback.onError(TaskFailure(TaskError.TASK_TIME_OUT))
            return
        }
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), request.jobId)
            put(StringDecoder.decode(""), request.processId)
        }
        HttpRequester().queryTaskStatus(json, object : JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                response?.optString(StringDecoder.decode(""))
                    ?.let { GsonUtils.fromJson(it, FaceTaskResultBean::class.java) }
                    ?.let { bean ->
                        Tag.log(StringDecoder.decode("") + bean.jobStatusCode + StringDecoder.decode("") + bean.videoInfo)
                        // Status 2 counts as done only when videoInfo is present; status 2 without
                        // it, and any status other than 3, keeps polling.
                        when {
                            bean.jobStatusCode == 2 && bean.videoInfo != null -> {
                                callback.onFinished(bean.videoInfo!!)
                            }
                            bean.jobStatusCode == 3 -> {
                                Tag.log(StringDecoder.decode("") + bean.jobStatus)
                                callback.onError(TaskFailure(TaskError.TASK_EXECUTE_FAILED))
                            }
                            else -> postDelayCheck(context, scene, request, callback)
                        }
                    } ?: postDelayCheck(context, scene, request, callback)
            }

            // A failed query is retried like a pending one and uses up the same budget.
            override fun onError(response: JSONObject?) {
                postDelayCheck(context, scene, request, callback)
            }
        })
    }

    /** 任务未完成，2 秒后再次查询 */
    private fun postDelayCheck(
        context: Context,
        scene: FunctionScene,
        request: SubmitTaskBean,
        callback: SubmitTaskCallback
    ) {
        // The budget is lowered here, before the wait, so every retry path counts toward the
        // timeout.
        retryCount--
        runOnCachedThread {
            // The sleep runs on a background thread, and the next check then goes back to the main
            // thread.
            Thread.sleep(2000)
            runOnMainThread {
                Tag.log(StringDecoder.decode(""))
                checkTaskStatus(context, scene, request, callback)
            }
        }
    }

    /** 向服务器发起取消远端任务的请求 */
    private fun cancelRemoteTask(bean: SubmitTaskBean) {
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), bean.jobId)
            put(StringDecoder.decode(""), bean.processId)
        }
        HttpRequester().cancelTask(json, object : JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                Tag.log(StringDecoder.decode("") + bean.jobId + StringDecoder.decode(""))
            }

            override fun onError(response: JSONObject?) {
                Tag.log(StringDecoder.decode("") + bean.jobId + StringDecoder.decode(""))
            }
        })
        // Cleared right after the request is sent, not on its reply, so polling for this task
        // stops at its next check whatever the server answers.
        pendingBean = null
    }
}

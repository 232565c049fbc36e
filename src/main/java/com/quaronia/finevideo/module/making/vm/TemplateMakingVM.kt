/*
 * Drives one template making, starting from init: it takes the template id from the intent or from
 * the stored making info and starts two independent request chains. One chain loads the template's
 * details and then its play auth, for the preview. The other uploads the faces as Base64, polls
 * the made task and downloads the result on a worker thread. makingInfo, poll and exited are
 * shared by these chains, and init must run first because submit and download read makingInfo. The
 * screen hears of results only through the LiveData fields.
 */
package com.quaronia.finevideo.module.making.vm

import android.content.Intent
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.TemplateMakeQueryRequest
import com.quaronia.finevideo.http.bean.TemplateMakeRequest
import com.quaronia.finevideo.http.bean.TemplateMakeTask
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit
import unnamed.HttpObserver
import unnamed.KvStore
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker

/**
 * The template making screen: shows the template (cover and cloud video) while the server makes the video from
 * the face pictures the detail screen chose ([KEY_MAKING_INFO]); polls the task every 2 s, downloads the made video
 * and hands it on ([videoMaterialIsReady], [currentRecordId] = the making info with its output path, as JSON).
 */
class TemplateMakingVM : ViewModel() {

    companion object {
        /** The [FaceMakingInfo] JSON the detail screen leaves in [KvStore] before starting the making. */
        const val KEY_MAKING_INFO = "template_making_info"
        private const val POLL_SECONDS = 2L
    }

    var currentTipIndex = 0
    val makingTips: List<String> = List(3) { StringDecryptor.decrypt("", "") }

    /**
     * Set only by the details answer, so it stays null until that request succeeds.
     */
    var currentTemplate: VideoDetailResponse? = null
        private set
    /**
     * Empty until a download succeeds; it then holds the making info, with privateOutputFilePath
     * set, as JSON.
     */
    var currentRecordId = ""
        private set
    var showWaterMaker = false
        private set
    var showPreviewPage = true
        private set

    val playAuth = MutableLiveData<PlayResponse>()
    val templateImage = MutableLiveData<String>()
    val errorToastPair = MutableLiveData<String>()
    val videoMaterialIsReady = MutableLiveData<String>()
    val invalidImageRecord = MutableLiveData<Boolean>()

    private var makingInfo: FaceMakingInfo? = null
    /**
     * The polling subscription; it is disposed when a query returns status 1 or 2, on exit, and
     * when the VM is cleared.
     */
    private var poll: Disposable? = null
    /**
     * Set by onExitConfirmBtnClick; it only stops download from posting the ready path.
     */
    private var exited = false

    fun init(intent: Intent) {
        val templateId = intent.getStringExtra(StringDecryptor.decrypt("", ""))
        showWaterMaker = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
        // A missing or unparsable stored value gives null, which makes init stop below with the
        // error toast.
        makingInfo = (KvStore.get(KEY_MAKING_INFO) as? String)?.let {
            try {
                Gson().fromJson(it, FaceMakingInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
        // The intent's id wins; the stored template id is used only when the intent has none.
        val id = templateId ?: makingInfo?.templateId
        if (id.isNullOrEmpty() || makingInfo == null) {
            errorToastPair.postValue(StringDecryptor.decrypt("", ""))
            return
        }
        // Preview and making run side by side, so a failed details request does not stop the
        // making.
        loadTemplate(id)
        submit(id)
    }

    private fun loadTemplate(id: String) {
        RetrofitHelper.request(StringDecryptor.decrypt("", ""), VideoDetailRequest(id, 1),
            object : HttpObserver<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
                    currentTemplate = result.data
                    templateImage.postValue(result.data.coverUrl ?: "")
                    val videoId = result.data.videoId
                    if (!videoId.isNullOrEmpty()) requestPlayAuth(videoId, id)
                }
            })
    }

    private fun requestPlayAuth(videoId: String, id: String) {
        RetrofitHelper.request(StringDecryptor.decrypt("", ""), PlayRequest(videoId, id, 1),
            object : HttpObserver<HttpResult<PlayResponse>>() {
                override fun onSuccess(result: HttpResult<PlayResponse>) {
                    playAuth.postValue(result.data)
                }
            })
    }

    private fun submit(id: String) {
        // Faces whose path is null or not an existing file are dropped, so three faces with one
        // deleted file send two pictures.
        val faces = makingInfo?.localFaceList.orEmpty().mapNotNull { face ->
            File(face.filePath ?: "").takeIf { it.isFile }?.let { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
        }
        RetrofitHelper.request(StringDecryptor.decrypt("", ""), TemplateMakeRequest(id, faces),
            object : HttpObserver<HttpResult<TemplateMakeTask>>() {
                override fun onSuccess(result: HttpResult<TemplateMakeTask>) {
                    // Observable.interval first ticks after 2 s and then every 2 s, and each tick
                    // sends a new query without waiting for the previous answer.
                    poll = Observable.interval(POLL_SECONDS, TimeUnit.SECONDS).subscribe { query(result.data.taskId) }
                }
            }) {
                // A failed submit only logs and reports invalidImageRecord; no polling starts.
                uploadFailLog(StringDecryptor.decrypt("", ""), it.message)
                invalidImageRecord.postValue(true)
            }
    }

    private fun query(taskId: String) {
        RetrofitHelper.request(StringDecryptor.decrypt("", ""), TemplateMakeQueryRequest(taskId),
            object : HttpObserver<HttpResult<TemplateMakeTask>>() {
                override fun onSuccess(result: HttpResult<TemplateMakeTask>) {
                    // Any status other than 1 or 2 leaves polling on, so the next tick asks again.
                    when (result.data.status) {
                        1 -> {
                            poll?.dispose()
                            download(result.data.videoUrl ?: "")
                        }
                        2 -> {
                            poll?.dispose()
                            invalidImageRecord.postValue(true)
                        }
                    }
                }
            })
    }

    private fun download(url: String) = Thread {
        try {
            // The name takes the URL's last path segment, e.g. .../a/b.mp4 gives made_b.mp4; an
            // empty URL throws below and ends in invalidImageRecord.
            val file = File(FileUtils.getCacheDir(), "made_" + url.substringAfterLast('/'))
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            // Without making info, the downloaded file is kept but nothing is posted.
            val info = makingInfo ?: return@Thread
            info.privateOutputFilePath = file.absolutePath
            currentRecordId = Gson().toJson(info)
            // After exit, the record id is still written and only the ready signal is held back.
            if (!exited) videoMaterialIsReady.postValue(file.absolutePath)
        } catch (e: Exception) {
            uploadFailLog(StringDecryptor.decrypt("", ""), e.message)
            invalidImageRecord.postValue(true)
        }
    }.start()

    fun trackEvent(name: String) {
        VideoEffectTracker.currentTrackInfo()?.let { VideoEffectTracker.track(name, it) }
    }

    fun uploadFailLog(tag: String, msg: String?) {
        // Only writes to the error log, with an empty message in place of null.
        Log.e(tag, msg ?: "")
    }

    fun uploadAdFailLog(tag: String, msg: String?) = uploadFailLog(tag, msg)

    /** Leaving: the task is abandoned. */
    fun onExitConfirmBtnClick() {
        exited = true
        // Stops further queries, but a download already running still finishes.
        poll?.dispose()
    }

    override fun onCleared() {
        poll?.dispose()
    }
}

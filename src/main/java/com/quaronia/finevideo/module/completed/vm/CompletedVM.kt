/*
 * Holds the state of a finished face-making result screen. loadFromIntent reads boolean flags and
 * a JSON-encoded FaceMakingInfo from the launching Intent, then derives sharePath and exportPath
 * from them. The making info drives the rest: the watermark check, a cloned export JSON, saving
 * the output as an UploadVideo record, reporting a make count to the server, and fetching
 * recommendations for its template id. Network and database work runs in viewModelScope on
 * Dispatchers.IO, and recommendation results are announced through hasVideosLiveData. Call
 * loadFromIntent first, because the other methods read the makingInfo and flags it sets.
 */
package com.quaronia.finevideo.module.completed.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddMakeNumRequest
import com.quaronia.finevideo.http.bean.RecommendVideoResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.functions.Consumer
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AdWheelConfigHolder
import unnamed.AppEventBus
import unnamed.EventMessage
import unnamed.HttpObserver
import unnamed.StringDecryptor
import unnamed.StringUtils2
import unnamed.TemplateSupport
import unnamed.VideoEffectTracker
import unnamed.VipManager

class CompletedVM : ViewModel() {

    var shareMode: Boolean = false
    private var infoJson: String = ""
    private var resetFlag: Boolean = false
    private var freeUseFlag: Boolean = false
    private var videoFlag: Boolean = false
    private var canMake: Boolean = false
    var makingInfo: FaceMakingInfo? = null

    /**
     * sharePath and exportPath are always reassigned together by updateExportPaths, and
     * saveEffectTrack reads them as a pair.
     */
    var sharePath: String = StringDecryptor.decrypt("", "")

    var exportPath: String = ""

    /**
     * getRecommendList's success callback rebuilds both lists in place off the main thread.
     * templateItems holds only converted non-ad entries of type 1 or 3, so it can be shorter than
     * videoItems.
     */
    val videoItems = ArrayList<VideoItem>()
    val templateItems = ArrayList<VideoTemplateItem>()

    val hasVideosLiveData = MutableLiveData<Boolean>()

    var loading = false

    /**
     * The JvmName gives Java callers setIsLoading for this setter. The getter and setter just
     * forward to loading.
     */
    @set:JvmName("setIsLoading")
    var isLoading: Boolean
        get() = loading
        set(value) {
            loading = value
        }

    fun loadFromIntent(intent: Intent) {
        shareMode = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
        resetFlag = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
        videoFlag = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
        freeUseFlag = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
        canMake = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
        // A missing extra becomes an empty string. Malformed JSON is caught and printed, which
        // leaves makingInfo unchanged.
        try {
            infoJson = intent.getStringExtra(StringDecryptor.decrypt("", "")) ?: ""
            if (infoJson.isNotEmpty()) {
                makingInfo = Gson().fromJson(infoJson, FaceMakingInfo::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs last because the paths depend on resetFlag and on makingInfo's exportType,
        // both set above.
        updateExportPaths()
    }

    private val templateId: String
        get() = makingInfo?.templateId ?: ""

    // 导出/分享时 隐藏水印 BEGIN
    fun needsWatermarkRemoval(): Boolean {
        // True only when the info exists, has a non-empty private output path, passes the video or
        // image type match, and carries a watermark. Null info gives false.
        return makingInfo?.let {
            !StringUtils2.isEmpty(it.privateOutputFilePath)
                    && (TemplateSupport.matchesVideoType(it.templateType, it.videoType) || TemplateSupport.matchesImageType(it.templateType, it.videoType))
                    && it.hasWatermark
        } ?: false
    }

    fun getExportInfoJson(): String {
        var exportJson = ""
        // SHARE maps to SHARE_AFTER_REMOVE_WATERMARK and every other export type maps to
        // REMOVE_WATERMARK. With no making info, the method returns an empty string at once.
        val type = makingInfo?.let {
            if (it.exportType == FaceMakingExportType.SHARE) {
                FaceMakingExportType.SHARE_AFTER_REMOVE_WATERMARK
            } else {
                FaceMakingExportType.REMOVE_WATERMARK
            }
        } ?: return ""
        try {
            // Serialization failures are printed and swallowed, so callers also get an empty
            // string in that case.
            exportJson = Gson().toJson(makingInfo?.clone(type, false))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return exportJson
    }
    // 导出/分享时 隐藏水印 END

    fun getInfoJson(): String = infoJson

    fun isShareMode(): Boolean = shareMode

    val isResetFlag: Boolean get() = resetFlag

    fun setResetFlag(resetFlag: Boolean) {
        this.resetFlag = resetFlag
    }

    fun isVideoFlag(): Boolean = videoFlag

    fun setVideoFlag(videoFlag: Boolean) {
        this.videoFlag = videoFlag
    }

    fun isFreeUseFlag(): Boolean = freeUseFlag

    fun setFreeUseFlag(freeUseFlag: Boolean) {
        this.freeUseFlag = freeUseFlag
    }

    fun isCanMake(): Boolean = canMake

    fun setCanMake(canMake: Boolean) {
        this.canMake = canMake
    }

    fun getHasVideos(): LiveData<Boolean> = hasVideosLiveData

    val privateOutputPath: String get() = makingInfo?.privateOutputFilePath ?: ""

    val publicOutputPath: String get() = makingInfo?.publicOutputFilePath ?: ""

    /**
     * 将作品保存到 DB
     */
    fun launchSaveUploadVideo() = saveUploadVideo()

    fun launchAddMakeNum() = addMakeNum()

    fun launchGetRecommendList() = getRecommendList()

    fun saveUploadVideo(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Does nothing when there is no making info or when the public output file does not exist
        // on disk.
        val makingInfo = makingInfo ?: return@launch
        if (!FileUtils.isFileExists(makingInfo.publicOutputFilePath)) return@launch
        val uploadVideo = UploadVideo().apply {
            title = makingInfo.templateName
            templateId = makingInfo.templateId
            // 2000 marks a video creation and 2002 marks anything else.
            creationType = if (makingInfo.isVideo) 2000 else 2002
            val fullPath = makingInfo.publicOutputFilePath
            // fileName is the part of the path after the first match of the decrypted separator.
            // With no match, indexOf gives -1 and substring(0) keeps the whole path.
            val index = fullPath.indexOf(StringDecryptor.decrypt("", ""), 0, false)
            fileName = fullPath.substring(index + 1)
            filePath = makingInfo.publicOutputFilePath
            faceMakingInfoJson = Gson().toJson(this@CompletedVM.makingInfo)
            createDate = Date()
        }
        // The event with code 10010 is posted before save() runs, so receivers may react before
        // the record is stored.
        AppEventBus.getDefault().post(EventMessage(10010))
        uploadVideo.save()
    }

    fun consumeFreeUseMaterialTime(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Reports the make with the free-use flag always set. It then refreshes free-use state
        // whether or not the request succeeded.
        addMakeNum(true)
        AdWheelConfigHolder.refreshFreeUse()
    }

    fun addMakeNum(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Counts as free use only when making is not otherwise permitted, the intent granted free
        // use, and the user is not VIP. For example, canMake=false, freeUseFlag=true and a non-VIP
        // user give true.
        val freeUseMaterial = !canMake && freeUseFlag && !VipManager.isVip()
        addMakeNum(freeUseMaterial)
        if (freeUseMaterial) {
            // Consumed after the request completes even when it failed, because the suspend call
            // returns false instead of throwing.
            AdWheelConfigHolder.consumeFreeUse()
        }
    }

    fun updateExportPaths() {
        // A reset overrides both the export type and the making info.
        if (resetFlag) {
            sharePath = StringDecryptor.decrypt("", "")
            exportPath = StringDecryptor.decrypt("", "")
            return
        }

        // With making info, the export type selects one of three branches. Without it, the run
        // block assigns both paths.
        makingInfo?.let {
            when (it.exportType) {
                FaceMakingExportType.SHARE -> {
                    sharePath = StringDecryptor.decrypt("", "")
                    exportPath = StringDecryptor.decrypt("", "")
                }

                FaceMakingExportType.SET_WALLPAPER -> {
                    sharePath = StringDecryptor.decrypt("", "")
                    exportPath = StringDecryptor.decrypt("", "")
                }

                else -> {
                    sharePath = StringDecryptor.decrypt("", "")
                    exportPath = StringDecryptor.decrypt("", "")
                }
            }
        } ?: run {
            sharePath = StringDecryptor.decrypt("", "")
            exportPath = StringDecryptor.decrypt("", "")
        }
    }

    fun getRecommendList(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Requests page 1 with 10 items for the current template id. The empty trailing lambda is
        // the error handler, so a failure leaves the lists and the LiveData untouched.
        RetrofitHelper.request(
            StringDecryptor.decrypt("", ""),
            VideoListRequest(1, 10, templateId),
            object : HttpObserver<HttpResult<RecommendVideoResponse>>() {
                override fun onSuccess(data: HttpResult<RecommendVideoResponse>) {
                    val response = data.data
                    if (response.videos.isNotEmpty()) {
                        response.videos.forEach { item ->
                            item.videoTemplates?.let { list ->
                                if (list.isNotEmpty()) {
                                    // The lists are cleared for each response item that has a
                                    // non-empty template list. When several items qualify, only
                                    // the last one's entries remain.
                                    videoItems.clear()
                                    templateItems.clear()

                                    list.forEach { video ->
                                        videoItems.add(video)
                                        if (!video.isAdItemType()
                                            && (video.itemType == 1
                                                    || video.itemType == 3)
                                        ) {
                                            val templateItem = VideoTemplateItem()
                                            templateItem.exchangeByVideoItem(video)
                                            templateItems.add(templateItem)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Posted even when nothing was added, so observers learn whether the lists
                    // hold any data.
                    hasVideosLiveData.postValue(videoItems.isNotEmpty())
                }
            }
        ) {
        }
    }

    /**
     * Bridges the callback request into a suspend call: success resumes with true and any error
     * resumes with false, so callers never see an exception from here. If neither callback fires,
     * the coroutine stays suspended.
     */
    private suspend fun addMakeNum(useFreeUseMaterialTime: Boolean): Boolean = suspendCoroutine { continuation ->
        RetrofitHelper.request(
            StringDecryptor.decrypt("", ""),
            AddMakeNumRequest(templateId, useFreeUseMaterialTime),
            object : HttpObserver<HttpResult<Unit>>() {
                override fun onSuccess(data: HttpResult<Unit>) {
                    continuation.resume(true)
                }
            },
            Consumer<Throwable> { continuation.resume(false) }
        )
    }

    fun saveEffectTrack(source: String) {
        // Passes the current share and export paths along with the tracker's current info, which
        // may be null.
        VideoEffectTracker.trackResult(sharePath, source, null, exportPath, VideoEffectTracker.getTrackInfo())
    }

    fun updateEffectTrack(eventSourcePage: String) {
        // Skips the event when no track info exists.
        VideoEffectTracker.getTrackInfo()?.let {
            VideoEffectTracker.trackEvent(StringDecryptor.decrypt("", ""), it, eventSourcePage)
        }
    }
}

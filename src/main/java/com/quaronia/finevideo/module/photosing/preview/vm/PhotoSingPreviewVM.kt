/*
 * Holds the state of the preview screen for a made photo or video and copies the file into the
 * public gallery. parseIntent must run first: it reads the FaceMakingInfo JSON from the intent,
 * fills faceMakingInfo, lockType and the read-only flag, and posts the private path. Until then,
 * most other methods return early or return empty values. Each export method sets exportType and
 * then starts the same background copy, which reports success or failure through saveResult.
 * getInfoJsonForExport later serializes a clone of the info using whichever exportType was set
 * last.
 */
package com.quaronia.finevideo.module.photosing.preview.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddPreviewNumRequest
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import unnamed.AdWheelConfigHolder
import unnamed.CacheManager
import unnamed.Logger2
import unnamed.ScreenHelper
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker

class PhotoSingPreviewVM : ViewModel() {
    val eventTag = StringDecryptor.decrypt("", "")
    val trackKey = StringDecryptor.decrypt("", "") //预览页打开就需要传递的参数 需要伺候传回给算法打点
    /**
     * Overwritten by each exportFor… method before the copy starts, and read by
     * getInfoJsonForExport when it clones the info.
     */
    var exportType = FaceMakingExportType.STORE_TO_DCIM

    //是否允许用户直接保存
    var saveEnabled = true

    //预览文件的私有路径
    val privatePathData = MutableLiveData<String>()
    val privatePathLiveData: LiveData<String>
        get() = privatePathData

    /**
     * Raw JSON extra from the intent; stays empty until parseIntent runs.
     */
    private var infoJson = ""

    /**
     * Null until parseIntent parses it; while null, the save, exposure and export-JSON paths do
     * nothing or return "".
     */
    var faceMakingInfo: FaceMakingInfo? = null

    val errorMessage = MutableLiveData<String>()
    val errorMessageLiveData: LiveData<String>
        get() = errorMessage

    //保存到DCIM的结果
    val saveResult = MutableLiveData<Boolean>()
    val saveResultLiveData: LiveData<Boolean>
        get() = saveResult

    var openedFromList = false

    /**
     * 是否可以使用免费素材
     */
    fun canUseFreeMaterial(): Boolean {
        // A missing config counts as 0, so free use is off; with freeUseMaterial = 1, busy false
        // and not read-only, the result is true.
        val freeUseMaterial = AdWheelConfigHolder.getConfig()?.freeUseMaterial ?: 0
        return freeUseMaterial > 0 && !busy && !isReadOnly
    }

    /**
     * Set only by parseIntent from an intent flag, which defaults to false.
     */
    private var isReadOnly = false

    var newUserCashChecked = false
    fun checkShowNewUserCashMakeRewardDialog() {
        // A reward is requested only when a config exists and its materialCashStatus is 0; any
        // other status returns at once.
        val cashConfig = NewUserCashActivityMgr.loadConfig() ?: return
        if (cashConfig.materialCashStatus != 0) {
            return
        }
        // Runs in viewModelScope, so the request is cancelled if the ViewModel is cleared; a
        // non-null reward is posted to rewardPath, and a null one is only logged.
        viewModelScope.launch {
            val requestReward =
                NewUserCashActivityMgr.requestReward(NewUserCashRewardType.TEMPLATE_MAKE)
            if (requestReward != null) {
                rewardPath.postValue(requestReward)
            } else {
                Logger2.e(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""),
                )

            }
        }
    }
    /**
     * Set in parseIntent to the info's lockType, or to 4 when the parsed info is null.
     */
    var lockType = 0

    val rewardPath = MutableLiveData<String>()
    val rewardPathLiveData: LiveData<String>
        get() = rewardPath

    /**
     * Among the shown code, only canUseFreeMaterial reads this, to block free material.
     */
    var busy = false


    private fun saveFile2DCIM(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val faceMakingInfo = this@PhotoSingPreviewVM.faceMakingInfo ?: return@launch
            // An existing public copy counts as success, so repeated exports reuse the same
            // gallery file instead of copying again.
            if (FileUtils.isFileExists(faceMakingInfo.publicOutputFilePath)) {
                saveResult.postValue(true)
                return@launch
            }
            val absPath = if (faceMakingInfo.isVideo) {
                StringDecryptor.decrypt("", "")
            } else {
                StringDecryptor.decrypt("", "")
            }
            val file = File(faceMakingInfo.privateOutputFilePath)
            // The temp directory is emptied before every copy.
            cleanTempFiles()
            val outputPath = FileUtils.generatePublicPath(absPath)
            try {
                FileUtils.copyFile(file, outputPath)
                // 通知图库更新
                ScreenHelper.notifyMediaScan(outputPath)
                // Recording the public path lets isPublicFileExists and the early exit above find
                // this copy later; on failure the field keeps its old value and false is posted.
                faceMakingInfo.publicOutputFilePath = outputPath
                saveResult.postValue(true)
            } catch (e: Exception) {
                e.printStackTrace()
                saveResult.postValue(false)
            }
        }
    }

    /**
     * A null info or empty path returns false without touching the file system.
     */
    fun isPublicFileExists(): Boolean {
        val publicOutputFilePath = faceMakingInfo?.publicOutputFilePath ?: ""
        if (publicOutputFilePath.isEmpty()) {
            return false
        }
        return FileUtils.isFileExists(publicOutputFilePath)
    }

    /** The made file in the app's own storage. */
    fun getFilePath() = faceMakingInfo?.privateOutputFilePath.orEmpty()

    fun getWallpaperPath() = getFilePath()

    /** Saves the made file to the gallery, with the event of the button that asked. */
    fun saveFileToDcim(event: String) {
        // The copy is launched and this returns at once, so the event is sent before the copy
        // finishes; exportType is left as it was.
        saveFile2DCIM()
        sendTrackEventWithExtra(event)
    }

    fun exportToDcim() {
        exportType = FaceMakingExportType.STORE_TO_DCIM
        saveFile2DCIM()
        sendTrackEventWithExtra(StringDecryptor.decrypt("", ""))
    }

    fun exportForShare() {
        exportType = FaceMakingExportType.SHARE
        saveFile2DCIM()
        sendTrackEventWithExtra(StringDecryptor.decrypt("", ""))
    }

    fun exportForWallpaper() {
        exportType = FaceMakingExportType.SET_WALLPAPER
        saveFile2DCIM()
    }

    fun exportForWallpaperPreview() {
        exportType = FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW
        saveFile2DCIM()
    }

    /**
     * Returns "" when no info is loaded; if cloning or serialization throws, it also posts an
     * error message.
     */
    fun getInfoJsonForExport(): String {
        val info = faceMakingInfo ?: return ""

        try {
            val clone = info.clone(exportType, info.hasWatermark)
            return Gson().toJson(clone)
        } catch (e: Exception) {
            e.printStackTrace()
            errorMessage.postValue(StringDecryptor.decrypt("", ""))
            return ""
        }
    }

    /**
     * Reports one preview for the template on the IO dispatcher; does nothing if no info is
     * loaded.
     */
    fun addExposureNum(): Job = viewModelScope.launch(Dispatchers.IO) {
        val faceMakingInfo = this@PhotoSingPreviewVM.faceMakingInfo ?: return@launch
        RetrofitHelper.addPreviewNum(
            StringDecryptor.decrypt("", ""),
            AddPreviewNumRequest(faceMakingInfo.templateId)
        )
    }


    /**
     * 清除临时文件夹
     */
    private fun cleanTempFiles() {
        FileUtils.clearDirectory(FileUtils.getTempDir())
    }

    fun releaseResources() {
        CacheManager.clearAll()
    }

    fun parseIntent(intent: Intent) {
        try {
            // A missing extra becomes "", for which Gson returns null, so faceMakingInfo becomes
            // null rather than an exception being thrown.
            infoJson = intent.getStringExtra(StringDecryptor.decrypt("", "")) ?: ""
            openedFromList = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
            val faceMakingInfo = Gson().fromJson(infoJson, FaceMakingInfo::class.java)
            this.faceMakingInfo = faceMakingInfo
            lockType = faceMakingInfo?.lockType ?: 4
            isReadOnly = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
            postPrivateOutputPath()
        } catch (e: Exception) {
            e.printStackTrace()
            // Malformed JSON lands here; fields not yet assigned before the throw keep their
            // previous values.
            errorMessage.postValue(StringDecryptor.decrypt("", ""))
        }
    }

    /**
     * Nothing is posted when the info is null, so observers of privatePathLiveData get no value.
     */
    private fun postPrivateOutputPath() {
        faceMakingInfo?.let {
            privatePathData.postValue(it.privateOutputFilePath)
        }
    }

    /**
     * Both getters return "" while no info is loaded.
     */
    public fun getPublicOutputFilePath() = faceMakingInfo?.publicOutputFilePath ?: ""
    public fun getPrivateOutputFilePath() = faceMakingInfo?.privateOutputFilePath ?: ""

    fun sendTrackEvent(eventType: String) {
        // The event is skipped silently when the tracker has no current track info.
        val trackInfo = VideoEffectTracker.getTrackInfo()
        trackInfo?.let {
            VideoEffectTracker.reportEvent(StringDecryptor.decrypt("", ""), it, eventType)
        }
    }

    /**
     * extra defaults to "", so callers such as saveFileToDcim pass only the event type.
     */
    fun sendTrackEventWithExtra(eventType: String, extra: String = "") {
        val trackInfo = VideoEffectTracker.getTrackInfo()
        trackInfo?.let {
            VideoEffectTracker.sendEvent(eventType, it, extra)
        }
    }

    fun sendPageTrackEvent(eventType: String) {
        // Unlike the other senders, this passes the track info even when it is null.
        VideoEffectTracker.reportPageEvent(trackKey, eventType, null, "", VideoEffectTracker.getTrackInfo())
    }

}

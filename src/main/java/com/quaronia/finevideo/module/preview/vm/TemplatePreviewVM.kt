/*
 * Holds the state of a preview screen for a FaceMakingInfo parsed from intent JSON. initFromIntent
 * fills the fields and posts the private output path for preview. Each export action sets
 * exportType and then launches saveFileToDcim on the IO dispatcher; that job copies the private
 * file to a public path and posts the outcome to saveResult. exportInfoJson serializes a copy
 * carrying the current exportType, so the type has to be set before it is called. Parse and
 * serialize failures go to errorLiveData, and tracking helpers report only when VideoEffectTracker
 * has current track info.
 */
package com.quaronia.finevideo.module.preview.vm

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

class TemplatePreviewVM : ViewModel() {

    var isAutoSave = true

    var faceMakingInfo: FaceMakingInfo? = null

    /**
     * 合成的进度
     */
    var progress = 0.0

    /**
     * 保存的地址
     */
    var savedPath: String? = null

    /**
     * 是否锁死不可用
     */
    private var locked = false

    /**
     *  锁死类型
     */
    var lockType: Int = 0

    /**
     * Set from outside. If either this or locked is true, isFreeMaterialAvailable returns false.
     */
    var isPreviewLocked = false

    /**
     * 预览用的地址
     */
    private val previewPathLiveData = MutableLiveData<String>()

    val previewPath: LiveData<String>
        get() = previewPathLiveData

    /**
     * 错误信息
     */
    private val _errorLiveData = MutableLiveData<String>()
    val errorLiveData: LiveData<String>
        get() = _errorLiveData

    /**
     * 是否保存成功
     */
    private val saveResultLiveData = MutableLiveData<Boolean>()

    val saveResult: LiveData<Boolean>
        get() = saveResultLiveData

    /**
     * 是否已经保存过了
     */
    var isSaved = false

    /**
     * 保存类型
     */
    var exportType: FaceMakingExportType = FaceMakingExportType.STORE_TO_DCIM

    /**
     * 私有目录的输出文件源文件地址
     */
    val privateOutputPath: String
        get() = faceMakingInfo?.privateOutputFilePath ?: ""

    /**
     * 公有分享地址
     */
    val publicOutputPath: String
        get() = faceMakingInfo?.publicOutputFilePath ?: ""

    val trackEvent: String = StringDecryptor.decrypt("", "")

    /**
     * 页面上报的TAG
     */
    val trackPage: String = StringDecryptor.decrypt("", "")

    /**
     * intent中的json参数
     */
    private var faceMakingJson = ""

    /**
     * 是否是草稿箱
     */
    var isFromDraft = false

    var isEnabled = true

    /**
     * 新用户现金奖励弹窗数据
     */
    private val _rewardDialogLiveData = MutableLiveData<String>()
    val rewardDialogLiveData: LiveData<String>
        get() = _rewardDialogLiveData

    /**
     * 检查是否需要展示新用户现金奖励弹窗
     */
    fun checkNewUserCashReward() {
        // Returns silently when no config is loaded. Only a materialCashStatus of 0 goes on to the
        // reward request.
        val config = NewUserCashActivityMgr.loadConfig() ?: return
        if (config.materialCashStatus != 0) return
        // The request runs in viewModelScope, so it is cancelled when the ViewModel is cleared. A
        // null dialog id is only logged and posts nothing.
        viewModelScope.launch {
            val dialogId = NewUserCashActivityMgr.requestReward(NewUserCashRewardType.TEMPLATE_MAKE)
            if (dialogId != null) {
                _rewardDialogLiveData.postValue(dialogId)
            } else {
                Logger2.log(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            }
        }
    }

    fun isFreeMaterialAvailable(): Boolean {
        val config = AdWheelConfigHolder.getWheelConfig()
        val freeUseCount = config?.freeUseMaterial ?: 0
        // For example, freeUseMaterial 3 with both lock flags false gives true. A missing config
        // counts as 0 and gives false.
        return freeUseCount > 0 && !isPreviewLocked && !locked
    }

    fun setWallpaper() {
        // Both wallpaper methods only set exportType before saving. The save itself never reads
        // the type, but a later exportInfoJson call carries it.
        exportType = FaceMakingExportType.SET_WALLPAPER
        saveFileToDcim()
    }

    fun setWallpaperThroughPreview() {
        exportType = FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW
        saveFileToDcim()
    }

    /**
     * 根据导出类型上报事件
     */
    fun exportByType() {
        // Only the dcim and share types report an event here. The wallpaper types fall into the
        // empty branch.
        when (exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                trackEvent(
                    StringDecryptor.decrypt("", ""),
                )
            }

            FaceMakingExportType.SHARE -> {
                trackEvent(
                    StringDecryptor.decrypt("", ""),
                )
            }

            else -> {

            }
        }
    }

    /**
     * 获取export的具体参数
     */
    fun exportInfoJson(): String {
        // With no info loaded, this returns an empty string without posting an error. If the clone
        // or Gson throws, an error is posted and an empty string is also returned.
        val faceMakingInfo = faceMakingInfo ?: return ""
        try {
            val faceMakingInfoCopy = faceMakingInfo.clone(exportType, faceMakingInfo.hasWatermark)
            return Gson().toJson(faceMakingInfoCopy)
        } catch (e: Exception) {
            e.printStackTrace()
            _errorLiveData.postValue(StringDecryptor.decrypt("", ""))
        }
        return ""
    }

    fun trackEvent(businessEvent: String, extraInfo: String = "") {
        // Nothing is reported when there is no current track info.
        VideoEffectTracker.currentTrackInfo()?.let {
            VideoEffectTracker.trackEvent(businessEvent, it, extraInfo)
        }
    }

    /**
     * 分享默认保存在相册
     */
    fun shareFile() {
        exportType = FaceMakingExportType.SHARE
        // saveFileToDcim only launches a job, so the share event is tracked before the copy has
        // finished or failed.
        saveFileToDcim()

        val businessEvent = StringDecryptor.decrypt("", "")
        trackEvent(businessEvent)
    }

    fun initFromIntent(intent: Intent) {
        try {
            faceMakingJson = intent.getStringExtra(StringDecryptor.decrypt("", "")) ?: ""

            isFromDraft = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)

            // If parsing throws, faceMakingJson and isFromDraft are already updated, while
            // lockType, locked and the preview keep their earlier values.
            faceMakingInfo = Gson().fromJson(faceMakingJson, FaceMakingInfo::class.java)

            // When no info was parsed, lockType falls back to 4.
            lockType = faceMakingInfo?.lockType ?: 4

            locked = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)

            loadPreviewPath()
        } catch (e: Exception) {
            e.printStackTrace()
            _errorLiveData.postValue(StringDecryptor.decrypt("", ""))
        }
    }

    fun trackTemplateEvent(value: String) {
        VideoEffectTracker.currentTrackInfo()?.let {
            VideoEffectTracker.trackTemplateEvent(StringDecryptor.decrypt("", ""), it, value)
        }
    }

    /**
     * 保存至相册的dcim中，默认开启异步保存
     */
    fun saveToDcim() {
        exportType = FaceMakingExportType.STORE_TO_DCIM
        saveFileToDcim()
        val businessEvent = StringDecryptor.decrypt("", "")
        trackEvent(businessEvent)

    }

    /**
     * 请求增加素材曝光量
     */
    fun addExposureNum(): Job {
        // The request runs on IO. With no info loaded the job completes without a request. The Job
        // is returned so a caller can join or cancel it.
        return viewModelScope.launch(Dispatchers.IO) {
            faceMakingInfo?.let {
                RetrofitHelper.addPreviewNum(
                    StringDecryptor.decrypt("", ""),
                    AddPreviewNumRequest(it.templateId)
                )
            }
        }
    }

    fun loadPreviewPath() {
        faceMakingInfo?.let {
            // postValue allows calls from any thread. Observers get the private output path, not
            // the public copy.
            previewPathLiveData.postValue(it.privateOutputFilePath)
        }
    }

    fun reportPreviewClick(eventName: String) {
        VideoEffectTracker.trackClick(
            trackPage,
            eventName,
            null,
            "",
            VideoEffectTracker.currentTrackInfo(),
        )
    }

    fun clearCaches() {
        CacheManager.clear()
    }

    /**
     * 将私有目录文件保存至共享目录，并通知媒体库扫描
     */
    fun saveFileToDcim(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // With no info loaded, nothing is posted at all, so saveResult observers are not
            // notified.
            faceMakingInfo?.let {
                // 如果存在的话不需要保存了
                if (FileUtils.isFileExists(it.publicOutputFilePath)) {
                    // A public file that already exists counts as success. After one successful
                    // save, later saves of any type post true without copying again.
                    saveResultLiveData.postValue(true)
                    return@launch
                }
                val fileName = if (it.isVideo) StringDecryptor.decrypt("", "") else StringDecryptor.decrypt("", "")

                val originPath = it.privateOutputFilePath

                val originFile = File(originPath)

                // 删除其他的临时文件
                deleteTempFiles()

                val publicPath = FileUtils.createPublicFilePath(fileName)
                try {
                    FileUtils.copyFile(originFile, publicPath)
                    ScreenHelper.notifyMediaScan(publicPath)
                    // The new public path is written back onto faceMakingInfo. This is what makes
                    // the existence check above succeed on the next call.
                    it.publicOutputFilePath = publicPath

                    saveResultLiveData.postValue(true)
                } catch (e: Exception) {
                    e.printStackTrace()

                    // A failure in the copy, the media scan or the path assignment posts false.
                    // publicOutputFilePath then keeps its earlier value.
                    saveResultLiveData.postValue(false)
                }
            }
        }
    }

    /**
     * 删除所有临时文件
     */
    fun deleteTempFiles() {
        // The whole directory returned by getTempDir is removed, not only the files from this
        // export.
        val tempDirectory = FileUtils.getTempDir()
        FileUtils.deleteDir(tempDirectory)
    }

}

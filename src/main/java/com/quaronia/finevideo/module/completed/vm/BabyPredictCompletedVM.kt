/*
 * Holds the state of a baby prediction result screen and turns a parent photo into a child image
 * in two network steps. loadPredictInfo reads a BabyPredictInfo from the launching Intent as JSON
 * and seeds the girl or boy result path. requestFaceFusion sends the chosen parent's image to face
 * fusion and, on success, hands the fused image to requestConvert, which transforms it, writes it
 * to the cache and publishes its path. Failures from either step go through postError, which
 * reports a tracking event and posts a message. saveGirlImage and saveBoyImage copy the current
 * result files out and trigger a media scan.
 */
package com.quaronia.finevideo.module.completed.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ErrorInfo
import unnamed.ListUtils
import unnamed.Logger
import unnamed.ScreenHelper
import unnamed.StringDecryptor
import unnamed.StringUtils2
import unnamed.VideoEffectTracker

/**
 * Each state holder is exposed twice: the mutable field that this class posts to, and a read-only
 * view typed as LiveData or ProtectedUnPeekLiveData for observers.
 */
class BabyPredictCompletedVM : ViewModel() {

    val predictInfoLiveData = MutableLiveData<BabyPredictInfo?>()
    val predictInfoState: LiveData<BabyPredictInfo?> get() = predictInfoLiveData
    val loadingLiveData = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> get() = loadingLiveData
    val imagePathLiveData = UnPeekLiveData<String>().apply { value = "" }
    val imagePathState: ProtectedUnPeekLiveData<String> get() = imagePathLiveData

    val messageLiveData = UnPeekLiveData<String?>().apply { value = "" }
    val messageState: ProtectedUnPeekLiveData<String?> get() = messageLiveData

    /**
     * These are the latest result files per gender, set from the Intent at load time and replaced
     * after each successful conversion; the save methods read them.
     */
    var girlImagePath: String? = null
    var boyImagePath: String? = null
    var predictInfo: BabyPredictInfo? = null
    var source: String = StringDecryptor.decrypt("", "")
    var selectGirl: Boolean = true

    val logTag: String get() = StringDecryptor.decrypt("", "")

    /** The page name of this screen's events. */
    val TAG: String get() = logTag

    /**
     * Stores the path in the girl or boy slot according to the flag and makes that gender current.
     * It is reached from an IO coroutine, so postValue is used. A failed file write arrives here
     * as an empty path and is stored and posted unchanged.
     */
    private fun saveImagePath(
        selectGirl: Boolean,
        imagePath: String
    ) {
        Logger.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + imagePath)
        this.selectGirl = selectGirl
        if (selectGirl) {
            this.girlImagePath = imagePath
        } else {
            this.boyImagePath = imagePath
        }
        imagePathLiveData.postValue(imagePath)
    }

    /**
     * Both error paths turn their input into an ErrorInfo through TCNetHelper with logTag, and
     * then share postError.
     */
    private fun handleThrowable(t: Throwable) {
        postError(TCNetHelper.parseThrowable(t, logTag))
    }

    private fun handleVisualError(visualError: TCVisualError) {
        postError(TCNetHelper.parseVisualError(visualError, logTag))
    }

    private fun postError(it: ErrorInfo) {
        Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + it.detail)
        handleResult(it)
    }

    /**
     * The error detail goes to the tracker, and only the message is posted for display.
     */
    private fun handleResult(errorInfo: ErrorInfo) {
        reportEvent(StringDecryptor.decrypt("", ""), errorInfo.detail)
        messageLiveData.postValue(errorInfo.message)
    }

    /**
     * Runs on Dispatchers.IO. The file name puts the current time in milliseconds between two
     * fixed parts. Any exception while writing is caught, and an empty string is returned in place
     * of a path.
     */
    private suspend fun saveFileFromBase64(base64Str: String): String {
        return withContext(Dispatchers.IO) {
            val path = FileUtils.getCacheDirPath() + File.separator + StringDecryptor.decrypt("", "") + System.currentTimeMillis() + StringDecryptor.decrypt("", "")
            val file = File(path)
            try {
                val fos = FileOutputStream(file)
                val decodeBytes = Base64.decode(base64Str, Base64.NO_WRAP)
                fos.write(decodeBytes)
                fos.flush()
                fos.close()
                return@withContext path
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext ""
        }
    }

    /**
     * Shows loading, picks the parent image and gender-specific ids, encodes the image and calls
     * face fusion on the IO dispatcher.
     */
    fun requestFaceFusion(selectGirl: Boolean) = scopeNetLife(dispatcher = Dispatchers.IO) {
        loadingLiveData.postValue(true)
        // Girl prefers the mother's file and boy the father's, each only when non-empty. Otherwise
        // the father's path is tried before the mother's, falling through only on null. For
        // example, selectGirl true, motherFilePath "" and fatherFilePath "/f.jpg" gives "/f.jpg".
        val imgPath = if (selectGirl && StringUtils2.isNotEmpty(predictInfo?.motherFilePath)) {
            predictInfo!!.motherFilePath ?: ""
        } else if (!selectGirl && StringUtils2.isNotEmpty(predictInfo?.fatherFilePath)) {
            predictInfo!!.fatherFilePath ?: ""
        } else {
            predictInfo?.fatherFilePath ?: predictInfo?.motherFilePath ?: ""
        }
        val projectId = if (selectGirl) predictInfo?.girlProjectId ?: "" else predictInfo?.boyProjectId ?: ""
        val modelId = if (selectGirl) predictInfo?.girlModelId ?: "" else predictInfo?.boyModelId ?: ""
        val templateImageId = if (selectGirl) predictInfo?.girlTemplateFaceId ?: "" else predictInfo?.boyTemplateFaceId ?: ""
        // No usable file ends the request quietly: loading is cleared and no message is posted.
        if (StringUtils2.isEmpty(imgPath) || !FileUtils.isFileExists(imgPath)) {
            Logger.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            loadingLiveData.postValue(false)
            return@scopeNetLife
        }
        Logger.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
        val uploadImageBase64 = encodeFileBase64(imgPath)
        val mergeInfoList = ListUtils.listOf(
            MergeInfo(
                templateImageId,
                uploadImageBase64
            )
        )
        // The fusion call takes a single template-and-image pair together with the model and
        // project ids chosen above.
        val faceFusionResponse = TCNetHelper.fuseFace(mergeInfoList, modelId, projectId).response
        val faceFusionResult = faceFusionResponse.fusedImage
        val faceFusionError = faceFusionResponse.error

        // On success loading is left on, because requestConvert clears it in its own finally
        // block.
        if (faceFusionResult != null) {
            // 还有后续步骤
            requestConvert(selectGirl, faceFusionResult)
        } else if (faceFusionError != null) {
            Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + faceFusionError.code + StringDecryptor.decrypt("", "") + faceFusionError.message)
            handleVisualError(faceFusionError);
            loadingLiveData.postValue(false)
        }
    }.catch { e ->
        handleThrowable(e)
        loadingLiveData.postValue(false)
    }

    /**
     * Reads the file's bytes through a Uri and encodes them with NO_WRAP, so the result has no
     * line breaks.
     */
    private fun encodeFileBase64(imgPath: String): String {
        val localImgFile = File(imgPath).let {
            UriUtils.file2Uri(it)
        }
        return Base64.encodeToString(UriUtils.uri2Bytes(localImgFile), Base64.NO_WRAP)
    }

    /**
     * 人转图接口
     */
    private fun requestConvert(selectGirl: Boolean, originImg: String) =
        scopeNetLife(dispatcher = Dispatchers.IO) {
            Logger.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            // The fused image is compressed by TCNetHelper before it is sent to the face transform
            // call.
            val subImageList = TCNetHelper.compressImage(originImg, 8)
            val humanToImageRes = TCNetHelper.requestFaceTransform(StringDecryptor.decrypt("", ""), image = subImageList).response
            val kpResultImage = humanToImageRes.resultImage
            val error = humanToImageRes.error
            if (kpResultImage != null) {
                Logger.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                // The transformed image arrives as base64 and is written to a cache file, whose
                // path becomes the shown result.
                val resultImgPath = saveFileFromBase64(kpResultImage);
                saveImagePath(selectGirl, resultImgPath)
            } else if (error != null) {
                handleVisualError(error)
            }
        }.catch { e ->
            handleThrowable(e)
        }.finally {
            // Runs after success, visual error or exception alike, so loading always ends once
            // conversion starts.
            loadingLiveData.postValue(false)
        }

    /**
     * Gson returns null for a missing extra (parsed as ""), so predictInfo becomes null,
     * selectGirl falls back to true and null is posted. Malformed JSON is caught and also posts
     * null.
     */
    fun loadPredictInfo(intent: Intent) {
        try {
            predictInfo = Gson().fromJson(
                intent.getStringExtra(StringDecryptor.decrypt("", ""))
                    ?: "", BabyPredictInfo::class.java
            )
            selectGirl = predictInfo?.isSelectGirl ?: true
            if (selectGirl) {
                girlImagePath = predictInfo?.completedFilePath
            } else {
                boyImagePath = predictInfo?.completedFilePath
            }
            predictInfoLiveData.postValue(predictInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            predictInfoLiveData.postValue(null)
        }
    }

    /**
     * 保存女孩图片
     */
    fun saveGirlImage() = viewModelScope.launch(Dispatchers.IO) {
        // Does nothing while no girl result exists. Otherwise it copies the file to a new save
        // path and asks for a media scan of the copy.
        girlImagePath?.let {
            val saveLocalPath =  FileUtils.getSavePath(StringDecryptor.decrypt("", ""))
            FileUtils.copyFile(File(it), saveLocalPath)
            ScreenHelper.notifyMediaScan(saveLocalPath)
        }
    }

    /**
     * 保存男孩图片
     */
    fun saveBoyImage() = viewModelScope.launch(Dispatchers.IO) {
        // Mirrors saveGirlImage for the boy result path.
        boyImagePath?.let {
            val saveLocalPath = FileUtils.getSavePath(StringDecryptor.decrypt("", ""))
            FileUtils.copyFile(File(it), saveLocalPath)
            ScreenHelper.notifyMediaScan(saveLocalPath)
        }
    }

    /**
     * Events are dropped when the tracker has no track info. msg defaults to empty for events with
     * no detail.
     */
    fun reportEvent(eventName: String, msg: String = "") {
        VideoEffectTracker.getTrackInfo()?.apply {
            VideoEffectTracker.trackEvent(eventName, this, msg)
        }
    }
}

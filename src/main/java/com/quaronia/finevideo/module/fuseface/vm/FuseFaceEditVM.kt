/*
 * Drives a face-fusion edit screen. Each requested image is Base64-encoded and sent with a model
 * id and a project id through TCNetHelper.requestFuseFace, and the returned Base64 image is cached
 * by source path and posted to resultPath. Source paths build up in filePaths, and currentIndex
 * marks the selected one; selectIndex and removeFileAt move that selection and repost the cached
 * result for it. currentFilePath is the shared key linking the list, the cache and saving, so
 * saveToLocal only writes output after a successful request for that path. A failure in the
 * response or in the request removes the path added for that request and posts a message.
 */
package com.quaronia.finevideo.module.fuseface.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdLogger
import unnamed.ErrorInfo
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.Logger
import unnamed.PhoneValidator
import unnamed.ScreenHelper
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker

class FuseFaceEditVM : ViewModel() {

    companion object {
        private val logTag: String = StringDecryptor.decrypt("", "")
        /**
         * Read once when the companion is initialized, and shared by every instance;
         * saveFileFromBase64 makes sure the directory exists before writing to it.
         */
        private val cacheDir: String = FileUtils.getImageSaveDir()

        fun getTag(): String = logTag
    }

    /**
     * saveToLocal records an upload and posts a result intent only when this is set; when it is
     * null, the image file is still written but nothing else follows.
     */
    var videoDetailModel: VideoDetailModel? = null

    /**
     * Starts false, is posted true when a request starts and false on success or failure;
     * isLoading treats a null value as false.
     */
    val loading = UnPeekLiveData<Boolean>().apply { value = false }
    val resultPath = UnPeekLiveData<String>()
    val randomIndex = UnPeekLiveData<Int>()
    private val messageData = UnPeekLiveData<String>().apply { value = "" }
    private val resultIntentData = UnPeekLiveData<Intent>()
    private var currentFilePath: String = ""
    private val filePathsData = UnPeekLiveData<ArrayList<String>>().apply { value = arrayListOf() }
    /**
     * Maps a source file path to its fused Base64 result; requestConvert writes to it on the IO
     * dispatcher while UI calls read and remove entries.
     */
    private val resultCache = ConcurrentHashMap<String, String>()
    private val currentIndexData = UnPeekLiveData<Int>().apply { value = 0 }

    /**
     * Read-only views over the private mutable LiveData, so only this class posts to them.
     */
    val message: ProtectedUnPeekLiveData<String> get() = messageData
    val resultIntent: ProtectedUnPeekLiveData<Intent> get() = resultIntentData
    val filePaths: ProtectedUnPeekLiveData<ArrayList<String>> get() = filePathsData
    val currentIndex: ProtectedUnPeekLiveData<Int> get() = currentIndexData

    val isLoading: Boolean get() = loading.value ?: false
    val isCacheEmpty: Boolean get() = resultCache.isEmpty()

    private val defaultErrorTag: String
        get() = StringDecryptor.decrypt("", "")

    fun requestConvert(
        filePath: String,
        modelId: String,
        projectId: String,
        extraJsonUrl: String
    ): AndroidScope {
        // The block runs on Dispatchers.IO, which is why every LiveData update inside it uses
        // postValue; catch sends any thrown exception to onRequestError.
        return scopeNetLife(dispatcher = Dispatchers.IO) {
            applyEffectTrack(StringDecryptor.decrypt("", ""))
            buildString {
                append(StringDecryptor.decrypt("", ""))
            }.let { AdLogger.info(logTag, it) }

            setLoading(true)
            // Set before the path is added so that handleFailure removes exactly this request's
            // path if the request fails.
            currentFilePath = filePath
            addFilePath(currentFilePath)
            // The upper bound is exclusive, so the posted value is in the range 0..9.
            randomIndex.postValue(Random.nextInt(0, 10))
            val imgBase64 = encodeFileToBase64(filePath)
            val imgInfo = listOf(MergeInfo(resolveExtraJson(extraJsonUrl), imgBase64))
            val response = TCNetHelper.requestFuseFace(imgInfo, modelId, projectId)
                .response
            val result = response.fusedImage
            val error = response.error
            // A non-null result wins even if an error is also present; when both are null, no
            // branch runs and nothing more is posted.
            when {
                result != null -> {
                    buildString { append(StringDecryptor.decrypt("", "")) }.let {
                        AdLogger.info(
                            logTag,
                            it
                        )
                    }
                    onConvertSuccess(filePath, result)
                }
                error != null -> {
                    buildString {
                        append(StringDecryptor.decrypt("", ""))
                        append(error.code)
                        append(StringDecryptor.decrypt("", ""))
                        append(error.message)
                    }.let { AdLogger.error(logTag, it) }
                    onVisualError(error)
                }
            }
        }.catch { onRequestError(it) }
    }

    private fun encodeFileToBase64(filePath: String): String {
        // The whole file is read into memory; NO_WRAP yields one unbroken line with no newlines
        // inserted.
        return Base64.encodeToString(
            UriUtils.uri2Bytes(UriUtils.file2Uri(File(filePath))),
            Base64.NO_WRAP
        )
    }

    // The extra json is not resolved; an empty value is sent with the image.
    private fun resolveExtraJson(extraJsonUrl: String): String {
        return ""
    }

    /**
     * imgBase64 here is the fused result returned by the server, not the source image; it is
     * cached under the source path before it is posted.
     */
    private fun onConvertSuccess(filePath: String, imgBase64: String) {
        putInCache(filePath, imgBase64)
        resultPath.postValue(imgBase64)
        setLoading(false)
        applyEffectTrack(StringDecryptor.decrypt("", ""))
    }

    private fun onVisualError(error: TCVisualError) {
        // Both failure routes build an ErrorInfo and converge in logError, which ends in
        // handleFailure.
        logError(TCNetHelper.visualErrorToInfo(error, defaultErrorTag))
    }

    private fun onRequestError(throwable: Throwable) {
        logError(TCNetHelper.toErrorInfo(throwable, defaultErrorTag))
    }

    private fun logError(errorInfo: ErrorInfo) {
        Logger.log(6, StringDecryptor.decrypt("", ""), buildString {
            append(StringDecryptor.decrypt("", ""))
            append(errorInfo.detailMessage())
        }, null)
        handleFailure(errorInfo)
    }

    /** Starts a new preview: the current picture becomes [path] (none when empty). */
    fun resetPreview(path: String) {
        // Changes only the key used by saveToLocal and getTempFilePath; the path list, the index
        // and the cache stay as they are.
        currentFilePath = path
    }

    fun setLoading(isLoading: Boolean) {
        loading.postValue(isLoading)
    }

    /**
     * Appends even when the path is already listed, so duplicates are possible; with two paths
     * present the new one gets index 2, and that index is posted as current.
     */
    private fun addFilePath(currentFilePath: String) {
        getFilePathList().let {
            it.add(currentFilePath)
            filePathsData.postValue(it)
            currentIndexData.postValue(it.lastIndex)
        }
    }

    private fun getFilePathList(): ArrayList<String> {
        return filePathsData.value ?: arrayListOf()
    }

    /**
     * The wallpaper extra is added only when setWallpaper is true, so a receiver sees it as absent
     * rather than false.
     */
    private fun buildResultIntent(
        videoDetailModel: VideoDetailModel,
        filePath: String,
        setWallpaper: Boolean
    ): Intent {
        return Intent().apply {
            putExtra(StringDecryptor.decrypt("", ""), 1)
            putExtra(StringDecryptor.decrypt("", ""), videoDetailModel)
            putExtra(StringDecryptor.decrypt("", ""), filePath)
            putExtra(StringDecryptor.decrypt("", ""), videoDetailModel.templateId)
            if (setWallpaper) {
                putExtra(StringDecryptor.decrypt("", ""), true)
            }
        }
    }

    fun saveToLocal(setWallpaper: Boolean = false) {
        // Needs both a current path and a non-empty cached result for it; otherwise only a message
        // is posted.
        if (currentFilePath.isEmpty().not() && getCachedResult(currentFilePath).isNotEmpty()) {
            val cacheResult = getCachedResult(currentFilePath)
            // Runs on viewModelScope; saveFileFromBase64 moves the disk write itself onto
            // Dispatchers.IO.
            viewModelScope.launch {
                val filePath = saveFileFromBase64(cacheResult)
                if (PhoneValidator.isNotEmpty(filePath)) {
                    applyEffectTrack(StringDecryptor.decrypt("", ""))
                    videoDetailModel?.let {
                        UploadVideo().apply {
                            creationType = 2002
                            title = videoDetailModel!!.templateName
                            coverUrl = videoDetailModel!!.coverUrl
                            // Takes the text after the first match of the decrypted marker; if
                            // indexOf finds no match it returns -1, the start becomes 0 and the
                            // whole path is used.
                            fileName = filePath.substring(
                                filePath.indexOf(StringDecryptor.decrypt("", "")) + 1
                            )
                            this.filePath = filePath
                            templateId = videoDetailModel!!.templateId
                            createDate = Date()
                            needPonit = true
                            templateLockType = videoDetailModel!!.templateLockType
                            categoryName = videoDetailModel?.categoryName
                            templateIndex = videoDetailModel!!.templateIndex
                            sharePath = videoDetailModel!!.sharePath
                            sharePicUrl = videoDetailModel!!.sharePicUrl
                            originalId = videoDetailModel!!.originalId
                            tryType = videoDetailModel!!.tryType
                            save()
                        }
                        resultIntentData.postValue(buildResultIntent(it, filePath, setWallpaper))
                        EventBus.getDefault().post(EventMessage(10010))
                    }
                }
            }
        } else {
            messageData.postValue(StringDecryptor.decrypt("", ""))
        }
    }

    /**
     * Does nothing when the tracker has no current info.
     */
    fun applyEffectTrack(eventName: String, message: String = "") {
        VideoEffectTracker.currentInfo()?.let {
            VideoEffectTracker.track(eventName, it, message)
        }
    }

    private suspend fun saveFileFromBase64(imgBase64: String): String = withContext(Dispatchers.IO) {
        FileUtils.ensureDir(cacheDir)
        // The millisecond timestamp makes successive saves produce distinct names unless two fall
        // in the same millisecond.
        var filePath = buildString {
            append(cacheDir)
            append(StringDecryptor.decrypt("", ""))
            append(System.currentTimeMillis())
            append(StringDecryptor.decrypt("", ""))
        }
        val file = File(filePath)
        // Any exception during the write makes the method return an empty path instead of
        // throwing; the media scan runs only after a successful write.
        try {
            val fos = FileOutputStream(file)
            fos.write(Base64.decode(imgBase64, Base64.NO_WRAP))
            fos.flush()
            fos.close()
            ScreenHelper.notifyMediaScan(file.absolutePath)
        } catch (e: Exception) {
            e.printStackTrace()
            filePath = ""
        }
        return@withContext filePath
    }

    /**
     * Writes the cached result for currentFilePath to a timestamped file under the base directory
     * and returns its path, or an empty string on any exception; unlike saveFileFromBase64 it
     * creates no directory and triggers no media scan.
     */
    suspend fun getTempFilePath(): String = withContext(Dispatchers.IO) {
        var filePath = buildString {
            append(FileUtils.getBaseDir())
            append(File.separator)
            append(StringDecryptor.decrypt("", ""))
            append(System.currentTimeMillis())
            append(StringDecryptor.decrypt("", ""))
        }
        val file = File(filePath)
        try {
            val fos = FileOutputStream(file)
            fos.write(Base64.decode(getCachedResult(currentFilePath), Base64.NO_WRAP))
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            filePath = ""
        }
        return@withContext filePath
    }

    /**
     * Undoes the list entry that requestConvert added, clears loading and posts the user-facing
     * message, while the detailed message goes to tracking.
     */
    private fun handleFailure(e: ErrorInfo) {
        removeFilePath(currentFilePath)
        setLoading(false)
        messageData.postValue(e.displayMessage())
        applyEffectTrack(StringDecryptor.decrypt("", ""), e.detailMessage())
    }

    /**
     * remove drops only the first match. Clearing currentFilePath before selectIndex makes
     * selectIndex repost the last path's cached result, and when the list is empty, lastIndex is
     * -1, so selectIndex returns without changing anything.
     */
    private fun removeFilePath(filePath: String) {
        val dataCopies = getFilePathList()
        dataCopies.remove(filePath)
        filePathsData.postValue(dataCopies)
        currentFilePath = ""
        selectIndex(dataCopies.lastIndex)
    }

    /**
     * index must lie inside the list, because this[index] throws otherwise. After a removal the
     * selection moves to the new last item: removing index 0 from three paths selects index 1.
     */
    fun removeFileAt(index: Int) {
        getFilePathList().apply {
            val filePath = this[index]
            removeAt(index)
            removeFromCache(filePath)
            filePathsData.postValue(this)
            // If the new last path equals currentFilePath, selectIndex posts the index but does
            // not repost resultPath.
            if (lastIndex >= 0) {
                selectIndex(lastIndex)
            } else {
                currentFilePath = ""
                resultPath.postValue("")
            }
        }
    }

    /**
     * Out-of-range indexes are ignored. The index is always posted, but resultPath is posted only
     * when the path changes, with an empty string when that path has no cached result.
     */
    fun selectIndex(index: Int) {
        if (index < 0 || index > getFilePathList().lastIndex) {
            return
        }
        currentIndexData.postValue(index)
        getFilePathList()[index].let {
            if (it == currentFilePath) return
            currentFilePath = it
            resultPath.postValue(getCachedResult(it))
        }
    }

    private fun putInCache(filePath: String, resultBase64: String) {
        resultCache[filePath] = resultBase64
    }

    private fun getCachedResult(filePath: String): String {
        return resultCache[filePath] ?: ""
    }

    private fun hasCachedResult(filePath: String): Boolean {
        return resultCache.containsKey(filePath)
    }

    private fun removeFromCache(filePath: String) {
        resultCache.remove(filePath)
    }

    /**
     * Runs on the main thread, so setValue is used here; the cache and the selection are cleared
     * with the list.
     */
    override fun onCleared() {
        super.onCleared()
        resultCache.clear()
        filePathsData.value = arrayListOf()
        currentFilePath = ""
    }

}

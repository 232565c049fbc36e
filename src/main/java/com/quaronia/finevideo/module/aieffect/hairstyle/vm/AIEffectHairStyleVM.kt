/*
 * Holds the state of a hairstyle effect screen. It reads a local image named by the launching
 * Intent, keeps it as Base64, loads a template list from the network and publishes results in
 * UnPeekLiveData fields that the UI reads through ProtectedUnPeekLiveData getters. Two maps keyed
 * by face id work together: base64Cache stores images and saveStates records whether each one was
 * already written, so saveTemplateImage can skip a repeat save. initFromIntent must run first,
 * because it caches the original image, sets the face id used to pick the first list position and
 * starts loadTemplates.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.utils.FileUtils as AppFileUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DebugLogger
import unnamed.ErrorInfo
import unnamed.Logger
import unnamed.PairFactory
import unnamed.TypeCapture
import unnamed.ScreenHelper
import unnamed.StringDecryptor
import unnamed.StringUtils2
import unnamed.VideoEffectTracker

class AIEffectHairStyleVM : ViewModel() {
    companion object {
        private val LOG_TAG: String =
            StringDecryptor.decrypt("", "")

        /**
         * Key for the untouched source image in both maps; saveTemplateImage refuses to save when
         * the selected item's parsed face id equals it.
         */
        private val CACHE_IMAGE_KEY: String =
            StringDecryptor.decrypt("", "")
    }

    /**
     * Starts as FAILED and changes only through postSaveState, called from saveTemplateImage; the
     * state for each face id is kept separately in saveStates.
     */
    private val saveState: UnPeekLiveData<VolcEngineSaveState> =
        UnPeekLiveData<VolcEngineSaveState>().apply { value = VolcEngineSaveState.FAILED }
    val messageData: UnPeekLiveData<String> = UnPeekLiveData<String>().apply { value = "" }
    val loadingState: UnPeekLiveData<Boolean> = UnPeekLiveData<Boolean>().apply { value = false }
    /**
     * Has no initial value; loadTemplates posts either the response list or an empty list, so
     * observers get a value on success and on failure.
     */
    private val templateList: UnPeekLiveData<List<AIEffectClassifyInfoItem>> = UnPeekLiveData()
    /**
     * Base64 of the image currently shown; toggleEditText swaps it between the cached original and
     * whatever was shown before.
     */
    private val imageData: UnPeekLiveData<String> = UnPeekLiveData<String>().apply { value = "" }
    /**
     * Last posted template selection; reselectTemplate posts it again so observers re-run after an
     * error.
     */
    private val selectionData: UnPeekLiveData<Pair<String, VideoItem>> = UnPeekLiveData()
    private val selectedPosition: UnPeekLiveData<Int> = UnPeekLiveData()

    // 缓存
    private val base64Cache = HashMap<String, String>(6)

    /**
     * A face id missing from this map counts as FAILED in findSaveState, so a template never saved
     * counts as not yet stored.
     */
    private val saveStates = HashMap<String, VolcEngineSaveState>(6)

    /**
     * Assigned by callers; cancelLoading cancels it only while loadingState is true and the scope
     * is still active.
     */
    var scope: AndroidScope? = null

    /**
     * Image held while toggleEditText shows the original; if it is still null when toggling back,
     * an empty string is shown.
     */
    private var savedText: String? = null

    /**
     * Face info and item last chosen; read by saveTemplateImage, reportTemplateView,
     * reselectTemplate and getSelectedVideoItem.
     */
    private var selectedTemplate: Pair<String, VideoItem>? = null

    /**
     * Compared with AIEffectClassifyInfoItem.id in updateSelectedPosition to choose the initial
     * list position.
     */
    var currentFaceId: String = ""
    var currentName: String = ""
    var faceShape: Int = 2
    var selectedIndex = 0

    // --- 初始化与埋点 ---

    fun initFromIntent(intent: Intent) {
        // 解析基础数据
        val localFile = intent.getSerializableExtra(
            StringDecryptor.decrypt("", "")
        ) as LocalFile
        // The LocalFile extra is required: the non-null cast throws if it is absent. The whole
        // file is read into memory and encoded with NO_WRAP, matching the NO_WRAP decode in
        // saveFileFromBase64.
        val imageBytes = FileUtils.getFileByPath(localFile.path).readBytes()
        val base64 = Base64.encodeToString(imageBytes, Base64.NO_WRAP)

        // 缓存原始图片
        cacheBase64(CACHE_IMAGE_KEY, base64)
        updateSaveState(CACHE_IMAGE_KEY, VolcEngineSaveState.SAVED)
        // Sets value directly rather than posting it, so initFromIntent has to be called on the
        // main thread, as LiveData requires.
        imageData.value = base64

        // 初始化其他参数
        currentFaceId = intent.getStringExtra(
            StringDecryptor.decrypt("", "")
        ) ?: ""
        currentName = intent.getStringExtra(
            StringDecryptor.decrypt("", "")
        ) ?: ""
        faceShape = localFile.faceShape

        // 启动数据加载
        loadTemplates()
    }

    /**
     * Sends a page-view event with lock type 0 and no template-specific fields.
     */
    fun reportPageView() {
        val trackInfo = VideoEffectTrackInfo(
            0,
            StringDecryptor.decrypt("", ""),
            StringDecryptor.decrypt("", ""),
            StringDecryptor.decrypt("", ""),
            "",
            ""
        )
        VideoEffectTracker.track(StringDecryptor.decrypt("", ""), trackInfo)
    }

    /**
     * isUnlock picks which of two suffixes is appended to the event name; failReason is forwarded
     * as given and is null on a successful save.
     */
    private fun trackSelection(isUnlock: Boolean, failReason: String? = null, item: VideoItem) {
        val tag = if (isUnlock) {
            StringDecryptor.decrypt("", "")
        } else {
            StringDecryptor.decrypt("", "")
        }

        val trackInfo = VideoEffectTrackInfo(
            item.lockType,
            StringDecryptor.decrypt("", "") + item.name,
            StringDecryptor.decrypt("", ""),
            item.name ?: "",
            "",
            ""
        )
        VideoEffectTracker.trackTemplate(
            StringDecryptor.decrypt("", "") + tag,
            trackInfo,
            failReason
        )
    }

    /**
     * Does nothing when no template has been selected yet.
     */
    fun reportTemplateView() {
        val template = selectedTemplate
        if (template != null) {
            val trackInfo = VideoEffectTrackInfo(
                template.second.lockType,
                StringDecryptor.decrypt("", "") + template.second.name,
                StringDecryptor.decrypt("", ""),
                template.second.name ?: "",
                "",
                ""
            )
            VideoEffectTracker.track(StringDecryptor.decrypt("", ""), trackInfo)
        }
    }

    // --- UI 交互 ---

    fun selectTemplate(faceInfo: String, item: VideoItem) {
        // postValue delivers on the main thread later, so this can be called from any thread, but
        // observers see the change only after the main thread runs.
        selectedTemplate = PairFactory.create(faceInfo, item)
        selectionData.postValue(selectedTemplate)
    }

    /**
     * No-op when nothing is selected; handleRequestError uses it to push the current selection to
     * observers again.
     */
    fun reselectTemplate() {
        selectedTemplate?.let { (faceInfo, item) ->
            selectTemplate(faceInfo, item)
        }
    }

    /**
     * Chooses by the selected item's face id: the original-image key gets a message and no save; a
     * SUCCESS or SAVED id only reports SAVED; an id with no cached Base64 reports FAILED; any
     * other id is decoded and written. For example, a first successful save of a cached id stores
     * SUCCESS, so a second call for that id takes the SAVED branch without writing again.
     */
    fun saveTemplateImage() {
        val item = (selectedTemplate ?: return).second
        val faceId = parseFaceId(item.extraJsonUrl ?: "")

        if (faceId == CACHE_IMAGE_KEY) {
            postMessage(StringDecryptor.decrypt("", ""))
            return
        }

        val currentState = findSaveState(faceId)
        if (currentState == VolcEngineSaveState.SUCCESS || currentState == VolcEngineSaveState.SAVED) {
            postSaveState(VolcEngineSaveState.SAVED)
            trackSelection(false, StringDecryptor.decrypt("", ""), selectedTemplate!!.second)
            return
        }

        val base64Str = getCachedBase64(faceId)
        if (StringUtils2.isEmpty(base64Str)) {
            postSaveState(VolcEngineSaveState.FAILED)
            trackSelection(
                false,
                StringDecryptor.decrypt("", ""),
                selectedTemplate!!.second
            )
            // The failed attempt is also recorded in saveStates, so the map reflects every id this
            // method has handled.
            updateSaveState(faceId, VolcEngineSaveState.FAILED)
            return
        }

        // Launched in viewModelScope, so clearing the ViewModel cancels it; the disk work itself
        // switches to Dispatchers.IO inside saveFileFromBase64.
        viewModelScope.launch {
            val success =
                saveFileFromBase64(StringDecryptor.decrypt("", ""), base64Str)
            val resultState = if (success) VolcEngineSaveState.SUCCESS else VolcEngineSaveState.FAILED
            postSaveState(resultState)
            updateSaveState(faceId, resultState)

            trackSelection(
                success,
                if (!success) StringDecryptor.decrypt("", "") else null,
                selectedTemplate!!.second
            )
        }
    }

    fun cancelLoading() {
        // Both checks must pass: a scope that has finished, or loading already false, leaves the
        // loading flag untouched.
        if (isLoading() && scope?.isActive == true) {
            scope?.let {
                Logger.log(LOG_TAG, StringDecryptor.decrypt("", ""))
                it.cancel()
                loadingState.postValue(false)
            }
        }
    }

    // 切换为原图显示，或恢复切换前的图片
    fun toggleEditText(isEditing: Boolean) {
        // true stores the shown image and displays the cached original; false restores the stored
        // image.
        if (isEditing) {
            savedText = imageData.value
            imageData.value = getCachedBase64(CACHE_IMAGE_KEY)
        } else {
            imageData.value = savedText ?: ""
        }
    }

    // --- 数据加载与解析 ---

    fun loadTemplates() {
        // On success a null data field becomes an empty list before posting; the error callback
        // posts an empty list directly.
        RetrofitHelper.request(
            StringDecryptor.decrypt("", ""),
            AIEffectClassifyInfoRequest(1, 23, 7),
            object : TypeCapture<HttpResult<List<AIEffectClassifyInfoItem>>>() {
                override fun onSuccess(result: HttpResult<List<AIEffectClassifyInfoItem>>) {
                    val list = result.data ?: emptyList()
                    templateList.postValue(list)
                    updateSelectedPosition(list)
                }
            },
            {
                templateList.postValue(emptyList())
            }
        )
    }

    /**
     * Expects a JSON array of FuseFaceTemplateInfoItem and returns the first element's faceId; an
     * array of two items yields the first item's id. Empty input returns an empty string at once,
     * and a parse failure, non-array JSON or empty array (list[0] throws) is logged and also
     * returns an empty string.
     */
    private fun parseFaceId(extraJsonUrl: String): String {
        if (StringUtils2.isEmpty(extraJsonUrl)) return ""
        if (extraJsonUrl == CACHE_IMAGE_KEY) return CACHE_IMAGE_KEY

        return try {
            val jsonArray = JsonParser.parseString(extraJsonUrl).asJsonArray
            val type = FaceTemplateListToken().type
            val list = Gson().fromJson<List<FuseFaceTemplateInfoItem>>(jsonArray, type)
            list[0].faceId
        } catch (e: Exception) {
            Logger.log(
                StringDecryptor.decrypt("", ""),
                "${StringDecryptor.decrypt("", "")}$extraJsonUrl"
            )
            ""
        }
    }

    /**
     * Example: ids [x, y, z] with currentFaceId y posts 1; no match posts nothing, so the previous
     * position stays.
     */
    private fun updateSelectedPosition(list: List<AIEffectClassifyInfoItem>) {
        if (list.isEmpty()) return

        val targetIndex = list.indexOfFirst {
            it.id == currentFaceId
        }

        if (targetIndex != -1) {
            selectedPosition.postValue(targetIndex)
        }
    }

    // --- 工具方法 ---

    private suspend fun saveFileFromBase64(fileExtension: String, base64Str: String): Boolean =
        withContext(Dispatchers.IO) {
            val saveDir = AppFileUtils.getSaveDir()
            // The directory is created before the path is built so the write below has a parent.
            AppFileUtils.createDir(saveDir)
            // Name is the save-directory path, an underscore, the current millis and the
            // extension, so saves in different milliseconds get different names.
            val fileName = "${saveDir}_${System.currentTimeMillis()}$fileExtension"
            val targetFile = File(fileName)

            try {
                FileOutputStream(targetFile).apply {
                    write(Base64.decode(base64Str, Base64.NO_WRAP))
                    flush()
                    close()
                }
                // Runs a media scan on the new file; true is returned only after the write and the
                // scan both return, and any exception returns false.
                ScreenHelper.notifyMediaScan(targetFile.absolutePath)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    // 错误处理
    private fun handleRequestError(error: ErrorInfo) {
        // Logs the error message, shows its displayText to the user, then reposts the current
        // selection.
        DebugLogger.log(
            6,
            StringDecryptor.decrypt("", ""),
            "${StringDecryptor.decrypt("", "")}${error.message}",
            null
        )

        postMessage(error.displayText)
        reselectTemplate()
    }

    /**
     * Network failures are converted to ErrorInfo first so both error sources share
     * handleRequestError.
     */
    fun onNetError(e: Throwable) {
        handleRequestError(
            TCNetHelper.convertNetError(e, StringDecryptor.decrypt("", ""))
        )
    }

    fun onVisualError(e: TCVisualError) {
        handleRequestError(
            TCNetHelper.convertVisualError(e, StringDecryptor.decrypt("", ""))
        )
    }

    // --- 状态存取器 ---

    val saveStateLiveData: ProtectedUnPeekLiveData<VolcEngineSaveState>
        get() = saveState

    /**
     * Each getter returns the mutable field as the protected type, so outside code can observe but
     * not post.
     */
    val templateListLiveData: ProtectedUnPeekLiveData<List<AIEffectClassifyInfoItem>>
        get() = templateList

    val imageLiveData: ProtectedUnPeekLiveData<String>
        get() = imageData

    val selectionLiveData: ProtectedUnPeekLiveData<Pair<String, VideoItem>>
        get() = selectionData

    val selectedPositionLiveData: ProtectedUnPeekLiveData<Int>
        get() = selectedPosition

    fun getSelectedVideoItem(): VideoItem? = selectedTemplate?.second
    private fun findSaveState(templateFaceId: String): VolcEngineSaveState {
        return saveStates[templateFaceId] ?: VolcEngineSaveState.FAILED
    }

    private fun updateSaveState(templateFaceId: String, state: VolcEngineSaveState) {
        saveStates[templateFaceId] = state
    }

    /**
     * A missing entry returns an empty string, which saveTemplateImage treats as nothing to save.
     */
    fun getCachedBase64(templateFaceId: String): String {
        return base64Cache[templateFaceId] ?: ""
    }

    /**
     * Replaces any image already stored under the same face id.
     */
    fun cacheBase64(templateFaceId: String, base64Str: String) {
        base64Cache[templateFaceId] = base64Str
    }

    fun setLoading(loading: Boolean) = loadingState.postValue(loading)

    private fun postSaveState(state: VolcEngineSaveState) = saveState.postValue(state)

    fun postMessage(msg: String) = messageData.postValue(msg)

    fun postImageData(data: String) = imageData.postValue(data)

    /**
     * Reads value, which does not yet include a pending postValue from setLoading.
     */
    fun isLoading() = loadingState.value == true

    /**
     * Subclassing TypeToken keeps the generic element type at runtime so Gson can build
     * FuseFaceTemplateInfoItem objects in parseFaceId.
     */
    class FaceTemplateListToken : TypeToken<List<FuseFaceTemplateInfoItem>>()

}

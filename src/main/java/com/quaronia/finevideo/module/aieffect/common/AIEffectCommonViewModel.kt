/*
 * Provides shared state and flow for screens that turn a source image into AI-effect variants
 * chosen from a list of classify items, and that let the user save a chosen result to storage. The
 * item list comes from intent extras or from a network request, and is shown through LiveData
 * together with loading, message, position, lock and save-state values. Choosing an item reuses a
 * cached result, or checks a request throttle and the item's lock, then starts a cancellable
 * conversion scope that a subclass implements through convertImage. Results and save states are
 * kept per classifyUrl in maps that live until onCleared, and tracking events read one mutable
 * trackInfo.
 */
package com.quaronia.finevideo.module.aieffect.common

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.VolcNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DebugLogger
import unnamed.ErrorInfo
import unnamed.Logger
import unnamed.ScreenHelper
import unnamed.StringDecryptor.decrypt
import unnamed.StringUtils2
import unnamed.TypeCapture
import unnamed.VideoEffectTracker.trackEvent
import unnamed.VipManager

abstract class AIEffectCommonViewModel : ViewModel() {

    open val logTag = decrypt("", "")

    open val requestTag: String
        get() = decrypt("", "")

    open val filePrefix: String
        get() = FILE_PREFIX

    val loadingLiveData = UnPeekLiveData<Boolean>().apply { value = false }
    val messageLiveData = UnPeekLiveData<String>().apply { value = "" }
    var classifyItemsLiveData = UnPeekLiveData<List<AIEffectClassifyInfoItem>>().apply { value = emptyList() }
    val saveStateLiveData = UnPeekLiveData<VolcEngineSaveState>().apply { value = VolcEngineSaveState.FAILED }
    val convertedPathLiveData = UnPeekLiveData<String>().apply { value = "" }
    /**
     * Starts at 4 before any locked item has been posted by checkUnlocked.
     */
    val lockTypeLiveData = UnPeekLiveData<Int>().apply { value = 4 }
    val positionLiveData = UnPeekLiveData<Int>().apply { value = 0 }

    /**
     * Read-only views over the mutable LiveData fields above, for observers that must not post
     * values.
     */
    val classifyItems: ProtectedUnPeekLiveData<List<AIEffectClassifyInfoItem>>
        get() = classifyItemsLiveData

    val saveState: ProtectedUnPeekLiveData<VolcEngineSaveState>
        get() = saveStateLiveData

    val convertedPath: ProtectedUnPeekLiveData<String>
        get() = convertedPathLiveData

    val lockType: ProtectedUnPeekLiveData<Int>
        get() = lockTypeLiveData

    val position: ProtectedUnPeekLiveData<Int>
        get() = positionLiveData

    /**
     * Keyed by classifyUrl, so two items with the same URL share one cached result and one save
     * state.
     */
    protected val convertedPathMap = HashMap<String, String>(6)
    protected val saveStateMap = HashMap<String, VolcEngineSaveState>(6)
    /**
     * Holds only true entries, added by markUnlocked; items missing from it fall back to VIP
     * status and their own lockType.
     */
    private val unlockedMap = HashMap<String, Boolean>(6)

    private var lastRequestTime = 0L
    private val emptyItem = createEmptyItem()
    /**
     * Set by switchToItem to the scope of the running conversion and cleared in that scope's
     * finally block; cancelRunningTask and the post-conversion check both read it.
     */
    protected var currentScope: AndroidScope? = null
    protected var currentItem = emptyItem
    /**
     * Remembers the item the user last asked for, so that after a lock prompt applyPendingItem can
     * unlock it and retry.
     */
    var pendingItem = emptyItem
    private var trackInfo = AIEffectTrackInfo(-1, "", "", "")

    abstract val pageSize: Int
    abstract val originBase64: String
    abstract fun createEmptyItem(): AIEffectClassifyInfoItem
    abstract suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String?

    protected fun loadClassifyList() {
        RetrofitHelper.requestClassifyList(
            decrypt("", ""),
            AIEffectClassifyInfoRequest(START_PAGE, 0, pageSize, null),
            object : TypeCapture<HttpResult<List<AIEffectClassifyInfoItem>>>() {
                override fun onSuccess(t: HttpResult<List<AIEffectClassifyInfoItem>>) {
                    Logger.d(logTag, decrypt("", "") + t.data.size)
                    val items = ArrayList<AIEffectClassifyInfoItem>()
                    // The list always starts with a fresh empty item at index 0, so server items
                    // are shifted one place and getItemPosition reflects that.
                    items.add(0, createEmptyItem())
                    // Only items whose itemType_2 is 0 are kept; all others are dropped before
                    // they reach the list.
                    items.addAll(t.data.filter { it.itemType_2 == 0 })
                    classifyItemsLiveData.value = items
                }
            }) { logRequestError(it) }
    }


    /**
     * Uses the item list passed in the intent when there is one and only falls back to a network
     * load when the extra is missing or empty. When a target URL is also passed and matches a
     * listed item, that item is applied straight away.
     */
    fun initFromIntent(intent: Intent) {
        val items =
            intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>(decrypt("", ""))
        if (items.isNullOrEmpty()) {
            Logger.e(logTag, decrypt("", ""))
            loadClassifyList()
            return
        }
        val adjustedItems = ArrayList<AIEffectClassifyInfoItem>().apply {
            add(0, createEmptyItem())
            addAll(items.filter { it.itemType_2 == 0 })
        }
        // postValue is used here, unlike loadClassifyList, so the new list reaches
        // classifyItemsLiveData only once the main thread handles the post.
        classifyItemsLiveData.postValue(adjustedItems)
        val targetUrl = intent.getStringExtra(decrypt("", ""))
        if (StringUtils2.isNotEmpty(targetUrl)) {
            // An unmatched URL ends the method quietly; the list is still shown and no item is
            // selected.
            val target = adjustedItems.firstOrNull { it.classifyUrl == targetUrl } ?: return
            Logger.d(logTag, decrypt("", "") + targetUrl + decrypt("", ""))
            pendingItem = target
            // applyPendingItem marks the target unlocked first, so an item selected through the
            // intent skips the lock check.
            applyPendingItem()
        }
    }

    /**
     * Chooses the path in this order: cached result, then throttle, then lock check, then a new
     * conversion. A cached result is shown at once even inside the throttle window, while a new
     * conversion needs both the throttle and the lock check to pass.
     */
    fun switchToItem(item: AIEffectClassifyInfoItem) {
        val cachedPath = getConvertedPath(item.classifyUrl)
        if (StringUtils2.isNotEmpty(cachedPath)) {
            cancelRunningTask()
            Logger.d(logTag, decrypt("", "") + item.name)
            convertedPathLiveData.postValue(cachedPath)
            selectItem(item)
            return
        }
        // Rejected requests leave pendingItem, the running task and the current selection
        // untouched.
        if (!canRequestNow()) {
            Logger.e(logTag, decrypt("", ""))
            messageLiveData.postValue(decrypt("", ""))
            return
        }
        cancelRunningTask()
        // pendingItem is set before the lock check so a locked item can be retried through
        // applyPendingItem once it is unlocked.
        pendingItem = item
        if (!checkUnlocked(item)) {
            Logger.e(logTag, decrypt("", "") + item.name)
            return
        }
        currentScope = startConversion(item)
    }

    fun setTrackInfo(info: AIEffectTrackInfo?) {
        // A null argument returns early and keeps the previous trackInfo.
        trackInfo = info ?: return
    }

    fun getTrackInfo(): AIEffectTrackInfo = trackInfo

    fun trackPageExposure() {
        trackEvent(
            decrypt("", ""),
            VideoEffectTrackInfo.lockInfoOfAIEffect(trackInfo)
        )
    }

    fun trackTemplateSelect(itemId: String, templateType: String, actionType: Int) {
        // Mutates the shared trackInfo, so later page and result events report this selection too;
        // itemId "a" with templateType "b" stores "a-b".
        trackInfo.templateType = "$itemId-$templateType"
        trackInfo.templateCategory = itemId
        trackInfo.templateName = templateType
        trackInfo.lockType = actionType
        trackEvent(
            decrypt("", ""),
            VideoEffectTrackInfo.lockInfoOfAIEffect(trackInfo)
        )
    }

    fun trackPageClose() {
        trackEvent(
            decrypt("", ""),
            VideoEffectTrackInfo.lockInfoOfAIEffect(trackInfo)
        )
    }

    /**
     * Shared sink for all failures: it logs, posts the display text, goes back to the current item
     * and records a failed result event.
     */
    fun handleResult(errorInfo: ErrorInfo) {
        DebugLogger.log(6, decrypt("", ""), decrypt("", "") + errorInfo.message, null)
        messageLiveData.postValue(errorInfo.displayText)
        // Calls switchToItem with currentItem, which reposts that item's cached result if there is
        // one, so the view drops back to the last good selection.
        reloadCurrentItem()
        trackResultLog(false, errorInfo.message)
    }

    protected fun reportMessage(message: String) {
        handleResult(ErrorInfo(requestTag, message))
    }

    /**
     * The four report methods differ only in how they turn their input into an ErrorInfo tagged
     * with requestTag.
     */
    protected fun reportThrowable(throwable: Throwable) {
        handleResult(TCNetHelper.throwableInfo(throwable, requestTag))
    }

    protected fun reportError(throwable: Throwable) {
        handleResult(VolcNetHelper.errorInfoOf(throwable, requestTag))
    }

    protected fun reportVisualError(error: TCVisualError) {
        handleResult(TCNetHelper.visualErrorInfo(error, requestTag))
    }

    /**
     * Saves the current item's converted result at most once per URL. SUCCESS or SAVED is reported
     * as SAVED without writing again, and a missing result is stored as FAILED so later checks see
     * it.
     */
    fun saveClassifyImage() {
        val classifyUrl = currentItem.classifyUrl
        val saveState = getSaveState(classifyUrl)
        if (saveState == VolcEngineSaveState.SUCCESS || saveState == VolcEngineSaveState.SAVED) {
            postSaveState(VolcEngineSaveState.SAVED)
            trackSaveResultLog(false, decrypt("", ""))
            return
        }
        val convertedPath = getConvertedPath(classifyUrl)
        if (StringUtils2.isEmpty(convertedPath)) {
            postSaveState(VolcEngineSaveState.FAILED)
            trackSaveResultLog(false, decrypt("", ""))
            putSaveState(classifyUrl, VolcEngineSaveState.FAILED)
            return
        }
        // Writing happens in viewModelScope, so it is cancelled with the ViewModel; the state is
        // posted and stored only after the write ends.
        viewModelScope.launch {
            val isSuccess = saveBase64Image(originBase64, convertedPath)
            val state = if (isSuccess) VolcEngineSaveState.SUCCESS else VolcEngineSaveState.FAILED
            postSaveState(state)
            putSaveState(classifyUrl, state)
            trackSaveResultLog(isSuccess, if (isSuccess) null else decrypt("", ""))
        }
    }

    /**
     * Returns an empty string rather than null for a URL with no cached result, which is what the
     * isEmpty checks rely on.
     */
    protected fun getConvertedPath(type: String) = convertedPathMap[type] ?: ""

    protected fun putConvertedPath(type: String, path: String) {
        convertedPathMap[type] = path
    }

    /**
     * Unknown URLs count as FAILED, so needsSaving is true for anything never saved.
     */
    protected fun getSaveState(type: String) = saveStateMap[type] ?: VolcEngineSaveState.FAILED

    protected fun putSaveState(type: String, state: VolcEngineSaveState) {
        saveStateMap[type] = state
    }

    protected fun markUnlocked(item: AIEffectClassifyInfoItem) {
        unlockedMap[item.classifyUrl] = true
    }

    protected fun postSaveState(state: VolcEngineSaveState) {
        saveStateLiveData.postValue(state)
    }

    protected fun setLoading(value: Boolean) {
        loadingLiveData.postValue(value)
    }

    protected fun setLastRequestTime(time: Long) {
        lastRequestTime = time
    }

    fun getLastRequestTime() = lastRequestTime

    private fun checkUnlocked(item: AIEffectClassifyInfoItem): Boolean {
        // Passes if any of three holds: the user is VIP, the item was unlocked earlier, or its
        // lockType is 0.
        if (VipManager.isVip() || unlockedMap[item.classifyUrl] == true || item.lockType == 0) {
            return true
        }
        // Posting the lock type lets the screen prompt for unlocking; the conversion does not
        // start.
        lockTypeLiveData.postValue(item.lockType)
        return false
    }

    private fun canRequestNow(): Boolean {
        // Allows a new conversion only when more than 3000 ms have passed; with lastRequestTime
        // 10000, a call at 12500 is refused and one at 13001 passes. selectItem resets the time to
        // 0, so after a success the next switch is not throttled.
        return System.currentTimeMillis() - lastRequestTime > 3000
    }

    fun trackResultLog(isSuccess: Boolean, failedReason: String? = null) {
        val event =
            if (isSuccess) decrypt("", "") else decrypt("", "")
        trackEvent(
            decrypt("", "") + event,
            VideoEffectTrackInfo.lockInfoOfAIEffect(trackInfo),
            failedReason
        )
    }

    protected fun trackSaveResultLog(isSuccess: Boolean, failedReason: String? = null) {
        val event =
            if (isSuccess) decrypt("", "") else decrypt("", "")
        trackEvent(
            decrypt("", "") + event,
            VideoEffectTrackInfo.lockInfoOfAIEffect(trackInfo),
            failedReason
        )
    }

    private fun logRequestError(throwable: Throwable) {
        Logger.e(logTag, decrypt("", "") + throwable)
    }

    fun cancelRunningTask() {
        // Cancels only while loading with an active scope; otherwise the call does nothing and the
        // loading flag is left alone.
        if (isLoading() && currentScope?.isActive == true) {
            Logger.e(logTag, decrypt("", ""))
            currentScope?.cancel()
            setLoading(false)
        }
    }

    fun isLoading() = loadingLiveData.value == true

    fun reloadCurrentItem() {
        switchToItem(currentItem)
    }

    protected open fun startConversion(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        // Runs on the IO dispatcher and records the request time and loading flag before the
        // subclass conversion, so the throttle counts from the start of each attempt.
        return scopeNetLife(Dispatchers.IO) {
            Logger.d(logTag, decrypt("", ""))
            setLastRequestTime(System.currentTimeMillis())
            setLoading(true)
            val originBase64 = getConvertedPath(decrypt("", ""))
            // A null conversion result is stored as an empty string, so no result is cached for
            // the item and a later switch to it converts again.
            val convertedBase64 = convertImage(originBase64, targetItem) ?: ""
            // The task may have been cancelled while converting; drop the result then
            if (currentScope == null || currentScope?.isActive != true) {
                Logger.e(logTag, decrypt("", ""))
                return@scopeNetLife
            }
            Logger.d(logTag, decrypt("", "") + targetItem.name)
            putConvertedPath(targetItem.classifyUrl, convertedBase64)
            convertedPathLiveData.postValue(convertedBase64)
            selectItem(targetItem)
            trackResultLog(true)
            setLoading(false)
        }.catch { throwable ->
            reportError(throwable)
            setLoading(false)
        }.finally {
            // Clears currentScope only if it still points to this scope, so a newer conversion
            // started in the meantime keeps its reference.
            if (currentScope === this) currentScope = null
        }
    }

    fun applyPendingItem() {
        markUnlocked(pendingItem)
        switchToItem(pendingItem)
    }

    /**
     * Besides recording the selection, this resets the throttle and syncs pendingItem, so a later
     * lock retry targets the item that is actually shown.
     */
    protected fun selectItem(item: AIEffectClassifyInfoItem) {
        currentItem = item
        positionLiveData.postValue(getItemPosition(item))
        pendingItem = item
        lastRequestTime = 0
    }

    /**
     * Stores the given path under a fixed key marked SAVED and sets the value directly, so it must
     * be called on the main thread; empty input is ignored.
     */
    fun cacheConvertedPath(path: String) {
        if (StringUtils2.isEmpty(path)) return
        putConvertedPath(DEFAULT_CACHE_KEY, path)
        putSaveState(DEFAULT_CACHE_KEY, VolcEngineSaveState.SAVED)
        convertedPathLiveData.value = path
    }

    protected fun getItemPosition(item: AIEffectClassifyInfoItem): Int {
        // Uses indexOf, so it relies on the item's equals and returns -1 when the item is not in
        // the current list.
        return classifyItemsLiveData.value.orEmpty().indexOf(item)
    }

    fun needsSaving(): Boolean {
        val saveState = getSaveState(currentItem.classifyUrl)
        return saveState != VolcEngineSaveState.SUCCESS && saveState != VolcEngineSaveState.SAVED
    }

    fun isPendingItem(item: AIEffectClassifyInfoItem) =
        item.classifyUrl == pendingItem.classifyUrl

    /**
     * Writes the decoded bytes to a new file under the root path, named with the prefix, a
     * millisecond timestamp and the given extension, then asks for a media scan. Any exception
     * yields false instead of being thrown.
     */
    protected suspend fun saveBase64Image(fileExtension: String, base64Str: String): Boolean {
        return withContext(Dispatchers.IO) {
            createDirectory(IMAGE_CACHE_ROOT)
            val fileName = "${filePrefix}_${System.currentTimeMillis()}$fileExtension"
            val savedFile = File("$IMAGE_CACHE_ROOT$fileName")
            return@withContext try {
                val fileOutputStream = FileOutputStream(savedFile)
                fileOutputStream.write(Base64.decode(base64Str, Base64.NO_WRAP))
                fileOutputStream.flush()
                fileOutputStream.close()
                val absolutePath = savedFile.getAbsolutePath()
                ScreenHelper.notifyMediaScan(absolutePath)
                true
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    private fun createDirectory(path: String) {
        FileUtils.createDirectory(path)
    }

    /**
     * Writes into the cache directory instead of the root path and hands back the saved path.
     * suspendCoroutine runs the block on the caller's thread, so the write happens there, and a
     * failure resumes the caller with the exception.
     */
    protected suspend fun saveBase64File(fileExtension: String, base64Str: String): String =
        suspendCoroutine { continuation ->
            val savePath = "$IMAGE_CACHE_DIR$filePrefix" + "_${System.currentTimeMillis()}" + fileExtension
            val file = File(savePath)
            file.createNewFile()
            try {
                val fileOutputStream = FileOutputStream(file)
                fileOutputStream.write(Base64.decode(base64Str, Base64.NO_WRAP))
                fileOutputStream.flush()
                fileOutputStream.close()
                continuation.resume(savePath)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                continuation.resumeWithException(e)
            }
        }

    /**
     * Clears the cached results and save states; unlockedMap is left as it is.
     */
    override fun onCleared() {
        super.onCleared()
        convertedPathMap.clear()
        saveStateMap.clear()
    }

    companion object {
        const val START_PAGE = 0
        private const val PAGE_SIZE = 3000
        private val FILE_PREFIX = decrypt("", "")
        private val DEFAULT_CACHE_KEY = decrypt("", "")
        private val IMAGE_CACHE_ROOT = FileUtils.rootPath()
        private val IMAGE_CACHE_DIR = FileUtils.cachePath() + File.separator
        val EMPTY_TEXT = decrypt("", "")
        val REQUEST_TAG = decrypt("", "")

        /**
         * Maps the action types 1 to 7, 9 and 10 to their own labels; every other value, 8
         * included, gives an empty string.
         */
        fun getActionText(actionType: Int): String {
            return when (actionType) {
                1 -> decrypt("", "")
                2 -> decrypt("", "")
                3 -> decrypt("", "")
                4 -> decrypt("", "")
                5 -> decrypt("", "")
                6 -> decrypt("", "")
                7 -> decrypt("", "")
                9 -> decrypt("", "")
                10 -> decrypt("", "")
                else -> ""
            }
        }
    }
}

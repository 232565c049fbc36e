/*
 * A child view model that loads the hair-style templates of one category, tracks which one is
 * selected and produces fused face images through its parent view model. attachParent must run
 * before anything that reads the lateinit parentVM, and configure sets the category and the
 * preselection target before fetchStyleList. A loaded list is posted to styleList and passed to
 * onListLoaded, which may apply a target style on its own. applyStyle first reuses a base64 image
 * that the parent has cached by face id; otherwise it checks the lock state and runs a fuse-face
 * request, whose result is cached, posted and reported back to the parent. Failures go to the
 * parent as a message, are tracked and make the parent reselect its template.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.bean.TCServiceFuseFaceChildResponse
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.DebugLogger
import unnamed.DispatcherProvider
import unnamed.ErrorInfo
import unnamed.HttpObserver
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager

class AIEffectHairStyleChildVM : ViewModel() {

    companion object {
        private val TAG = StringDecoder.decode("", "")
    }

    private val styleListLiveData = UnPeekLiveData<List<VideoItem>>()
    /**
     * Starts at 4 and then takes the lockType of each item that checkUnlock refuses, so observers
     * can react to the lock.
     */
    private val lockTypeLiveData = UnPeekLiveData<Int>().apply { value = 4 }
    /**
     * The position of the selected item in styleList, or -1 when the parent's selection belongs to
     * another category or the item is not in the list.
     */
    private val resultIndexLiveData = UnPeekLiveData<Int>().apply { value = 0 }
    private lateinit var parentVM: AIEffectHairStyleVM

    private var currentPage = 1
    private var requestScope: AndroidScope? = null
    private var selectedItem: VideoItem? = null
    private var templateCategory = ""
    /**
     * Ids marked by reapplySelected; checkUnlock lets them through even when their lockType is
     * nonzero.
     */
    private val unlockedIds = HashMap<String, Boolean>(6)
    private var faceKey = ""
    private var targetStyleId = ""
    private var includeDefault = false
    private var sourceType = 2

    // Entry put at the head of the list when the default style is shown
    private val placeholderItem = VideoItem(
        id = StringDecoder.decode("", ""), name = StringDecoder.decode("", ""),
        coverUrl = StringDecoder.decode("", "")
    )
    var trackInfo = AIEffectTrackInfo(-1, "", StringDecoder.decode("", ""), "")

    val styleList: ProtectedUnPeekLiveData<List<VideoItem>>
        get() = styleListLiveData

    val resultIndex: ProtectedUnPeekLiveData<Int>
        get() = resultIndexLiveData

    val lockType: ProtectedUnPeekLiveData<Int>
        get() = lockTypeLiveData

    /**
     * Throws if attachParent has not run yet, because parentVM is lateinit.
     */
    val isParentReady: Boolean
        get() = parentVM.isLoading()

    val coverUrl: String
        get() = selectedItem?.coverUrl ?: ""

    fun attachParent(viewModel: AIEffectHairStyleVM) {
        parentVM = viewModel
        // The parent broadcasts (category, item) pairs: a pair for this category selects the item
        // here and posts its index, while any other category clears the local selection and posts
        // -1.
        viewModel.selectionLiveData.observeForever { pair: Pair<String, VideoItem> ->
            if (pair.first == templateCategory) {
                selectedItem = pair.second
                resultIndexLiveData.postValue(indexOfItem(pair.second))
            } else {
                resultIndexLiveData.postValue(-1)
                selectedItem = null
            }
        }
    }

    /**
     * Marks the current selection as unlocked before applying it, so checkUnlock passes it even if
     * it is locked; does nothing when nothing is selected.
     */
    fun reapplySelected() {
        selectedItem?.let {
            markUnlocked(it)
            applyStyle(it)
        }
    }

    /**
     * fetchStyleList and onListLoaded read these fields, so this must be called first. Example:
     * configure("A", "A", "x") lets onListLoaded apply template x for a VIP user, because faceKey
     * equals the category.
     */
    fun configure(category: String, key: String, styleId: String, source: Int = 2, showDefault: Boolean = false) {
        templateCategory = category
        faceKey = key
        targetStyleId = styleId
        sourceType = source
        includeDefault = showDefault
        Logger.info(TAG, StringDecoder.decode("", "") + category + StringDecoder.decode("", "") + styleId + StringDecoder.decode("", "") + showDefault)
    }

    /**
     * Asks for page 1 with up to 100 entries and flattens each entry's videoTemplates into one
     * list, skipping null or empty ones. With includeDefault the placeholder comes first, so real
     * templates start at index 1. On failure an empty list is posted and onListLoaded is not
     * called.
     */
    fun fetchStyleList(): NetCoroutineScope = scopeNetLife {
        val request = VideoListRequest(1, 100, templateCategory, false, sourceType)
        RetrofitHelper.requestVideoList(StringDecoder.decode("", ""), request, object : HttpObserver<HttpResultList<VideoListResponse>>() {
            override fun onSuccess(responseEntity: HttpResultList<VideoListResponse>) {
                val resultList = ArrayList<VideoItem>()
                if (includeDefault) {
                    resultList.add(placeholderItem)
                }
                for (item in responseEntity.data.videos.orEmpty()) {
                    if (!item.videoTemplates.isNullOrEmpty()) {
                        resultList.addAll(item.videoTemplates)
                    }
                }
                styleListLiveData.postValue(resultList)
                onListLoaded(resultList)
            }
        }) { styleListLiveData.postValue(emptyList()) }
    }

    /**
     * With includeDefault the placeholder is reported to the parent and selected first. The
     * auto-apply then needs a VIP user, non-empty faceKey and targetStyleId, and faceKey equal to
     * the category; only the first item with a matching id is applied.
     */
    fun onListLoaded(items: List<VideoItem>) {
        Logger.info(TAG, StringDecoder.decode("", "") + faceKey + StringDecoder.decode("", "") + targetStyleId)
        if (includeDefault) {
            notifyParentItem(placeholderItem)
            selectedItem = placeholderItem
        }
        if (!VipManager.isVip()) return
        if (StringUtils2.isEmpty(faceKey)) return
        if (StringUtils2.isEmpty(targetStyleId)) return
        if (faceKey != templateCategory) return
        for (item in items) {
            if (item.id == targetStyleId) {
                Logger.info(TAG, StringDecoder.decode("", "") + targetStyleId + StringDecoder.decode("", "") + item.name)
                applyStyle(item)
                return
            }
        }
    }

    /**
     * The cache key is the face id from the item's extra JSON. A hit posts the cached image and
     * notifies the parent without changing selectedItem or checking the lock. A miss records the
     * item as selected even when the lock check then refuses it, and keeps the new request's scope
     * in requestScope.
     */
    fun applyStyle(item: VideoItem) {
        val base64 = parentVM.getCachedBase64(extractFaceId(item.extraJsonUrl ?: ""))
        if (base64.isNotEmpty()) {
            Logger.info(TAG, StringDecoder.decode("", "") + item.name)
            parentVM.postImageData(base64)
            notifyParentItem(item)
        } else {
            selectedItem = item
            if (!checkUnlock(item)) {
                Logger.error(TAG, StringDecoder.decode("", "") + item.name)
                return
            }
            requestScope = requestFusion(item)
        }
    }

    /**
     * VIP users always pass. Anyone else passes only for an id unlocked in this session or for
     * lockType 0. Example: lockType 1 and not unlocked posts 1 and returns false.
     */
    private fun checkUnlock(item: VideoItem): Boolean {
        if (VipManager.isVip()) {
            return true
        }
        if (unlockedIds[item.id] != true && item.lockType != 0) {
            lockTypeLiveData.postValue(item.lockType)
            return false
        }
        return true
    }

    fun refreshParent() {
        parentVM.reselectTemplate()
    }

    /**
     * Sends one MergeInfo that pairs the template's face id with the original image. Loading is
     * set to true before the call and cleared on the result path and in catch. A fused image wins
     * over an error, and if both are null only the loading flag is cleared.
     */
    private fun requestFusion(item: VideoItem): AndroidScope = scopeNetLife(DispatcherProvider.requestDispatcher()) {
        Logger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        parentVM.setLoading(true)
        val originBase64 = parentVM.getCachedBase64(StringDecoder.decode("", ""))
        val faceId = extractFaceId(item.extraJsonUrl ?: "")
        TCNetHelper.fuseFace(arrayListOf(MergeInfo(faceId, originBase64)), item.uiJsonUrl ?: "", item.configJsonUrl ?: "").let {
            val response: TCServiceFuseFaceChildResponse = it.response
            val fusedImage: String? = response.fusedImage
            val errorInfo: TCVisualError? = response.error
            if (fusedImage != null) {
                Logger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + item.name)
                parentVM.cacheBase64(faceId, fusedImage)
                parentVM.postImageData(fusedImage)
                notifyParentItem(item)
                trackExposure(true)
            } else if (errorInfo != null) {
                handleVisualError(errorInfo)
            }
            parentVM.setLoading(false)
        }
    }.catch { error ->
        handleError(error)
        parentVM.setLoading(false)
    }.finally {
        // Clears the field only while it still points at this scope, so an older request that
        // finishes late does not drop a newer request's scope.
        if (requestScope === this) requestScope = null
    }

    /**
     * When nothing is selected, an item whose id is null also counts as selected.
     */
    fun isSelected(item: VideoItem): Boolean = item.id == selectedItem?.id

    private fun markUnlocked(item: VideoItem) {
        unlockedIds[item.id ?: ""] = true
    }

    private fun notifyParentItem(item: VideoItem) {
        parentVM.selectTemplate(templateCategory, item)
    }

    public override fun onCleared() {
        super.onCleared()
        // Cancels any fusion request started by applyStyle that is still running.
        requestScope?.cancel()
    }

    fun handleError(error: Throwable) {
        handleFailure(TCNetHelper.parseThrowable(error, StringDecoder.decode("", "")))
    }

    fun handleVisualError(error: TCVisualError) {
        handleFailure(TCNetHelper.parseVisualError(error, StringDecoder.decode("", "")))
    }

    /**
     * Order: log, show the message through the parent, track a failed exposure with its detail,
     * then ask the parent to reselect its template.
     */
    private fun handleFailure(info: ErrorInfo) {
        // 6 is the error log priority
        DebugLogger.log(6, StringDecoder.decode("", ""), StringDecoder.decode("", "") + info.errorDetail(), null)
        parentVM.postMessage(info.displayMessage())
        trackExposure(false, info.errorDetail())
        refreshParent()
    }

    /**
     * Changes the shared trackInfo, so later trackExposure events carry these values too; category
     * "A" and name "B" give templateType "A-B".
     */
    fun trackTemplateSelection(category: String, name: String, lockType: Int) {
        trackInfo.lockType = lockType
        trackInfo.templateName = name
        trackInfo.templateType = category + "-" + name
        val trackData = VideoEffectTrackInfo.fromAIEffectTrackInfo(trackInfo)
        VideoEffectTracker.trackEvent(StringDecoder.decode("", ""), trackData)
    }

    private fun trackExposure(success: Boolean, error: String? = null) {
        val trackData = VideoEffectTrackInfo.fromAIEffectTrackInfo(trackInfo)
        // The event name is a fixed prefix plus a suffix for success or failure; the error detail
        // is passed only on failure.
        VideoEffectTracker.trackEvent(StringDecoder.decode("", "") + if (success) StringDecoder.decode("", "") else StringDecoder.decode("", ""), trackData, error)
    }

    /**
     * Matches with indexOf, so the result depends on VideoItem equality; it is -1 when the list is
     * not loaded, is empty or lacks the item.
     */
    private fun indexOfItem(item: VideoItem): Int {
        val items = styleListLiveData.value ?: ArrayList()
        return if (items.isEmpty()) -1 else items.indexOf(item)
    }

    // Reads the face id of the first template entry in the item's extra JSON
    private fun extractFaceId(ext: String): String {
        if (StringUtils2.isEmpty(ext)) {
            return ""
        }
        if (ext == StringDecoder.decode("", "")) {
            return StringDecoder.decode("", "")
        }
        // Invalid JSON, JSON that is not an array and an empty array (get(0) throws) are all
        // caught, logged and return "".
        try {
            val element: JsonArray = JsonParser.parseString(ext).asJsonArray
            return Gson().fromJson<List<FuseFaceTemplateInfoItem>>(element, object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type).get(0).faceId
        } catch (e: Exception) {
            Logger.error(TAG, StringDecoder.decode("", "") + ext)
            return ""
        }
    }
}

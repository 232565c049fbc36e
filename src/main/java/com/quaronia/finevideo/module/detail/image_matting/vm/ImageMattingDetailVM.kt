/*
 * Holds the state of the portrait cut-out detail screen and runs its network work, publishing
 * every outcome through LiveData that the screen observes. saveImage marks a cut-out as running
 * and calls requestSegmentPortraitPic. That call Base64-encodes the photo, sends it to
 * TCNetHelper.segmentPortraitPic, writes the returned image into the save directory and posts the
 * file path. Failures pass through handleVisualError or handleThrowable into reportError and
 * showError, which log the error, track it and post a toast. Template detail, tab list (local
 * cache first, then network), material list and collect toggling run on viewModelScope's IO
 * dispatcher and report back through TypeCapture callbacks. The accessor block at the end maps the
 * screen's names onto these fields and re-exposes the same LiveData under second names.
 */
package com.quaronia.finevideo.module.detail.image_matting.vm

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabRequest
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ErrorInfo
import unnamed.Logger
import unnamed.PrefsStore
import unnamed.StringDecryptor
import unnamed.StringUtils2
import unnamed.TypeCapture
import unnamed.VideoEffectTracker
import unnamed.AppConfig
import unnamed.VipManager

/**
 * 抠图详情页ViewModel
 * 
 * 主要功能：
 * 1. 处理图片抠图网络请求
 * 2. 保存抠图结果
 * 3. 处理收藏状态
 * 4. 管理视频列表和标签
 * 
 * @所属模块 详情页-抠图
 * @核心功能 抠图详情VM、模板管理
 */
class ImageMattingDetailVM : ViewModel() {

    companion object {
        /**
         * Log tag that reportError writes error codes under.
         */
        val TAG = StringDecryptor.decrypt("", "")
    }

    /** 目标 ID */
    var targetId: String? = null

    /** 是否已收藏 */
    var isCollected = false

    /** 收藏接口使用的模板 ID */
    var base64Image: String? = null

    /** 视频详情数据 */
    var videoDetail: VideoDetailResponse? = null

    /** 当前选中的标签 */
    var selectedTab: ImageMattingTabItem? = null

    var isRefreshing: Boolean = false

    var templateIdCache: String? = null
    
    /**
     * Read and written only through setCurrentIndex and getCurrentIndex.
     */
    var listPosition: Int = 0

    /**
     * Set through setPendingItem; its lockType decides whether isFreeAvailable treats the current
     * material as free.
     */
    var videoItem: VideoItem? = null
    
    var isEmptyState: Boolean = false
    
    /** 选中的标签名称 */
    var selectedTabName: String? = null
    
    var currentTemplateId: String? = null
    
    /**
     * Written by setExtraJson; becomes the cover of the pinned target item that
     * ClassIdListCallback builds.
     */
    var imageUrl: String? = null
    
    var isLoading: Boolean = false

    var shouldRefresh: Boolean = false

    var isAdShown = false
    /**
     * True from saveImage until the finally block of requestSegmentPortraitPic; isPlaying reports
     * it.
     */
    var isMatting = false
    var isVisible = false

    var keyword: String = ""
    /** 当前页码 */
    var page: Int = 1
    /** 每页数据量 */
    val pageSize: Int = 100
    /**
     * Together with page == 1, a value of 0 is what lets ClassIdListCallback pin the target
     * template first.
     */
    var pageNum: Int = 0
    var canLoadMore: Boolean = true
    /**
     * Becomes the extraJsonUrl of the pinned target item in the material list.
     */
    var lastImagePath:String? = null

    val defaultText = StringDecryptor.decrypt("", "")

    var adTemplateId: String? = null

    /**
     * Written by setTemplateId; getFreeMaterial checks this id.
     */
    var materialId: String? = null
    /** 视频详情 LiveData */
    private val videoDetailLiveData = MutableLiveData<VideoDetailResponse?>()
    val videoDetailData: LiveData<VideoDetailResponse?> get() = videoDetailLiveData
    /** 加载中 LiveData */
    private val loadingLiveData = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> get() = loadingLiveData
    /** 收藏状态 LiveData */
    private val collectStatusLiveData = MutableLiveData<Boolean>()
    val collectStatusData: LiveData<Boolean> get() = collectStatusLiveData
    /** 标签列表 LiveData */
    private val tabListLiveData = MutableLiveData<List<ImageMattingTabItem>?>()
    val tabListData: LiveData<List<ImageMattingTabItem>?> get() = tabListLiveData
    /** 视频列表 LiveData */
    private val videoListLiveData = MutableLiveData<List<VideoItem>?>()
    val videoListData: LiveData<List<VideoItem>?> get() = videoListLiveData
    /** 抠图结果文件路径 LiveData */
    private val resultLiveData = MutableLiveData<String>()
    val resultData: LiveData<String> get() = resultLiveData
    /** Toast 提示 LiveData */
    val toastLiveData = UnPeekLiveData<String>().apply { value = "" }
    /**
     * Read-only view of toastLiveData, which showError and buildMakingInfoJson post messages into.
     */
    val toastData: ProtectedUnPeekLiveData<String> get() = toastLiveData
    var materialPath: String? = null

    /**
     * Local set only; add, remove and contains never touch the network or isCollected.
     */
    private val collectedIds = HashSet<String>()

    /** 标签列表 */
    val tabList = ArrayList<ImageMattingTabItem>()

    /** 视频列表 */
    val videoList = ArrayList<VideoItem>()

    /**
     * Runs on a Net scope with IO dispatch; the chained catch handles any thrown error and finally
     * runs after both success and failure, so isMatting is reset and the loading state is cleared
     * in every case.
     */
    fun requestSegmentPortraitPic(path: String): AndroidScope =
        scopeNetLife(Dispatchers.IO) {
            // Reads the whole file into memory before encoding, which is why this runs on IO.
            val base64 = encodeFileToBase64(path)
            val response = TCNetHelper.segmentPortraitPic(base64).response
            // With no result image the error, when present, is logged and shown; with neither
            // image nor error nothing is posted apart from what finally does.
            if (response.resultImage == null) {
                response.error?.let {
                    Logger.log(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "") + "${it.code}${
                            StringDecryptor.decrypt("", "")
                        }${it.message}"
                    )
                    handleVisualError(it)
                    loadingLiveData.postValue(false)
                }
            } else {
                // saveFileFromBase64 returns an empty path when writing fails, and that value is
                // still posted as the result.
                val resultImage = saveFileFromBase64(response.resultImage!!)
                resultLiveData.postValue(resultImage)
            }
        }.catch { cause ->
            handleThrowable(cause)
        }.finally {
            isMatting = false
            loadingLiveData.postValue(false)
        }

    /**
     * Goes file to Uri to bytes; NO_WRAP keeps the Base64 text on one line with no inserted line
     * breaks.
     */
    private fun encodeFileToBase64(path: String): String {
        val file = File(path)
        val uri = UriUtils.file2Uri(file)
        val fileBytes = UriUtils.uri2Bytes(uri)
        return Base64.encodeToString(fileBytes, Base64.NO_WRAP)
    }

    /**
     * Both error paths parse with defaultMessage as the fallback text and then meet in
     * reportError.
     */
    private fun handleVisualError(error: TCVisualError) {
        val info = TCNetHelper.parseVisualError(error, defaultMessage())
        reportError(info)
    }

    private fun handleThrowable(error: Throwable) {
        val info = TCNetHelper.parseThrowable(error, defaultMessage())
        reportError(info)
    }

    private fun reportError(error: ErrorInfo) {
        Logger.log(TAG, StringDecryptor.decrypt("", "") + error.code)
        showError(error)
    }

    /**
     * Sends each error to three sinks: the event tracker with the error code, the toast LiveData,
     * and a failure record in VideoEffectTracker.
     */
    private fun showError(error: ErrorInfo) {
        trackEvent(StringDecryptor.decrypt("", ""), error.code)
        toastLiveData.postValue(error.message)
        // The failure record is written only while a current track info exists.
        VideoEffectTracker.currentTrackInfo()?.let {
            VideoEffectTracker.trackFailure(StringDecryptor.decrypt("", ""), it, error.code)
        }

    }

    private fun defaultMessage(): String {
        return StringDecryptor.decrypt("", "")
    }

    /**
     * 获取模板详情
     *
     * @param templateId 模板ID
     * @return Job
     */
    fun getDetail(templateId: String?) = viewModelScope.launch(Dispatchers.IO) {
        // A null or empty id ends the job without a request, which is what makes the non-null
        // assertion below hold.
        if (StringUtils2.isEmpty(templateId)) {
            return@launch
        }
        // The trailing block posts null, so observers receive null for a failed detail load
        // instead of keeping stale data.
        RetrofitHelper.request<HttpResult<VideoDetailResponse>>(StringDecryptor.decrypt("", ""), VideoDetailRequest(templateId!!, 1), DetailCallback()){
          videoDetailLiveData.postValue(null)
        }
    }

    /**
     * 详情请求成功后保存详情与收藏状态
     */
    inner class DetailCallback: TypeCapture<HttpResult<VideoDetailResponse>>(){
        /**
         * isCollect must be non-null here, because the assertion throws otherwise; on success the
         * detail and the collect flag are stored before observers are notified.
         */
        override fun write(result: HttpResult<VideoDetailResponse>) {
            videoDetail = result.data
            isCollected = result.data.isCollect!!
            videoDetailLiveData.postValue(result.data)
        }
    }

    /**
     * 获取抠图类分类
     * @param id 分类ID
     * @return Job
     */
    fun getImageMattingClassIdList(id: String) =
        viewModelScope.launch(Dispatchers.IO) {
            // Sends the current page together with the fixed pageSize of 100.
            val request = VideoListRequest(page, pageSize, id, false)
            // 请求类型
            val type = StringDecryptor.decrypt("", "")
            RetrofitHelper.request<HttpResultList<VideoListResponse>>(type, request,ClassIdListCallback()) {
                // A failed request posts an empty list rather than null.
                videoListLiveData.postValue(emptyList())
            }
        }

    inner class ClassIdListCallback: TypeCapture<HttpResultList<VideoListResponse>>() {
        override fun write(result: HttpResultList<VideoListResponse>) {
            // Clears before filling, so each response replaces the list; pages are not
            // accumulated.
            videoList.clear()
            result.data.videos.run {
                forEach {
                    // Entries without templates are skipped; return@forEach only ends this entry's
                    // lambda and works like continue.
                    if (!it.videoTemplates.isNullOrEmpty()) {
                        // Example: targetId "t1", pageNum 0, page 1 and templates [t1, ad, t2]
                        // give [pinned t1, t2]. The pinned item is built from targetId, imageUrl
                        // and lastImagePath, not from the server's t1, and this branch runs once
                        // for each non-empty entry.
                        if (pageNum == 0 && page == 1 && StringUtils2.isNotEmpty(targetId)) {
                            // 第一页且有目标模板时，把目标模板放在列表首位
                            videoList.add(
                                0,
                                VideoItem(id = targetId.orEmpty(), coverUrl = imageUrl, extraJsonUrl = lastImagePath)
                            )
                            videoList.addAll(it.videoTemplates.filter { template -> template.id != targetId && !template.isAdItemType() })
                            return@forEach
                        } else {
                            // 过滤掉广告项
                            videoList.addAll(it.videoTemplates.filter { template -> !template.isAdItemType() })
                            return@forEach
                        }
                    }
                }
            }
            // Posts the shared videoList instance itself, so the next response clearing it also
            // changes what observers hold.
            videoListLiveData.postValue(videoList)
        }
    }

    /**
     * 获取图片抠图标签列表
     * @return Job
     */
    private fun getImageMattingTabList() = viewModelScope.launch(Dispatchers.IO) {
        // 请求类型
        val type = StringDecryptor.decrypt("", "")
        // The trailing block posts an empty tab list when the request fails.
        RetrofitHelper.request<HttpResult<ImageMattingTabResponse>>(
            type,
            ImageMattingTabRequest(),
            TabListCallback()
        ){
            tabListLiveData.postValue(ArrayList())
        }
    }

    inner class TabListCallback: TypeCapture<HttpResult<ImageMattingTabResponse>>() {
        override fun write(result: HttpResult<ImageMattingTabResponse>) {
            // Server tabs replace the cached ones, and selectedTab, when set, is inserted ahead of
            // them.
            tabList.clear()
            tabList.addAll(result.data)
            selectedTab?.let {
                tabList.add(0, it)
            }

            tabListLiveData.postValue(tabList)
        }
    }

    /**
     * Order: local cache first, network as fallback. The network is used when the cache is empty,
     * parses to null or empty, or throws while parsing.
     */
    fun getLocalImageMattingTabList() = viewModelScope.launch(Dispatchers.IO) {
        try {
            // 尝试从本地获取标签列表
            val localData = PrefsStore.getString(StringDecryptor.decrypt("", ""))
            if (StringUtils2.isEmpty(localData)) {
                getImageMattingTabList()
                return@launch
            }

            // 解析本地数据
            val typeToken = object : TypeToken<List<ImageMattingTabItem>>() {}.type
            // Gson returns null for JSON "null", which the isNullOrEmpty check below also covers.
            val localTabList = Gson().fromJson<List<ImageMattingTabItem>>(localData, typeToken)

            if (localTabList.isNullOrEmpty()) {
                getImageMattingTabList()
            } else {
                // 更新内存缓存
                tabList.clear()
                tabList.addAll(localTabList)

                // 确保selectedTab在第一位
                selectedTab?.let {
                    tabList.add(0, it)
                }

                tabListLiveData.postValue(tabList)
            }
        } catch (e: Exception) {
            // 解析失败时从网络获取
            getImageMattingTabList()
        }
    }

    /**
     * Does nothing when no current track info exists; flag defaults to an empty value.
     */
    fun trackEvent(
        event: String,
        flag: String = "",
        resultCode: String? = null
    ) {
        VideoEffectTracker.currentTrackInfo()?.let {
            VideoEffectTracker.trackEffect(
                event,
                it,
                flag,
                resultCode
            )
        }
    }

    /**
     * Always records, even without track info, in which case the template type and template are
     * passed as null.
     */
    fun trackTemplate(
        event: String,
        resultCode: String? = null
    ) {
        VideoEffectTracker.trackTemplate(
            event,
            VideoEffectTracker.currentTrackInfo()?.templateType,
            VideoEffectTracker.currentTrackInfo()?.template,
            AdProductIdConst.imageMattingFlowAdId,
            resultCode
        )
    }

    /**
     * The name is save dir, separator, prefix, current milliseconds and suffix, so two saves in
     * the same millisecond would reuse one name.
     */
    private suspend fun saveFileFromBase64(base64Data: String): String {
        return withContext(Dispatchers.IO) {
            var path = ""
            val dir = FileUtils.getSaveDir()
            val fileName =
                dir + File.separator + StringDecryptor.decrypt("", "") + System.currentTimeMillis() + StringDecryptor.decrypt("", "")
            val file = File(fileName)
            // Any exception while opening, decoding or writing leaves path empty, which becomes
            // the return value.
            try {
                val fos = FileOutputStream(file)
                val bitmapBytes = Base64.decode(base64Data, Base64.NO_WRAP)
                fos.write(bitmapBytes)
                fos.flush()
                fos.close()
                path = fileName
            } catch (e: Exception) {
                e.printStackTrace()
            }
            path
        }
    }

    /**
     * 更新收藏状态
     * 
     * @return Job 协程任务
     */
    fun updateCollectStatus() = viewModelScope.launch(Dispatchers.IO) {
        // 构建收藏请求参数
        if (StringUtils2.isEmpty(base64Image)){
            return@launch
        }
        // base64Image serves as the template id here. The flag sent is the current state, for
        // example false sends 0, and a successful reply flips isCollected to true.
        val request = CollectRequest(base64Image!!, if (isCollected) 1 else 0)
        // 请求类型
        val type = StringDecryptor.decrypt("", "")
        // The trailing block only prints the stack trace, so on failure isCollected stays
        // unchanged and observers get nothing.
        RetrofitHelper.request<HttpResult<*>>(type, request, CollectStatusCallback()){
            it.printStackTrace()
        }
    }

    inner class CollectStatusCallback: TypeCapture<HttpResult<*>>(){
        override fun write(result: HttpResult<*>) {
            isCollected = !isCollected
            // Always posts true whatever the new state is; observers must read isCollected for the
            // actual value.
            collectStatusLiveData.postValue(true)
        }
    }

    /**
     * Three outcomes: no selected tab, a selected tab whose name equals selectedTabName, or a
     * different name.
     */
    fun tabDisplayText(): String {
        val currentTab = selectedTab ?: return StringDecryptor.decrypt("", "")
        return if (selectedTabName == currentTab.name) {
            StringDecryptor.decrypt("", "")
        } else {
            StringDecryptor.decrypt("", "")
        }
    }

    /**
     * Returns empty text when videoDetail is null or serialization throws; templateType is fixed
     * at 3, and the same path serves as both private and public output.
     */
    fun buildMakingInfoJson(faceMakingImagePath: String): String {
        var json: String = ""
        val detail = videoDetail ?: return json

        // 构建 FaceMakingInfo 对象
        try {
            val makingInfo = FaceMakingInfo(
                templateName = detail.name.orEmpty(),
                templateId = detail.id.orEmpty(),
                templateType = 3,
                lockType = detail.lockType,
                videoType = detail.videoType,
                modelId = "",
                projectId = "",
                coverImg = detail.coverUrl ?: "",
                coverGifImg = detail.coverGifUrl ?: "",
                videoId = detail.videoId ?: "",
                id = detail.id.orEmpty(),
                templateFaceId = "",
                templateInfoList = mutableListOf(),
                templateWidthHeightPair = Pair(0, 0),
                localFaceList = mutableListOf(),
                isVideo = false,
                privateOutputFilePath = faceMakingImagePath,
                publicOutputFilePath = faceMakingImagePath
            )

            json = Gson().toJson(makingInfo)
        } catch (e: Exception) {
            // 构建失败时提示，并返回空字符串
            e.printStackTrace()
            toastLiveData.postValue(StringDecryptor.decrypt("", ""))
        }

        return json
    }

    /**
     * A null id is never collected; otherwise the answer comes from the local set.
     */
    fun isCollectedId(templateId: String?): Boolean {
        return if (templateId == null) {
            false
        } else {
            collectedIds.contains(templateId)
        }
    }

    /**
     * Null ids are ignored.
     */
    fun removeCollectedId(videoId: String?) {
        if (videoId == null) {
            return
        }
        collectedIds.remove(videoId)
    }

    /**
     * Null ids are ignored, and adding an id twice keeps one entry.
     */
    fun addCollectedId(videoId: String?) {
        if (videoId == null) {
            return
        }
        collectedIds.add(videoId)
    }


    // ---- the detail screen's calls: its intent values, flags and lists under the names it uses ----

    private var outputPath: String? = null
    /**
     * The fields below are written only through the setters in this block.
     */
    private var foregroundUrl: String? = null
    private var backgroundUrl: String? = null
    private var videoId: String? = null
    private var tabId: String? = null
    private var tabIndex = 0
    private var actionType = ""
    private var tag = ""
    private var autoStart = false
    private var showAd = false
    private var loadingState = false
    private var adReady = false
    private var rewarded = false
    private var selectedMaterialId: String? = null
    private val unlockedIds = HashSet<String>()
    private val recordedIds = ArrayList<String?>()

    /**
     * The loading LiveData under another name.
     */
    val tabLiveData: LiveData<Boolean> get() = loadingData
    /**
     * The cast is unchecked, but the shown code only ever posts non-null lists to the tab and
     * video LiveData; detailLiveData, by contrast, can carry null.
     */
    @Suppress("UNCHECKED_CAST")
    val tabsLiveData: LiveData<List<ImageMattingTabItem>> get() = tabListData as LiveData<List<ImageMattingTabItem>>
    @Suppress("UNCHECKED_CAST")
    val imagesLiveData: LiveData<List<VideoItem>> get() = videoListData as LiveData<List<VideoItem>>
    val detailLiveData: LiveData<VideoDetailResponse?> get() = videoDetailData
    val imagePathLiveData: LiveData<String> get() = resultData
    val collectLiveData: LiveData<Boolean> get() = collectStatusData

    /**
     * The getter turns a null path into empty text.
     */
    fun setOutputPath(path: String?) { outputPath = path }
    fun getOutputPath() = outputPath.orEmpty()
    fun setImagePath(url: String?) { foregroundUrl = url }
    fun getForegroundUrl() = foregroundUrl
    fun setUiJson(url: String?) { backgroundUrl = url }
    fun getBackgroundUrl() = backgroundUrl
    /**
     * Writes imageUrl, the cover used for the pinned target item.
     */
    fun setExtraJson(url: String?) { imageUrl = url }
    fun setVideoId(id: String?) { videoId = id }
    fun getVideoId() = videoId
    /**
     * Writes materialId, the id getFreeMaterial checks.
     */
    fun setTemplateId(id: String?) { materialId = id }
    fun setTabId(id: String?) { tabId = id }
    fun getTabId() = tabId
    fun setTabIndex(index: Int) { tabIndex = index }
    fun getCurrentTabIndex() = tabIndex
    fun setTabName(name: String?) { selectedTabName = name }
    fun getTabName() = selectedTabName
    /**
     * The pending tab is put first in every tab list that is loaded and drives tabDisplayText.
     */
    fun setPendingTab(tab: ImageMattingTabItem) { selectedTab = tab }
    fun setActionType(type: String) { actionType = type }
    fun getActionType() = actionType
    fun setTag(tag: String) { this.tag = tag }
    fun getTrackSource() = tag
    fun setAutoStart(start: Boolean) { autoStart = start }
    fun isAutoStart() = autoStart
    fun setShowAd(show: Boolean) { showAd = show }
    fun setLoadingState(state: Boolean) { loadingState = state }
    fun isLoadingState() = loadingState
    fun setAdReady(ready: Boolean) { adReady = ready }
    fun isAdReady() = adReady
    fun setRewardedFlag(flag: Boolean) { rewarded = flag }
    fun isRewardedFlag() = rewarded
    /**
     * Writes page, which feeds the list request and the pinning condition.
     */
    fun setLoadingPage(page: Int) { this.page = page }
    fun getLoadingPage() = page
    fun setLoadMore(more: Boolean) { canLoadMore = more }
    fun setCurrentIndex(index: Int) { listPosition = index }
    fun getCurrentIndex() = listPosition
    fun setPendingItem(item: VideoItem?) { videoItem = item }
    fun getPendingItem() = videoItem
    fun setSelectedMaterialId(id: String?) { selectedMaterialId = id }

    /** The user is VIP: cut-outs need neither ad nor payment. */
    fun isVipFlag() = VipManager.isVip()

    /** A cut-out is running. */
    fun isPlaying() = isMatting

    /** A material is free when its template is unlocked (lock type 0) or was unlocked by an ad. */
    fun isFreeAvailable(id: String?) = id != null && (id in unlockedIds || videoItem?.lockType == 0)
    /**
     * Checks the material set through setTemplateId.
     */
    fun getFreeMaterial() = isFreeAvailable(materialId)
    /**
     * A null id is ignored; unlocked ids last as long as this ViewModel.
     */
    fun unlockMaterial(id: String?) { id?.let { unlockedIds.add(it) } }
    /**
     * Example: a non-VIP user with ads enabled and a locked material that has not been unlocked
     * gets true; VIP status, ads being disabled, or a free material each give false.
     */
    fun shouldShowAdOrVip() = !VipManager.isVip() && !AppConfig.isAdDisabled() && !getFreeMaterial()

    /**
     * Aliases under the screen's names for the cached-tab load, the material list load and the
     * collect toggle.
     */
    fun loadDefaultTab() = getLocalImageMattingTabList()
    fun loadMaterials(tabId: String) = getImageMattingClassIdList(tabId)
    fun toggleCollect() = updateCollectStatus()

    /** Cuts the portrait out of the picked photo; the cut-out's path comes in [imagePathLiveData]. */
    fun saveImage(path: String) {
        // Set before the request starts so isPlaying is already true while it runs; the request's
        // finally block resets it.
        isMatting = true
        requestSegmentPortraitPic(path)
    }

    /**
     * Keeps nulls and duplicates in call order.
     */
    fun insertRecord(id: String?) { recordedIds.add(id) }

    /** The result screen's making info for a saved picture. */
    fun getCompletedPath(savedPath: String) = buildMakingInfoJson(savedPath)

    /**
     * A null message is tracked as an empty flag.
     */
    fun reportAdEvent(event: String, message: String?) = trackEvent(event, message.orEmpty())
}

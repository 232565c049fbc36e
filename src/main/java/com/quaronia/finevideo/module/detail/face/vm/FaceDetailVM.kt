/*
 * Holds the state of a face template detail screen and runs its network requests, local face
 * database reads and unlock checks. getDetail fetches the detail for currentId on the IO
 * dispatcher and stores it in videoDetail. Depending on the template type, it then either starts
 * watching stored local faces or publishes the template flag and the cover preview URLs. Most
 * later methods, such as play auth, the unlock checks and the making-info JSON, read videoDetail
 * and return early or false until a detail has loaded. Results reach the screen through LiveData
 * posted from background threads, while the plain var fields are set directly by the caller. The
 * pager position and id list are exposed under two sets of names over the same backing fields.
 */
package com.quaronia.finevideo.module.detail.face.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.common.db.NiceDatabase
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddPreviewNumRequest
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AdWheelConfigHolder
import unnamed.CacheManager
import unnamed.FaceItem
import unnamed.HttpObserver
import unnamed.StringDecryptor
import unnamed.StringUtils2
import unnamed.TemplateSupport
import unnamed.VideoEffectTracker
import unnamed.VipManager

class FaceDetailVM : ViewModel() {
    /**
     * On a failed detail request the error callback posts null, so observers see null as the
     * failure case.
     */
    private val detailData = MutableLiveData<VideoDetailResponse?>()
    val detailResult: LiveData<VideoDetailResponse?> = detailData

    /**
     * Only true is ever posted, after a successful collect request; the resulting state is read
     * from collected.
     */
    private val collectData = MutableLiveData<Boolean>()
    val collectStatus: LiveData<Boolean> = collectData

    private val playData = MutableLiveData<PlayResponse?>()
    val playResponse: LiveData<PlayResponse?> = playData

    private val localFacesData = MutableLiveData<List<FaceItem>>()
    val localFaces: LiveData<List<FaceItem>> = localFacesData

    private val templateFlagData = MutableLiveData<Boolean>()
    val templateFlag: LiveData<Boolean> = templateFlagData

    private val adRequiredData = MutableLiveData<Boolean>()
    val adRequired: LiveData<Boolean> = adRequiredData

    private val previewPathsData: MutableLiveData<List<String>> = MutableLiveData()
    val previewPaths: LiveData<List<String>> = previewPathsData

    /**
     * Must be set before getDetail, updateCollectStatus, addPreviewNum or addClickMakeNum, which
     * all return at once when it is empty.
     */
    var currentId: String? = null
    var videoDetail: VideoDetailResponse? = null

    var progress: Int = 0

    var localFace: FaceItem? = null
    var savedPath: String? = null
    /**
     * The two photo paths used by special templates; the default empty pair makes hasSavedPaths
     * false.
     */
    var faceImagePaths: Pair<String, String> = "" to ""
    var previewList: ArrayList<String> = arrayListOf()
    var blocked: Boolean = false
    var showAd: Boolean = true

    /**
     * Set by tryUseFreeCount and cleared by checkConsumeUnlockByWatchAdDirectlyTimes, which also
     * spends one free count.
     */
    var adUnlocked = false
    var unlockedFlag = false
    /**
     * Set by the caller and copied unchanged into the making info as templateWidthHeightPair.
     */
    var sizePair: Pair<Int, Int> = 0 to 0
    /**
     * Starts from the server's isCollect when a detail loads and is flipped after each successful
     * collect request.
     */
    var collected = false

    /** 非 VIP、无免费素材、有免费次数，且 lockType 不是 0 或 1 */
    fun canUseFreeCount(lockType: Int): Boolean {
        if (VipManager.isVip()) return false
        if (hasFreeMaterial()) return false
        if (!VipManager.hasFreeCount()) return false
        // Example: a non-VIP user with no free material and a free count left gets true for
        // lockType 2 and false for lockType 0 or 1.
        return lockType != 0 && lockType != 1
    }

    /** 有免费次数时标记 adUnlocked 并返回 true */
    fun tryUseFreeCount(): Boolean {
        if (VipManager.hasFreeCount()) {
            adUnlocked = true
            return true
        }
        return false
    }

    fun updateCollectStatus(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            if (StringUtils2.isEmpty(currentId)) return@launch
            RetrofitHelper.instance.post(
                StringDecryptor.decrypt("", ""),
                CollectRequest(currentId!!, if (collected) 1 else 0),
                object : HttpObserver<HttpResult<*>>() {
                    override fun onSuccess(t: HttpResult<*>) {
                        collected = !collected
                        collectData.postValue(true)
                    }
                },
                { it.printStackTrace() }
            )
        }
    }

    fun getDetail(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            if (StringUtils2.isEmpty(currentId)) return@launch
            RetrofitHelper.instance.post(
                StringDecryptor.decrypt("", ""),
                VideoDetailRequest(currentId!!, 1),
                object : HttpObserver<HttpResult<VideoDetailResponse>>() {
                    override fun onSuccess(t: HttpResult<VideoDetailResponse>) {
                        val resp = t.data
                        collected = resp.isCollect
                        // videoDetail must be stored before the isSpecialTemplate check below,
                        // because that check reads it.
                        videoDetail = resp
                        detailData.postValue(resp)
                        // Each loaded detail takes exactly one branch: normal templates load the
                        // local faces, and special templates get the flag and the preview URLs.
                        if (!isSpecialTemplate()) {
                            getLocalFaceList()
                        } else {
                            templateFlagData.postValue(true)
                            refreshPreviewPaths()
                        }
                    }
                },
                { detailData.postValue(null) }
            )
        }
    }

    fun getAliyunPlayAuth(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Both videoId and id must be present; the forced unwrap below relies on these checks.
            if (StringUtils2.isEmpty(videoDetail?.videoId)) return@launch
            if (StringUtils2.isEmpty(videoDetail?.id)) return@launch
            RetrofitHelper.instance.request(
                StringDecryptor.decrypt("", ""),
                PlayRequest(videoDetail?.videoId!!, videoDetail?.id, 1),
                object : HttpObserver<HttpResult<PlayResponse>>() {
                    override fun onSuccess(t: HttpResult<PlayResponse>) {
                        // An empty playAuth posts nothing, so observers get no update at all in
                        // that case.
                        if (StringUtils2.isNotEmpty(t.data.playAuth)) {
                            playData.postValue(t.data)
                        }
                    }
                }
            )
        }
    }

    fun isTemplateSupported(): Boolean {
        val d = videoDetail ?: return false
        return TemplateSupport.isSupported(d.templateType, d.videoType)
    }

    fun isSpecialTemplate(): Boolean {
        // A missing detail maps both values to -1 before they are passed to TemplateSupport.
        val type = videoDetail?.templateType ?: -1
        val vt = videoDetail?.videoType ?: -1
        return TemplateSupport.isOneType(type, vt) || TemplateSupport.isAnotherType(type, vt)
    }

    private fun getLocalFaceList(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // collectLatest keeps collecting for the life of viewModelScope and reposts on each
            // emission. Faces whose file no longer exists are hidden from the list but stay in the
            // database.
            NiceDatabase.getInstance().faceDao().observeAll().collectLatest { faces ->
                localFacesData.postValue(faces.filter { FileUtils.isFileExists(it.filePath) })
            }
        }
    }

    /** 特殊模板：faceImagePaths 的两张脸；普通模板：选中的本地脸 */
    fun buildLocalFaceList(): List<FaceItem> {
        return if (isSpecialTemplate()) {
            listOf(
                FaceItem(faceImagePaths.first, System.currentTimeMillis()),
                FaceItem(faceImagePaths.second, System.currentTimeMillis())
            )
        } else {
            localFace?.let { listOf(it) } ?: emptyList()
        }
    }

    /** 按模板中每张脸的位置和尺寸拼接封面预览地址 */
    private fun refreshPreviewPaths() {
        val d = videoDetail ?: return
        val list = ArrayList<String>()
        // One URL is built per template face, so empty or unparsable JSON posts an empty list.
        val templates = parseFaceTemplates(d.extraJsonUrl)
        for (info in templates) {
            // Each URL is the cover URL followed by the face's x, y, width and height, each value
            // preceded by a decrypted separator.
            list.add(
                d.coverUrl + StringDecryptor.decrypt("", "") +
                    info.faceInfo.x + StringDecryptor.decrypt("", "") +
                    info.faceInfo.y + StringDecryptor.decrypt("", "") +
                    info.faceInfo.width + StringDecryptor.decrypt("", "") +
                    info.faceInfo.height
            )
        }
        previewPathsData.postValue(list)
    }

    /** 人脸是否已就绪（特殊模板：2 张脸文件都在；普通模板：选中的本地脸文件存在） */
    fun isFaceReady(): Boolean {
        return if (isSpecialTemplate()) hasSavedPaths()
        else localFace != null && FileUtils.isFileExists(localFace?.filePath)
    }

    /** 构建 FaceMakingInfo 并序列化为 JSON；无详情时返回空串 */
    fun buildMakingInfoJson(): String {
        // Without a loaded detail there is nothing to serialise, so an empty string is returned.
        val d = videoDetail ?: return ""
        val faces = parseFaceTemplates(d.extraJsonUrl)
        val bean = FaceMakingInfo(
            templateName = d.name.orEmpty(),
            templateId = d.id.orEmpty(),
            templateType = d.templateType,
            lockType = d.lockType,
            videoType = d.videoType,
            modelId = d.uiJsonUrl.orEmpty(),
            projectId = d.configJsonUrl.orEmpty(),
            coverImg = d.coverUrl.orEmpty(),
            coverGifImg = d.coverGifUrl.orEmpty(),
            videoId = d.videoId.orEmpty(),
            id = d.id.orEmpty(),
            templateFaceId = faces.firstOrNull()?.faceId.orEmpty(),
            templateInfoList = faces,
            templateWidthHeightPair = sizePair,
            localFaceList = buildLocalFaceList(),
            isVideo = isTemplateSupported()
        )
        return Gson().toJson(bean)
    }

    /**
     * 是否需要解锁：非 VIP、无免费素材、未解锁、无免费次数且 lockType 为 2
     * 注意 tryUseFreeCount 在有免费次数时会置 adUnlocked
     */
    fun shouldRequireUnlock(): Boolean {
        if (VipManager.isVip()) return false
        if (hasFreeMaterial() || unlockedFlag) return false
        // This runs before the detail null check, so adUnlocked can be set even when no detail is
        // loaded.
        if (tryUseFreeCount()) return false
        val d = videoDetail ?: return false
        // Example: a non-VIP user with no free material, not unlocked and no free count gets true
        // for lockType 2 and false for any other value.
        return d.lockType == 2
    }

    /** 预览次数加一 */
    fun addPreviewNum(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            if (StringUtils2.isEmpty(currentId)) return@launch
            // The call is fire-and-forget: no result or error is handled here.
            RetrofitHelper.instance.addPreviewNum(
                StringDecryptor.decrypt("", ""),
                AddPreviewNumRequest(currentId!!)
            )
        }
    }

    /** 制作点击次数加一 */
    fun addClickMakeNum(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            if (StringUtils2.isEmpty(currentId)) return@launch
            RetrofitHelper.instance.addPreviewNum(
                StringDecryptor.decrypt("", ""),
                AddPreviewNumRequest(currentId!!)
            )
        }
    }

    /** 从数据库删除本地脸记录 */
    fun deleteLocalFace(localFace: FaceItem): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Only the database row is removed; this method leaves the image file at filePath in
            // place.
            NiceDatabase.getInstance().faceDao().delete(localFace)
        }
    }

    /** 解锁提示文本 */
    fun unlockHint(): String? {
        if (VipManager.isVip()) return null
        // The free-material hint takes precedence over the free-count hint, and null means no
        // hint.
        return when {
            hasFreeMaterial() -> StringDecryptor.decrypt("", "")
            VipManager.hasFreeCount() -> StringDecryptor.decrypt("", "")
            else -> null
        }
    }

    /** 解析 extraJsonUrl 中的人脸模板信息；为空或解析失败返回空列表 */
    private fun parseFaceTemplates(json: String?): List<FuseFaceTemplateInfoItem> {
        if (json.isNullOrEmpty()) return emptyList()
        return try {
            // The top level must be a JSON array; an object or malformed text throws and falls
            // into the catch, which returns an empty list.
            val jsonArray = JsonParser.parseString(json).asJsonArray
            val type = object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type
            Gson().fromJson<List<FuseFaceTemplateInfoItem>>(jsonArray, type)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** faceImagePaths 两个路径都非空且文件存在 */
    fun hasSavedPaths(): Boolean {
        val a = faceImagePaths.first
        val b = faceImagePaths.second
        return StringUtils2.isNotEmpty(a) && StringUtils2.isNotEmpty(b) &&
            FileUtils.isFileExists(a) && FileUtils.isFileExists(b)
    }

    /**
     * A missing config counts as zero, which means no free material.
     */
    fun hasFreeMaterial(): Boolean = (AdWheelConfigHolder.config?.freeUseMaterial ?: 0) > 0

    /** 是否需要弹出 ad 激励轮盘；需要时 adRequired 置为 true */
    fun checkNeedAd(): Boolean {
        // The checks run in order and any one of them can veto; only a first run gets past them
        // all.
        if (blocked) return false
        if (CacheManager.isOverLimit()) return false
        if (CacheManager.isExpired()) return false
        val firstRun = VipManager.isFirstRun()
        if (!firstRun) return false
        // Only true is ever posted here, and a false result leaves adRequired unchanged.
        adRequiredData.postValue(true)
        return true
    }

    /** 有当前特效信息时上报埋点 */
    fun trackEffect(finish: String, error: String = "") {
        VideoEffectTracker.currentInfo()?.let {
            VideoEffectTracker.track(finish, it, error)
        }
    }

    /** 已通过免费次数解锁时清除标记并扣减一次免费次数 */
    suspend fun checkConsumeUnlockByWatchAdDirectlyTimes(): Boolean {
        // Clearing the flag before consuming means a second call returns false and spends nothing
        // more.
        if (!adUnlocked) return false
        adUnlocked = false
        VipManager.consumeFreeCount()
        return true
    }

    /** The detail may open without an ad first: VIP users, or templates that need no unlock. */
    fun canStartDirectly(): Boolean = VipManager.isVip() || !shouldRequireUnlock()

    /** The ad before a locked template is blocked: the user is only told so. */
    fun shouldShowTip(): Boolean = blocked

    fun trackEvent(name: String) = trackEffect(name)

    /**
     * -1 until setCurrentIndex or updatePosition sets a page.
     */
    private var index = -1
    private var parentId = ""
    private var idList: List<String?> = emptyList()

    /** The page of the detail pager on screen, and the template ids it pages through. */
    val currentIndex get() = index
    val id get() = parentId
    val list get() = idList
    val trackingInfo get() = VideoEffectTracker.currentInfo()

    fun setCurrentIndex(position: Int) {
        index = position
    }

    fun setId(id: String) {
        parentId = id
    }

    fun setList(list: List<String?>) {
        idList = list
    }

    // the same page state under the photo-sing detail's names
    fun currentPosition() = index
    fun targetId() = parentId
    /**
     * Null ids become empty strings in this view, while list keeps the nulls.
     */
    fun idList(): List<String> = idList.map { it.orEmpty() }
    fun currentData() = trackingInfo
    fun updatePosition(position: Int) = setCurrentIndex(position)
    fun updateTargetId(id: String) = setId(id)
    fun updateIdList(list: List<String?>) = setList(list)
    /**
     * Sets the id that the request methods read, so it must be called before getDetail.
     */
    fun updateCurrentId(id: String?) {
        currentId = id
    }
}

/*
 * Holds the state of a photo-sing template detail screen and makes its server calls.
 * loadVideoDetail fetches the template by templateId, stores it in videoDetail and isCollected,
 * and posts it to videoDetailLive. requestPlay, isTemplateSupported, needsUnlock and
 * toFaceMakingJson all read that stored videoDetail, so they return early or give defaults until a
 * load has succeeded. toggleCollect flips isCollected only after the request succeeds, then
 * signals collectLive. Lock checks combine VipManager, the ad wheel config and the free count, and
 * toFaceMakingJson bundles the detail, the parsed face templates and the picked material into one
 * JSON string.
 */
package com.quaronia.finevideo.module.photosing.detail.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddPreviewNumRequest
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import java.lang.reflect.Type
import unnamed.AdWheelConfigHolder
import unnamed.FaceItem
import unnamed.ListUtils
import unnamed.ResultObserver
import unnamed.StringDecoder
import unnamed.StringUtils
import unnamed.TemplateSupport
import unnamed.VideoEffectTracker
import unnamed.VipManager

class PhotoSingDetailVM : ViewModel() {

    companion object {
        @JvmField
        val defaultKey: String = StringDecoder.decode("", "")

        private fun logError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A named subclass keeps the generic List element type at runtime, so Gson builds
     * FuseFaceTemplateInfoItem objects rather than raw maps.
     */
    private class FaceTemplateTypeToken : TypeToken<List<FuseFaceTemplateInfoItem>>()

    var templateId: String? = null

    var sourceTag: String? = null

    var videoDetail: VideoDetailResponse? = null
    /**
     * The one local face the user picked; getMaterialList, hasMaterialFile and toFaceMakingJson
     * read it, and clearMaterial resets it.
     */
    var material: FaceItem? = null

    var pathList: ArrayList<String> = arrayListOf()
    var titlePair: Pair<String, String> = Pair("", "")
    var autoPlay: Boolean = true
    var selectedIndex: Int = 0

    /**
     * When true, needsUnlock returns false before it reaches the reward unlock.
     */
    var isProcessing: Boolean = false
    var fromTemplate = false

    private val _videoDetailLive = MutableLiveData<VideoDetailResponse?>()
    val videoDetailLive: LiveData<VideoDetailResponse?> = _videoDetailLive

    private val _collectLive = MutableLiveData<Boolean?>()
    val collectLive: LiveData<Boolean?> = _collectLive

    private val _playLive = MutableLiveData<PlayResponse?>()
    val playLive: LiveData<PlayResponse?> = _playLive

    /**
     * Mirrors the detail's collect flag: loadVideoDetail sets it and a successful toggleCollect
     * inverts it.
     */
    var isCollected: Boolean = false

    fun loadVideoDetail() {
        // Without a template id nothing is requested and videoDetailLive is left unchanged.
        if (StringUtils.isEmpty(templateId)) return
        RetrofitHelper
            .request(
                StringDecoder.decode("", ""),
                VideoDetailRequest(
                    id = templateId!!,
                    versionType = 1
                ),
                object : ResultObserver<HttpResult<VideoDetailResponse>>() {
                    override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
                        val detail = result.data
                        // State is written before posting, so observers that react to the value
                        // already see matching isCollected and videoDetail.
                        isCollected = detail.isCollect
                        videoDetail = detail
                        _videoDetailLive.postValue(detail)
                    }
                }
            ) {
                // The trailing error block posts null and leaves the previous videoDetail in
                // place.
                _videoDetailLive.postValue(null)
            }
    }

    fun addPreviewCount() {
        if (StringUtils.isEmpty(templateId)) return
        RetrofitHelper
            .addPreviewNum(
                StringDecoder.decode("", ""),
                AddPreviewNumRequest(id = templateId!!)
            )
    }

    fun reportPreview() {
        if (StringUtils.isEmpty(templateId)) return
        RetrofitHelper
            .addPreviewNum(
                StringDecoder.decode("", ""),
                AddPreviewNumRequest(id = templateId!!)
            )
    }

    fun requestPlay() {
        // The play request needs both ids, so it is skipped if either is null or empty.
        if (StringUtils.isEmpty(videoDetail?.videoId) || StringUtils.isEmpty(videoDetail?.id)) return
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            PlayRequest(
                videoDetail?.videoId!!,
                videoDetail?.id,
                1
            ),
            object : ResultObserver<HttpResult<PlayResponse>>() {
                override fun onSuccess(result: HttpResult<PlayResponse>) {
                    // A response with an empty playAuth is dropped, so playLive only receives
                    // responses that carry one.
                    if (StringUtils.isNotEmpty(result.data.playAuth)) {
                        _playLive.postValue(result.data)
                    }
                }
            }
        )
    }

    fun toggleCollect() {
        if (StringUtils.isEmpty(templateId)) return
        // act comes from the current flag: a collected template sends 1 and an uncollected one
        // sends 0.
        RetrofitHelper
            .request(
                StringDecoder.decode("", ""),
                CollectRequest(
                    id = templateId!!,
                    act = if (isCollected) 1 else 0
                ),
                object : ResultObserver<HttpResult<*>>() {
                    override fun onSuccess(result: HttpResult<*>) {
                        // 成功后，更新本地 isCollected 状态（反转）
                        isCollected = !isCollected
                        // collectLive carries only a change signal; observers read isCollected for
                        // the new state.
                        _collectLive.postValue(true)
                    }
                }
            ) { e ->
                // 失败时仅打印
                logError(e)
            }
    }

    /**
     * Gives a hint only to non-VIP users who have free material or free uses left, and checks free
     * material first, so its hint wins when both apply; everyone else gets null.
     */
    fun getLockHint(): String? {
        return if (VipManager.isVip()) null
        else if (hasFreeMaterial()) StringDecoder.decode("", "")
        else if (VipManager.hasFreeCount()) StringDecoder.decode("", "")
        else null
    }

    /**
     * A missing config counts as 0, which means no free material.
     */
    fun hasFreeMaterial(): Boolean = (AdWheelConfigHolder.getConfig()?.freeUseMaterial ?: 0) > 0

    /**
     * Example: a non-VIP user without free material but with free uses left gets true for lockType
     * 2 and false for 0 or 1; without free uses every lockType gives false.
     */
    fun isLocked(lockType: Int): Boolean {
        if (VipManager.isVip()) return false
        if (hasFreeMaterial()) return false
        if (!VipManager.hasFreeCount()) return false
        // 0/1 为免费，其他锁定
        return lockType != 0 && lockType != 1
    }

    fun isTemplateSupported(): Boolean {
        val d = videoDetail ?: return false
        return TemplateSupport.isSupported(d.templateType, d.videoType)
    }

    /**
     * Order matters: tryUnlockReward sets rewardUnlocked as a side effect, so it runs only when
     * the VIP, free material and processing checks have not returned. A missing detail or lockType
     * counts as 0, so only lockType 2 needs unlocking.
     */
    fun needsUnlock(): Boolean {
        if (VipManager.isVip()) return false
        if (hasFreeMaterial()) return false
        if (isProcessing) return false
        if (tryUnlockReward()) return false
        return (videoDetail?.lockType ?: 0) == 2
    }

    var rewardUnlocked = false

    /**
     * Sets rewardUnlocked whenever a free use is available and never clears it.
     */
    fun tryUnlockReward(): Boolean {
        if (VipManager.hasFreeCount()) {
            rewardUnlocked = true
            return true
        }
        return false
    }

    fun parseFaceTemplates(
        extra: String?
    ): List<FuseFaceTemplateInfoItem> {
        if (extra.isNullOrEmpty()) {
            return emptyList()
        }

        return try {
            // Any parse failure, including valid JSON that is not an array, lands in the catch and
            // yields an empty list.
            val jsonArray: JsonArray = JsonParser.parseString(extra).asJsonArray
            val listType: Type = FaceTemplateTypeToken().type
            Gson().fromJson<List<FuseFaceTemplateInfoItem>>(jsonArray, listType)
        } catch (ignored: Exception) {
            emptyList()
        }
    }

    fun toFaceMakingJson(): String {
        // With no loaded detail the result is an empty string, not JSON.
        val detail = videoDetail ?: return ""

        // The first parsed face supplies templateFaceId; with no faces it becomes empty.
        val faces = parseFaceTemplates(detail.extraJsonUrl)
        val templateInfo = FaceMakingInfo(
            templateName = detail.name.orEmpty(),
            templateId = detail.id.orEmpty(),
            templateType = detail.templateType,
            lockType = detail.lockType,
            videoType = detail.videoType,
            modelId = detail.uiJsonUrl.orEmpty(),
            projectId = detail.configJsonUrl.orEmpty(),
            coverImg = detail.coverUrl.orEmpty(),
            coverGifImg = detail.coverGifUrl.orEmpty(),
            videoId = detail.videoId.orEmpty(),
            id = detail.id.orEmpty(),
            templateFaceId = faces.firstOrNull()?.faceId.orEmpty(),
            templateInfoList = faces,
            templateWidthHeightPair = 0 to 0,
            localFaceList = getMaterialList(),
            isVideo = isTemplateSupported()
        )

        return Gson().toJson(templateInfo)
    }

    fun getMaterialList(): List<FaceItem> {
        val material = this.material
        if (material != null) {
            // Wraps the picked material, so callers always get a list of zero or one item.
            return ListUtils.singletonList(material)
        }
        return emptyList()
    }

    fun clearMaterial() {
        this.material = null
    }

    fun hasMaterialFile(): Boolean {
        val material = this.material
        // True only when a material is picked and a file exists at its path.
        return material != null && FileUtils.isFileExists(material.path)
    }

    fun trackEvent(eventId: String) = applyEffectTrack(eventId)

    /**
     * Nothing is tracked when VideoEffectTracker has no track info; trackEvent passes an empty
     * material id.
     */
    fun applyEffectTrack(eventId: String, curMaterialId: String = "") {
        VideoEffectTracker.getTrackInfo()?.let {
            VideoEffectTracker.track(eventId, it, curMaterialId)
        }
    }

}

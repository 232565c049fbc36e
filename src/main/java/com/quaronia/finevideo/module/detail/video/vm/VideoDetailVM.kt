/*
 * Holds the state of the template preview screen and runs its network, download and LitePal work.
 * getVideoDetail sends the detail result, or null on failure, to detailLiveData through
 * VideoDetailCallback. collect reports success on successLiveData, and downloadMaterial reports
 * its outcome on loadingLiveData. The screen reads these through the read-only LiveData getters.
 * materialUrl and materialPath must be set before downloadMaterial is called, and detailCache
 * stores details by list index.
 */
package com.quaronia.finevideo.module.detail.video.vm

import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.drake.net.scope.AndroidScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.litepal.LitePal
import unnamed.HttpObserver
import unnamed.StringUtils2
import unnamed.vm4
import java.io.File
import java.util.ArrayList

/**
 * 模板预览页面 vm
 */
class VideoDetailVM : ViewModel() {

    /**
     * Only success is handled here; postValue lets the result be delivered from a background
     * thread.
     */
    internal inner class VideoDetailCallback(private val vm: VideoDetailVM) : HttpObserver<HttpResult<VideoDetailResponse>>() {
        override fun onSuccess(data: HttpResult<VideoDetailResponse>) {
            vm.detailLiveData.postValue(data.data)
        }
    }

    /**
     * An empty templateId returns before any request, so detailData gets no new value. On failure
     * the lambda posts null, so observers see failure as a null detail.
     */
    fun getVideoDetail(templateId: String?) = viewModelScope.launch(Dispatchers.IO) {
        if (StringUtils2.isEmpty(templateId)) {
            return@launch
        }
        //  请求模板数据
        RetrofitHelper.request(
            vm4.VWY("", ""),
            VideoDetailRequest(templateId!!, 1),
            VideoDetailCallback(this@VideoDetailVM)
        ) { this@VideoDetailVM.detailLiveData.postValue(null) }
    }

    //收藏
    fun collect(templateId: String, status: Int) {
        // Runs outside any coroutine. Failures only print a stack trace, so collectSuccess is only
        // ever set to true.
        RetrofitHelper.request(
            vm4.VWY("", ""), CollectRequest(
                templateId, status
            ), object : HttpObserver<HttpResult<*>>() {
                override fun onSuccess(data: HttpResult<*>) {
                    successLiveData.postValue(true)
                }

            }, { it.printStackTrace() }
        )
    }

    // 下载素材，结果通过 loadingLiveData 通知
    fun downloadMaterial() = scopeNetLife {
        // The URL and the target path are both required; if either is empty, nothing is downloaded
        // and nothing is posted.
        if (StringUtils2.isEmpty(this@VideoDetailVM.materialUrl)
            || StringUtils2.isEmpty(this@VideoDetailVM.materialPath)) {
            return@scopeNetLife
        }
        Get<File>(this@VideoDetailVM.materialUrl!!) {
            // The target path is split into a folder and a file name, e.g. "/a/b/m.mp4" gives
            // folder "/a/b" and name "m.mp4". A path with no parent uses "".
            setDownloadDir(File(this@VideoDetailVM.materialPath!!).parent ?: "")
            setDownloadFileName(File(this@VideoDetailVM.materialPath!!).name)
        }.await()
        // Posted only after await returns, so true means the file finished downloading.
        loadingLiveData.postValue(true)
    }.catch {
        // Any exception thrown in the block posts false.
        loadingLiveData.postValue(false)
    }

    var videoTemplateId: String? = null
    var isLiked = false
    var downloadScope: AndroidScope? = null
    var isCollect = false
    var materialPath: String? = null
    var detail: VideoDetailResponse? = null
    var cachedDetail: VideoDetailResponse? = null
    var isPaused = false
    var coverUrl: String? = null
    var bgmUrl: String? = null
    var materialUrl: String? = null
    var isDownloading = false
    var previewUrl: String? = null
    var fromCache = false
    var shareUrl: String? = null
    var currentProgress = 0
    var pendingDetail: VideoDetailResponse? = null
    var ready = false
    var autoLoad = true
    var isFirstLoad = true
    var templateItems = ArrayList<VideoTemplateItem>()
    /**
     * Keys are list indexes converted to Long; see putDetail and getDetailAt.
     */
    var detailCache: LongSparseArray<VideoDetailResponse> = LongSparseArray<VideoDetailResponse>()
    var currentIndex = -1
    private val detailLiveData = MutableLiveData<VideoDetailResponse?>()
    private val successLiveData = MutableLiveData<Boolean>()
    private val progressLiveData = MutableLiveData<Int>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Read once when the VM is created; setupDetailActivity reads it again.
     */
    var uploadCount = LitePal.count(UploadVideo::class.java)

    val detailData: LiveData<VideoDetailResponse?>
        get() = detailLiveData

    val collectSuccess: LiveData<Boolean>
        get() = successLiveData

    val downloadProgress: LiveData<Int>
        get() = progressLiveData

    val downloadSuccess: LiveData<Boolean>
        get() = loadingLiveData

    /**
     * 刷新已上传视频数量后获取模板详情
     */
    fun setupDetailActivity(templateId: String?) = viewModelScope.launch(Dispatchers.IO) {
        // The count is refreshed before the detail request starts, so the result arrives after the
        // new count is stored.
        this@VideoDetailVM.uploadCount = LitePal.count(UploadVideo::class.java)
        getVideoDetail(templateId)
    }

    /**
     * 判断是否是特殊模板类型（videoType 为 2 或 3）
     */
    fun isSpecialType(detail: VideoDetailResponse?): Boolean {
        // A null detail gives false, because a null videoType matches neither 2 nor 3.
        return detail?.videoType == 2 || detail?.videoType == 3
    }

    /**
     * 特殊模板返回 3，否则返回 1
     */
    fun getViewType(): Int {
        // Uses the detail field, not the value posted to detailData.
        return if (isSpecialType(detail)) 3 else 1
    }

    /**
     * 缓存已加载的详情
     */
    fun putDetail(index: Int, detail: VideoDetailResponse) {
        // Putting a detail at an index that is already cached replaces the old entry.
        detailCache.put(index.toLong(), detail)
    }

    /**
     * 获取缓存的详情
     */
    fun getDetailAt(index: Int): VideoDetailResponse? {
        // An index that was never stored returns null.
        return if (detailCache.indexOfKey(index.toLong()) >= 0) {
            detailCache[index.toLong()]
        } else {
            null
        }
    }

    /**
     * 特殊模板或必要字段齐全时数据可用
     */
    fun isValidDetail(data: VideoDetailResponse?): Boolean {
        if (data == null) return false
        // Special types pass without field checks. All other details need all four strings to be
        // non-empty.
        return isSpecialType(data) ||
               (StringUtils2.isNotEmpty(data.coverUrl) &&
                StringUtils2.isNotEmpty(data.videoId) &&
                StringUtils2.isNotEmpty(data.videoTemplateId) &&
                StringUtils2.isNotEmpty(data.materialUrl))
    }
}

/*
 * Holds the state of a paged list that shows either videos or template materials, depending on the
 * template flag. fetchList runs on an IO coroutine and calls loadVideos or loadMaterials, which
 * post results, completion and errors to LiveData that the screen observes. As the adapter's
 * load-more listener, it advances page before each further fetch. A page-1 response replaces the
 * accumulated videoItems, and later pages append to them. restoreState should run before the first
 * fetch, because classifyId is set only there.
 */
package com.quaronia.finevideo.module.main.template.vm

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.NewMaterialList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.HttpObserver
import unnamed.StringDecryptor

class PhotoShowListVM : ViewModel(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        /**
         * Page size sent with each video request; the material request does not use it.
         */
        const val PAGE_SIZE = 50
    }

    /**
     * Each stream pairs a private writable UnPeekLiveData with a public ProtectedUnPeekLiveData
     * view, so only this class posts values.
     */
    private val _loadMoreEnd: UnPeekLiveData<Boolean> = UnPeekLiveData()
    val loadMoreEnd: ProtectedUnPeekLiveData<Boolean> get() = _loadMoreEnd
    private val _finishLoading: UnPeekLiveData<Boolean> = UnPeekLiveData()
    val finishLoading: ProtectedUnPeekLiveData<Boolean> get() = _finishLoading
    private val _videos: UnPeekLiveData<List<VideoItem>> = UnPeekLiveData()
    val videos: ProtectedUnPeekLiveData<List<VideoItem>> get() = _videos
    private val _moreVideos: UnPeekLiveData<List<VideoItem>> = UnPeekLiveData()
    val moreVideos: ProtectedUnPeekLiveData<List<VideoItem>> get() = _moreVideos
    private val _errorMessage: UnPeekLiveData<String> = UnPeekLiveData()
    val errorMessage: ProtectedUnPeekLiveData<String> get() = _errorMessage

    private val _materials: MutableLiveData<List<NewMaterialList>> = MutableLiveData<List<NewMaterialList>>()
    val materials: LiveData<List<NewMaterialList>> get() = _materials

    /**
     * The 1-based page of the next video request; a shuffle resets it to 1 and onLoadMoreRequested
     * increments it.
     */
    var page = 1
    var title: String = ""
    private var classifyId: String = ""

    // When set, fetchList loads materials instead of videos
    var template: Boolean = false

    /**
     * All videos received since the last page-1 response, in arrival order.
     */
    val videoItems = ArrayList<VideoItem>()

    /**
     * Reads title, classifyId and template from the bundle, falling back to an empty string or
     * false when a key is absent.
     */
    fun restoreState(bundle: Bundle) {
        title = bundle.getString(StringDecryptor.decrypt("", ""), "")
        classifyId = bundle.getString(StringDecryptor.decrypt("", ""), "")
        template = bundle.getBoolean(StringDecryptor.decrypt("", ""), false)
    }

    fun loadVideos(isShuffle: Boolean = false) {
        // A shuffle restarts at page 1, so its result replaces the list rather than being
        // appended.
        if (isShuffle) {
            page = 1
        }

        val videoListRequest = VideoListRequest(page, PAGE_SIZE)
        // classify is sent only when classifyId is non-empty and differs from the decrypted
        // comparison string; otherwise the request carries null.
        if (classifyId != StringDecryptor.decrypt("", "") && classifyId.isNotEmpty()) {
            videoListRequest.classify = classifyId
        } else {
            videoListRequest.classify = null
        }
        videoListRequest.shuffleStatus = if (isShuffle) 1 else 0
        videoListRequest.showList = false
        RetrofitHelper.request(StringDecryptor.decrypt("", ""), videoListRequest, object : HttpObserver<HttpResultList<VideoListResponse>>() {
            override fun onSuccess(t: HttpResultList<VideoListResponse>) {
                val videoResponses = t.data.videos

                // Even with no videos, finish and load-more-end are still posted, so the screen
                // stops loading and learns whether more pages exist.
                if (videoResponses == null || videoResponses.isEmpty()) {
                    _finishLoading.postValue(true)
                    _loadMoreEnd.postValue(!t.data.isHasNext)
                    return
                }

                videoResponses.forEach { videoResponse ->
                    if (videoResponse.videoTemplates != null && videoResponse.videoTemplates!!.isNotEmpty()) {
                        // On page 1 the accumulated list is cleared and the templates go to
                        // videos; later pages go to moreVideos for appending.
                        if (page == 1) {
                            videoItems.clear()
                            _videos.postValue(videoResponse.videoTemplates)
                        } else {
                            _moreVideos.postValue(videoResponse.videoTemplates)
                        }
                        videoItems.addAll(videoResponse.videoTemplates!!)
                    }
                }

                _finishLoading.postValue(true)
                _loadMoreEnd.postValue(!t.data.isHasNext)
            }
        }) { e ->
            e.localizedMessage?.let {
                _errorMessage.postValue(it)
            }
            // A failure posts false to finishLoading, and errorMessage is posted only when the
            // exception has a localized message.
            _finishLoading.postValue(false)
        }
    }

    /**
     * Posts the material list, or an empty list when data is null or the request fails, so
     * observers get a value either way.
     */
    fun loadMaterials() {
        RetrofitHelper.request(
            StringDecryptor.decrypt("", ""),
            buildMaterialRequest(),
            object : HttpObserver<HttpResultList<MutableList<NewMaterialList>>>() {
                override fun onSuccess(t: HttpResultList<MutableList<NewMaterialList>>) {
                    if (t.data != null) {
                        _materials.postValue(t.data!!)
                    } else {
                        _materials.postValue(arrayListOf())
                    }
                }
            }) {
            _materials.postValue(arrayListOf())
        }
    }

    /**
     * For example, after page 1 loads, reaching the end of the list sets page to 2 and fetches it
     * without a shuffle; in template mode the new page does not change the request.
     */
    override fun onLoadMoreRequested() {
        page++
        fetchList()
    }

    /**
     * refresh reaches loadVideos as the shuffle flag and is ignored when loading materials.
     */
    fun fetchList(refresh: Boolean = false) = viewModelScope.launch(Dispatchers.IO) {
        if (template) {
            loadMaterials()
        } else {
            loadVideos(refresh)
        }
    }

    fun buildMaterialRequest(): VideoListRequest = VideoListRequest(classifyId, 3)

    /** The list's videos and whether it lists template materials, under the names the list page reads. */
    val videos2 get() = videos
    val isTemplate get() = template
}

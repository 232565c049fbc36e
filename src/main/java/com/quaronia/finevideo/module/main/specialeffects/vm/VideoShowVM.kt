/*
 * Holds the special-effects list fetched over HTTP, caches it in response, and publishes it
 * through responseLiveData. loadVideoShowList fetches on an IO coroutine unless a cached response
 * exists, and republishes the cache otherwise. selectTab maps a ClassifyRequest to a tab index on
 * indexLiveData. A request that arrives before any data is loaded is parked in pendingRequest and
 * replayed by the success callback. So callers may select a tab before or after loading, in either
 * order.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ClassifyRequest
import unnamed.HttpObserver
import unnamed.PrefsStore
import unnamed.StringDecryptor

class VideoShowVM : ViewModel() {
    private val _responseLiveData = UnPeekLiveData<SpecialEffectsResponse>()
    val responseLiveData: ProtectedUnPeekLiveData<SpecialEffectsResponse>
        get() = _responseLiveData

    /**
     * Starts at -1, so observers can tell that no tab has been chosen yet.
     */
    val indexLiveData = UnPeekLiveData<Int>().apply { value = -1 }
    var classifyNames: List<String> = emptyList()
    var response: SpecialEffectsResponse? = null
    var pendingRequest: ClassifyRequest? = null
    var selectedIndex = 0
    private var cachedFlag: Boolean? = null

    private fun resumePending() {
        val req = pendingRequest
        if (req != null) {
            selectTab(req)
            pendingRequest = null
        }
    }

    /**
     * Worked example: if classifyList ids are [a, b, c] and request.classifyId is c, this posts 2.
     * An unknown id posts nothing but still clears the pending request.
     */
    fun selectTab(request: ClassifyRequest) {
        val resp = response
        if (resp == null) {
            // 数据未加载时先记下请求，加载完成后再处理
            pendingRequest = request
            return
        }
        val index = resp.classifyList.indexOfFirst { it.id == request.classifyId }
        if (index != -1) {
            indexLiveData.postValue(index)
        }
        pendingRequest = null
    }

    /**
     * The first call reads the stored flag, which defaults to true when never written, and then
     * writes false. Later calls in the same ViewModel return the memoized first value, so only the
     * first read after storage sees true.
     */
    fun loadCachedFlag(): Boolean {
        if (cachedFlag != null) return cachedFlag!!
        cachedFlag = PrefsStore.getBoolean(StringDecryptor.decrypt("", ""), true)
        PrefsStore.putBoolean(StringDecryptor.decrypt("", ""), false)
        return cachedFlag!!
    }

    fun loadVideoShowList(forceRefresh: Boolean = false) : Job = viewModelScope.launch(
        Dispatchers.IO) {
        // With forceRefresh false and a response already held, no request is made; the cached
        // object is posted again.
        if (forceRefresh || response == null) {
            RetrofitHelper.request(StringDecryptor.decrypt("", ""), BaseRequestData(),
                object : HttpObserver<HttpResult<SpecialEffectsResponse>>() {
                    override fun onSuccess(result: HttpResult<SpecialEffectsResponse>) {
                        response = result.data
                        classifyNames = response?.classifyList?.map { it.name } ?: emptyList()
                        _responseLiveData.postValue(result.data)
                        // This runs after response is assigned, so a parked selectTab request now
                        // resolves against real data.
                        resumePending()
                    }
                }, errorCall = {
                    response = null
                    classifyNames = emptyList()
                    _responseLiveData.postValue(null)
                })
        } else {
            _responseLiveData.postValue(response)
        }
    }

}

package com.quaronia.finevideo.module.main.template.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplatePhotoStudioTabResponse
import com.quaronia.finevideo.http.bean.TemplatePhotoStudioTabListRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpObserver
import unnamed.StringDecoder

/**
 * The "templates" tab: its two parent tabs' child tabs from the server, the play-way features (the home
 * answer's feature list) and the photo-studio categories, each loaded once unless refreshed; a failed load
 * gives an empty list.
 */
class TemplateVM : ViewModel() {
    val playwayLiveData = MutableLiveData<List<FaceIcon>>()
    val photoStudioLiveData = MutableLiveData<List<PhotoStudioTabItem>>()

    /** The (parent, child) tab to select; child -1 keeps the current one. */
    val selectedTabLiveData = MutableLiveData<Pair<Int, Int>>()

    fun loadPlaywayTabs() = refreshPlayway(false)

    fun loadPhotoStudioTabs() = refreshPhotoStudio(false)

    fun refreshPlayway(force: Boolean) {
        val loaded = playwayLiveData.value
        if (!force && loaded != null) {
            playwayLiveData.value = loaded
            return
        }
        RetrofitHelper.request(StringDecoder.decode("", ""), BaseRequestData(),
            object : HttpObserver<HttpResult<HomeResponse?>>() {
                override fun onSuccess(result: HttpResult<HomeResponse?>) {
                    playwayLiveData.value = result.data?.faceIconList ?: emptyList()
                }
            }, { playwayLiveData.value = emptyList() })
    }

    fun refreshPhotoStudio(force: Boolean) {
        val loaded = photoStudioLiveData.value
        if (!force && loaded != null) {
            photoStudioLiveData.value = loaded
            return
        }
        RetrofitHelper.request(StringDecoder.decode("", ""), TemplatePhotoStudioTabListRequest(),
            object : HttpObserver<HttpResult<TemplatePhotoStudioTabResponse?>>() {
                override fun onSuccess(result: HttpResult<TemplatePhotoStudioTabResponse?>) {
                    photoStudioLiveData.value = result.data ?: emptyList()
                }
            }, { photoStudioLiveData.value = emptyList() })
    }

    /** Once the child tabs are built, re-applies the selection asked for before they existed. */
    fun loadChildTabs() {
        selectedTabLiveData.value?.let { selectedTabLiveData.value = it }
    }
}

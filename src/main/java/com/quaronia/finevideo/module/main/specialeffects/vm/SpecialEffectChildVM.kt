/*
 * Loads the special-effect icon list and publishes it, plus an index to select, through LiveData.
 * The load and selection flow matches the photo-show view model, but the flag works the other way:
 * the default call always requests, and only useCache with a held list reposts it. A successful
 * load stores the icons and their names, posts them, then applies a selection that arrived before
 * the list. A failure clears both lists, so later selections are held as pending again.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.template.bean.TemplateTabRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ClassifyRequest
import unnamed.HttpObserver
import unnamed.StringDecryptor

/**
 * 特效子页 ViewModel
 *
 * 负责加载特效图标列表并暴露给视图层，
 * 同时处理待选中的分类。
 */
class SpecialEffectChildVM : ViewModel() {

    // 特效图标列表
    private val faceIconsLiveData = UnPeekLiveData<List<FaceIcon>>().apply { value = emptyList() }

    // 对外只读的特效图标列表
    val observableFaceIcons: ProtectedUnPeekLiveData<List<FaceIcon>>
        get() = faceIconsLiveData

    // 需要切换到的位置，初始为 -1 表示尚未选中
    val selectedIndexLiveData = UnPeekLiveData<Int>().apply { value = -1 }

    // 待选中的分类，列表加载完成后由 applyPendingSelection 处理
    var pendingRequest: ClassifyRequest? = null
    /**
     * An empty list marks data as not loaded; selectTab stores requests as pending while it stays
     * empty.
     */
    var faceIcons: List<FaceIcon> = emptyList()
    var faceIconNames: List<String> = emptyList()
    var currentIndex = 0

    /**
     * 加载特效图标列表
     * useCache 为 true 且已有数据时直接发布已有数据，否则重新请求
     */
    fun loadFaceIcons(useCache: Boolean = false) {
        // With the default useCache of false every call goes to the network, even when icons are
        // already held.
        if (!useCache || faceIcons.isEmpty()) {
            RetrofitHelper.request(
                StringDecryptor.decrypt("", ""),
                TemplateTabRequest(),
                object : HttpObserver<HttpResult<HomeResponse>>() {
                    override fun write(result: HttpResult<HomeResponse>) {
                        // faceIcons is set before applyPendingSelection so the pending id is
                        // matched against the new list.
                        faceIcons = result.data.faceIconList
                        faceIconNames = faceIcons.map { it.name }
                        faceIconsLiveData.postValue(result.data.faceIconList)
                        // An empty icon list makes selectTab store the request again, which
                        // applyPendingSelection then clears.
                        applyPendingSelection()
                    }
                }
            ) { e -> onLoadError(e) }
        } else {
            faceIconsLiveData.postValue(faceIcons)
        }
    }

    /**
     * 选中某个分类
     * 如果列表尚未就绪则暂存，等待列表加载完成后再处理
     */
    fun selectTab(tabRequest: ClassifyRequest) {
        if (faceIcons.isEmpty()) {
            pendingRequest = tabRequest
            return
        }
        // Example: icon ids 3, 7 and request id 7 post index 1; no match posts nothing and drops
        // the request.
        val index = faceIcons.indexOfFirst { it.id == tabRequest.id }
        // 找到时更新 selectedIndexLiveData
        if (index != -1) selectedIndexLiveData.postValue(index)
        pendingRequest = null
    }

    /**
     * 列表发布后消费 pendingRequest
     * 解决 selectTab 早于列表加载调用时选中项丢失的问题
     */
    private fun applyPendingSelection() {
        val request = pendingRequest ?: return
        selectTab(request)
        // 消费后置 null，防止重复处理
        pendingRequest = null
    }

    /**
     * 加载失败回调
     * 清空数据并向视图层传递空列表
     */
    private fun onLoadError(e: Throwable) {
        faceIconNames = emptyList()
        faceIcons = emptyList()
        faceIconsLiveData.postValue(emptyList())
    }
}

/*
 * Holds the photo-show tab list in memory and publishes it, plus a tab position to switch to,
 * through LiveData. loadTabs either reposts the held list or requests a new one through
 * RetrofitHelper. On success it stores the list and names, posts them, then runs any selection
 * made too early. selectTab and the load callback share pendingRequest, so a selection made while
 * tabs is empty waits for the next successful load. A failure empties both lists, so the next
 * loadTabs call requests again.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.TemplatePhotoStudioTabListRequest
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplatePhotoStudioTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ClassifyRequest
import unnamed.HttpObserver
import unnamed.StringDecryptor

/**
 * 模块：拍照秀
 *
 * 拍照秀分类 ViewModel
 *
 * 负责加载分类 tab 并暴露给视图层，
 * 同时处理待选中的 tab。
 */
class PhotoShowVM : ViewModel() {

    // 拍照秀分类 tab 列表
    private val tabsLiveData = UnPeekLiveData<List<PhotoStudioTabItem>>().apply { value = emptyList() }

    // 对外只读的分类 tab 列表
    val observableTabs: ProtectedUnPeekLiveData<List<PhotoStudioTabItem>>
        get() = tabsLiveData

    // 需要切换到的 tab 位置，初始为 -1 表示尚未选中
    val selectedIndexLiveData = UnPeekLiveData<Int>().apply { value = -1 }

    // 待选中的分类，tab 列表加载完成后由 applyPendingSelection 处理
    var pendingRequest: ClassifyRequest? = null
    /**
     * An empty list counts as not loaded; loadTabs and selectTab both branch on that.
     */
    var tabs: List<PhotoStudioTabItem> = emptyList()
    /**
     * Names in the same order as tabs, rebuilt on each successful load and cleared on error.
     */
    var tabNames: List<String> = emptyList()
    var currentIndex = 0

    /**
     * 加载拍照秀分类 tab 列表
     * forceRefresh 为 true 时忽略缓存重新请求
     */
    fun loadTabs(forceRefresh: Boolean = false) {
        // The held list is reposted only when it is non-empty and no refresh is forced; after a
        // failed or empty load every call sends a request.
        if (!forceRefresh && tabs.isNotEmpty()) {
            tabsLiveData.postValue(tabs)
            return
        }
        RetrofitHelper.request(
            StringDecryptor.decrypt("", ""),
            TemplatePhotoStudioTabListRequest(),
            object : HttpObserver<HttpResult<TemplatePhotoStudioTabResponse>>() {
                override fun write(result: HttpResult<TemplatePhotoStudioTabResponse>) {
                    val list = result.data
                    // tabs must be assigned before applyPendingSelection runs, or selectTab would
                    // still see the old list.
                    tabs = list
                    tabNames = list.map { it.name }
                    tabsLiveData.postValue(list)
                    // If the loaded list is empty, selectTab stores the request again and
                    // applyPendingSelection then clears it, so that selection is dropped.
                    applyPendingSelection()
                }
            }
        ) { e -> onLoadError(e) }
    }

    /**
     * 选中某个分类 tab
     * 如果 tab 列表尚未就绪则暂存，等待列表加载完成后再处理
     */
    fun selectTab(tabRequest: ClassifyRequest) {
        if (tabs.isEmpty()) {
            pendingRequest = tabRequest
            return
        }
        // Example: ids 5, 8, 9 and request id 8 give index 1; an unknown id posts nothing but
        // still clears pendingRequest.
        val index = tabs.indexOfFirst { it.id == tabRequest.id }
        // 找到时更新 selectedIndexLiveData
        if (index != -1) selectedIndexLiveData.postValue(index)
        pendingRequest = null
    }

    /**
     * tabs 列表发布后消费 pendingRequest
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
     * 清空 tab 数据并向视图层传递空列表
     */
    private fun onLoadError(e: Throwable) {
        tabs = emptyList()
        tabNames = emptyList()
        tabsLiveData.postValue(emptyList())
    }
}

/*
 * Loads the image matting tab list when the view model is created and maps a requested tab onto
 * its index. loadTabs requests tabs on the IO dispatcher. On success it stores the response, posts
 * it to tabsLiveData, rebuilds tabNames in the same order and then resolves any tab requested
 * earlier. While no response exists, updateSelectedIndex caches the tab in selectedTab; otherwise
 * it posts the index whose id matches.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabRequest
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.ClassifyRequest
import unnamed.StringDecoder
import unnamed.TypeCapture
import unnamed.VideoEffectTracker

class ImageMattingVM : ViewModel() {
    /**
     * Null until a load succeeds, and null again after a failed one; updateSelectedIndex uses it
     * to choose between caching the tab and resolving it.
     */
    var tabResponse: ImageMattingTabResponse? = null

    //Tab标签列表的LiveData
    val tabsLiveData = UnPeekLiveData<List<ImageMattingTabItem>>().apply { value = emptyList<ImageMattingTabItem>() }

    //当前选中的Tab索引的LiveData，初始值为-1
    val selectedIndexLiveData = UnPeekLiveData<Int>().apply { value = -1 }

    //具体的selectedTab数据
    var selectedTab: ClassifyRequest? = null

    //存储Tab名称的列表
    val tabNames = ArrayList<String>()

    //标记Tab是否已加载
    var loaded = false

    /**
     * 初始化块，加载Tab标签数据。
     */
    init {
        loadTabs()
    }

    //选中的索引
    var selectedIndex = 0

    /**
     * 更新选中的Tab索引，通过Tab ID寻找对应索引并更新LiveData。
     *
     * @param tab 需要更新的Tab对象。
     */
    fun updateSelectedIndex(tab: ClassifyRequest) {
        //由于提供idea进来时,本地没有数据,所以idea的数据保存一份,当网络数据下载下来后在更新
        val response = tabResponse
        if (response == null) {
            selectedTab = tab
            return
        }
        if (response == null) return
        // 找到目标 id 的索引
        val index = response.indexOfFirst { it.id == tab.id }
        //如果网络找到了数据,那么 置空本地缓存的数据
        if (index != -1) {
            // With ids 5, 7, 9 and tab id 7, index 1 is posted; if no id matches, nothing is
            // posted and selectedTab stays as it was.
            selectedIndexLiveData.postValue(index)
            selectedTab = null
            return
        }
    }

    /**
     * 应用缓存中的Tab更新。
     */
    private fun applyPendingTab() {
        selectedTab?.let { tab ->
            updateSelectedIndex(tab)
            // Cleared even when no id matched, so an unmatched pending tab is dropped.
            selectedTab = null
        }
    }

    /**
     * Tab标签点击事件
     */
    fun reportTabClick(tabName: String) {
        VideoEffectTracker.report(StringDecoder.decode("", "") + tabName)
    }

    /**
     * 加载Tab标签数据。
     */
    fun loadTabs() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.instance.request(
            StringDecoder.decode("", ""),
            ImageMattingTabRequest(),
            object : TypeCapture<HttpResult<ImageMattingTabResponse>>() {
                override fun write(result: HttpResult<ImageMattingTabResponse>) {
                    tabsLiveData.postValue(result.data)
                    tabResponse = (result.data)
                    tabNames.clear()
                    tabNames.addAll(result.data.map { it.name })
                    // Runs after tabResponse is set, so updateSelectedIndex takes the lookup path
                    // instead of caching the tab again.
                    applyPendingTab()
                }
            }
        ) {
            tabResponse = null
            tabsLiveData.postValue(arrayListOf())
        }
    }
}

package com.quaronia.finevideo.ui.fragment

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectListRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ApiEndpoints
import unnamed.TypeCapture

/**
 * The mine page's collections: the templates the user collected, as the server lists them each time the tab shows
 * (empty until it answers). Its count comes from the login ([com.quaronia.finevideo.module.mine.MineActivity]).
 */
class CollectFragment : MineTabFragment() {
    override fun loadTitles() = emptyList<String>()

    override fun onResume() {
        super.onResume()
        RetrofitHelper.request(ApiEndpoints.COLLECT_LIST, CollectListRequest(1, PAGE_SIZE),
            object : TypeCapture<HttpResult<List<VideoItem>>>() {
                override fun write(data: HttpResult<List<VideoItem>>) = showTitles(data.data.orEmpty().map { it.name })
            })
    }

    companion object {
        private const val PAGE_SIZE = 100

        fun newInstance() = CollectFragment()
    }
}

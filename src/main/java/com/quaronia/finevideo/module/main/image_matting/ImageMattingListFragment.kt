/*
 * Shows one category's matting templates in a paged, staggered list and sends each tap to a guide
 * screen, a detail screen or a tab switch. initView reads the category from the arguments, builds
 * the adapter with load-more, observes the view model's video LiveData and starts the first fetch.
 * Each page arrives in onListLoaded, which stops the parent's refresh, then replaces or appends
 * rows by the view model's page number and ends load-more when a page comes back short. loadMore
 * raises that page number before fetching, so the page number is the shared state that chooses
 * replace or append.
 */
package com.quaronia.finevideo.module.main.image_matting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentImageMattingListBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.main.image_matting.adapter.ImageMattingListAdapter
import com.quaronia.finevideo.module.main.image_matting.gudie.ImageMattingGuideActivity
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingListVM
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.ClassifyRequest
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.Logger
import unnamed.ScreenMetrics
import unnamed.StringDecoder
import unnamed.StringUtils
import unnamed.VideoEffectTracker

/**
 * 描述：抠像列表
 *
 */
class ImageMattingListFragment : BaseVBFragment<FragmentImageMattingListBinding,
        ImageMattingListVM>(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Created in initView, so it is null until then; the later calls use ?. or !! on that basis.
     */
    private var adapter: ImageMattingListAdapter? = null

    /**
     * Argument keys are shared by newInstance, initView and onItemClick, so all three must read
     * the same constants.
     */
    companion object {
        private val TAG = StringDecoder.decrypt("", "")
        val ARG_CATEGORY_ID = StringDecoder.decrypt("", "")
        val ARG_CATEGORY_NAME = StringDecoder.decrypt("", "")
        private val ARG_CATEGORY_INDEX = StringDecoder.decrypt("", "")

        /**
         * Only a fragment built here has its arguments; without them initView falls back to empty
         * strings.
         */
        fun newInstance(
                classifyId: String, tabName: String, position: Int): ImageMattingListFragment {
            val args = Bundle()
            args.putString(ARG_CATEGORY_ID, classifyId)
            args.putString(ARG_CATEGORY_NAME, tabName)
            args.putInt(ARG_CATEGORY_INDEX, position)
            val fragment = ImageMattingListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both keyword and category come from the name argument, and each is an empty string when
        // no arguments were set.
        viewModel.keyword = arguments?.getString(ARG_CATEGORY_NAME) ?: ""
        viewModel.category = arguments?.getString(ARG_CATEGORY_NAME) ?: ""
        adapter = ImageMattingListAdapter(ArrayList(), viewModel.category)
        adapter!!.setOnItemClickListener(this)
        // Bound to rvList; each trigger runs loadMore, which moves to the next page before
        // fetching.
        adapter!!.setOnLoadMoreListener({
            loadMore()
        }, binding?.rvList)
        adapter!!.setEnableLoadMore(true)
        // 配置预加载数量为15条
        // 尽早触发loadMore
        adapter!!.setPreLoadNumber(15)
        // Items are spaced by dist_10 and the list has dist_12 side margins, plus a 4dp edge
        // spacing set just below.
        var space = resources.getDimension(R.dimen.dist_10).toInt()
        var left = resources.getDimension(R.dimen.dist_12).toInt()
        var right = resources.getDimension(R.dimen.dist_12).toInt()
        var staggeredItemDecoration =
                StaggeredItemDecoration(space, left, right)
        staggeredItemDecoration.setEdgeSpacing(ScreenMetrics.dpToPx(4f))
        binding!!.rvList.addItemDecoration(staggeredItemDecoration)
        binding!!.rvList.adapter = adapter
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed; each
        // emission is one page of items.
        viewModel.videosLiveData.observe(viewLifecycleOwner, this::onListLoaded)
        viewModel.fetchVideoList()
    }

    /**
     * Once refreshing is true, later calls return without notifying MainVM again.
     */
    private fun requestMainRefresh() {
        if (viewModel.refreshing) {
            return
        }
        viewModel.refreshing = true
        activityViewModel(MainVM::class.java).markTabShown(14)
    }

    /**
     * 当前Fragment 数据加载完成后通知父类Fragment停止刷新
     */
    private fun notifyParentFragment() {
        try {
            // A null parent casts to null and is skipped; a parent of another fragment type throws
            // ClassCastException, which is caught below.
            val watchParentFragment = parentFragment as ImageMattingFragment?
            watchParentFragment?.finishRefreshing()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadMore() {
        // The page is raised before fetching so that onListLoaded sees a page above 1 and appends
        // rather than replaces.
        viewModel.page++
        viewModel.fetchVideoList()
    }

    private fun onListLoaded(data: List<VideoItem>) {
        Logger.log(
                StringDecoder.decrypt("", ""),
                StringDecoder.decrypt("", "") + adapter + StringDecoder.decrypt(
                        "", ""
                ) + data.size
        )
        // The parent's refresh is stopped on every page, load-more pages included.
        notifyParentFragment()
        // For example, page 1 replaces the whole list and asks MainVM to refresh, while page 3
        // appends to the rows already shown.
        if (viewModel.page > 1) {
            adapter?.addData(data)
        } else {
            adapter?.setNewData(data)
            requestMainRefresh()
        }
        // With a pageSize of 20, a full page of 20 keeps load-more on; a page of 7 calls
        // loadMoreEnd(true), which stops further loads and hides the end view.
        if (data.size >= viewModel.pageSize) {
            adapter?.loadMoreComplete()
        } else {
            adapter?.loadMoreEnd(true)
        }
    }

    override fun getViewBinding(
            inflater: LayoutInflater, container: ViewGroup?
    ): FragmentImageMattingListBinding {
        return FragmentImageMattingListBinding.inflate(inflater)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is ImageMattingListAdapter) {
            // Stale click positions outside the current item range are ignored.
            if (position < 0 || position >= adapter.itemCount) {
                return
            }
            val item = adapter.getItem(position)
            item?.run {
                // videoType 2 is checked first, so an item that has both videoType 2 and itemType
                // 45 opens the guide screen.
                when {
                    this.videoType == 2 -> {
                        // The GIF cover is used when it is non-empty; otherwise the static cover
                        // is used, or an empty string if that is null.
                        val thumbUrl = if (StringUtils.isNotEmpty(this.coverGifUrl)) {
                            this.coverGifUrl ?: ""
                        } else {
                            this.coverUrl ?: ""
                        }
                        ImageMattingGuideActivity.start(
                                requireActivity(), this.redirectUrl.toString(), this.name.toString(),
                                viewModel.category, thumbUrl
                        )
                        VideoEffectTracker.trackClick(StringDecoder.decrypt("", ""))
                    }
                    this.itemType == 45 -> {
                        handleTemplateRedirect(this)
                    }
                    else -> {
                        // This id is the category id from the arguments; this.id inside the call
                        // is the item's own id.
                        val id = arguments?.getString(ARG_CATEGORY_ID)?: ""
                        ImageMattingDetailActivity.start(
                                requireActivity(), viewModel.category, this.id, id, this.coverUrl,
                                this.videoUrl, this.uiJsonUrl, this.extraJsonUrl
                        )
                        // The track info is stored on the shared VideoEffectTracker before
                        // tracking, and the adapter's trackEvent reads it from there later.
                        VideoEffectTracker.trackInfo = VideoEffectTrackInfo.fromVideoItem(
                                this,
                                viewModel.category,
                                false
                        )
                        VideoEffectTracker.trackInfo?.let {
                            VideoEffectTracker.track(
                                    StringDecoder.decrypt(
                                            "", ""
                                    ), it
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * For type-45 items, redirectUrl carries JSON for a TemplateListTabItem. A parse failure
     * leaves the value null, and an event is posted only when tabId is positive and classifyId is
     * non-empty. The event code is 10034, with a ClassifyRequest built from tabId, -1 and
     * classifyId.
     */
    private fun handleTemplateRedirect(item: VideoItem) {
        var tabItem: TemplateListTabItem? = null
        try {
            tabItem = Gson().fromJson(item.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (tabItem == null || tabItem.tabId <= 0 || !StringUtils.isNotEmpty(tabItem.classifyId)) {
            return
        }
        val classifyRequest = ClassifyRequest(tabItem.tabId, -1, tabItem.classifyId)
        EventBus.getInstance().post(EventMessage(10034, classifyRequest))
    }

    /**
     * Reloading is left wholly to the view model's refresh.
     */
    fun reloadData() {
        viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

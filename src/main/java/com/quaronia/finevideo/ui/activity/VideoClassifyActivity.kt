/*
 * Shows one category's videos in a two-column grid and pages through them with VideoPresenter.
 * initView reads the category id and name from the intent, sets up the list, the refresh layout
 * and the scroll-to-top button, and then requests page 1. Pull-to-refresh resets the shared page
 * counter to 1, and load-more increments it. onHttpResult reads that counter to decide whether to
 * replace or append adapter data. It also copies template items into templateItems, and
 * onItemClick hands that list to VideoDetailActivity.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_video_list.*
import unnamed.CustomLoadMoreView
import unnamed.HttpContract
import unnamed.RefreshLayout
import unnamed.RefreshListener
import unnamed.ScreenMetrics
import unnamed.SensorTracker
import unnamed.StringDecoder

/**
 * 视频分类合集列表
 */
class VideoClassifyActivity : BaseActivity(), HttpContract.Callback,
        VideoListAdapter.OnItemClickListener, RefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Sent with every VideoListRequest; stays null if the intent has no such extra.
     */
    private var classifyId: String? = null
    private var adapter: VideoListAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    private var loadingView: View? = null
    /**
     * Falls back to an empty value, so the non-null assertion passed to initTitleBar holds even
     * without the extra.
     */
    private var categoryName: String? = null
    /**
     * One-based page number. It is changed before each request and read again when the response
     * arrives, so it decides whether that response replaces or extends the list.
     */
    private var page = 1
    private val pageSize = 40
    private var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds only items of type 1 or 5, in list order, so its indices can differ from adapter
     * positions; cleared whenever page 1 arrives.
     */
    private var templateItems = ArrayList<VideoTemplateItem>()


    /**
     * Created on first use; attached to this activity in initView before the first request.
     */
    private val videoPresenter by lazy { VideoPresenter() }


    override fun getLayoutId(): Int {
        return R.layout.fragment_video_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        classifyId = intent?.getStringExtra(StringDecoder.decode("", ""))
        videoPresenter.attachView(this)
        categoryName = intent?.getStringExtra(StringDecoder.decode("", ""))?:""
        initTitleBar(categoryName!!,getString(R.string.title_video_collection))
        // Starts empty; data arrives only through onHttpResult.
        adapter = VideoListAdapter(R.layout.item_video_list, ArrayList(),categoryName,2)

        // Two spans per row; the scroll listener also queries it for the first visible position.
        layoutManager = GridLayoutManager(this,2)

        video_list.layoutManager = layoutManager
        //多种item的点位相差
        val space = ScreenMetrics.dp(14f)
        // All three spacings are 14dp converted to pixels, with an offset of minus 7dp.
        val itemDecoration = VideoListItemDecoration(space, space, space)
        itemDecoration.setOffset(-ScreenMetrics.dp(7f))
        video_list.addItemDecoration(itemDecoration)

        video_list.animation = null
        video_list.setHasFixedSize(true)


        adapter?.setOnItemClickListener(this)
        adapter?.bindToRecyclerView(video_list)
        adapter?.setLoadMoreView(CustomLoadMoreView())
        // The adapter asks for the next page once 15 items remain below the visible area, before
        // the user reaches the end.
        adapter?.setPreLoadNumber(15)
        //设置加载更多的监听
        adapter?.setOnLoadMoreListener(this, video_list)

        // The refresh layout only handles pull-to-refresh; its own load-more is turned off because
        // the adapter pages the list.
        refresh_layout?.let {
            // 是否启用回弹效果
            it.setEnableOverScrollBounce(false)
            // 是否启用越界拖动（仿苹果效果）
            it.setEnableOverScrollDrag(false)

            it.setOnRefreshListener(this)
            it.setEnableAutoLoadMore(false)
            it.setHeaderHeight(90f)
            it.setEnableLoadMore(false)

        }

        video_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition =
                        layoutManager?.findFirstVisibleItemPosition()
                firstVisibleItemPosition?.let {
                    // The button appears once the first visible position is 2 or more, for example
                    // after scrolling past the first row of two items.
                    if (it > 1) {
                        btn_scroll_top?.visibility = View.VISIBLE
                    } else {
                        btn_scroll_top?.visibility = View.GONE
                    }
                }

            }
        })
        btn_scroll_top?.setOnClickListener(this)







        // Initial load of page 1 with 40 items per page.
        videoPresenter.loadVideoList(VideoListRequest(page, pageSize, classifyId, false))
    }


    override fun getSensorEventId(): String? = getString(R.string.sensor_event_id_category)

    override fun getSensorTitle(): String? = getString(R.string.sensor_title_category)

    override fun getPageTitle(): String? = getString(R.string.title_video_collection)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_scroll_top -> {
                video_list?.scrollToPosition(0)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        videoPresenter.loadVideoList(VideoListRequest(page, pageSize, classifyId, false))
    }

    override fun onLoadMoreRequested() {
        // Incremented before the request; onLoadFailed undoes this if the request fails.
        page += 1
        videoPresenter.loadVideoList(VideoListRequest(page, pageSize, classifyId, false))
    }

    override fun onHttpResult(what: Int, iHttpResult: IHttpResult<*>) {
        when (what) {
            // Only result code 1200 is handled; any other code is ignored.
            1200 -> {
                val videoListResponse = iHttpResult.data as VideoListResponse
                // On page 1 the template list is reset and the refresh indicator stopped, even if
                // the response turns out empty.
                if (page == 1) {
                    templateItems.clear()
                    refresh_layout?.finishRefresh()
                }
                // Only the first element of videos is used: its classifyName renames the title,
                // and its videoTemplates form this page's items.
                if (hasItems(videoListResponse.videos)){
                    val firstOrNull = videoListResponse.videos.firstOrNull()
                    if (hasText(firstOrNull?.classifyName)){
                        updateTitle(firstOrNull?.classifyName)
                    }
                    val videos = videoListResponse.videos.firstOrNull()?.videoTemplates
                    if (hasItems(videos)) {
                        if (page == 1) {
                            // Page 1 replaces all rows; later pages append, so a refresh discards
                            // earlier pages.
                            adapter?.setNewData(videos)
                        } else {
                            adapter?.addData(videos!!)
                        }


                        // Only types 1 and 5 are cast to VideoItem and converted into
                        // VideoTemplateItem, matching the types onItemClick sends to the detail
                        // screen.
                        templateItems.addAll(
                                videos!!.filter {
                                    it.itemType == 1 || it.itemType == 5
                                }.map {
                                    val videoItem = it as VideoItem
                                    VideoTemplateItem().apply {
                                        exchangeByVideoItem(videoItem)
                                    }
                                }
                        )

                    }
                }

                // Tells the adapter whether to keep offering load-more or show the end of the
                // list.
                if (videoListResponse.isHasNext) {
                    adapter?.loadMoreComplete()
                } else {
                    adapter?.loadMoreEnd()
                }
            }
        }
    }

    override fun onSignInResult(iHttpResult: IHttpResultSignIn<*>) {

    }

    override fun onLoadFailed(what: String) {
        // Rolls back the page that failed. For example, if page 3 fails the counter returns to 2,
        // so the next load-more asks for 3 again. A failure on page 1 leaves it at 1.
        if (page > 1) page--
        refresh_layout?.let {
            it.finishRefresh()
            adapter?.loadMoreFail()
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        // Converts the list position into a data index by removing header rows; a click on a
        // header returns early.
        val realPosition = position - adapter!!.headerLayoutCount
        if (realPosition < 0) {
            return
        }
        val videoItem = adapter?.getItem(realPosition)
        if (videoItem == null) {
            return
        }
        when (videoItem.itemType) {
            1, 5 -> {

                // Finds the first template whose templateId matches the clicked item's id.
                // return@forEachIndexed only skips the rest of that iteration, so the -1 check
                // keeps the first match. The value stays -1 when nothing matches.
                var realTemplateIndex :Int = -1
                templateItems.forEachIndexed { index, videoTemplateItem ->
                    if (realTemplateIndex == -1 && videoTemplateItem.templateId == videoItem.id){
                        realTemplateIndex = index
                        return@forEachIndexed
                    }
                }


                val templateName = videoItem.name
                val templateId = videoItem.id
                val modelType = videoItem.templateType
                // Uses 1 when the item has no templateType.
                val modelTypeId:Int = modelType?:1
                val templateLockType = videoItem.templateLockType

                val intent = Intent(this@VideoClassifyActivity, VideoDetailActivity::class.java)
                // The detail screen receives the whole template list plus the category, the
                // adapter position and the index within templateItems, so it can locate the
                // clicked template.
                intent.putExtra(StringDecoder.decode("", ""), templateItems)
                intent.putExtra(StringDecoder.decode("", ""), 2)
                intent.putExtra(StringDecoder.decode("", ""), categoryName)
                intent.putExtra(StringDecoder.decode("", ""), realPosition)
                intent.putExtra(StringDecoder.decode("", ""), realTemplateIndex)
                startIntent(intent)

                // Reports the click with the same position and category that were sent to the
                // detail screen.
                SensorTracker.trackTemplateClick(templateId,templateName,categoryName,modelTypeId,realPosition,templateLockType,2);


            }

            // Type 3 opens the image editor; clicks on any other type do nothing.
            3 -> {
                openImageEdit(videoItem,realPosition)
            }
        }

    }

    private fun openImageEdit(item: VideoItem,position: Int) {
        val imageEditActivityIntent = Intent(this, ImageEditActivity::class.java)
        imageEditActivityIntent.putExtra(StringDecoder.decode("", ""), item.id)
        imageEditActivityIntent.putExtra(StringDecoder.decode("", ""), item.name)
        imageEditActivityIntent.putExtra(StringDecoder.decode("", ""), item.templateType)
        imageEditActivityIntent.putExtra(StringDecoder.decode("", ""), 1)
        imageEditActivityIntent.putExtra(StringDecoder.decode("", ""), categoryName)
        // The position is passed one-based, for example data index 0 is sent as 1.
        imageEditActivityIntent.putExtra(StringDecoder.decode("", ""),position+1)

        startIntent(imageEditActivityIntent)
    }


}

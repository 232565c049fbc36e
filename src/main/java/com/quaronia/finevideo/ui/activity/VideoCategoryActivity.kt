/*
 * Shows one video category as a two-column grid with a header that takes its background, title,
 * colour, count and description from the first page of results. Category id and list mode come
 * from the launching intent; loadData attaches the presenter and asks for page one, and onRefresh
 * and onLoadMoreRequested ask for later pages. Results come back through onVideoListLoaded, which
 * fills the adapter and also builds templateItems. templateItems is the shared list that
 * onItemClick hands to the detail pages, so its order must follow the adapter's order. pageIndex
 * is shared by every request path and is rolled back by onLoadError.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoCategoryResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.photosing.detail.page.PhotoSingDetailActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import com.quaronia.finevideo.utils.ArithHelper

import kotlinx.android.synthetic.main.activity_video_category.*

import unnamed.LoadMoreView
import unnamed.RefreshLayout
import unnamed.RefreshListener
import unnamed.ScreenHelper
import unnamed.ScreenMetrics
import unnamed.vm4
import unnamed.StringUtils2
import unnamed.TemplateSupport
import unnamed.VideoEffectTracker
import unnamed.VideoListContract
import unnamed.ImageLoader2

/**
 * Acts as the list view for the presenter, as the pull-to-refresh listener, as the grid's click
 * listener and as the adapter's load-more listener, so the presenter and the widgets call back
 * into this one object.
 */
class VideoCategoryActivity : BaseActivity(), VideoListContract.View, RefreshListener,
    VideoListAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created on first use; loadData attaches this activity as its view before any request is
     * sent.
     */
    private val presenter: VideoPresenter by lazy { VideoPresenter() } // 网络请求器

    private var adapter: VideoListAdapter? = null // 视频列表适配器

    /**
     * Read from the intent in loadData; the refresh and load-more paths send no request while it
     * is null.
     */
    private var categoryId: String? = null

    private var categoryName: String? = null // 分类名

    private var adInfo: AdInfo? = null // 广告信息

    /**
     * Chooses between loadVideoList and loadVideoListByRequest for every page request.
     */
    private var isSecondaryList: Boolean = false

    /**
     * One-based page number for the next or current request; 1 means the first page, which
     * replaces the list instead of appending to it.
     */
    private var pageIndex = 1

    private val pageSize = 40

    /**
     * Holds only item types 1, 3 and 5, in arrival order, and is what the detail pages receive as
     * their list to page through.
     */
    private var templateItems = ArrayList<VideoTemplateItem>()

    override fun getLayoutId(): Int {
        return R.layout.activity_video_category
    }

    override fun getSensorEventId() = getString(R.string.sensor_event_id_new_video_category)

    override fun getSensorTitle() =  getString(R.string.sensor_title_new_video_category)

    override fun getSensorScreenName() = null

    override fun onPageCreate(savedInstanceState: Bundle?) {
        initViews()
        loadData()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Must run before loadData, because the adapter and refresh layout it sets up receive the
     * first response.
     */
    private fun initViews() {
        tb_toolbar.title = ""
        setSupportActionBar(tb_toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        val isFromVideoEffect = intent.getBooleanExtra(vm4.VWY("", ""), false)
        // categoryName is still null at this point, because it is only set from the first response
        // in onVideoListLoaded.
        adapter = VideoListAdapter(
            R.layout.item_video_list,
            ArrayList(),
            categoryName,
            2,
            isFromVideoEffect
        )
        val spanCount = 2
        // Two columns; spanCount is kept equal to the literal 2 passed to the adapter above.
        video_list.layoutManager = GridLayoutManager(this, spanCount)
        val dp16 = ScreenMetrics.dpToPx(16f)
        val decoration = VideoListItemDecoration(dp16, dp16, dp16)
        decoration.setSpacing(ScreenMetrics.dpToPx(4f))
        video_list.addItemDecoration(decoration)
        video_list.animation = null
        video_list.setHasFixedSize(true)

        adapter?.setOnItemClickListener(this)
        adapter?.bindToRecyclerView(video_list)
        adapter?.setLoadMoreView(LoadMoreView())
        // Load-more fires once the user is within 15 items of the end of the loaded data.
        adapter?.setPreLoadNumber(15)
        adapter?.configure(
            18, getSensorTitle(),
            40
        )
        adapter?.setOnLoadMoreListener(this, video_list)

        // Only pull-to-refresh is enabled here; paging is done by the adapter's load-more footer,
        // not by the refresh layout.
        refresh_layout?.let {
            it.setEnableOverScrollBounce(false)
            it.setEnableOverScrollDrag(false)
            it.setOnRefreshListener(this)
            it.setEnableAutoLoadMore(false)
            it.setHeaderHeight(90f)
            it.setEnableLoadMore(false)
        }
        ScreenHelper.applyStatusBarInset(this, tb_toolbar, false)
        // Fades the toolbar in as the app bar collapses.
        app_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            onAppBarOffsetChanged(appBar, offset)
        })

        if (isFromVideoEffect) {
            VideoEffectTracker.trackPageEnter(vm4.VWY("", ""))
        }
    }

    override fun onLoadError(msg: String) {
        // Undoes the increment from onLoadMoreRequested so the failed page is asked for again; for
        // example, if page 3 fails, pageIndex goes back to 2 and the next load-more asks for 3
        // again, while page 1 stays 1.
        if (pageIndex > 1) pageIndex--
        hideLoading()
        refresh_layout?.let {
            it.finishRefresh()
            adapter?.loadMoreFail()
        }
    }

    /**
     * verticalOffset runs from 0 down to minus the total scroll range; with a range of 300, an
     * offset of -150 gives alpha 0.5 and -300 gives 1, fully shown when collapsed.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange()) {
            tb_toolbar.alpha = Math.abs(verticalOffset).toFloat() / appBarLayout.getTotalScrollRange()
        }
    }

    private fun loadData() {
        categoryId = intent.getStringExtra(vm4.VWY("", ""))
        isSecondaryList = intent.getBooleanExtra(vm4.VWY("", ""), false)
        // Without a category id there is nothing to load, so the page closes itself.
        if (hasText(categoryId)) {
            presenter.attachView(this)
            if (!isSecondaryList) {
                presenter.loadVideoList(pageIndex, pageSize, categoryId!!)
            } else {
                presenter.loadVideoListByRequest(
                    VideoListRequest(pageIndex, pageSize, categoryId, false)
                )
            }
        } else {
            finish()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Restarts at page one, so the response replaces the adapter data and clears
        // templateItems.
        pageIndex = 1
        categoryId?.let {
            if (!isSecondaryList) {
                presenter.loadVideoList(pageIndex, pageSize, it)
            } else {
                // Unlike the first load and load-more, this request passes an extra trailing
                // argument of 1.
                presenter.loadVideoListByRequest(
                    VideoListRequest(pageIndex, pageSize, it, false, 1)
                )
            }
        }
    }

    override fun onLoadMoreRequested() {
        // Increments before the request, so the response handler sees the page just asked for;
        // onLoadError rolls it back on failure.
        pageIndex++
        categoryId?.let {
            if (!isSecondaryList) {
                presenter.loadVideoList(pageIndex, pageSize, it)
            } else {
                presenter.loadVideoListByRequest(VideoListRequest(pageIndex, pageSize, it, false))
            }
        }
    }

    override fun onSignInResult(result: IHttpResultSignIn<*>) {}

    override fun onVideoListLoaded(type: Int, result: IHttpResult<*>) {
        // Only these two response types are handled; any other type leaves the list and the
        // load-more state untouched.
        if (type == 1200 || type == 1600) {
            val videoListResponse = result.data as VideoCategoryResponse
            if (pageIndex == 1) {
                refresh_layout?.finishRefresh()
            }
            // Only the first element of the response's video list is read, both for the header and
            // for the items.
            val videos = if (hasItems(videoListResponse.videos)) videoListResponse.videos[0] else null
            if (videos != null) {
                categoryName = videos.classifyName
                // The header fields are only overwritten when the response carries a value, so
                // later pages without one keep what the first page set.
                if (hasText(videos.topicUrl)) {
                    ImageLoader2.instance.loadPlaceholderResource(
                        this, videos.topicUrl, iv_category_bg, R.color.color_9e9e9e)
                }
                if (hasText(videos.name)) {
                    tv_toolbar_title.text = videos.name
                    tv_category_title.text = videos.name
                } else if (StringUtils2.isNotEmpty(categoryName)) {
                    tv_toolbar_title.text = categoryName
                    tv_category_title.text = categoryName
                }
                if (!TextUtils.isEmpty(videos.topicColor)) {
                    // Color.parseColor throws on strings it cannot read, such as "red1"; the catch
                    // keeps the layout's default colours and lets the rest of the response load.
                    try {
                        val colorInt = Color.parseColor(videos.topicColor)
                        tv_category_title.setTextColor(colorInt)
                        tv_category_desc_1.setTextColor(colorInt)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (hasText(videos.count)) {
                    // The count string goes through Float before Int, so "1234.0" becomes 1234 and
                    // "12.7" becomes 12, before the formatter adds its unit and the suffix is
                    // appended.
                    tv_make_count.text = "${ArithHelper.formatNumber(
                        videos.count.toFloat().toInt(),
                        ArithHelper.NumericFormatTypeEnum.CHINESE
                    )}${vm4.VWY("", "")}"
                }
                ScreenHelper.startBottomAnimation(iv_category_bottom)
                if (hasText(videos.describe)) {
                    tv_category_desc_1.text = videos.describe
                }
                // Items of type 45 are dropped before they reach either the adapter or
                // templateItems.
                val videoItems = videos.videoTemplates.filter {
                    it.itemType != 45
                }
                if (hasItems(videoItems)) {
                    // On page one the grid data is replaced and templateItems restarts empty;
                    // later pages append to both, which keeps their order aligned.
                    if (pageIndex == 1) {
                        templateItems.clear()
                        adapter?.setNewData(videoItems)
                    } else {
                        adapter?.addData(videoItems)
                    }
                    videoItems.forEach {
                        if (it.itemType == 1 ||
                            it.itemType == 5 ||
                            it.itemType == 3) {
                            val newItem = VideoTemplateItem()
                            newItem.exchangeByVideoItem(it)
                            templateItems.add(newItem)
                        }
                    }
                }
            }
            // Runs even when no videos were returned, so the load-more footer always leaves its
            // loading state.
            if (videoListResponse.isHasNext) {
                adapter?.loadMoreComplete()
            } else {
                adapter?.loadMoreEnd()
            }
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        // Adapter positions include header views, so they are shifted back to data indexes, and
        // header clicks give a negative index and are ignored.
        val index = position - adapter!!.headerLayoutCount
        if (index < 0) return
        val videoItem = adapter?.getItem(index) as VideoItem? ?: return
        // A missing template type is treated as 1 when deciding whether this is a video template.
        val isVideoItem = TemplateSupport.isVideoTemplate(videoItem.templateType ?: 1, videoItem.videoType)
        if (videoItem.itemType == 1) {
            VideoEffectTracker.setTrackInfo(
                VideoEffectTrackInfo.buildTrackInfo(
                    videoItem,
                    categoryName ?: "",
                    isVideoItem
                )
            )
            if (isVideoItem) {
                val ids = ArrayList<String>()
                templateItems.forEach {
                    // the list keeps no ad slots (only item types 1, 3 and 5), so every template counts
                    run {
                        ids.add(it.templateId ?: "")
                    }
                }
                // The clicked item's id is looked up among the template ids; -1 is passed on if it
                // is not in templateItems.
                val startIndex = ids.indexOfFirst {
                    it == videoItem.id
                }

                // 照片视频播放页跳转
                if (TemplateSupport.isPhotoTemplate(
                        videoItem.templateType ?: 1,
                        videoItem.videoType
                    )
                ) {
                    PhotoSingDetailActivity.start(this, startIndex, categoryName, ids)
                } else {
                    FaceDetailActivity.start(this, startIndex, categoryName, ids)
                }
                VideoEffectTracker.currentInfo()?.let {
                    VideoEffectTracker.trackEvent(vm4.VWY("", ""), it)
                }
                return
            }
            // Non-video templates of type 1 open the generic detail page with the whole
            // templateItems list, the position within it, and the grid index as separate extras.
            var startIndex = templateItems.indexOfFirst { it.templateId == videoItem.id }
            val intent = Intent(this, VideoDetailActivity::class.java)
            intent.putExtra(vm4.VWY("", ""), categoryName)
            intent.putExtra(
                vm4.VWY("", ""),
                position - adapter!!.headerLayoutCount
            )
            intent.putExtra(vm4.VWY("", ""), startIndex)
            intent.putExtra(vm4.VWY("", ""), templateItems)
            intent.putExtra(vm4.VWY("", ""), 2)
            startPage(intent)
            VideoEffectTracker.currentInfo()?.let {
                VideoEffectTracker.trackEvent(vm4.VWY("", ""), it)
            }
            return
        } else if (videoItem.itemType == 3) {
            VideoEffectTracker.setTrackInfo(
                VideoEffectTrackInfo.buildTrackInfo(
                    videoItem,
                    categoryName ?: "",
                    isVideoItem
                )
            )
            val ids = ArrayList<String>()
            templateItems.forEach {
                run {
                    ids.add(it.templateId ?: "")
                }
            }
            val startIndex = ids.indexOfFirst {
                it == videoItem.id
            }
            FaceDetailActivity.start(this, startIndex, categoryName, ids)
            VideoEffectTracker.currentInfo()?.let {
                VideoEffectTracker.trackEvent(vm4.VWY("", ""), it)
            }
            return
        }
    }

    private fun openImageEdit(videoItem: VideoItem, position: Int) {
        val intent = Intent(this, ImageEditActivity::class.java)
        intent.putExtra(vm4.VWY("", ""), videoItem.id)
        intent.putExtra(vm4.VWY("", ""), videoItem.name)
        intent.putExtra(vm4.VWY("", ""), videoItem.templateType)
        intent.putExtra(vm4.VWY("", ""), 1)
        intent.putExtra(vm4.VWY("", ""), categoryName)
        intent.putExtra(vm4.VWY("", ""), position + 1)
        startPage(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from request code 1009 with RESULT_OK reloads the category from page one.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            pageIndex = 1
            loadData()
        }
    }

    /**
     * Only the toolbar's up button is acted on, but true is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                goBack()
            }
        }
        return true
    }

    override fun goBack() {
        val isFromVideoEffect = intent.getBooleanExtra(vm4.VWY("", ""), false)
        // The exit event is only tracked when the page was opened with the video-effect flag,
        // matching the enter event sent in initViews.
        if (isFromVideoEffect) {
            VideoEffectTracker.currentInfo()?.let {
                VideoEffectTracker.trackEvent(vm4.VWY("", ""), it)
            }
        }
        super.goBack()
    }
}

/*
 * Shows one category's templates in a three-column grid, loaded page by page through the
 * presenter, and lets the user edit, save or share an item from an action sheet. initViews reads
 * the category id and name from the launch intent, sets up the grid and refresh layout, and
 * requests the first page. onRefresh and onLoadMore set the page number and call loadVideoList.
 * Each list result adds its templates to two parallel lists that the adapter and the action sheet
 * read. Save and share download the item's cover file and tag the task with an action code, which
 * taskEnd reads back to decide what to do with the file.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.DiyPresenter
import com.quaronia.finevideo.ui.adapter.DiyListAdapter
import com.quaronia.finevideo.ui.widget.GirdItemDecoration
import com.quaronia.finevideo.utils.FileUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File
import kotlinx.android.synthetic.main.activity_emoji_classify.*
import unnamed.ActionSheetManager
import unnamed.DiyContract
import unnamed.RefreshLayout
import unnamed.RefreshListener
import unnamed.ScreenMetrics
import unnamed.SensorTracker
import unnamed.ShareHelper
import unnamed.StringDecoder
import unnamed.TemplateActionCallback
import unnamed.ViewCacheOwner

class EmojiClassifyActivity : BaseActivity(), DiyContract.DiyListView, RefreshListener, ViewCacheOwner,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Sent in every VideoListRequest; stays null when the launch intent lacks the extra.
     */
    private var classifyId: String? = null
    /**
     * Falls back to an empty string when the extra is missing; passed to the toolbar, the adapter,
     * the edit intent and the tracking calls.
     */
    private var categoryName: String = ""
    private var adapter: DiyListAdapter? = null
    /**
     * Holds only the latest task; a new startDownload replaces the reference, but tasks already
     * enqueued still report to downloadListener.
     */
    private var downloadTask: DownloadTask? = null
    /**
     * Assigned at the start of initViews; taskEnd needs it for the 2005 share, and reading it
     * before initViews throws UninitializedPropertyAccessException.
     */
    lateinit var shareApi: UMShareAPI
    /**
     * One-based page number: onRefresh resets it to 1 and onLoadMore increments it, and page 1
     * makes onVideoListResult clear the lists before adding.
     */
    private var page: Int = 1
    private val pageSize: Int = 30
    /**
     * Parallel to templateItems: entry i of templateItems is built from entry i here, and the
     * action sheet is given an adapter position to index templateItems, so both lists must grow
     * and clear together.
     */
    private var videoItems: ArrayList<VideoItem> = arrayListOf()
    private var templateItems: ArrayList<DiyTemplateItem> = arrayListOf()
    /**
     * Created on first use, which is the first loadVideoList call from initViews.
     */
    private val emojiPresenter by lazy {
        DiyPresenter()
    }

    /**
     * One listener shared by every download task; only taskEnd does any work, and the other
     * callbacks are left empty.
     */
    private val downloadListener = object : DownloadListener4WithSpeed() {

        override fun taskStart(task: DownloadTask) {}

        override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {}

        override fun infoReady(
            task: DownloadTask,
            info: BreakpointInfo,
            fromBreakpoint: Boolean,
            model: Listener4SpeedAssistExtend.Listener4SpeedModel
        ) {}

        override fun progressBlock(
            task: DownloadTask,
            blockIndex: Int,
            currentBlockOffset: Long,
            blockSpeed: SpeedCalculator
        ) {}

        override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {}

        override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {}

        override fun connectEnd(
            task: DownloadTask,
            blockIndex: Int,
            responseCode: Int,
            responseHeaderFields: Map<String, List<String>>
        ) {}

        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
            // Success needs a COMPLETED cause and a file that exists; any other cause, such as an
            // error or cancel, or a missing file, shows the failure toast.
            if (cause == EndCause.COMPLETED && task.file != null && task.file!!.exists()) {
                val path = task.file!!.absolutePath
                if (path.isInvalidPath()) {
                    showToast(R.string.toast_expression_download_fail)
                    return
                }
                // The media scan broadcast is sent for every tag, including tags the when below
                // doesn't match.
                sendMediaScanBroadcast(path)
                // 下载完成后的用途：2000 保存，2001 分享到微信，2005 分享到QQ
                when (task.tag) {
                    2000 -> {
                        showToast(R.string.toast_export_video_success)
                    }
                    2001 -> {
                        // The same app-name string is passed as both text arguments of the share
                        // call.
                        val shareTag = getString(R.string.app_name)
                        ShareHelper.shareEmojiToWeChat(this@EmojiClassifyActivity, path, shareTag, shareTag)
                    }
                    2005 -> {
                        ShareHelper.shareFileToQq(this@EmojiClassifyActivity,shareApi,SHARE_MEDIA.QQ,File(path))
                    }
                }
            } else {
                showToast(R.string.toast_expression_download_fail)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadVideoList()
    }

    override fun onVideoListResult(requestId: Int, result: IHttpResult<*>) {
        // 1006 为视频列表请求
        if(requestId == 1006){
            // The cast expects VideoListResponse data; any other type throws ClassCastException.
            val videoListResponse = result.data as VideoListResponse
            // Only the first page replaces the lists; later pages append to them.
            if (page == 1) {
                videoItems.clear()
                templateItems.clear()
            }
            if (videoListResponse.videos.isNotEmptyList()) {
                // The title comes from the first group's classifyName when it is valid, replacing
                // the name from the intent.
                if (videoListResponse.videos!![0].classifyName.isValidString()) {
                    updateTitle(videoListResponse.videos!![0].classifyName)
                }
                // Flattens the groups: for example, groups holding 2, 0 and 3 templates add 5
                // entries to each list, in order.
                for (items in videoListResponse.videos.orEmpty()) {
                    if (items.videoTemplates.isNotEmptyList()) {
                        items.videoTemplates.forEach {
                            videoItems.add(it)
                            templateItems.add(
                                DiyTemplateItem(
                                    it.id,
                                    it.name,
                                    it.coverUrl,
                                    it.templateType,
                                    it.templateLockType,
                                    "",
                                    it.itemType
                                )
                            )
                        }
                    }
                }
            }
            // Called even when no videos came back, so an empty first page clears the grid.
            adapter?.setNewData(videoItems)
            refresh_layout?.run {
                finishRefresh()
                finishLoadMore()
                // Load-more stays enabled only while the server reports a next page; otherwise the
                // no-more-data state is set.
                setNoMoreData(!videoListResponse.isHasNext)
                if(!videoListResponse.isHasNext){
                    finishLoadMoreWithNoMoreData()
                    finishLoadMore(true)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_emoji_classify
    }

    override fun initViews(savedInstanceState: Bundle?) {
        shareApi = UMShareAPI.get(this)
        // Both extras use keys produced by StringDecoder.decode.
        classifyId = intent.getStringExtra(StringDecoder.decode("", ""))
        categoryName = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        updateToolbar(categoryName, getString(R.string.title_expression_collection))
        adapter = DiyListAdapter(categoryName, arrayListOf())
        // Three columns, matching the span count of 3 given to the item decoration, whose spacings
        // are converted from dp to pixels.
        rv_emoji.layoutManager = GridLayoutManager(this, 3)
        rv_emoji.addItemDecoration(
            GirdItemDecoration(
                ScreenMetrics.dpToPx(18f),
                ScreenMetrics.dpToPx(12f),
                ScreenMetrics.dpToPx(13f),
                ScreenMetrics.dpToPx(18f),
                3
            )
        )
        adapter?.bindToRecyclerView(rv_emoji)
        adapter?.onItemClickListener = this
        // Over-scroll is turned off and auto load-more is on, so reaching the end of the list
        // calls onLoadMore.
        refresh_layout?.run {
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
            setOnRefreshListener(this@EmojiClassifyActivity)
            setOnLoadMoreListener(this@EmojiClassifyActivity)
            setHeaderHeight(90f)
            setEnableAutoLoadMore(true)
            setEnableLoadMore(true)
        }
        // The first request runs with page still at 1.
        loadVideoList()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Rejects a null adapter or a position outside 0 until itemCount before the cast below.
        if (adapter == null || position < 0 || position >= adapter.itemCount) {
            return
        }
        // Captured for the tracking call in onEdit.
        val videoItem = adapter.data[position] as VideoItem
        ActionSheetManager.getInstance().show(
            this,
            refresh_layout,
            templateItems,
            position,
            object : TemplateActionCallback {
                override fun onEdit(item: DiyTemplateItem?) {
                    // Besides the item id and name, the intent carries fixed values 4 and 15, the
                    // category name and a one-based position: adapter position 0 is sent as 1.
                    val intent = Intent(this@EmojiClassifyActivity, EmojiEditActivity::class.java).apply {
                        putExtra(StringDecoder.decode("", ""), item?.id)
                        putExtra(StringDecoder.decode("", ""), item?.name)
                        putExtra(StringDecoder.decode("", ""), 4)
                        putExtra(StringDecoder.decode("", ""), 15)
                        putExtra(StringDecoder.decode("", ""), categoryName)
                        putExtra(StringDecoder.decode("", ""), position + 1)
                    }
                    startForResult(intent)
                    // Reads an int extra from the intent built above, with 0 when that key is
                    // absent, and passes it to the tracking call.
                    val templatePosition = intent.getIntExtra(StringDecoder.decode("", ""), 0)
                    SensorTracker.trackTemplateEntry(StringDecoder.decode("", ""), videoItem.id, 5,videoItem.name,1,categoryName,templatePosition, 15,false)
                }

                override fun onShareWeChat(item: DiyTemplateItem?) {
                    // Does nothing unless the item and its coverUrl are valid.
                    if (item?.coverUrl.isValidString()) {
                        // The file name is everything after the last '/': ".../a/b.gif" gives
                        // "b.gif", and a URL with no '/' is used whole because lastIndexOf returns
                        // -1.
                        val name: String = item!!.coverUrl!!.substring(item.coverUrl!!.lastIndexOf('/') + 1)
                        val path = FileUtils.getDownloadDir() + File.separator + name
                        startDownload(item.coverUrl!!, path, 2001)
                        // Tracking runs as soon as the download is enqueued, whatever its outcome.
                        SensorTracker.trackTemplateEvent(
                            getSensorTitle()!!,
                            StringDecoder.decode("", ""),
                            "",
                            item.id,
                            5,
                            item.name,
                            categoryName,
                            3
                        )
                    }
                }

                override fun onSave(item: DiyTemplateItem?) {
                    if (item?.coverUrl.isValidString()) {
                        // Same name and path rule as the share action; tag 2000 makes taskEnd only
                        // show the export toast.
                        val name: String = item!!.coverUrl!!.substring(item.coverUrl!!.lastIndexOf('/') + 1)
                        val path = FileUtils.getDownloadDir() + File.separator + name
                        startDownload(item.coverUrl!!, path, 2000)
                        SensorTracker.trackPageEvent(
                            getSensorTitle()!!,
                            StringDecoder.decode("", ""),
                            ""
                        )
                    }
                }

                override fun onShareQq(item: DiyTemplateItem?) {
                    if (item?.coverUrl.isValidString()) {
                        // Same name and path rule; tag 2005 routes the finished file to the share
                        // call that uses shareApi.
                        val name: String = item!!.coverUrl!!.substring(item.coverUrl!!.lastIndexOf('/') + 1)
                        val path = FileUtils.getDownloadDir() + File.separator + name
                        startDownload(item.coverUrl!!, path, 2005)
                        SensorTracker.trackTemplateEvent(
                            getSensorTitle()!!,
                            StringDecoder.decode("", ""),
                            "",
                            item.id,
                            5,
                            item.name,
                            categoryName,
                            3
                        )
                    }
                }

            })
    }

    private fun startDownload(downloadUrl: String, path: String, type: Int) {
        // Returns without any feedback when either the URL or the target path is invalid.
        if (downloadUrl.isInvalidPath() || path.isInvalidPath()) {
            return
        }
        val file = File(path)
        downloadTask = DownloadTask.Builder(downloadUrl, file)
            //进度回调间隔设置为20毫秒
            .setMinIntervalMillisCallbackProcess(20)
            //如果本地已经是下载完成状态，是否需要重新下载标志
            .setPassIfAlreadyCompleted(false)
            .build()
        // Read back as task.tag in taskEnd to pick the action.
        downloadTask?.setTag(type)
        // Runs asynchronously, and the outcome is reported only through downloadListener.taskEnd.
        downloadTask?.enqueue(downloadListener)
    }

    private fun sendMediaScanBroadcast(path: String) {
        // The URI is a decoded prefix joined to the absolute path, and the intent action is also
        // decoded.
        val uri = Uri.parse(StringDecoder.decode("", "") + path)
        val mediaScanIntent = Intent(StringDecoder.decode("", ""))
        mediaScanIntent.data = uri
        sendBroadcast(mediaScanIntent)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request is sent.
        page++
        loadVideoList()
    }

    override fun getPageTitle(): String? {
        return getString(R.string.title_video_collection)
    }

    /**
     * Tracking calls in the action sheet unwrap this with !!.
     */
    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_category)
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_category)
    }

    /**
     * Only stops the refresh and load-more indicators; the lists and the page number are left as
     * they are.
     */
    override fun onLoadError(error: String){
        refresh_layout?.run {
            finishRefresh()
            finishLoadMore()
        }
    }

    private fun loadVideoList() {
        // Attaches this view on the first call or whenever the presenter reports it detached, then
        // sends the current page, pageSize and classifyId.
        if (!emojiPresenter.isViewAttached()) {
            emojiPresenter.attachView(this)
        }
        emojiPresenter.requestVideoList(
            VideoListRequest(page, pageSize, classifyId, false)
        )
    }
}

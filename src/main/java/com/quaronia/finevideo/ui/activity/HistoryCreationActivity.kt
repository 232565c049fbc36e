/*
 * Shows the signed-in user's past video works in a three-column paged grid and lets the user
 * download, delete or play each one. Page, download, delete and like requests go through
 * MiVideoPresenter. Their replies come back into onResult, where a flag string picks the handler,
 * and failed list loads come back through onLoadError. Item taps record the tapped video and its
 * position, and later replies read those fields. Flags raised along the way decide which
 * MessageBus events onDestroy posts.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.bean.LikeInfoResponse
import com.quaronia.finevideo.http.bean.UserVideoRequest
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoDownResponse
import com.quaronia.finevideo.http.bean.VideosByDataResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.ui.adapter.HistoryVideoAdapter
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.Date
import kotlinx.android.synthetic.main.activity_history_creation.*
import unnamed.DebugLogger
import unnamed.EventMessage
import unnamed.FastClickGuard
import unnamed.MessageBus
import unnamed.MiVideoView
import unnamed.RefreshLayout
import unnamed.RefreshListener
import unnamed.SensorTracker
import unnamed.SensorsEventObserver
import unnamed.StringDecoder
import unnamed.VipManager

/**
 * @Description:     作品历史记录
 */
class HistoryCreationActivity : BaseMvpActivity(), MiVideoView.Callback,
    BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, RefreshListener,
    SensorsEventObserver {
    /**
     * Set after a successful delete, so onDestroy posts event 10012.
     */
    private var dataChanged = false
    private var videoCount = 0
    private var visitCount = 0
    /**
     * Full local path of the file being downloaded: root path, separator, video id and a decoded
     * suffix. It is built when the download URL arrives and checked when the download finishes.
     */
    private var filePath: String? = null
    /**
     * Set once a downloaded video has been saved as an UploadVideo, so onDestroy posts two events.
     */
    private var exported = false
    override fun getLayoutId(): Int {
        return R.layout.activity_history_creation
    }

    /**
     * 当前选中的视频数据
     */
    private var selectedVideo: VideosByDataResponse.VideoListBean.VideosBean? = null

    /**
     * 上一次请求API结果
     */
    private var lastResponse: VideosByDataResponse? = null


    /**
     * 作品列表
     */
    private var adapter: HistoryVideoAdapter? = null

    /**
     * 控制器
     */
    lateinit var presenter: MiVideoPresenter

    /**
     * Page number last requested, starting at 1. Load-more raises it, refresh and a successful
     * delete reset it to 1, and onLoadError steps it back.
     */
    private var page: Int = 1

    /**
     * Number of videos asked for in each page request.
     */
    private var pageSize: Int = 30

    /**
     * Adapter position of the last tapped item, or -1 when there is none. A delete reply is
     * ignored while it is -1, and like-info replies redraw the row at this position.
     */
    private var selectedPosition: Int = -1

    /**
     * Cleared in onDestroy before the base class is destroyed.
     */
    private val disposables = CompositeDisposable()

    /**
     * The presenter is attached before loadVideos runs, because the first page request is made
     * here.
     */
    override fun initView(savedInstanceState: Bundle?) {
        presenter = MiVideoPresenter()
        attachPresenter(this, presenter)
        tv_title.text = getString(R.string.title_my_history)
        // Inflated without a parent so the adapter can host it as its empty view.
        val emptyView: View = View.inflate(this, R.layout.layout_mine_child_common_empty, null)
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        refresh_layout.setHeaderHeight(90f)
        refresh_layout.setEnableAutoLoadMore(true)
        refresh_layout.setEnableLoadMore(true)

        adapter = HistoryVideoAdapter(R.layout.item_my_history, ArrayList())
        rv_my_creation.layoutManager = GridLayoutManager(this, 3)
        rv_my_creation.itemAnimator = null
        adapter?.setEmptyView(emptyView)
        // Hidden at first and shown only when a reply leaves the list empty.
        adapter?.emptyView?.visibility = View.GONE
        rv_my_creation.setHasFixedSize(true)
        // Binding lets the adapter manage the empty and header views inside this RecyclerView.
        adapter?.bindToRecyclerView(rv_my_creation)
        adapter?.onItemChildClickListener = this

        loadVideos(page)
        iv_back.setOnClickListener(this)

    }

    /**
     * Pull-to-refresh goes back to page 1, and the reply for page 1 replaces the whole list.
     */
    override fun onRefresh(reLayout: RefreshLayout) {
        page = 1
        loadVideos(page)
    }

    /**
     * 加载视频
     */
    private fun loadVideos(pageNo: Int) {
        // Without a user id nothing is requested, so no reply or error callback follows.
        val userId = VipManager.getUserId()
        if (userId != null) {
            presenter.requestVideos(
                UserVideoRequest(pageNo, userId, pageSize)
            )
        }
    }

    /**
     * Each presenter reply arrives with a flag naming the request. The flag is matched against
     * decoded constants, the first matching branch handles it, and any other flag is ignored.
     */
    override fun onResult(flag: String, result: IHttpResult<*>) {
        when (flag) {
            StringDecoder.decode("", "") -> run {
                // Download-URL reply. An empty URL shows a toast. Otherwise the target path is
                // kept in filePath and the file is downloaded into the root folder under the same
                // name, so the completion branch can find it.
                val vo: VideoDownResponse = result.data as VideoDownResponse
                val downLoadPath = vo.downloadUrl
                if (!TextUtils.isEmpty(downLoadPath)) {
                    filePath = StringBuilder()
                        .append(FileUtils.getRootPath())
                        .append(File.separator)
                        .append(
                            selectedVideo?.id
                        ).append(StringDecoder.decode("", "")).toString()
                    presenter.downloadFile(
                        downLoadPath,
                        File(FileUtils.getRootPath()),
                        "${selectedVideo?.id}${StringDecoder.decode("", "")}"
                    )
                } else {
                    showToast(R.string.toast_video_no_down)
                }
            }
            StringDecoder.decode("", "") -> run {
                // List reply. The last reply is kept so onLoadError can restore the no-more-data
                // state.
                val vo: VideosByDataResponse = result.data as VideosByDataResponse
                lastResponse = vo
                videoCount = vo.videoCount
                visitCount = vo.visitCount
                // Videos arrive in groups and are flattened into one list in their given order.
                // Groups with empty video lists add nothing.
                if (isNotEmpty(vo.videoList)) {
                    val data = ArrayList<VideosByDataResponse.VideoListBean.VideosBean>()
                    //添加数据并合到一组
                    vo.videoList.forEach { video ->
                        if (isNotEmpty(video.videos)) {
                            data.addAll(video.videos)
                        }
                    }
                    //添加头部
                    if (vo.currPage == 1) {
                        // Page 1 re-adds the header and replaces all data, while later pages are
                        // appended. For example, after pages 1 and 2 are loaded, a refresh reply
                        // with currPage 1 leaves only page 1's items.
                        val headerView =
                            LayoutInflater.from(applicationContext).inflate(
                                R.layout.layout_my_creation_header,
                                null
                            )
                        headerView.findViewById<TextView>(R.id.tv_header).text =
                            applicationContext.getString(R.string.text_mini_program_tip)
                        adapter?.setHeaderView(headerView)
                        adapter?.setNewData(data)
                    } else {
                        adapter?.addData(data)
                    }
                } else if (vo.currPage == 1) {
                    // An empty first page clears the list and shows the empty view. An empty later
                    // page leaves the list as it is.
                    adapter?.setNewData(ArrayList())
                    adapter?.emptyView!!.visibility = View.VISIBLE
                }
                // Both refresh and load-more are finished whichever one started the request. When
                // isHasNext is false, further load-more is stopped.
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                refresh_layout.setNoMoreData(!vo.isHasNext)
                if (!vo.isHasNext) {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                    refresh_layout.finishLoadMore(true)
                }
            }
            StringDecoder.decode("", "") -> run {
                // Delete reply. It counts only with a success code and a tapped item. The
                // selection is cleared and page 1 is reloaded, which replaces the list with the
                // server's current data.
                if (result.code == 0 && selectedPosition != -1) {
                    //删除数据
                    if (adapter?.data!!.size == 0) {
                        adapter?.emptyView!!.visibility = View.VISIBLE
                    }
                    selectedPosition = -1
                    page = 1
                    loadVideos(page)
                    dataChanged = true
                }
            }
            StringDecoder.decode("", "") -> run {
                // Download completion. It stops when no file exists at filePath or no video is
                // selected. Otherwise the file is recorded as an UploadVideo built from the
                // selected video.
                if (!File(filePath).exists()) {
                    return
                }
                val video = selectedVideo ?: return
                DebugLogger.d("${StringDecoder.decode("", "")}${filePath}")
                val uploadVideo = UploadVideo().apply {
                    title = video.name
                    this.filePath = this@HistoryCreationActivity.filePath
                    this.coverUrl = video.coverUrl
                    // The file name is the text after the first occurrence of a decoded marker in
                    // the path. If the marker is absent, indexOf gives -1, so substring(0) keeps
                    // the whole path.
                    this.fileName =
                        this.filePath?.substring(
                            this.filePath!!.indexOf(
                                StringDecoder.decode(
                                    "",
                                    ""
                                ), 0, false
                            ) + 1
                        )
                    this.templateId = video.videoTemplateId
                    this.createDate = Date()
                    this.needPonit = true
                }
                // The save runs asynchronously, so exported is set and the toast shown only when
                // the listener fires.
                uploadVideo.saveAsync()?.listen {
                    exported = true
                    showToast(R.string.text_export_to_creation)
                }
            }
            StringDecoder.decode("", "") -> {
                // Like-info reply. It stores the full list of liking users on the selected video
                // and redraws only the row at selectedPosition.
                val likeInfoResponse: LikeInfoResponse = result.data as LikeInfoResponse
                selectedVideo?.allLikeUser = likeInfoResponse.likeUser
                selectedVideo?.isShowAllUser = true
                adapter?.notifyItemChanged(selectedPosition)
            }
            else -> {
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // The back button leaves the screen through goBack.
            com.zenriza.show.R.id.iv_back -> {
                goBack()
            }
        }
    }

    /**
     * Events are posted before super.onDestroy. An export posts 10011 and 10010, a delete posts
     * 10012, and a visit with neither posts nothing.
     */
    override fun onDestroy() {
        disposables.clear()
        if (exported) {
            MessageBus.getInstance().post(EventMessage(10011))
            MessageBus.getInstance().post(EventMessage(10010))
        }
        if (dataChanged) {
            MessageBus.getInstance().post(EventMessage(10012))
        }
        super.onDestroy()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Taps that FastClickGuard reports as too quick are dropped before any state changes.
        if (FastClickGuard.isFastClick()) return
        adapter?.let {
            val item = adapter.getItem(position)
            // The tapped item and its position are stored before the view id is checked, so a tap
            // on any child replaces the current selection.
            selectedVideo =
                item as VideosByDataResponse.VideoListBean.VideosBean
            selectedPosition = position
            when (view?.id) {
                R.id.tv_mine_download -> {
                    // A video with no videoId shows a no-file message. The download request itself
                    // is sent with the record id, not videoId.
                    if (TextUtils.isEmpty(selectedVideo?.videoId)) {
                        val tips: String = getString(R.string.text_no_file)
                        showMessage(tips)
                    } else {
                        presenter.requestDownload(
                            VideoDownLoadRequest(
                                selectedVideo!!.id, false,
                                false
                            )
                        )
                        SensorTracker.trackPageEvent(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            ""
                        )
                    }
                }
                R.id.tv_mine_delete -> {
                    // The delete runs only when the dialog's confirm action fires and isBusy
                    // reports the id as not busy. The page event below is tracked when the dialog
                    // opens, whether or not the user confirms.
                    showConfirmDialog(
                        StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                        { _, _ ->
                            if (!isBusy(selectedVideo!!.id)) {
                                presenter.deleteVideo(selectedVideo!!.id)
                                SensorTracker.trackTemplateShare(
                                    selectedVideo?.id,
                                    1,
                                    selectedVideo?.name,
                                    selectedVideo!!.progressState
                                )
                            }
                        },
                        StringDecoder.decode("", ""), null
                    )
                    SensorTracker.trackPageEvent(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        ""
                    )
                }
                R.id.iv_mine_cover -> {
                    // Opens full-screen playback with the video id, cover URL and record id passed
                    // as extras under decoded keys.
                    val intent = Intent(this, FullPlayActivity::class.java)
                    intent.putExtra(StringDecoder.decode("", ""), selectedVideo!!.videoId)
                    intent.putExtra(StringDecoder.decode("", ""), selectedVideo!!.coverUrl)
                    intent.putExtra(StringDecoder.decode("", ""), selectedVideo!!.id)
                    launchActivity(intent)
                    SensorTracker.trackPageEvent(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        ""
                    )
                }

            }
        }
    }

    /**
     * Undoes the page step made by load-more, so the next attempt asks for the same page; page 1
     * stays at 1. For example, a failed load of page 3 sets page back to 2, and the next load-more
     * asks for page 3 again.
     */
    override fun onLoadError(error: String) {
        if (page > 1) page--
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // The failed call gives no paging data, so the no-more-data state comes from the last
        // successful reply. Before any reply, it is left unchanged.
        if (lastResponse!=null){
            refresh_layout.setNoMoreData(!lastResponse!!.isHasNext)
            if (!lastResponse!!.isHasNext){
                refresh_layout.finishLoadMoreWithNoMoreData()

            }
        }
    }

    /**
     * The page is increased before the request is sent, and onLoadError rolls it back on failure.
     */
    override fun onLoadMore(reLayout: RefreshLayout) {
        page++
        loadVideos(page)
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_history_creation)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_history_creation)
    }

    /**
     * Only the event id and title are supplied; no screen name is reported.
     */
    override fun getSensorScreenName(): String? {
        return null
    }
}

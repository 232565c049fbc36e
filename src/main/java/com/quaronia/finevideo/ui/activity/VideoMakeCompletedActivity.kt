/*
 * Runs the screen shown after a video has been produced: it previews the output file, exports it
 * or hands it to share targets, manages the locally stored work record and pages in recommended
 * templates below the preview. A button click goes through onClick to onShareButtonClicked and
 * then startExport, which pauses playback, builds an export config and asks the presenter to
 * export; the export callback enters dispatchShare and then handleShareAction for the chosen
 * action code. Network replies come back through onHttpResult, keyed 7 for recommendations, 8 for
 * the completion notice and 9 for the daily reminder. videoDetailModel, read from the intent in
 * initViews, is needed by almost every path, so initViews must run first; it also attaches the
 * presenter and builds the list that later replies fill.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CompletedNotifyResponse
import com.quaronia.finevideo.http.bean.RecommendVideoResponse
import com.quaronia.finevideo.http.bean.SaveGroupRequest
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.EventBusClose
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.VideoMakeCompletedPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.ScrollViewHasListener
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.umeng.socialize.UMShareAPI

import io.reactivex.disposables.Disposable

import java.io.File

import kotlinx.android.synthetic.main.activity_video_make_completed.*

import org.jetbrains.annotations.Nullable
import org.litepal.LitePal

import unnamed.AdLoader2
import unnamed.AppConfig
import unnamed.CancelableTask
import unnamed.CompletedContract
import unnamed.DebugLogger
import unnamed.EventMessage
import unnamed.EventPoster
import unnamed.ImageScaler
import unnamed.MakeTypes
import unnamed.MarketHelper
import unnamed.NetworkUtils
import unnamed.OnLoadMoreCallback
import unnamed.PrefsStore
import unnamed.RefreshLayoutApi
import unnamed.ScreenHelper
import unnamed.ScreenMetrics
import unnamed.ShareHelper
import unnamed.ActionSheetManager
import unnamed.FastClickGuard
import unnamed.VipManager
import unnamed.VideoEffectTracker
import unnamed.VideoItemConverter
import unnamed.StringDecoder
import unnamed.intDpToPxInt

/**
 * A single instance acts as the presenter's view, the click handler, the scroll and app-bar offset
 * listener that pauses playback, the load-more callback and the list item click listener.
 */
class VideoMakeCompletedActivity : BaseActivity(),
    CompletedContract.IView, View.OnClickListener, ScrollViewHasListener.OnScrollChangedListener,
    AppBarLayout.OnOffsetChangedListener,
    OnLoadMoreCallback, VideoListAdapter.OnItemClickListener {
    override fun getLayoutId(): Int = R.layout.activity_video_make_completed

    override fun getPageTitle(): String? = null
    override fun onStringValue(data: String) {
        // Nothing to handle on this page.
    }
    /**
     * Created lazily on first use. initViews attaches it to this view and onDestroy detaches it.
     */
    private val presenter by lazy {
        VideoMakeCompletedPresenter()
    }
    /**
     * Read from the intent in initViews. When true, updateExportTips shows only the saved-work
     * text, and the home button records an extra tracking action.
     */
    private var fromSavedWork = false
    /**
     * Deserialized from the intent in initViews. The export and playback paths read outputPath
     * with !!, so they assume this is set. Reply 8 fills in userWorkId and popupType later.
     */
    var videoDetailModel: VideoDetailModel? = null
    /**
     * Starts at 0 and is taken from the intent only while it is still 0. It is compared with
     * MakeTypes constants: the works entry shows the export button and the more menu, and other
     * entries show the home button and the export progress.
     */
    private var entryType: Int = 0
    /**
     * These four ad loaders are destroyed in onDestroy.
     */
    private var firstDisposable : AdLoader2? = null
    private var secondDisposable : AdLoader2? = null
    private var thirdDisposable : AdLoader2? = null
    private var fourthDisposable : AdLoader2? = null
    /**
     * Disposed in onDestroy.
     */
    private var disposable : Disposable? = null
    /**
     * The last action code passed to startExport. 2000 ends in the export-success dialog, 2001
     * shares to WeChat, 2002 launches WeChat, 2003 to 2007 go through handleShareAction, and 2008
     * opens the share-target list.
     */
    var shareAction = 0
    /**
     * Set to the exported path for codes 2001 and 2002.
     */
    var sourceId : String? = null
    /**
     * Default output size, which initViews replaces with intent extras. Both values set the
     * preview aspect and the watermark scale, and the width is sent as both source and target
     * width in the export config.
     */
    var outputWidth = 544
    var outputHeight = 960
    /**
     * Cancelled in onDestroy if it is set.
     */
    var loadTask: CancelableTask? = null

    /**
     * Recomputed by updateWaterMark and passed to the player and to each export config.
     */
    var waterMark =     true
    /**
     * One-based page of recommendations. Load-more increments it, a successful VIP result resets
     * it to 1, and page 1 replies clear templateItems.
     */
    private var pageIndex = 1
    /**
     * The same list object is handed to the adapter in initRecyclerView, and onItemClick indexes
     * into it by adapter position.
     */
    private val items = ArrayList<VideoItem>()
    /**
     * Templates collected from recommendation replies. The whole list is passed to the detail
     * screen together with the clicked template's index.
     */
    private var templateItems = arrayListOf<VideoTemplateItem>()
    /**
     * True between onResume and onPause. checkPopupOnReturn does nothing while it is true.
     */
    private var resumed = false
    /**
     * Cleared in onResume. onRestart schedules the popup check only when this is true.
     */
    private var restartPending = false
    /**
     * Marker set just before each daily reminder request, so that reply 9 can choose which
     * preference key to write.
     */
    var dailyDate : String? = null




    /**
     * Reset to false before each WeChat or Moments export.
     */
    private var shareRequested = false
    /**
     * When true, regaining window focus skips onPageShown.
     */
    private var windowFocusHandled = false



    @Nullable
    private var videoListAdapter: VideoListAdapter? = null

    /**
     * Transparent status bar with light (non-dark) font. keyboardEnable lets the layout adjust for
     * the soft keyboard.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }



    /**
     * 处理分享/导出结果，统一在成功回调中完成重复工作。
     */
    private fun dispatchShare(
        outputPath: String,
        shareAction: Int,
        shareFrom: Int
    ) {
        // Nothing happens unless a stored UploadVideo row matches the model's outputPath. The row
        // itself is not used here.
        findUploadVideo() ?: return
        // Example: code 2001 hides loading, records the code and path, and then shares the file to
        // WeChat through handleShareAction.
        when (shareAction) {
            2000 -> {
                hideLoading()
                showExportSuccessDialog()
            }

            2001 -> {
                hideLoading()
                this.shareAction = 2001
                this.sourceId = outputPath
                handleShareAction(shareAction, outputPath)
            }

            // Unlike the other branches, loading is not hidden here before WeChat is launched.
            2002 -> {
                this.shareAction = 2002
                this.sourceId = outputPath
                handleShareAction(shareAction, outputPath)
            }

            2003,
            2004,
            2005,
            2006,
            2007 -> {
                hideLoading()
                handleShareAction(shareAction, outputPath)
            }

            // The share-target list is opened here directly rather than through handleShareAction.
            2008 -> {
                hideLoading()
                ShareHelper.listShareTargets(this, outputPath, getString(R.string.text_share_video))
                trackShareEvent(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * handle share action
     */
    private fun handleShareAction(shareAction: Int, outputPath: String) {
        // Maps an action code to a ShareHelper call and then records a share tracking event. Codes
        // without a branch do nothing.
        when (shareAction) {
            2001 -> {
                ShareHelper.shareFileToWeChat(
                    this, outputPath, getString(R.string.text_share_video)
                )
                trackShareEvent(StringDecoder.decode("", ""))
            }

            2003 -> {
                ShareHelper.shareFileToOtherAppWithClass(
                    this, outputPath, getString(R.string.text_share_video)
                )
                trackShareEvent(StringDecoder.decode("", ""))
                // Also posts a save-group request carrying the template id, or an empty string
                // when the model is null.
                RetrofitHelper.postSaveGroup(
                    StringDecoder.decode("", ""),
                    SaveGroupRequest(videoDetailModel?.templateId ?: "")
                )
            }

            2004 -> {
                ShareHelper.shareFileToSecondaryWithClass(
                    this, outputPath, getString(R.string.text_share_video)
                )
                trackShareEvent(StringDecoder.decode("", ""))
            }

            2005 -> {
                ShareHelper.shareFileToQQWithClass(
                    this, outputPath, getString(R.string.text_share_video)
                )
                trackShareEvent(StringDecoder.decode("", ""))
            }

            2007 -> {
                ShareHelper.shareImageToWeibo(
                    this, outputPath, getString(R.string.text_share_video)
                )
                trackShareEvent(StringDecoder.decode("", ""))
            }

            2002 -> {
                ShareHelper.launchWeChat(this)
                trackShareEvent(StringDecoder.decode("", ""))
            }
        }
    }


    private fun onShareButtonClicked(view:View?) {
        // Maps each share or export button to its action code. Each branch reads outputPath with
        // !!.
        when (view?.id) {
            R.id.iv_export -> {
                startExport(videoDetailModel?.outputPath!!, 2000)
            }
            R.id.iv_share_wechat -> {
                // WeChat and Moments both check connectivity first. With no network the user sees
                // a toast and no export starts.
                if (!NetworkUtils.isNetworkConnected(AppContext.getInstance())) {
                    showToast(R.string.toast_network_error)
                    return
                }
                shareRequested = false
                startExport(videoDetailModel?.outputPath!!, 2001)
            }

            R.id.iv_share_pyq -> {
                if (!NetworkUtils.isNetworkConnected(AppContext.getInstance())) {
                    showToast(R.string.toast_network_error)
                    return
                }
                shareRequested = false
                startExport(videoDetailModel?.outputPath!!, 2002)
            }

            R.id.iv_share_douyin -> {
                startExport(videoDetailModel?.outputPath!!, 2003)
            }

            R.id.iv_share_kuaishou -> {
                startExport(videoDetailModel?.outputPath!!, 2004)
            }

            R.id.iv_share_qq -> {
                startExport(videoDetailModel?.outputPath!!, 2005)
            }

            R.id.iv_share_weibo -> {
                startExport(videoDetailModel?.outputPath!!, 2007)
            }

            R.id.iv_share_more -> {
                startExport(videoDetailModel?.outputPath!!, 2008)
            }
        }
    }

    /**
     * 开始导出/分享流程。
     */
    private fun startExport(outputPath: String, shareAction: Int) {
        // Stored before exporting so that later code sees which action is running.
        this.shareAction = shareAction
        // The preview is paused for the duration of the export.
        video_view.pausePlay()
        // May send the daily reminder request, following the same-day rules in that method.
        checkDailyReminderOnStart()
        // forDouyin is true only for code 2003. outputWidth is used for both source and target
        // width.
        val config = VideoMakeCompletedPresenter.ExportConfig<String>()
            .setOutputPath(outputPath)
            .setShareType(shareAction)
            .setForDouyin(2003 == shareAction)
            .setSourceWidth(outputWidth)
            .setTargetWidth(outputWidth)
            .setWaterMark(waterMark)

        // The callback forwards the result path with a third argument of 2 when the result
        // resolution is 720 and 1 otherwise; for example, 1080 gives 1.
        presenter.exportVideo(config) { result ->
            dispatchShare(result.getResultPath()!!, shareAction, if (result.getResolution() == 720) 2 else 1)
        }
    }

    /**
     * Compares the stored date with today's formatted date. An empty value sends the reminder
     * request, the same date only logs, and any other date sends the request. For example, a value
     * stored yesterday differs from today, so the request goes out. dailyDate is set before each
     * request so that reply 9 knows which branch triggered it.
     */
    private fun checkDailyReminderOnStart() {
        val today = DateTimeUtils.formatTime(
            DateTimeUtils.now(),
            DateTimeUtils.FormatTimeType.yyyyMMdd_zh
        )
        val lastDate =
            PrefsStore.getString(StringDecoder.decode("", ""))
        if (TextUtils.isEmpty(lastDate)) {
            dailyDate = StringDecoder.decode("", "")
            presenter.requestDailyReminder(StringDecoder.decode("", ""))
            return
        }
        if (lastDate == today) {
            DebugLogger.d(StringDecoder.decode("", "") + today)
            return
        }
        dailyDate = StringDecoder.decode("", "")
        presenter.requestDailyReminder(StringDecoder.decode("", ""))
    }

    /**
     * 返回页面时检查是否需要弹窗
     */
    private fun checkPopupOnReturn() {
        // Skipped while the activity is resumed.
        if (resumed) {
            return
        }
        checkPageDialog(StringDecoder.decode("", ""))
        val userWorkId = videoDetailModel?.userWorkId
        val popupType = videoDetailModel?.popupType
        // Needs both userWorkId and popupType, which reply 8 copies into the model. Only the two
        // popup types checked below reach the common presenter request.
        if (notEmpty(userWorkId) && notEmpty(popupType)) {
            if (popupType == StringDecoder.decode("", "") || popupType == StringDecoder.decode("", "")) {
                getCommonPresenter().requestWorkPopup(userWorkId, popupType)
            }
        }
    }

    /**
     * 重新编辑回调。
     */
    private fun onReEditClicked() {
        // The action sheet is dismissed before anything else happens.
        ActionSheetManager.getInstance().dismiss()
        val requestCode = intent.getIntExtra(
            StringDecoder.decode("", ""), 2000
        )
        val uploadVideo = findUploadVideo()

        // Requires a stored row with both a template id and a title; otherwise nothing happens.
        if (uploadVideo != null && notEmpty(uploadVideo.templateId) && notEmpty(uploadVideo.title)) {
            // For the works entry, a one-item template list is rebuilt from the stored row and the
            // detail screen is opened. Other entries simply finish and return to the previous
            // screen.
            if (entryType == MakeTypes.typeWorks) {
                val templateItem = VideoTemplateItem()
                templateItem.templateId = uploadVideo.templateId
                templateItem.templateName = uploadVideo.title
                templateItem.coverUrl = uploadVideo.coverUrl
                templateItem.templateLockType = uploadVideo.templateLockType
                val intent = Intent(
                    this@VideoMakeCompletedActivity, VideoDetailActivity::class.java
                )
                intent.putExtra(
                    StringDecoder.decode("", ""), arrayListOf(templateItem)
                )
                intent.putExtra(StringDecoder.decode("", ""), uploadVideo.categoryName)
                intent.putExtra(StringDecoder.decode("", ""), 0)
                intent.putExtra(StringDecoder.decode("", ""), 0)
                navigate(intent, true)
            } else {
                finish()
            }
        }
    }

    /**
     * 删除作品回调。
     */
    private fun onDeleteClicked() {
        // On confirm, the video file is deleted, then the cover file if it exists. The cover check
        // sits in a try block because constructing a File from a null path throws. The database
        // row is then deleted, event 20018 is posted and the screen closes. Without a stored row
        // the confirm does nothing.
        showConfirmDialog(StringDecoder.decode("", ""), getString(R.string.confirm), DialogInterface.OnClickListener { _, _ ->
            val localVideo = findUploadVideo()
            if (localVideo != null) {
                val title = videoDetailModel?.templateName
                FileUtils.deleteFile(localVideo.filePath)
                try {
                    if (File(localVideo.coverUrl).exists()) {
                        FileUtils.deleteFile(localVideo.coverUrl)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
                localVideo.delete()
                EventPoster.getInstance().post(EventMessage(20018))
                finish()
            }
        }, getString(R.string.cancel), null)
        // The sheet is dismissed right away while the confirm dialog stays up.
        ActionSheetManager.getInstance().dismiss()
    }

    /**
     * 保存到本地。
     */
    private fun onSaveClicked() {
        // Saving reuses the export path with code 2000, which ends in the success dialog.
        val outputPath = videoDetailModel?.outputPath
        startExport(outputPath!!, 2000)
        ActionSheetManager.getInstance().dismiss()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // On each focus gain the page-shown callback fires, unless windowFocusHandled is set.
        if (hasFocus) {
            if (windowFocusHandled) return
            onPageShown(StringDecoder.decode("", ""))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1009 is the request code used when VipActivity is opened from the watermark button. On
        // success the watermark is recomputed, the tip text is updated and recommendations reload
        // from page 1.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            updateWaterMark()
            tv_export_save_tip.text = StringDecoder.decode("", "")
            pageIndex = 1
            loadRecommendVideos()
        } else if (requestCode == 1012 && resultCode == Activity.RESULT_OK) {
            showToast(R.string.toast_share_success)
        } else if (requestCode == 1007 && resultCode == Activity.RESULT_OK) {
            MarketHelper.openMarket(this)
        } else {
            // Any result not handled above is forwarded to the share SDK so that its callbacks
            // arrive.
            UMShareAPI.get(this)
                .onActivityResult(requestCode, resultCode, data)
        }
    }
    override fun initViews(savedInstanceState: Bundle?) {
        fromSavedWork = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        VideoEffectTracker.setPageSource(StringDecoder.decode("", ""))

        // Without a serialized model extra, the user sees an error toast and the activity is
        // finished.
        if( intent.hasExtra(StringDecoder.decode("", "")) &&intent.getSerializableExtra( StringDecoder.decode("", "")) != null){
            videoDetailModel = intent.getSerializableExtra(
                StringDecoder.decode("", "")
            ) as VideoDetailModel
        }else{
            showToast(R.string.toast_merge_video_faild)
            finish()
        }
        // The entry type comes from the intent only if it has not been set yet.
        if(entryType == 0 && intent.hasExtra(StringDecoder.decode("", "")))
            entryType = intent.getIntExtra(StringDecoder.decode("", ""), 0)

       // Scale-to-fit playback inside the preview card, starting automatically. Any failure during
       // player setup shows the merge error and finishes.
       try {
           video_view.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
           video_view.bindContainer(cv_make_completed)
           video_view.setVideoPath(videoDetailModel?.outputPath!!)
           video_view.setAutoPlay(true)
       }
       catch(ex:Exception){
           ex.printStackTrace()
           showToast(R.string.toast_merge_video_faild)
           finish()
       }



        outputWidth = intent.getIntExtra(StringDecoder.decode("", ""), 544)
        outputHeight = intent.getIntExtra(StringDecoder.decode("", ""), 960)


        // Posted so that it runs after the views are laid out, when layout params can be resized
        // safely.
        cv_make_completed_container.post{
            // The preview takes 47% of the screen height, and its width keeps the output aspect
            // ratio. Example: for a 2000 px screen the height is 940 and the width is 544*940/960
            // = 532.
            val toolbarHeight = (ScreenMetrics.screenHeight() * 0.47).toInt()
            val previewWidth = outputWidth * toolbarHeight / outputHeight

            val lpV = cv_make_completed_container.layoutParams as AppBarLayout.LayoutParams
            val lpV2 = cv_make_completed.layoutParams as RelativeLayout.LayoutParams
            lpV.height = toolbarHeight
            lpV2.height = toolbarHeight
            lpV2.width = previewWidth
            // The scale factors are preview size over output size, about 532/544 and 940/960 in
            // the example above. The logo drawable's size is multiplied by them to size the
            // watermark on the preview.
            val scaleWidth = ArithHelper.div(previewWidth, outputWidth,2).toFloat()
            val scaleHeight = ArithHelper.div(toolbarHeight, outputHeight,2).toFloat()
            val source = ImageScaler.getDrawableSize(R.drawable.ic_video_mark_logo)
            val bmpWidth = ArithHelper.mul(source.get(0), scaleWidth).toInt()
            val bmpHeight = ArithHelper.mul(source.get(1), scaleHeight).toInt()
            video_view.setWaterMarkSize(bmpWidth, bmpHeight)
            updateWaterMark()
            setupExportProgress(toolbarHeight)
        }


        // Attached before the first requests below so that their replies have a view.
        presenter.attachView(this)


        // Its reply arrives as code 8 in onHttpResult.
        presenter.requestCompletedNotify(videoDetailModel?.templateId ?: "")
        // The export button is shown only for the works entry.
        if (entryType == MakeTypes.typeWorks) {
            iv_export.visibility = View.VISIBLE
        } else {
            iv_export.visibility = View.GONE
        }


        initRefreshLayout()
        initRecyclerView()
        loadRecommendVideos()

        iv_back.setOnClickListener(this)
        iv_toolbar_more.setOnClickListener(this)
        iv_export.setOnClickListener(this)
        iv_share_wechat.setOnClickListener(this)
        iv_share_pyq.setOnClickListener(this)
        iv_share_douyin.setOnClickListener(this)
        iv_share_kuaishou.setOnClickListener(this)
        iv_share_qq.setOnClickListener(this)
        iv_share_weibo.setOnClickListener(this)
        iv_share_more.setOnClickListener(this)
        iv_water_mark.setOnClickListener(this)
        iv_cant_find_creation2.setOnClickListener(this)
        iv_call_home.setOnClickListener(this)
        app_layout.addOnOffsetChangedListener(this)

        iv_cant_find_creation.setOnClickListener(this)
        // Entries that just produced a video check the daily reminder when the page opens.
        if (entryType != MakeTypes.typeWorks) {
            checkDailyReminder()
        }
    }
    private fun setupExportProgress(toolbarHeight : Int){
        // For entries that are not works, the home button and a spinning progress indicator are
        // shown. The presenter's timer, started on the output path, later stops the spinner,
        // reveals the export tip and refreshes the tip texts. The works entry shows the more menu
        // instead.
        if (entryType != MakeTypes.typeWorks) {
            iv_toolbar_more.visibility = View.GONE
            iv_call_home.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(this, R.anim.anim_loading)
            animation.interpolator = LinearInterpolator()
            gv_dialog_process.visibility = View.VISIBLE
            tv_export_save_tip.text = StringDecoder.decode("", "")
            gv_dialog_process.startAnimation(animation)
            presenter.startExportTimer(videoDetailModel?.outputPath) {
                        gv_dialog_process.clearAnimation()
                        gv_dialog_process.visibility = View.GONE
                        tv_export_tip.visibility = View.VISIBLE
                        updateExportTips()
                    }
        } else {
            gv_dialog_process.visibility = View.GONE
            iv_toolbar_more.visibility = View.VISIBLE
            iv_call_home.visibility = View.GONE

        }
    }
    /**
     * Applies the same date rules as checkDailyReminderOnStart. initViews calls it when the page
     * opens for entries that are not works.
     */
    private fun checkDailyReminder() {
        val today = DateTimeUtils.formatTime(
            DateTimeUtils.now(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh
        )
        val lastDate =
            PrefsStore.getString(StringDecoder.decode("", ""))
        if (TextUtils.isEmpty(lastDate)) {
            dailyDate = StringDecoder.decode("", "")
            presenter.requestDailyReminder(StringDecoder.decode("", ""))
            return
        }
        if (lastDate == today) {
            DebugLogger.d(StringDecoder.decode("", "") + today)
            return
        }
        dailyDate = StringDecoder.decode("", "")
        presenter.requestDailyReminder(StringDecoder.decode("", ""))
    }
    /**
     * Stops both the refresh and load-more indicators if the layout exists.
     */
    override fun onRefreshFinished() {
        val refreshLayout = refresh_layout
        if (refreshLayout != null) {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        }
    }
    private fun updateExportTips() {
        // Saved work takes precedence over the VIP check. VIP users get both tip texts replaced,
        // and other users get only the save tip.
        if (fromSavedWork) {
            tv_export_save_tip.text = StringDecoder.decode("", "")
            return
        }
        if (VipManager.isVip()) {
            tv_export_tip.text = StringDecoder.decode("", "")
            tv_export_save_tip.text = StringDecoder.decode("", "")
        } else {
            tv_export_save_tip.text = StringDecoder.decode("", "")
        }
    }
    private fun showExportSuccessDialog() {
        showMessageDialog(
            getString(R.string.toast_export_video_success),
            getString(R.string.confirm),
            DialogInterface.OnClickListener { dialog, id -> dialog?.dismiss() })


    }
    /**
     * update water mask
     */
    private fun updateWaterMark() {
        // The watermark is on only for users without VIP and for videos whose type is not special.
        waterMark = !VipManager.isVip() && !isVideoTypeSpecial()
        // The wobble animation and tip appear only when the config also does not mark watermarks
        // as free. The flag sent to the player and to exports follows the line above alone. The
        // animation rotates between -10 and 10 degrees around the centre, every 400 ms, reversing
        // endlessly.
        if (waterMark && !AppConfig.isWaterMarkFree() && !isVideoTypeSpecial()) {
            val animation = RotateAnimation(
                -10f, 10f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f
            )
            animation.interpolator = LinearInterpolator()
            animation.setDuration(400)
            animation.setRepeatCount(Animation.INFINITE)
            animation.setRepeatMode(Animation.REVERSE)
            iv_water_mark?.startAnimation(animation)
            iv_water_mark_tip?.visibility = View.VISIBLE
            iv_water_mark?.setImageResource(R.mipmap.ic_has_water_mask_new)
        } else {
            iv_water_mark?.clearAnimation()
            iv_water_mark?.visibility = View.GONE
            iv_water_mark_tip?.visibility = View.GONE
        }
        video_view.setWaterMark(waterMark)
    }

    /**
     * track share event
     */
    private fun trackShareEvent(name: String?) {
        // Recorded only when track info exists.
        val trackInfo = VideoEffectTracker.getTrackInfo()
        if (trackInfo != null) {
            VideoEffectTracker.trackShare(
                StringDecoder.decode("", ""),
                trackInfo, name
            )
        }
    }
    /**
     * 点击模板项目。
     */
    private fun onTemplateItemClick(data: VideoItem, position: Int) {
        // find template position
        var templatePosition = -1
        // Linear search for the template whose id equals the clicked item's id. templatePosition
        // stays -1 if none is found.
        for (i in templateItems.indices) {
            if (templateItems[i].templateId == data.id) {
                templatePosition = i

                break
            }
        }
        val templateCode = data.name
        // start video detail
        val intent = Intent(getActivityContext(), VideoDetailActivity::class.java)
        // The detail screen receives the full template list, the adapter position and the template
        // index.
        intent.putExtra(StringDecoder.decode("", ""), templateItems)
        intent.putExtra(StringDecoder.decode("", ""), 3)
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        intent.putExtra(StringDecoder.decode("", ""), position)
        intent.putExtra(StringDecoder.decode("", ""), templatePosition)
        startPage(intent)
        // New track info is built from the clicked item, and the click is recorded with a label
        // that depends on whether the video type is special.
        VideoEffectTracker.setTrackInfo(VideoEffectTrackInfo.create(data,
            StringDecoder.decode("", ""), isVideoTypeSpecial()))
        val trackInfo = VideoEffectTracker.getTrackInfo()
        if (trackInfo != null) {
            VideoEffectTracker.trackClick(
                if (isVideoTypeSpecial()) StringDecoder.decode("", "") else StringDecoder.decode("", ""), trackInfo
            )
        }
    }
    /**
     * 点击推荐视频项目。
     */
    private fun onRecommendItemClick(data: VideoItem, position: Int) {
        val videoId = data.id
        val redirectUrl = data.redirectUrl
        // Navigation is driven entirely by the jump info converted from the item.
        jumpTo(VideoItemConverter.toJumpInfo(data))
    }
    override fun onItemClick(view : View?, position: Int) {
        // Positions outside the items list are ignored.
        if (!(position >= 0 && position < items.size)) {
            return
        }
        val data = items[position]

        // Type 1 opens the template detail and type 2 follows the recommended video's jump. Other
        // types are ignored.
        when (data.itemType) {
            1 -> {
                // 点击模板项目
                onTemplateItemClick(data, position)
            }

            2 -> {
                // 点击推荐视频项目
                onRecommendItemClick(data, position)
            }
        }
    }
    override fun onBackClick() {
        // The player gets the first chance to consume back.
        if (video_view.handleBackPressed()) {
            return
        }
        // For the clip, MV clip, album and local clip entries, a close event is posted to
        // listeners before the page closes.
        if (entryType == MakeTypes.typeClip || entryType == MakeTypes.typeMvClip || entryType == MakeTypes.typeAlbum || entryType == MakeTypes.typeLocalClip) {
            EventPoster.getInstance().post(EventBusClose())
        }
        super.onBackClick()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home item posts the close event only for the clip, MV clip and album entries.
            // Every menu item is reported as handled.
            if (entryType == MakeTypes.typeClip || entryType == MakeTypes.typeMvClip || entryType == MakeTypes.typeAlbum) {
                EventPoster.getInstance().post(EventBusClose())
            }
        }
        return true
    }
    override fun onLoadMore(kw : RefreshLayoutApi){
        // Moves to the next page before requesting it, then re-enables load-more.
        pageIndex++

        loadRecommendVideos()
        val refreshLayout = refresh_layout
        refreshLayout?.setEnableLoadMore(true)
    }
    private fun loadRecommendVideos() {
        // Pages of 10, filtered by the model's template id or an empty string.
        val request = VideoListRequest(
            pageIndex,
            10,
            videoDetailModel?.templateId ?: ""
        )
        presenter.requestRecommendVideos(request)
    }
    /**
     * update load state
     */
    private fun updateLoadState(hasNext: Boolean) {
        // Stops both indicators, then either switches the layout into no-more-data mode or clears
        // that mode. Reply 7 calls this before any items are added.
        val refreshLayout = refresh_layout
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (!hasNext) {
            refreshLayout.finishLoadMore(true)
            refreshLayout.finishLoadMoreWithNoMoreData()
            refreshLayout.setNoMoreData(true)
        } else {
            refreshLayout.setNoMoreData(false)
        }
    }
    override fun onDestroy() {
        // Releases the presenter link, the player, pending work, the ad loaders and the share SDK.
        super.onDestroy()
        presenter.detachView()
        video_view.releasePlayer()
        disposable?.dispose()
        loadTask?.cancel()
        firstDisposable?.destroy()
        secondDisposable?.destroy()
        thirdDisposable?.destroy()
        fourthDisposable?.destroy()
        UMShareAPI.get(this).release()
    }
    override fun onResume() {
        super.onResume()
        // Cleared and set here, and paired with onPause. Playback errors on resume are only
        // logged.
        restartPending = false
        resumed = true
        try {
            video_view.resumePlay()
            video_view.setCanPlay(true)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
    override fun onPause() {
        super.onPause()
        resumed = false
        // Pauses only if playback is running, and also blocks further play until onResume.
        if (!video_view.isPlayPaused()) {
            video_view.pausePlay()
            video_view.setCanPlay(false)
        }
    }
    override fun onRestart() {
        super.onRestart()
        if (restartPending) {
            restartPending = false
            // The popup check runs 200 ms after the restart.
            video_view.postDelayed({ checkPopupOnReturn() }, 200)
        }
    }

    override fun onScrollChanged(scrollHeight: Int) {
        val outHeight = video_view.bottom
        // Pauses once the content scrolls past the preview's bottom edge. A bottom of 0 means the
        // view is not laid out, so it is ignored.
        if (scrollHeight > outHeight && outHeight != 0) {
            video_view.pausePlay()
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val outHeight = video_view.bottom
        DebugLogger.d(StringDecoder.decode("", "") + Math.abs(verticalOffset) + StringDecoder.decode("", "") + outHeight)
        // Same rule applied to the app bar offset. Example: an offset of -700 with a preview
        // bottom of 650 gives 700 >= 650, so playback pauses.
        if (Math.abs(verticalOffset) >= outHeight && outHeight != 0) {
            video_view.pausePlay()
        }
    }
    override fun onClick(v: View) {
        // Rapid repeat clicks are dropped.
        if (FastClickGuard.isFastClick()) {
            return
        }
        when (v.id) {
            R.id.iv_back -> {
                onBackClick()
                trackClickEvent(StringDecoder.decode("", ""))
            }
            R.id.iv_call_home -> {
                // Returns to MainActivity and posts event 10025.
                AppContext.getInstance().backToActivity(MainActivity::class.java)
                EventPoster.getInstance().post(EventMessage(10025))
                trackClickEvent(StringDecoder.decode("", ""))
                if (fromSavedWork) {
                    val tracker = VideoEffectTracker
                    tracker.trackAction(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), null, "", tracker.getTrackInfo()
                    )
                }
            }
            R.id.iv_export,
            R.id.iv_share_wechat,
            R.id.iv_share_pyq,
            R.id.iv_share_douyin,
            R.id.iv_share_kuaishou,
            R.id.iv_share_qq,
            R.id.iv_share_weibo,
            R.id.iv_share_more -> {
               onShareButtonClicked(v)
            }
            R.id.iv_toolbar_more -> {
                // isOnlyShare is true when the intent extra is 2000 or missing. The saved-work
                // entry is offered only outside the works mode. The three listeners route to
                // re-edit, delete and save.
                val isOnlyShare = intent.getIntExtra(
                    StringDecoder.decode("", ""),
                    2000
                ) == 2000
                val showSavedWork = entryType != MakeTypes.typeWorks
                ActionSheetManager.getInstance().show(

                    this, v, isOnlyShare, showSavedWork,
                    View.OnClickListener { onReEditClicked() },
                    View.OnClickListener { onDeleteClicked() },
                    View.OnClickListener { onSaveClicked() }
                )
            }
            R.id.iv_water_mark -> {
                // Opened with request code 1009, whose success result onActivityResult handles.
                VipActivity.start(
                    this, null, 1009, initCheck = StringDecoder.decode("", "")
                )
                val trackInfo = VideoEffectTracker.getTrackInfo()
                if (trackInfo != null) {
                    VideoEffectTracker.trackEntrance(
                        StringDecoder.decode("", ""), StringDecoder.decode("", ""), trackInfo
                    )
                }
            }
            // Both help buttons open the same page and close the action sheet.
            R.id.iv_cant_find_creation,R.id.iv_cant_find_creation2 -> {
                 val intent = Intent(this, SimpleActivity::class.java)
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                startPage(intent)
                ActionSheetManager.getInstance().dismiss()
            }
        }
    }



    private fun findUploadVideo():UploadVideo? {
        // LitePal query for rows matching the model's outputPath, sorted by the given column.
        // Returns the first row, or null when none match.
        LitePal.where(
            StringDecoder.decode("", ""),
            videoDetailModel?.outputPath
        ).order(
            StringDecoder.decode("", "")
        ).find(UploadVideo::class.java).let {
            if (it.isNotEmpty()) {
               return it[0]
            } else {
                return null
            }
        }
    }







    private fun trackClickEvent(name: String?) {
        val trackInfo = VideoEffectTracker.getTrackInfo()
        if (trackInfo != null) {
            // A null name is tracked as an empty string.
            VideoEffectTracker.trackClick(name.orEmpty(), trackInfo)
        }
    }

    override fun getSensorTitle(): String {
        // The intent extra defaults to 2000. 2001 and the clip and MV clip types get their own
        // titles, and any other value gets the generic video title.
        val requestCode = intent.getIntExtra(
            StringDecoder.decode("", ""), 2000
        )

        val resId = when (requestCode) {
            2001 -> R.string.sensor_title_camera_completed
            MakeTypes.typeClip -> R.string.sensor_title_clip_completed
            MakeTypes.typeMvClip -> R.string.sensor_title_mv_clip_completed
            else -> R.string.sensor_title_video_completed
        }
        return getString(resId)
    }

    override fun getSensorEventId(): String? {
        val requestCode = intent.getIntExtra(
            StringDecoder.decode("", ""), 2000
        )
        // Uses the same mapping as getSensorTitle, but returns event ids.
        val resId = when (requestCode) {
            2001 -> R.string.sensor_event_id_camera_completed
            MakeTypes.typeClip -> R.string.sensor_event_id_clip_completed
            MakeTypes.typeMvClip -> R.string.sensor_event_id_mv_clip_completed
            else -> R.string.sensor_event_id_video_completed
        }
        return getString(resId)
    }

    override fun onHttpResult(what: Int, result: HttpResult<*>) {
        when (what) {
            // Completion notice. When it carries a userWorkId, that id and popupType are copied
            // into the model and the id is saved onto the stored row.
            8 -> {
                val model = result.data as CompletedNotifyResponse
                if (notEmpty(model.userWorkId)) {
                    videoDetailModel?.userWorkId = model.userWorkId

                    videoDetailModel?.popupType = model.popupType

                    saveUserWorkId(model.userWorkId!!)
                }
            }
            // Records today's date under the key chosen by the dailyDate marker, so a later check
            // on the same day skips the request.
            9 -> {
                if (dailyDate == StringDecoder.decode("", "")) {
                    val today = DateTimeUtils.formatTime(
                        DateTimeUtils.now(),
                        DateTimeUtils.FormatTimeType.yyyyMMdd_zh
                    )
                    PrefsStore.putString(StringDecoder.decode("", ""), today)
                    DebugLogger.d(StringDecoder.decode("", "") + today)
                } else {
                    val today = DateTimeUtils.formatTime(
                        DateTimeUtils.now(),
                        DateTimeUtils.FormatTimeType.yyyyMMdd_zh
                    )
                    PrefsStore.putString(StringDecoder.decode("", ""), today)
                }
            }
            7 -> {
                // Recommendation page reply. The load state is updated first, and an empty page
                // hides the list.
                val data = result.data as RecommendVideoResponse
                updateLoadState(data.isHasNext)
                if (!hasItems(data.videos)) {
                    rv_bottom.visibility = View.GONE
                }else {
                    // Page 1 starts a fresh template list.
                    if (pageIndex == 1) {
                        templateItems.clear()
                    }

                    val temp2: ArrayList<VideoItem> = ArrayList()
                    // Each video's templates are flattened into one batch and appended to the
                    // adapter; for example, two videos with 3 and 2 templates add 5 items. Types 1
                    // and 3 are also converted into templateItems for the detail screen.
                    data.videos.forEach{
                        if (hasItems(it.videoTemplates)) {
                            temp2.addAll(it.videoTemplates)
                            it.videoTemplates.forEachIndexed { index, item ->
                                if (item.itemType == 1 || item.itemType == 3) {
                                    var model = VideoTemplateItem()
                                    model.exchangeByVideoItem(item)
                                    templateItems.add(model)
                                }
                            }
                        }
                    }
                    videoListAdapter?.addData(temp2)
                    line_bottom.visibility = View.VISIBLE
                    tv_like.visibility = View.VISIBLE
                    rv_bottom.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun saveUserWorkId(userWorkId: String) {
        // Does nothing when no stored row matches the output path.
        val uploadVideo = findUploadVideo()
        if (uploadVideo != null) {
            uploadVideo?.userWorkId = userWorkId
            uploadVideo?.save()
        }
    }

    private fun initRefreshLayout() {

        // 初始化加载刷新控件

        val refreshLayout = refresh_layout
        if (refreshLayout != null) {
            // Pull-to-refresh is off. Load-more is on and automatic, but only when the content
            // fills the view, and this activity receives its callbacks.
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
            refreshLayout.setEnableOverScrollBounce(false)
            refreshLayout.setEnableOverScrollDrag(false)
            refreshLayout.setEnableLoadMore(true)
            refreshLayout.setEnableAutoLoadMore(true)
            refreshLayout.setNoMoreData(false)
            refreshLayout.setOnLoadMoreListener(this)
        }
    }

    private fun initRecyclerView() {
        // 初始化作品列表
        videoListAdapter = VideoListAdapter(
            R.layout.item_video_list,
            items,
            StringDecoder.decode("", ""),
            1
        )
        // Two columns with 16 dp gaps and a 4 dp edge space. Nested scrolling is disabled for the
        // list.
        val layoutManager = GridLayoutManager(getActivityContext(), 2)
        rv_bottom.layoutManager = layoutManager
        val hGap: Int = ScreenMetrics.dpToPx(16.0f)
        val vGap: Int = ScreenMetrics.dpToPx(16.0f)
        val hFirstGap: Int = ScreenMetrics.dpToPx(16.0f)
        val decoration = VideoListItemDecoration(hGap, vGap, hFirstGap)
        decoration.setEdgeSpace(intDpToPxInt(4, this))
        rv_bottom.addItemDecoration(decoration)
        rv_bottom.setHasFixedSize(true)
        rv_bottom.isNestedScrollingEnabled = false
        videoListAdapter?.setRecommendMode(true)
        videoListAdapter?.bindToRecyclerView(rv_bottom)
        videoListAdapter?.setOnVideoItemClickListener(this)
    }


    /**
     * check is video type special
     */
    fun isVideoTypeSpecial():Boolean {
        // True only when a model exists and its videoType is 2 or 3. Without a model, the result
        // is false.
        val model = videoDetailModel
        if (model != null) {
            if (model.videoType != 2) {
                val model1 = videoDetailModel
                if (model1!!.videoType != 3) {
                    return false
                }
            }
            return true
        }
        return false
    }
}

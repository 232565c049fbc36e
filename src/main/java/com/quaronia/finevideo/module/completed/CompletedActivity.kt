/*
 * Shows the result of a finished creation and offers follow-up actions on it: playback or a
 * preview, sharing, setting a wallpaper, removing the watermark, a recommendation list and an
 * interstitial ad. The companion start puts the path and flags into an Intent, and initData hands
 * that Intent to the view model, then builds the page from what the view model reports. The view
 * model's hasVideosLiveData drives the recommendation list, and onClick sends each button to
 * sharing, wallpaper, watermark or navigation code. The viewModel.isLoading flag is shared by
 * updateTipsAndButtons, onResume and loadInterstitialAd, and it decides when the interstitial ad
 * may load.
 */
package com.quaronia.finevideo.module.completed

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCompletedBinding
import com.quaronia.finevideo.module.completed.vm.CompletedVM
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.SimpleActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.CenterToast
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import com.zenriza.show.R as ShowR

import unnamed.AdErrorInfo
import unnamed.AdLoadOptions
import unnamed.AdProductParams
import unnamed.AppEventBus
import unnamed.AppLogger
import unnamed.BusEvent
import unnamed.CreationGuideManager
import unnamed.DeviceCompat
import unnamed.ImageLoadHelper
import unnamed.InterstitialAdLoader
import unnamed.ShareHelper
import unnamed.ShareJumpState
import unnamed.SimpleAdListener
import unnamed.StringDecoder
import unnamed.VideoEffectTracker
import unnamed.VipManager
import unnamed.WallpaperHelper
import unnamed.WallpaperResultCallback
import unnamed.dp2px
import unnamed.isUnsupportedWallpaperPath
import unnamed.showTextToast
import unnamed.showToast

class CompletedActivity : BaseVBActivity<ActivityCompletedBinding, CompletedVM>(),
    View.OnClickListener {

    /**
     * Registered only in share mode, from initData. The player then follows the activity: it
     * pauses on ON_PAUSE, resumes on ON_RESUME and is released on ON_DESTROY. Because the observer
     * is lazy, every use gets the same instance.
     */
    val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    binding.videoView.release()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    binding.videoView.pause()
                }
                Lifecycle.Event.ON_RESUME -> {
                    binding.videoView.resume()
                }
                else -> Unit
            }
        }
    }


    /**
     * Stays null until initRecommendList runs. The safe calls mean that any use before then does
     * nothing.
     */
    var adapter: VideoListAdapter? = null
    /**
     * The interstitial loader that is currently live. It is replaced on each load, set to null
     * after an error, a failure or a close, and destroyed in onDestroy.
     */
    var adObject: InterstitialAdLoader? = null

    /**
     * The title and the list are always shown or hidden together. When they are shown, the adapter
     * is given viewModel.videoItems again.
     */
    private fun updateRecommendVisibility(hasVideos: Boolean) {
        if (hasVideos) {
            binding.tvRecommendTitle.visibility = View.VISIBLE
            binding.rvRecommendList.visibility = View.VISIBLE
            adapter?.setNewData(viewModel.videoItems)
        } else {
            binding.tvRecommendTitle.visibility = View.GONE
            binding.rvRecommendList.visibility = View.GONE
        }
    }

    /**
     * loadFromIntent must run first, because every later step reads the flags, paths and making
     * info that it fills in.
     */
    override fun initData() {
        viewModel.loadFromIntent(intent)
        initRemoveWatermarkButton()

        // When the reset flag is set, the save/upload and the make count are skipped. The same
        // flag also hides the home button and the tips, and it blocks ad loading.
        if (!viewModel.isResetFlag) {
            viewModel.launchSaveUploadVideo()
            viewModel.launchAddMakeNum()
        }

        updateTipsAndButtons()

        // This check can hide the wallpaper button even when updateTipsAndButtons left it visible.
        if (viewModel.privateOutputPath.isUnsupportedWallpaperPath()) {
            binding.btnSetWallpaper.visibility = View.GONE
        }

        // In share mode, publicOutputPath plays as an auto-playing video. If any exception occurs
        // during setup, the merge-failure toast is shown and the page closes.
        if (viewModel.isShareMode()) {
            try {
                binding.videoView.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                binding.videoView.bindContainer(binding.cvCompleted)
                // The lifecycle observer is added before the URL is set, so pause, resume and
                // release follow the activity from the first frame.
                lifecycle.addObserver(playerLifecycleObserver)
                binding.videoView.setVideoUrl(viewModel.publicOutputPath)
                binding.videoView.setAutoPlay(true)
            } catch (e: Exception) {
                e.printStackTrace()
                R.string.toast_merge_video_faild.showToast(this)
                finish()
            }
        } else {
            // In the non-share path the result is shown as a static image. The player is hidden,
            // so goBack skips the player's back handling.
            ImageLoadHelper.loadImage(this, viewModel.publicOutputPath, binding.ivCover)
            binding.ivCover.visibility = View.VISIBLE
            binding.videoView.visibility = View.GONE
        }

        // The adapter is built before the recommendation request starts, so a result can always be
        // placed into an existing adapter.
        initRecommendList()
        viewModel.launchGetRecommendList()

        VideoEffectTracker.trackCompletedPage(
            viewModel.sharePath,
            viewModel.exportPath,
            VideoEffectTracker.getCurrentTrackInfo()
        )
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.ivCantFindCreation.setOnClickListener(this)
        binding.ivCallHome.setOnClickListener(this)

        binding.btnSetWallpaper.setOnClickListener(this)

        binding.tvShareDouyin.setOnClickListener(this)
        binding.tvShareKuaishou.setOnClickListener(this)
        binding.tvShareWechat.setOnClickListener(this)
        binding.tvSharePyq.setOnClickListener(this)
        binding.tvShareQq.setOnClickListener(this)
        binding.tvShareMore.setOnClickListener(this)
        // The observer is tied to this activity's lifecycle. Each true shows the list and refills
        // it; each false hides it.
        viewModel.hasVideosLiveData.observe(this) { hasVideos ->
            updateRecommendVisibility(hasVideos)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor(StringDecoder.decode("", ""))
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * There are three outcomes. If the VIP feature is on and the user is VIP, it goes straight to
     * template making. If the feature is on and the user is not VIP, the VIP page opens with
     * request code 1030, and onActivityResult continues on RESULT_OK. If the feature is off, an ad
     * dialog is shown.
     */
    fun executeGrantRemoveWatermark() {
        if (VipManager.isVipFeatureEnabled()) {
            if (VipManager.isVip()) {
                navigateToTemplateMaking()
            } else {
                VipActivity.startWithSourceCode(
                    this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), 1030, 103
                )
            }
            return
        }
        // Navigation happens only when the callback reports true. On false the user stays on this
        // page.
        RemoveWatermarkAdDialog(this) { adSuccess ->
            if (adSuccess) {
                navigateToTemplateMaking()
            }
        }.e0()
    }

    fun initRecommendList() {
        // This gives 16dp spacing on three sides plus 4dp of extra spacing, converted to pixels
        // for this context.
        val spacing = 16.dp2px(this)
        val decoration = VideoListItemDecoration(spacing, spacing, spacing)
        decoration.setExtraSpacing(4.dp2px(this))
        binding.rvRecommendList.addItemDecoration(decoration)
        binding.rvRecommendList.setHasFixedSize(true)
        binding.rvRecommendList.setNestedScrollingEnabled(false)
        // The adapter is given the same viewModel.videoItems reference that
        // updateRecommendVisibility later passes to setNewData.
        adapter = VideoListAdapter(
            R.layout.item_video_list, viewModel.videoItems,
            StringDecoder.decode("", ""), 1
        ).apply {
            setRecommendMode(true)
            bindToRecyclerView(binding.rvRecommendList)
            // Inside apply, this is the adapter itself. The click listener uses it to find the
            // clicked item by position.
            setOnVideoItemClickListener(ItemClickListener(this, this@CompletedActivity))
        }
    }

    /**
     * The button is made visible and wired only when the view model reports that watermark removal
     * is needed. Otherwise its visibility is not touched.
     */
    fun initRemoveWatermarkButton() {
        if (!viewModel.needsWatermarkRemoval()) return

        binding.ivRemoveWatermark.visibility = View.VISIBLE
        binding.ivRemoveWatermark.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // On devices that need the check, success means the wallpaper is now current, whatever
            // resultCode says. On other devices RESULT_OK decides.
            1003 -> {
                if (DeviceCompat.needsWallpaperCheck()) {
                    showShareResult(WallpaperHelper.isCurrentWallpaper(this))
                } else {
                    showShareResult(resultCode == RESULT_OK)
                }
            }
            // This matches the request code given to VipActivity in executeGrantRemoveWatermark.
            // Any other result code does nothing.
            1030 -> {
                if (resultCode == RESULT_OK) {
                    navigateToTemplateMaking()
                }
            }
        }
    }

    /**
     * Several branches also save an effect track, and the share buttons delegate to share with
     * their platform code.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ShowR.id.iv_back -> {
                goBack()
                viewModel.saveEffectTrack(StringDecoder.decode("", ""))
            }
            ShowR.id.iv_cant_find_creation -> {
                Intent().apply {
                    putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    setClass(this@CompletedActivity, SimpleActivity::class.java)
                    startActivity(this)
                }
                CreationGuideManager.getInstance().markEntryClicked()
            }

            ShowR.id.iv_call_home -> {
                // The app returns to MainActivity and then posts bus event 10025.
                AppContext.getInstance().backToActivity(MainActivity::class.java)
                AppEventBus.getInstance().post(BusEvent<Any>(10025))
                viewModel.saveEffectTrack(StringDecoder.decode("", ""))
            }
            binding.btnSetWallpaper.id -> {
                // When the wallpaper service is running, a routed page opens with the wallpaper
                // product id. Otherwise the wallpaper jump-out is recorded. In both cases
                // setWallpaper runs on privateOutputPath and reports to showShareResult.
                if (WallpaperHelper.isWallpaperServiceRunning(this)) {
                    ARouter.getInstance().build(StringDecoder.decode("", ""))
                        .withString(
                            StringDecoder.decode("", ""),
                            AdProductIdConst.wallpaperProductId()
                        ).navigation()
                } else {
                    ShareJumpState.instance.setWallpaperJumpedOut(true)
                }
                WallpaperHelper.setWallpaper(viewModel.privateOutputPath, true, this, object : WallpaperResultCallback {
                    override fun onResult(result: Boolean) {
                        showShareResult(result)
                    }
                })
                viewModel.saveEffectTrack(StringDecoder.decode("", ""))
            }

            R.id.iv_remove_watermark -> {
                viewModel.saveEffectTrack(StringDecoder.decode("", ""))
                executeGrantRemoveWatermark()
            }

            // Every share button passes publicOutputPath. Only the platform code differs.
            R.id.tv_share_douyin -> share(2003, viewModel.publicOutputPath)
            R.id.tv_share_kuaishou -> share(2004, viewModel.publicOutputPath)
            R.id.tv_share_wechat -> share(2001, viewModel.publicOutputPath)
            R.id.tv_share_pyq -> share(2002, viewModel.publicOutputPath)
            R.id.tv_share_qq -> share(2005, viewModel.publicOutputPath)
            R.id.tv_share_more -> share(2008, viewModel.publicOutputPath)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any ad still held is destroyed when the page goes away. Loaders already cleared by the
        // listener are skipped.
        adObject?.destroy()
    }

    override fun onResume() {
        super.onResume()

        // SHARE and SET_WALLPAPER exports load the ad only after a recorded jump-out. They return
        // here, so the isLoading path below never applies to them.
        if (viewModel.makingInfo?.exportType == FaceMakingExportType.SHARE ||
            viewModel.makingInfo?.exportType == FaceMakingExportType.SET_WALLPAPER
        ) {
            if (ShareJumpState.instance.isJumpedOut()) {
                // isLoading is cleared first because loadInterstitialAd returns at once while it
                // is true. Clearing the jump-out state keeps a later resume from loading the ad
                // again.
                viewModel.isLoading = false
                ShareJumpState.instance.setJumpedOut(false)
                loadInterstitialAd()
            }
            return
        }

        // This is the deferred load. For example, SET_WALLPAPER_THOUGH_PREVIEW sets isLoading to
        // true in updateTipsAndButtons, and on resume that flag is cleared and the ad loads,
        // unless the reset flag is set.
        if (viewModel.isLoading && !viewModel.isResetFlag) {
            viewModel.isLoading = false
            loadInterstitialAd()
        }
    }

    /**
     * The wallpaper callback and request 1003 both use this. Only success is tracked.
     */
    fun showShareResult(result: Boolean) {
        if (result) {
            StringDecoder.decode("", "").showTextToast(this)
            VideoEffectTracker.trackSetSuccess(viewModel.sharePath)
        } else {
            StringDecoder.decode("", "").showTextToast(this)
        }
    }

    fun loadInterstitialAd() {
        // Whenever isLoading is true, this returns without building a loader.
        if (viewModel.isLoading) {
            return
        }
        adObject = InterstitialAdLoader(
            this,
            AdProductParams(AdProductIdConst.interstitialProductId()), AdLoadOptions(), object : SimpleAdListener() {
                override fun onAdError(adError: AdErrorInfo?) {
                    super.onAdError(adError)
                    adObject?.destroy()
                    adObject = null
                    AppLogger.error(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + adError?.errorMessage()
                    )
                }

                override fun onAdClosed() {
                    adObject?.destroy()
                    adObject = null
                }

                override fun onAdFailed(log: String?) {
                    adObject?.destroy()
                    adObject = null
                    AppLogger.error(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + log
                    )
                }

                override fun onAdLoaded() {
                    AppLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adObject?.show(this@CompletedActivity)
                }
            })
        adObject?.load()
        AppLogger.info(EXTRA_KEY_1, StringDecoder.decode("", ""))
    }


    override fun goBack() {
        // The player gets first chance at the back press, and only while it is visible. If it
        // consumes the press, the page stays open.
        if (binding.videoView.visibility == View.VISIBLE) {
            if (binding.videoView.consumeBackPress()) {
                return
            }
        }
        super.goBack()
    }

    fun navigateToTemplateMaking() {
        // A null making info gives an empty template id. The page then finishes, so back does not
        // return here.
        TemplateMakingActivity.start(
            this,
            viewModel.makingInfo?.templateId.orEmpty(),
            viewModel.isShareMode()
        )
        finish()
    }

    // 2001 微信，2002 朋友圈，2003 抖音，2004 快手，2005 QQ，2008 更多
    fun share(
        platFormType: Int,
        path: String
    ) {
        // The jump-out is recorded before any share target is launched.
        ShareJumpState.instance.setShareJumpedOut(true)

        when (platFormType) {
            2003 -> {
                // In every branch, isShareMode chooses the video share over the image share. The
                // 2002 video share takes no path, and 2008 reads publicOutputPath directly rather
                // than path. Only 2008 skips updateEffectTrack.
                if (viewModel.isShareMode()) {
                    ShareHelper.shareVideoToDouyin(this, path, getString(R.string.text_share_video))
                } else {
                    ShareHelper.shareImageToDouyin(this, path, getString(R.string.text_share_video))
                }
                viewModel.updateEffectTrack(StringDecoder.decode("", ""))
            }
            2004 -> {
                if (viewModel.isShareMode()) {
                    ShareHelper.shareVideoToKuaishou(this, path, getString(R.string.text_share_video))
                } else {
                    ShareHelper.shareImageToKuaishou(this, path, getString(R.string.text_share_video))
                }
                viewModel.updateEffectTrack(StringDecoder.decode("", ""))
            }
            2001 -> {
                if (viewModel.isShareMode()) {
                    ShareHelper.shareVideoToWechat(this, path, getString(R.string.text_share_video))
                } else {
                    ShareHelper.shareImageToWechat(this, path, getString(R.string.text_share_video))
                }
                viewModel.updateEffectTrack(StringDecoder.decode("", ""))
            }
            2002 -> {
                if (viewModel.isShareMode()) {
                    ShareHelper.shareVideoToMoments(this)
                } else {
                    ShareHelper.shareImageToMoments(this, path, getString(R.string.text_share_video))
                }
                viewModel.updateEffectTrack(StringDecoder.decode("", ""))
            }
            2005 -> {
                if (viewModel.isShareMode()) {
                    ShareHelper.shareVideoToQQ(this, path, getString(R.string.text_share_video))
                } else {
                    ShareHelper.shareImageToQQ(this, path, getString(R.string.text_share_video))
                }
                viewModel.updateEffectTrack(StringDecoder.decode("", ""))
            }
            2008 -> {
                if (viewModel.isShareMode()) {
                    ShareHelper.shareVideoToOthers(this, viewModel.publicOutputPath, getString(R.string.text_share_video))
                } else {
                    ShareHelper.shareImageToOthers(this, viewModel.publicOutputPath, getString(R.string.text_share_video))
                }
            }
        }

        // The operation name saved depends on isVideoFlag, and it is saved once per share call,
        // whatever the code.
        val operate = if (viewModel.isVideoFlag()) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        viewModel.saveEffectTrack(operate)

        // 视频剪辑，分享完成，额外保存一下轨道日志
        if (viewModel.isVideoFlag()) {
            // The extra track is saved only when a current track info exists.
            VideoEffectTracker.getCurrentTrackInfo()?.let {
                VideoEffectTracker.saveOperateTrack(
                    StringDecoder.decode("", ""),
                    it
                )
            }
        }
    }

    fun updateTipsAndButtons() {
        // With the reset flag set, the home button and the tips are hidden. This returns before
        // any ad logic.
        if (viewModel.isResetFlag) {
            binding.ivCallHome.visibility = View.GONE
            binding.tvCompletedTips.visibility = View.GONE
            return
        }

        binding.ivCallHome.visibility = View.VISIBLE
        // When there is no making info, a default tip is shown and the method returns early, so no
        // interstitial is started from here.
        if (viewModel.makingInfo == null) {
            binding.tvCompletedTips.text = StringDecoder.decode("", "")
            return
        }
        val exportType = viewModel.makingInfo?.exportType

        binding.tvCompletedTips.text = when (exportType) {
            FaceMakingExportType.SHARE -> StringDecoder.decode("", "")
            FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW,
            FaceMakingExportType.SET_WALLPAPER -> StringDecoder.decode("", "")
            FaceMakingExportType.REMOVE_WATERMARK -> StringDecoder.decode("", "")
            FaceMakingExportType.SHARE_AFTER_REMOVE_WATERMARK -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }

        // For both wallpaper exports, the center toast text depends on share mode, and the
        // wallpaper button is hidden. isLoading is set to true so the ad waits for onResume.
        if (exportType == FaceMakingExportType.SET_WALLPAPER ||
            exportType == FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW
        ) {
            CenterToast(this).showText(
                buildString {
                    append(StringDecoder.decode("", ""))
                    append(if (viewModel.isShareMode()) StringDecoder.decode("", "") else StringDecoder.decode("", ""))
                    append(StringDecoder.decode("", ""))
                }
            )
            binding.btnSetWallpaper.visibility = View.GONE
            viewModel.isLoading = true
        }

        // For example, with SET_WALLPAPER_THOUGH_PREVIEW this condition holds, but
        // loadInterstitialAd returns at once because isLoading was just set. With
        // REMOVE_WATERMARK, isLoading is left as it was, and the ad loads here unless isLoading is
        // already true.
        if (viewModel.makingInfo?.exportType != FaceMakingExportType.SHARE &&
            viewModel.makingInfo?.exportType != FaceMakingExportType.SET_WALLPAPER &&
            !viewModel.isResetFlag
        ) {
            loadInterstitialAd()
        }
    }

    fun openVideoItem(item: VideoItem) {
        // Template type 5 opens the image-matting detail page directly with the item's URLs.
        if (item.templateType == 5) {
            ImageMattingDetailActivity.start(
                this, StringDecoder.decode("", ""), item.id,
                null, item.coverUrl, item.videoUrl,
                item.uiJsonUrl, item.extraJsonUrl
            )
        } else {
            // Ad items are skipped, so position counts only real templates. indexOfFirst gives -1
            // when the item's id is not in that list.
            val templateIDList = ArrayList<String>().apply {
                viewModel.templateItems.forEach { item ->
                    if (!item.isAdItemType()) {
                        add(item.templateId.orEmpty())
                    }
                }
            }
            val position = templateIDList.indexOfFirst { it == item.id }
            FaceDetailActivity.start(this, position, StringDecoder.decode("", ""), templateIDList)
        }
        // The track is saved for both branches.
        VideoEffectTracker.saveTrack(
            VideoEffectTrackInfo.fromVideoItem(
                item,
                StringDecoder.decode("", ""),
                false
            )
        )
    }

    /**
     * EXTRA_KEY_1 is used as the log tag in loadInterstitialAd. The other keys are not read in
     * this class.
     */
    companion object {
        @JvmField
        val EXTRA_KEY_1: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_KEY_2: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_KEY_3: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_KEY_4: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_KEY_5: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_KEY_6: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_KEY_7: String = StringDecoder.decode("", "")

        /**
         * The six extras are placed on a new Intent. All the boolean flags default to false except
         * isResetFlag, which must be given.
         */
        fun start(
            context: Context,
            path: String,
            isResetFlag: Boolean,
            isVideoFlag: Boolean = false,
            isSmartCutFlag: Boolean = false,
            shouldSaveAlbum: Boolean = false,
            shareMode: Boolean = false,
        ) {
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("", ""), path)
                putExtra(StringDecoder.decode("", ""), isResetFlag)
                putExtra(StringDecoder.decode("", ""), isVideoFlag)
                putExtra(StringDecoder.decode("", ""), isSmartCutFlag)
                putExtra(StringDecoder.decode("", ""), shouldSaveAlbum)
                putExtra(StringDecoder.decode("", ""), shareMode)
            }
            intent.setClass(context, CompletedActivity::class.java)
            context.startActivity(intent)
        }
    }
}

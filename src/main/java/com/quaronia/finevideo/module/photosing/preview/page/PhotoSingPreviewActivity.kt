/*
 * Shows the result of a photo-sing job and runs its save, share and set-wallpaper exports through
 * PhotoSingPreviewVM. When the view model reports openedFromList, the result plays as a video;
 * otherwise it is loaded as a still image. Clicks call export methods on the view model, and its
 * LiveData calls back into the page: privatePathData binds the media, errorMessage shows a toast
 * and closes the page, and saveResult routes by viewModel.exportType. In ad-unlock mode for
 * non-VIP users, saving goes through saveAdHelper, whose callbacks either export directly or
 * reload the ad. Results for request codes 1003, 1037 and 1038 resume the matching export when
 * another screen returns.
 */
package com.quaronia.finevideo.module.photosing.preview.page

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityPhotoSingPreviewBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.newuser.NewUserCashMakeRewardDialog
import com.quaronia.finevideo.module.photosing.preview.vm.PhotoSingPreviewVM
import com.quaronia.finevideo.module.preview.TemplatePreviewRetainDialog
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewShareDialog
import com.quaronia.finevideo.utils.FileUtils
import unnamed.AdLogger
import unnamed.AdModeConfig
import unnamed.AppFlags
import unnamed.SetWallpaperCallback
import unnamed.ImageLoader2
import unnamed.ShareHelper
import unnamed.UserInfoHelper
import unnamed.VideoEffectTracker
import unnamed.WallpaperHelper
import unnamed.dp2px
import unnamed.showToast
import unnamed.vm4

/**
 * 说明：图片唱歌预览页面
 */
class PhotoSingPreviewActivity : BaseVBActivity<ActivityPhotoSingPreviewBinding, PhotoSingPreviewVM>(), View.OnClickListener,
    TemplatePreviewShareDialog.ShareDialogListener {
    /**
     * Created lazily. Only the ad-unlock, non-VIP branches of initData and initListener load it
     * and attach its callbacks, so other users never create it through those paths.
     */
    private val saveAdHelper by lazy { NiceAdHelper(this, vm4.VWY("", "")) }
    private var countDownTimer: CountDownTimer? = null
    /**
     * onShareResult sets this to true for every channel except 2008. onResume then reruns
     * startExport if the file at viewModel.getFilePath() exists.
     */
    private var needRefreshOnResume = false
    /**
     * Added to the lifecycle only in the openedFromList branch of bindCoverOrVideo, so the player
     * follows the activity's resume, pause and destroy only when a video is shown.
     */
    private val playerLifecycleObserver: LifecycleEventObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Playback resumes only when the view model holds faceMakingInfo; without it
                    // the player is left untouched.
                    if (viewModel.faceMakingInfo != null) {
                        binding.cvvVideo.play()
                        binding.cvvVideo.setCanPlay(true)
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    if (viewModel.faceMakingInfo != null) {
                        if (binding.cvvVideo.isPlaying()) {
                            binding.cvvVideo.pause()
                        }
                        // Playback is blocked after pausing so the player cannot start again until
                        // ON_RESUME re-enables it.
                        binding.cvvVideo.setCanPlay(false)
                    }
                }

                Lifecycle.Event.ON_DESTROY -> {
                    // Released on destroy whether or not faceMakingInfo is set.
                    binding.cvvVideo.release()
                }

                else -> {}
            }
        }
    }

    companion object {
        @JvmField
        val EXTRA_SOURCE_PAGE_UUID = vm4.VWY("", "")

        @JvmField
        val EXTRA_NEED_GOTO_HOME = vm4.VWY("", "")

        @JvmField
        val EXTRA_CLOSE_CURRENT = vm4.VWY("", "")

        /**
         * Starts the page for a result, so the caller gets this page's setResult (for example the
         * cancel from the retain dialog) under requestCode. closeCurrent defaults to false.
         */
        fun start(activity: Activity, sourcePageUuid: String, needGotoHome: Boolean, closeCurrent: Boolean = false, requestCode: Int) {
            val intent = Intent(activity, PhotoSingPreviewActivity::class.java)
            intent.putExtra(vm4.VWY("", ""), sourcePageUuid)
            intent.putExtra(vm4.VWY("", ""), needGotoHome)
            intent.putExtra(vm4.VWY("", ""), closeCurrent)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun initData() {
        // Must run first, because openedFromList, trackKey and exportType are read from the view
        // model after the intent is parsed.
        viewModel.parseIntent(intent)
        viewModel.addExposureNum()
        viewModel.releaseResources()
        // The save button label depends on whether the page was opened from a list.
        binding.tvSave.text = if (viewModel.openedFromList) {
            vm4.VWY("", "")
        } else {
            vm4.VWY("", "")
        }
        VideoEffectTracker.bindTrack(viewModel.trackKey, "", VideoEffectTracker.trackInfo)
        // The entry event is sent only when the tracker already holds trackInfo after bindTrack.
        VideoEffectTracker.trackInfo?.let {
            VideoEffectTracker.trackEvent(vm4.VWY("", ""), it)
        }

        // Only non-VIP users in ad-unlock mode preload the save ad. They also see the limited tip
        // and an icon on the save button, placed 2 dp to the left of the label.
        if (AdModeConfig.isAdUnlockMode()) {
            if (!UserInfoHelper.isVip()) {
                saveAdHelper.loadAd()
                binding.tvSaveLimitedTip.visibility = View.VISIBLE
                binding.tvSave.apply {
                    compoundDrawablePadding = 2.dp2px(context)
                    setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.ic_dialog_template_preview_retain_watch_ad_save,
                        0, 0, 0
                    )
                }
            }
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        binding.tvSetWallpaper.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        // Each path emitted by the view model rebinds the cover or the video, choosing between
        // them by openedFromList.
        viewModel.privatePathData.observe(this) { filePath ->
            bindCoverOrVideo(filePath)
        }
        // Any error text is shown as a toast and then the page finishes.
        viewModel.errorMessage.observe(this) { error ->
            onExportPathReady(error)
        }
        viewModel.saveResult.observe(this) { saved ->
            handleExportType( saved)
        }

        if (AdModeConfig.isAdUnlockMode() && !UserInfoHelper.isVip()) {
            // If the ad check reports a loaded result, the export runs with no ad. Otherwise the
            // ad is released and loaded again, so the next save attempt has a fresh ad.
            saveAdHelper.setOnCheckResult { isLoad ->
                if (isLoad) doExportWithoutAd()
                else {
                    saveAdHelper.releaseAd()
                    saveAdHelper.loadAd()
                }
            }
            // A failure callback still calls showAd.
            saveAdHelper.setOnFailed {
                saveAdHelper.showAd()
            }
            // When the save ad closes, the page may chain an interactive ad through
            // checkShowInteractiveAd.
            saveAdHelper.setOnClosed {
                checkShowInteractiveAd()
            }

        }

        // Each reward path from the view model opens the new-user cash reward dialog. The check on
        // the next line is what may emit it.
        viewModel.rewardPath.observe(this) { rewardPath ->
            val c = NewUserCashMakeRewardDialog(this, rewardPath)
            c.e0()
        }

        viewModel.checkShowNewUserCashMakeRewardDialog()

    }
    /**
     * For a video, the player is unmuted, autoplays and the cover is hidden. For an image, the
     * path is loaded into the cover and the player is hidden. Both views are set each time, so a
     * later call with the other mode swaps them.
     */
    private fun bindCoverOrVideo(filePath: String) {
        if (viewModel.openedFromList) {
            lifecycle.addObserver(playerLifecycleObserver)
            binding.cvvVideo.setMuteMode(false)
            binding.cvvVideo.setVideoPath(filePath)
            binding.cvvVideo.setAutoPlay(true)
            binding.ivCover.visibility = View.GONE
            binding.cvvVideo.visibility = View.VISIBLE
        } else {
            ImageLoader2.loadPlaceholderNoTransform(
                this,
                filePath,
                binding.ivCover
            )
            binding.ivCover.visibility = View.VISIBLE
            binding.cvvVideo.visibility = View.GONE
        }
    }

    private fun onExportPathReady(filePath: String) {
        filePath.showToast(AppContext.instance)
        finish()
    }

    private fun handleExportType(saved: Boolean) {
        // A false save result does nothing, so a failed save triggers no follow-up.
        if (!saved) return
        when (viewModel.exportType) {
            // Shows a toast and then copies the file to DCIM through startExport.
            FaceMakingExportType.STORE_TO_DCIM -> {
                vm4.VWY("", "").showToast(AppContext.instance)
                startExport()
            }

            FaceMakingExportType.SHARE -> {
                TemplatePreviewShareDialog(this, this).e0()
            }

            // For this export type the wallpaper is treated as already set, so the success path
            // runs directly.
            FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW -> {
                // 直接设置壁纸
                handleSaveResult( true)
            }

            FaceMakingExportType.SET_WALLPAPER -> {
                // When a reward ad is needed, the routed page is opened with the wallpaper ad id.
                // Otherwise a pending-wallpaper flag is set instead. In both cases the wallpaper
                // is then set from viewModel.getWallpaperPath(), and the callback's success value
                // goes to handleSaveResult.
                if (WallpaperHelper.needShowRewardAd(this)) {
                    ARouter.getInstance().build(vm4.VWY("", ""))
                        .withString(
                            vm4.VWY("", ""),
                            AdProductIdConst.getSplashHotStartWallpaperAdId()
                        ).navigation()
                }else{
                    AppFlags.setWallpaperPending(true)
                }
                WallpaperHelper.setWallpaper(viewModel.getWallpaperPath(),
                    true,
                    this,
                    object : SetWallpaperCallback {
                        override fun onResult(success: Boolean) {
                            handleSaveResult(success)
                        }
                    }
                )
            }

            else -> {

            }
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Returns early unless the user may see an interactive ad. The helper is built on the current
     * top activity rather than on this page, and its show call sits inside the helper's close
     * callback.
     */
    fun checkShowInteractiveAd() {
        if (!UserInfoHelper.canShowInteractiveAd()) return
        val activity = ActivityUtils.getTopActivity()
        val interactiveAdHelper = NiceTempAdHelper(activity, vm4.VWY("", ""))
        AdLogger.log(vm4.VWY("", ""),
            vm4.VWY("", "") + activity
        )
        interactiveAdHelper.setOnShow {
            true
        }
        interactiveAdHelper.setOnClose {
            interactiveAdHelper.show()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the returning intent carries the extra, its boolean is copied into viewModel.busy,
        // defaulting to false.
        val b = data?.hasExtra(vm4.VWY("", "")) ?: false
        if(b) viewModel.busy = data?.getBooleanExtra(vm4.VWY("", ""),false)?:false

        // Only RESULT_OK continues. Code 1003 resumes the wallpaper-preview export, 1037 the DCIM
        // export and 1038 the share export; any other code or result does nothing more.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            viewModel.exportForWallpaperPreview()
        } else if (requestCode == 1037 && resultCode == Activity.RESULT_OK) {
            viewModel.exportToDcim()
        } else if (requestCode == 1038 && resultCode == Activity.RESULT_OK) {
            viewModel.exportForShare()
        }
    }

    override fun onShareResult(channelType: Int) {
        // The share-pending flag is set before the share intent is launched.
        AppFlags.setSharePending(true)
        shareByChannel(channelType, viewModel.getFilePath())
        //回来后，自动重新偷偷刷新一次文件保存情况。
        needRefreshOnResume = channelType != 2008
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.zenriza.show.R.id.iv_back -> {
                // Back may open the retain dialog instead of leaving, but the tracking events
                // below are sent either way.
                onBackPressedSupport()
                viewModel.sendTrackEvent(
                    vm4.VWY("", "")
                )
                VideoEffectTracker.trackInfo?.let {
                    VideoEffectTracker.trackEvent(
                        vm4.VWY("", ""),
                        it,
                        null
                    )
                }
            }

            binding.tvSave.id -> {
                // Once saveResult is true, pressing save again only shows a toast and does not
                // export a second time.
                if (viewModel.saveResult.value == true) {
                    vm4.VWY("", "").showToast(this)
                } else {
                    onSaveClicked()
                }
            }

            binding.tvSetWallpaper.id -> {
                // The export is requested before tracking. Its outcome arrives later through
                // saveResult and handleExportType.
                viewModel.exportForWallpaper()
                viewModel.sendTrackEvent(
                    vm4.VWY("", "")
                )
                VideoEffectTracker.trackInfo?.let {
                    VideoEffectTracker.trackEvent(
                        vm4.VWY("", ""),
                        it,
                        null
                    )
                }
            }

            R.id.tv_share -> {
                viewModel.sendTrackEvent(
                    vm4.VWY("", "")
                )
                VideoEffectTracker.trackInfo?.let {
                    VideoEffectTracker.trackEvent(
                        vm4.VWY("", ""),
                        it,
                        null
                    )
                }
                viewModel.exportForShare()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Saving is disabled while the page is paused and enabled again in onResume.
        viewModel.saveEnabled = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.saveEnabled = true
        // For example, after sharing through channel 2003, a return with the file present clears
        // the export-pending flag and runs startExport.
        if (needRefreshOnResume && FileUtils.isFileExist(viewModel.getFilePath())) {
            AppFlags.setExportPending(false)
            startExport()
        }
    }

    /**
     * Sends the save tracking events and then asks the view model to export to DCIM. Ad flows call
     * this once no ad stands in the way.
     */
    fun doExportWithoutAd() {
        viewModel.sendTrackEvent(vm4.VWY("", ""))
        VideoEffectTracker.trackInfo?.let {
            VideoEffectTracker.trackEvent(
                vm4.VWY("", ""),
                it,
                null
            )
        }
        viewModel.exportToDcim()
    }

    override fun onBackPressedSupport() {
        // Shows the retain dialog only for non-VIP users in ad-unlock mode whose public file does
        // not exist yet. Leaving from the dialog returns RESULT_CANCELED with a true boolean
        // extra; the dialog's other action starts the save.
        if (AdModeConfig.isAdUnlockMode() && !UserInfoHelper.isVip() && !viewModel.isPublicFileExists()) {
            TemplatePreviewRetainDialog(this, {
                setResult(Activity.RESULT_CANCELED, Intent().apply { putExtra(vm4.VWY("", ""), true) })
                super.onBackPressedSupport()
            }) {
                onSaveClicked()
            }.e0()
        } else {
            super.onBackPressedSupport()
        }
    }

    /**
     * Only ad-unlock, non-VIP users go through showAdOrSave. Its callback shows one of two toasts
     * depending on whether an ad is shown and returns true. Every other user exports directly.
     */
    fun onSaveClicked() {
        if (AdModeConfig.isAdUnlockMode()) {
            if (!UserInfoHelper.isVip()) {
                saveAdHelper.showAdOrSave { isShow ->
                    if (!isShow) {
                        vm4.VWY("", "").showToast(this@PhotoSingPreviewActivity)
                    }
                    else{
                        vm4.VWY("", "").showToast(this@PhotoSingPreviewActivity)
                    }
                    true
                }
            } else {
                doExportWithoutAd()
            }
        } else {
            doExportWithoutAd()
        }
    }

    /**
     * On success, tracks the wallpaper success, clears the export-pending flag and runs
     * startExport. On failure, only a toast is shown.
     */
    fun handleSaveResult( success: Boolean) {

        if (success) {
            vm4.VWY("", "").showToast(AppContext.instance)
            VideoEffectTracker.trackWallpaperSuccess(viewModel.trackKey)

            AppFlags.setExportPending(false)
            startExport()
        } else {
            vm4.VWY("", "").showToast(AppContext.instance)
        }
    }

    /**
     * The channel code selects the share target, and openedFromList selects video or image
     * variants. For example, 2003 from a list calls shareVideoToWechat and sends a tracking event.
     * Code 2004 uses one call for both modes, 2002 from a list only opens the app without passing
     * the file, and 2008 sends no tracking event. Unknown codes do nothing.
     */
    fun shareByChannel(shareChannel:Int ,videoPath: String) {
        when (shareChannel) {
            2001 -> {
                if (viewModel.openedFromList) {
                    ShareHelper.shareVideoToTalk(
                    this,
                    videoPath,
                    getString(R.string.text_share_video)
                )}
                else{
                    ShareHelper.shareImageToTalk(
                        this,
                        videoPath, getString(R.string.text_share_video)
                    )
                }
                viewModel.sendTrackEvent(vm4.VWY("", ""))
            }

            2002 -> {
                if (viewModel.openedFromList) {
                    ShareHelper.openDouyin(this)
                }else{
                    ShareHelper.shareImageToDouyin(
                        this,
                        videoPath, getString(R.string.text_share_video)
                    )
                }
                viewModel.sendTrackEvent(vm4.VWY("", ""))
            }

            2003 -> {

                if (viewModel.openedFromList) {
                    ShareHelper.shareVideoToWechat(
                        this,
                        videoPath, getString(R.string.text_share_video)
                    )
                }
                else{
                    ShareHelper.shareImageToWechat(
                        this, videoPath,
                        getString(R.string.text_share_video)
                    )
                }
                viewModel.sendTrackEvent(vm4.VWY("", ""))
            }

            2004 -> {
                ShareHelper.shareToWechatMoments(
                    this, videoPath,
                    getString(R.string.text_share_video)
                )
                viewModel.sendTrackEvent(vm4.VWY("", ""))
            }

            2005 -> {
                if (viewModel.openedFromList) {
                    ShareHelper.shareVideoToInstagram(
                        this,
                        videoPath, getString(R.string.text_share_video)
                    )}
                else{
                    ShareHelper.shareImageToInstagram(
                        this,
                        videoPath, getString(R.string.text_share_video)
                    )
                }
                viewModel.sendTrackEvent(vm4.VWY("", ""))
            }
            2008 -> {
                if (viewModel.openedFromList) {
                    ShareHelper.shareVideoToOther(
                        this, videoPath,
                        getString(R.string.text_share_video)
                    )
                } else {
                    ShareHelper.shareImageToOther(
                        this, videoPath,
                        getString(R.string.text_share_video)
                    )
                }
            }
        }
    }

    /**
     * Both STORE_TO_DCIM and SHARE copy the file to DCIM; SHARE also shows a toast first. Other
     * export types do nothing here.
     */
    fun startExport() {

        when (viewModel.exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                viewModel.saveFileToDcim(vm4.VWY("", ""))
            }

            FaceMakingExportType.SHARE -> {
                vm4.VWY("", "").showToast(AppContext.instance)
                viewModel.saveFileToDcim(vm4.VWY("", ""))
            }

            else -> {

            }
        }
    }


}

/*
 * Shows a generated template result and lets the user save it, set it as wallpaper or share it. A
 * draft result plays as video in cvvVideo, anything else loads as a still image into ivCover.
 * Clicks call into TemplatePreviewVM, and its LiveData streams (previewPath, errorLiveData,
 * saveResult, rewardDialogLiveData) drive the screen in return; saveResult branches on the VM's
 * exportType. When ads are open and the user is not VIP, saving goes through saveAdHelper, whose
 * check callback decides whether the save runs, and back presses first show a retain dialog.
 * Successful save, wallpaper and share flows end in openCompletedPage, which starts
 * CompletedActivity and finishes this screen.
 */
package com.quaronia.finevideo.module.preview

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
import com.quaronia.finevideo.databinding.ActivityTemplatePreviewBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.newuser.NewUserCashMakeRewardDialog
import com.quaronia.finevideo.module.preview.vm.TemplatePreviewVM
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewShareDialog
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewShareDialog.ShareDialogListener
import com.quaronia.finevideo.utils.FileUtils
import unnamed.AbValueStore
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.AppFlags
import unnamed.ImageLoader2
import unnamed.ShareHelper
import unnamed.StringDecoder
import unnamed.SystemSettings
import unnamed.ToastUtils
import unnamed.VideoEffectTracker
import unnamed.VipManager
import unnamed.WallpaperHelper
import unnamed.WallpaperResultListener
import unnamed.intDpToPxInt

/**
 * Acts as the click listener for the back, save, wallpaper and share buttons, and as the share
 * dialog's listener through onShareResult.
 */
class TemplatePreviewActivity : BaseVBActivity<ActivityTemplatePreviewBinding, TemplatePreviewVM>(), View.OnClickListener,
    ShareDialogListener {

    /**
     * Registered only in the draft branch of showPreviewMedia, so image previews never drive the
     * player. Pause and resume act only while faceMakingInfo is non-null, but destroy releases the
     * player whenever the observer is attached.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    viewModel.faceMakingInfo?.let {
                        // Playback is paused only if it is running, while setCanPlay(false) is
                        // applied either way; resume mirrors this by starting playback and then
                        // allowing play again.
                        if (binding.cvvVideo.isPlaying) {
                            binding.cvvVideo.pausePlayback()
                        }
                        binding.cvvVideo.setCanPlay(false)
                    }
                }
                Lifecycle.Event.ON_RESUME -> {
                    viewModel.faceMakingInfo?.let {
                        binding.cvvVideo.startPlayback()
                        binding.cvvVideo.setCanPlay(true)
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    binding.cvvVideo.release()
                }
                else -> {}
            }
        }
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * Lazy, so the helper is built on first use; every direct use sits in the branches guarded by
     * ads being open and the user not being VIP.
     */
    private val saveAdHelper by lazy { NiceAdHelper(this, StringDecoder.decode("", "")) }

    /**
     * Runs for each previewPath emission. LifecycleRegistry ignores a second addObserver of the
     * same observer, and an observer added while the activity is already resumed is sent catch-up
     * events up to ON_RESUME, so playback can start straight away.
     */
    private fun showPreviewMedia(path: String) {
        if (viewModel.isFromDraft) {
            lifecycle.addObserver(playerLifecycleObserver)
            binding.cvvVideo.setMuteMode(false)
            binding.cvvVideo.setVideoPath(path)
            binding.cvvVideo.setAutoPlay(true)
            binding.ivCover.visibility = View.GONE
            binding.cvvVideo.visibility = View.VISIBLE
        } else {
            ImageLoader2.loadPlaceholderNoTransform(this@TemplatePreviewActivity, path, binding.ivCover)
            binding.ivCover.visibility = View.VISIBLE
            binding.cvvVideo.visibility = View.GONE
        }
    }

    /**
     * Used for errorLiveData: the path text is toasted and the screen closes without setting a
     * result.
     */
    private fun showSavedPathAndFinish(path: String) {
        ToastUtils.show(path, AppContext.instance)
        finish()
    }

    /**
     * A false saveResult is dropped. For true, the action depends on exportType, which the VM set
     * when the button was handled.
     */
    private fun onExportTypeReady(isSaved: Boolean) {
        if (!isSaved) return
        when (viewModel.exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                ToastUtils.show(StringDecoder.decode("", ""), AppContext.instance)
                openCompletedPage()
            }
            FaceMakingExportType.SHARE -> {
                TemplatePreviewShareDialog(this, this).show()
            }
            FaceMakingExportType.SET_WALLPAPER -> {
                // Either route to the VIP page with the wallpaper ad id or mark a wallpaper as
                // pending; applyWallpaper runs in both cases and reports through
                // onWallpaperResult.
                if (WallpaperHelper.needsVipPage(this)) {
                    ARouter.getInstance().build(StringDecoder.decode("", ""))
                        .withString(StringDecoder.decode("", ""), AdProductIdConst.splashHotStartWallpaperAdId).navigation()
                } else {
                    AppFlags.setWallpaperPending(true)
                }

                WallpaperHelper.applyWallpaper(
                    viewModel.privateOutputPath, true, this@TemplatePreviewActivity,
                    object : WallpaperResultListener {
                        override fun onResult(isSuccess: Boolean) {
                            onWallpaperResult(isSuccess)
                        }
                    }
                )
            }
            // The wallpaper was already applied on another screen (reached through the 1003 result
            // in onActivityResult), so it counts as success here.
            FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW -> {
                onWallpaperResult(true)
            }
            else -> {}
        }
    }

    companion object {
        @JvmField
        val LOG_TAG = StringDecoder.decode("", "")

        @JvmField
        val ARG_KEY = StringDecoder.decode("", "")
        @JvmField
        val SOURCE_KEY = StringDecoder.decode("", "")

        /**
         * Launches this screen for a result. Since requestCode follows the defaulted generateOnly,
         * a positional call must pass generateOnly too, or name requestCode.
         */
        fun start(activity: Activity, key: String, source: Boolean, generateOnly: Boolean = false, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, TemplatePreviewActivity::class.java).apply {
                    putExtra(StringDecoder.decode("", ""), key)
                    putExtra(StringDecoder.decode("", ""), source)
                    putExtra(StringDecoder.decode("", ""), generateOnly)
                }, requestCode
            )
        }
    }

    override fun initData() {
        // Must run first: isFromDraft and trackPage, read below, are filled from the intent here.
        viewModel.initFromIntent(intent)
        viewModel.addExposureNum()
        viewModel.clearCaches()
        binding.tvSave.text = if (viewModel.isFromDraft) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        VideoEffectTracker.setPageInfo(viewModel.trackPage,"",VideoEffectTracker.getTrackInfo())
        VideoEffectTracker.getTrackInfo()?.let {
            VideoEffectTracker.trackEvent(StringDecoder.decode("",""),it)
        }

        // 广告功能
        if (AbValueStore.isAdOpen() && !VipManager.isVip()) {
            // The ad is preloaded and the helper state reset; the limited tip and a left icon with
            // 2 dp padding then mark the save button as ad-gated.
            saveAdHelper.preloadAd()
            saveAdHelper.clearState()

            binding.tvSaveLimitedTip.visibility = View.VISIBLE
            binding.tvSave.compoundDrawablePadding = 2.intDpToPxInt(binding.tvSave.context)
            binding.tvSave.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialog_template_preview_retain_watch_ad_save, 0, 0, 0)
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        binding.tvSetWallpaper.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)

        // Method references keep each stream tied to one handler; LiveData delivers only while
        // this activity is at least started.
        viewModel.previewPath.observe(this, ::showPreviewMedia)
        viewModel.errorLiveData.observe(this, ::showSavedPathAndFinish)
        viewModel.saveResult.observe(this, ::onExportTypeReady)


        /**
         * 广告功能
         */
        if (AbValueStore.isAdOpen() && !VipManager.isVip()) {
            saveAdHelper.apply {
                // A true check runs the real save; false closes the ad and clears state, so the
                // next save click starts over.
                setOnCheckResult {
                    if (it) {
                        saveVideoDirectly()
                    } else {
                        saveAdHelper.closeAd()
                        saveAdHelper.clearState()
                    }
                }

                // 广告准备完成直接展示
                setOnAdReady { saveAdHelper.showAd() }

                // 视频广告加载失败转为展示插屏广告
                setOnAdFailed {
                    // When the video ad fails to load, an interstitial is set up instead.
                    checkShowInteractiveAd()
                }
            }
        }


        // 展示新人现金奖励弹窗
        viewModel.rewardDialogLiveData.observe(this, ::showNewUserReward)
        // The observer is attached before the check is started, so its result has a receiver.
        viewModel.checkNewUserCashReward()
    }

    private fun showNewUserReward(amount: String) {
        NewUserCashMakeRewardDialog(this, amount).show()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white).statusBarDarkFont(false).transparentStatusBar().keyboardEnable(true).init()
    }

    /**
     * Gated by VipManager.isAdEnabled, not the AbValueStore and isVip pair used elsewhere, and
     * built on the top activity rather than this one. The helper's show condition always returns
     * true, and show() is called again from its closed callback.
     */
    fun checkShowInteractiveAd( ) {
        if (!VipManager.isAdEnabled()) return
        val activity = ActivityUtils.getTopActivity()
        val adKey = StringDecoder.decode("","")
        val interactiveAdHelper = NiceTempAdHelper(activity, adKey)
        Logger.log(StringDecoder.decode("",""), StringDecoder.decode("","") + activity)
        interactiveAdHelper.apply {
            setShowCondition { true }
            setOnAdClosed { show() }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The lock flag is read from any returning intent carrying the extra, before and
        // regardless of the request code or result code.
        if (data != null && data.hasExtra(StringDecoder.decode("",""))) {
            viewModel.isPreviewLocked = data.getBooleanExtra(StringDecoder.decode("",""), false)
        }
        // Only RESULT_OK returns with codes 1003, 1037 or 1038 start a follow-up action; the
        // results of these calls come back through saveResult.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            viewModel.setWallpaperThroughPreview()
        } else if (requestCode == 1037 && resultCode == Activity.RESULT_OK) {
            viewModel.saveToDcim()
        } else if (requestCode == 1038 && resultCode == Activity.RESULT_OK) {
            viewModel.shareFile()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 按钮[返回]
            com.zenriza.show.R.id.iv_back -> {
                // The back logic may open the retain dialog instead of leaving, and the click is
                // reported either way.
                onBackPressedSupport()
                viewModel.reportPreviewClick(StringDecoder.decode("",""))
                VideoEffectTracker.getTrackInfo()?.let {
                    VideoEffectTracker.trackEvent(StringDecoder.decode("",""),
                        it, null)
                }
            }
            // 按钮[保存]
            binding.tvSave.id -> {
                // Matched by the binding's id rather than a resource constant; the ad or direct
                // save choice happens in onSaveClicked.
                onSaveClicked()
            }
            // 按钮[设置壁纸]
            R.id.tv_set_wallpaper -> {
                // The outcome arrives later through saveResult with a wallpaper export type.
                viewModel.setWallpaper()
                viewModel.reportPreviewClick(StringDecoder.decode("",""))
                VideoEffectTracker.getTrackInfo()?.let {
                    VideoEffectTracker.trackEvent(StringDecoder.decode("",""),
                        it, null)
                }
            }
            // 按钮[分享]
            R.id.tv_share -> {
                viewModel.reportPreviewClick(StringDecoder.decode("",""))
                VideoEffectTracker.getTrackInfo()?.let {
                    VideoEffectTracker.trackEvent(StringDecoder.decode("",""), it, null, )
                }
                // Called after tracking; a true saveResult with SHARE opens the share dialog,
                // which leads to onShareResult.
                viewModel.shareFile()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onShareResult(shareType: Int) {
        // 再次回到前台时若文件已生成则直接打开完成页
        AppFlags.setSharePending(true)
        // The share runs before the resume check is armed. Every type except 2008 arms it, so
        // returning from those shares can jump to the completed page.
        shareVideo(shareType, viewModel.publicOutputPath)
        needsResumeCheck = shareType != 2008
    }

    /**
     * Written in onShareResult and read in onResume; it is not reset here, so every resume after
     * such a share checks again.
     */
    private var needsResumeCheck = false
    override fun onPause() {
        super.onPause()
        // isAutoSave is false while paused and true while resumed; its effect lies in the VM.
        viewModel.isAutoSave = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.isAutoSave = true
        if (needsResumeCheck) {
            // Returning from a share app with the public output on disk clears the export pending
            // flag and opens the completed page, which finishes this activity.
            if (FileUtils.fileExists(viewModel.publicOutputPath)) {
                AppFlags.setExportPending(false)
                openCompletedPage()
            }
        }
    }

    /**
     * Reached directly for non-ad users and from the ad check callback for others. A true
     * saveResult with STORE_TO_DCIM then toasts and opens the completed page.
     */
    private fun saveVideoDirectly() {
        viewModel.reportPreviewClick(StringDecoder.decode("",""))
        VideoEffectTracker.getTrackInfo()?.let {
            VideoEffectTracker.trackEvent(StringDecoder.decode("",""),
                it, null)
        }
        viewModel.saveToDcim()
    }

    override fun onBackPressedSupport() {
        if (AbValueStore.isAdOpen() && !VipManager.isVip()) {
            // The first callback leaves with RESULT_CANCELED and a true boolean extra before
            // running the default back; the second starts the same save flow as the save button.
            TemplatePreviewRetainDialog(this, {
                setResult(Activity.RESULT_CANCELED, Intent().apply { putExtra(StringDecoder.decode("",""), true) })
                super.onBackPressedSupport()
            }, {
                onSaveClicked()
            }).show()
        } else {
            super.onBackPressedSupport()
        }
    }

    private fun onSaveClicked() {
        if (AbValueStore.isAdOpen() && !VipManager.isVip()) {
            // The callback only picks one of two toasts from the result and returns true in both
            // cases; in ad mode, saveVideoDirectly is called only from the check callback set in
            // initListener.
            saveAdHelper.showAdOrSave { isResultOk ->
                if (isResultOk) ToastUtils.show(StringDecoder.decode("",""), this@TemplatePreviewActivity)
                else ToastUtils.show(StringDecoder.decode("",""), this@TemplatePreviewActivity)
                true
            }
        } else {
            saveVideoDirectly()
        }
    }

    private fun onWallpaperResult(isResultOk: Boolean) {
        // Success toasts, records a page view, clears the export pending flag and opens the
        // completed page; failure only toasts and leaves the user on this screen.
        if (isResultOk) {
            ToastUtils.show(StringDecoder.decode("",""), AppContext.instance)
            VideoEffectTracker.trackPageView(viewModel.trackPage)
            AppFlags.setExportPending(false)
            openCompletedPage()
        } else {
            ToastUtils.show(StringDecoder.decode("",""), AppContext.instance)
        }
    }

    private fun shareVideo(shareType: Int, shareFilePath: String) {
        // 再根据不同平台选择分享路径
        when (shareType) {
            2001 -> {
                if (viewModel.isFromDraft) {
                    val shareFileDesc = getString(R.string.text_share_video)
                    ShareHelper.shareFileToWeChat(this, shareFilePath, shareFileDesc)
                } else {
                    val shareFileDesc = getString(R.string.text_share_video)
                    ShareHelper.shareFileToWeChatMoments(this, shareFilePath, shareFileDesc)
                }
                viewModel.trackEvent(StringDecoder.decode("",""))
            }
            2002 -> {
                if (viewModel.isFromDraft) {
                    ShareHelper.launchWeChat(this)
                } else {
                    val shareFileDesc = getString(R.string.text_share_video)
                    ShareHelper.shareFileToWeChatImage(this, shareFilePath, shareFileDesc)
                }
                viewModel.trackEvent(StringDecoder.decode("",""))
            }
            2003 -> {
                if (viewModel.isFromDraft) {
                    val shareFileDesc = getString(R.string.text_share_video)
                    ShareHelper.shareFileToQQWithClass(this, shareFilePath, shareFileDesc)
                } else {
                    val shareFileDesc = getString(R.string.text_share_video)
                    ShareHelper.shareFileToQQ(this, shareFilePath, shareFileDesc)
                }
                viewModel.trackEvent(StringDecoder.decode("",""))
            }
            2004 -> {
                val shareFileDesc = getString(R.string.text_share_video)
                ShareHelper.shareFileToSecondaryWithClass(this, shareFilePath, shareFileDesc)
                viewModel.trackEvent(StringDecoder.decode("",""))
            }
            2005 -> {
                if (viewModel.isFromDraft) {
                    val shareFileDesc = getString(R.string.text_share_video)
                    ShareHelper.shareFileToOtherAppWithClass(this, shareFilePath, shareFileDesc)
                } else {
                    val shareFileDesc = getString(R.string.text_share_video)
                    ShareHelper.shareFileToOtherApp(this, shareFilePath, shareFileDesc)
                }
                viewModel.trackEvent(StringDecoder.decode("",""))
            }
            2008 -> {
                if (viewModel.isFromDraft) {
                    val shareFileDesc = getString(R.string.text_share_video)
                    ShareHelper.listShareTargets(this, shareFilePath, shareFileDesc)
                } else {
                    val shareFileDesc = getString(R.string.text_share_video)
                    ShareHelper.shareFileViaChooser(this, shareFilePath, shareFileDesc)
                }
            }
        }
    }

    private fun openCompletedPage() {
        // The export JSON is built before finish, while the VM is still live.
        val exportJson = viewModel.exportInfoJson()
        // Only the DCIM and share export types log an event here; the wallpaper paths record their
        // page view in onWallpaperResult.
        val trackId = when (viewModel.exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                StringDecoder.decode("","")
            }
            FaceMakingExportType.SHARE -> {
                StringDecoder.decode("","")
            }
            else -> null
        }
        if (trackId != null) {
            viewModel.trackEvent(trackId)
        }
        CompletedActivity.start(this, exportJson, viewModel.isFromDraft)
        // Finishing means back from the completed page does not return to this preview.
        finish()
    }
}

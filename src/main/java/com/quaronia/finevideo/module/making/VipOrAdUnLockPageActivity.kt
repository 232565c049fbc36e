/*
 * Shows a page that unlocks an item either by watching a rewarded video ad or by buying VIP, and
 * returns the outcome to the caller with setResult. initData restores the view model from the
 * intent and starts loading the ad. Every loader callback writes adState, and showRewardAd reads
 * it to decide whether to show the ad now, wait for it, or reload it. The pendingShowAd flag links
 * a tap made while the ad is loading to the later onAdLoaded callback. When the ad closes, the
 * page either finishes with RESULT_OK or loads a fresh ad; a finished VIP purchase also ends the
 * page with RESULT_OK.
 */
package com.quaronia.finevideo.module.making

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityVipOrAdUnlockPageBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.adloading.TemplateAdLoadingAnimationDialog
import com.quaronia.finevideo.module.making.vm.VipOrAdUnLockPageVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.activity.VipActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdError
import unnamed.AdListener2 as AdListener
import unnamed.AdLoader2 as AdLoader
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.AdStateHolder
import unnamed.AdSwitch
import unnamed.AppEventBus
import unnamed.EventMessage
import unnamed.Logger
import unnamed.StringDecryptor
import unnamed.TipLogger
import unnamed.TipViewFactory
import unnamed.VipManager
import unnamed.intDpToPxInt
import unnamed.showToast

/**
 * Callers start it through the companion launchers with request code 1041, so the RESULT_OK set
 * here reaches their onActivityResult under that code.
 */
class VipOrAdUnLockPageActivity : BaseVBActivity<ActivityVipOrAdUnlockPageBinding, VipOrAdUnLockPageVM>() {

    /**
     * Each loadRewardAd call replaces this field. Callbacks call rewardAd?.show, so they always
     * act on the newest loader.
     */
    private var rewardAd: AdLoader? = null
    private var loadingDialog: TemplateAdLoadingAnimationDialog? = null
    /**
     * 标记是否正在等待广告加载完成后自动展示
     */
    private var pendingShowAd = false

    /**
     * The loader callbacks write this value. showRewardAd reads state to pick its branch, and
     * checkAdWatchedAndFinish reads isVideoFinished.
     */
    private val adState = AdStateHolder()

    /**
     * Dismissing first keeps at most one dialog referenced in loadingDialog. autoDismissListener
     * runs when the dialog closes itself, and the LOADED branch of showRewardAd relies on that to
     * show the ad.
     */
    private fun showAdLoadingDialog(useAnotherTipImg: Boolean = false, autoDismissListener: () -> Unit = {}) {
        // 如果已有 dialog，先关闭再创建新的
        dismissAdLoadingDialog(false)
        loadingDialog = TemplateAdLoadingAnimationDialog(this, useAnotherTipImg, autoDismissListener).also { it.show() }
    }

    /**
     * isAdShow tells the dialog whether an ad is about to appear. Clearing the reference makes a
     * second call do nothing.
     */
    private fun dismissAdLoadingDialog(isAdShow: Boolean) {
        loadingDialog?.finishLoading(isAdShow)
        loadingDialog = null
    }

    /**
     * The order is PREPARING, build the loader, LOADING, then load(). Because LOADING is set
     * before load(), an onAdLoaded that fires inside load() still leaves the state at LOADED.
     */
    private fun loadRewardAd() {
        adState.state = AdState.PREPARING
        rewardAd = AdLoader(
            this,
            AdRequest(AdProductIdConst.COMMON_VIDEO.productId),
            AdRequestConfig(),
            object : AdListener {
                override fun onAdLoaded() {
                    Logger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                    adState.state = AdState.LOADED
                    // A tap made during loading set pendingShowAd. That flag is cleared here, the
                    // dialog closes with true, and the ad is shown without a second tap.
                    if (pendingShowAd) {
                        pendingShowAd = false
                        dismissAdLoadingDialog(true)
                        rewardAd?.show(this@VipOrAdUnLockPageActivity)
                    }
                }

                override fun onAdFailed(msg: String?) {
                    Logger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + msg)
                    // After LOAD_FAILED, the next tap falls into the else branch of showRewardAd
                    // and reloads.
                    adState.state = AdState.LOAD_FAILED
                    dismissAdLoadingDialog(false)
                }

                override fun onAdShowed() {
                    Logger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                    // Passing false shows or logs the three tips. After that, showInteractiveAd
                    // may overlay a second ad on the top activity.
                    adState.state = AdState.SHOWED
                    setAdShowSideTipView(false)
                    setAdShowCenterTipView(false)
                    setAdHeaderRewardTipView(false)
                    showInteractiveAd()
                }

                override fun onAdShowFailed() {
                    Logger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                    ToastUtils.showShort(StringDecryptor.decrypt("", ""))
                    // After SHOW_FAILED, the next tap also reloads through the else branch.
                    adState.state = AdState.SHOW_FAILED
                }


                override fun onVideoComplete() {
                    Logger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                    // onVideoComplete and onVideoFinished do the same thing. Either one sets
                    // VIDEO_FINISHED, which makes checkAdWatchedAndFinish grant the unlock.
                    adState.state = AdState.VIDEO_FINISHED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                override fun onAdClosed() {
                    Logger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                    // Tips are dismissed first, then the unlock decision is made, and that
                    // decision may finish the page.
                    adState.state = AdState.CLOSED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                    checkAdWatchedAndFinish()

                }

                override fun onSkippedVideo() {
                    // Only the skip is recorded here; the state is left unchanged.
                    adState.skipVideo(true)
                    Logger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                }

                override fun onVideoFinished() {
                    Logger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                    adState.state = AdState.VIDEO_FINISHED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                override fun onAdError(error: AdError?) {
                    // This only dismisses the tips; adState keeps whatever value it had.
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }
            }
        )
        adState.state = AdState.LOADING
        rewardAd?.load()
    }

    private fun showInteractiveAd() {
        // Nothing happens when ads are disabled. The helper is built on the current top activity,
        // which can be the ad's own screen.
        if (!VipManager.isAdEnabled()) return
        val topActivity = ActivityUtils.getTopActivity()
        val niceTempAdHelper = NiceTempAdHelper(topActivity, StringDecryptor.decrypt("", ""))
        Logger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + topActivity)
        // canShow always returns true, and show() is called only once the helper reports its
        // result.
        niceTempAdHelper.setCanShow {
            true
        }
        niceTempAdHelper.setOnResult {
            niceTempAdHelper.show()
        }
    }

    /**
     * true dismisses the tip under a tag built from the class name, and false logs an event for
     * it. The coroutine runs on lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    private fun setAdShowSideTipView(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val tag = this@VipOrAdUnLockPageActivity.javaClass.simpleName + StringDecryptor.decrypt("", "")
            if (isAdClosed) {
                TipLogger.logDismiss(tag)
            } else {
                TipLogger.logEvent(StringDecryptor.decrypt("", ""), tag)
            }
        }
    }

    /**
     * The false path inflates a tip with the top activity's inflater and removes it after 5000 ms.
     * For example, shown at 0 s and closed at 3 s, the tip is dismissed at 3 s and the delayed
     * dismiss for the same tag runs again at 5 s.
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val tag = this@VipOrAdUnLockPageActivity.javaClass.simpleName + StringDecryptor.decrypt("", "")
            if (isAdClosed) {
                TipLogger.logDismiss(tag)
            } else {
                val layoutParams = TipViewFactory.layoutParams(this@VipOrAdUnLockPageActivity)
                val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                val tipsView = TipViewFactory.createView(inflater, StringDecryptor.decrypt("", ""))
                TipLogger.showTip(tag, tipsView, layoutParams)
                delay(5_000L)
                TipLogger.logDismiss(tag)
            }
        }
    }

    private fun setAdHeaderRewardTipView(isAdClosed: Boolean) {
        // AdSwitch gates both showing and dismissing the header tip.
        if (!AdSwitch.isEnabled()) return
        lifecycleScope.launch {
            val tag = this@VipOrAdUnLockPageActivity.javaClass.simpleName + StringDecryptor.decrypt("", "")
            if (isAdClosed) {
                TipLogger.logDismiss(tag)
            } else {
                TipLogger.logShow(tag)
            }
        }
    }

    /**
     * 广告关闭后检查是否可以解锁，可以则返回结果并关闭页面，否则提示并重新加载广告
     */
    private fun checkAdWatchedAndFinish() {
        // Either condition is enough. A rewarded flag on the loader's params unlocks the item even
        // when no completion callback arrived, and the reverse also holds.
        val isRewarded = rewardAd?.adParams?.isRewarded == true
        val isVideoFinished = adState.isVideoFinished
        if (isRewarded || isVideoFinished) {
            // true marks the result as unlocked by the ad.
            setResult(RESULT_OK, viewModel.buildResultIntent(true))
            finish()
        } else {
            Logger.logWarning(TAG, StringDecryptor.decrypt("", ""))
            // The reload does not set pendingShowAd, so the new ad waits for the next tap on the
            // watch button.
            getString(R.string.ad_has_not_watch_finished_cannot_use).showToast(this)
            loadRewardAd()
        }
    }

    override fun initImmersionBar() {
        // Gives a transparent status bar with light text, and keyboardEnable lets the layout
        // adjust for the keyboard.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun initView() {
        // Puts the watch-ad icon at the start of the text with 5 dp of padding.
        binding.tvBtnWatchAd.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ResourceUtils.getDrawable(R.mipmap.ic_vip_or_ad_unlock_page_watch_ad),
            null,
            null,
            null
        )
        binding.tvBtnWatchAd.compoundDrawablePadding =
            5.intDpToPxInt(binding.tvBtnWatchAd.context)
        // Posted once each time the views are initialised.
        AppEventBus.getInstance().post(EventMessage(20001))
        binding.flBtnWatchAd.setOnClickListener {
            viewModel.reportTrackEvent(StringDecryptor.decrypt("", ""))
            showRewardAd()
        }
        // Both branches start VipActivity with 1041, and onActivityResult below handles that code.
        // The video-detail variant is used only when the intent extra really is a
        // VideoDetailResponse.
        binding.tvBtnBuyVip.setOnClickListener {
            viewModel.reportTrackEvent(StringDecryptor.decrypt("", ""))
            val intent = intent
            val templateInfo = intent.getSerializableExtra(StringDecryptor.decrypt("", ""))
            if (templateInfo is VideoDetailResponse) {
                VipActivity.startWithVideoDetail(this, templateInfo, 1041, "", "")
            } else {
                VipActivity.startWithSourceCode(this, "", "", 1041, viewModel.position)
            }
        }
        binding.ivBtnBack.setOnClickListener {
            viewModel.reportTrackEvent(StringDecryptor.decrypt("", ""))
            finish()
        }
        // The VIP button appears only when VipManager.isNewUserSubscribed() returns true.
        if (!VipManager.isNewUserSubscribed()) {
            binding.tvBtnBuyVip.visibility = View.GONE
        }
        // A true boolean extra hides the making tips; a missing extra counts as false.
        if (intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)) {
            // 可以去除Tip
            binding.tvMakingTips.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful purchase returns buildResultIntent(false, true), which tells the caller
        // that VIP, not an ad, unlocked the item.
        if (requestCode == 1041 && resultCode == RESULT_OK) {
            // 已经开通VIP
            setResult(RESULT_OK, viewModel.buildResultIntent(false, true))
            finish()
        }
    }

    override fun onPageShow() {
        super.onPageShow()
        viewModel.reportTrackEvent(StringDecryptor.decrypt("", ""))
    }

    private fun showRewardAd() {
        // 每次主动调用时先重置广告
        rewardAd?.reset()
        when (adState.state) {
            AdState.LOADED -> {
                // The ad is shown from the dialog's auto-dismiss callback, so it appears only
                // after the dialog closes.
                showAdLoadingDialog(true) {
                    rewardAd?.show(this@VipOrAdUnLockPageActivity)
                }
            }

            AdState.LOADING -> {
                // 广告正在加载，等待加载完成后再显示
                pendingShowAd = true
                showAdLoadingDialog()
                getString(R.string.loading_plz_wait).showToast(this)
            }

            else -> {
                // 广告未就绪，重新加载，加载完成后再显示
                pendingShowAd = true
                showAdLoadingDialog()
                val tip = getString(R.string.ad_load_failed_reloading_plz_wait)
                loadRewardAd()
                tip.showToast(this)
            }
        }
    }

    override fun initData() {
        // The view model must be filled from the intent before any result intent or track event
        // uses it.
        viewModel.restoreFromIntent(intent)
        // 发起广告拉取请求
        loadRewardAd()
    }

    companion object Launcher {

        /**
         * Used as the log tag in checkAdWatchedAndFinish.
         */
        @JvmField
        val TAG: String = StringDecryptor.decrypt("", "")
        /**
         * @param videoDetail 模版详情信息，不能为空
         * @param trackInfo 广告追踪信息
         */
        fun startWithVideoDetail(
            activity: FragmentActivity,
            videoDetail: VideoDetailResponse,
            trackInfo: VideoEffectTrackInfo?,
            makeAfterCloseCollectionDialog: Boolean = false
        ) {
            // The detail object, the collection-dialog flag and a fixed int 8 are always added,
            // while trackInfo is added only when it is non-null. The request code 1041 must match
            // the code the caller checks.
            val intent = Intent()
            intent.putExtra(StringDecryptor.decrypt("", ""), videoDetail)
            intent.putExtra(StringDecryptor.decrypt("", ""), makeAfterCloseCollectionDialog)
            intent.putExtra(StringDecryptor.decrypt("", ""), 8)
            trackInfo?.let {
                intent.putExtra(StringDecryptor.decrypt("", ""), trackInfo)
            }
            intent.setClass(activity, VipOrAdUnLockPageActivity::class.java)
            activity.startActivityForResult(intent, 1041)
        }

        /**
         * Sends a template id and guideFreeMakeTimes instead of a detail object, and omits the
         * fixed int extra. The remaining extras follow the same rules as in startWithVideoDetail.
         */
        fun startWithTemplateId(activity: FragmentActivity, templateId: String, guideFreeMakeTimes: Int, trackInfo: VideoEffectTrackInfo?, makeAfterCloseCollectionDialog: Boolean = false) {
            val intent = Intent()
            intent.putExtra(StringDecryptor.decrypt("", ""), templateId)
            intent.putExtra(StringDecryptor.decrypt("", ""), guideFreeMakeTimes)
            intent.putExtra(StringDecryptor.decrypt("", ""), makeAfterCloseCollectionDialog)
            trackInfo?.let {
                intent.putExtra(StringDecryptor.decrypt("", ""), trackInfo)
            }
            intent.setClass(activity, VipOrAdUnLockPageActivity::class.java)
            activity.startActivityForResult(intent, 1041)
        }

    }
}

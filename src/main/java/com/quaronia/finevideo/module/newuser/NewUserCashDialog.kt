/*
 * Shows a new-user cash reward popup that starts a loading bar and a set of ads, and asks
 * NewUserCashActivityMgr for the reward only after every tracked ad has reported in. Each ad
 * helper reports through onAdFinished, which marks that ad's product id in adLoadedMap and calls
 * receiveReward once all entries are true. The result is shown with a scrolling money ticker, and
 * the close button appears a few seconds later. The double-receive button plays another ad whose
 * result requests a doubled reward and hands display over to NewUserCashDoubleRewardDialog.
 * binding must be set in onViewCreated before any other method touches the views, and onDismiss
 * releases the ad helpers and the animator.
 */
package com.quaronia.finevideo.module.newuser

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.ui.activity.MainActivity
import com.robinhood.ticker.TickerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.launch
import razerdp.basepopup.BasePopupWindow
import unnamed.FastClickGuard
import unnamed.Logger2 as Logger
import unnamed.MoneyTickerUtils
import unnamed.StringDecoder
import unnamed.TaskScheduler
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager

/**
 * The MainActivity supplies the coroutine scope, the ad helpers' host, the toast context, and the
 * callback and startNewUserCashSplash hooks used by the splash ad.
 */
class NewUserCashDialog constructor(
    private val activity: MainActivity
) : BasePopupWindow(activity) {

    /**
     * This is assigned in onViewCreated, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogNewUserCashBinding

    private val trackPageId: String = StringDecoder.decode("", "")
    private val trackPageName: String = StringDecoder.decode("", "")

    /**
     * This maps each ad product id to whether that ad has reported finishing; entries start false
     * in initAllAd. With ads disabled it holds only the main id, so the main ad alone unlocks the
     * reward.
     */
    private val adLoadedMap: HashMap<String, Boolean> = HashMap()

    /**
     * These helpers are lazy, so each is built on first use; onDismiss touches the two extra
     * helpers only when VipManager.isAdEnabled() is true.
     */
    private val mainAdHelper: NiceAdHelper by lazy { NiceAdHelper(activity, AdProductIdConst.newUserDrawVideoAdId) }
    private val fullScreenAdHelper: NiceAdHelper by lazy { NiceAdHelper(activity, StringDecoder.decode("", "")) }
    private val splashAdHelper: NiceAdHelper by lazy { NiceAdHelper(activity, StringDecoder.decode("", "")) }

    private var progressAnimator: ValueAnimator? = null

    /**
     * This uses the same product id as mainAdHelper but is a separate instance, and it is
     * configured only when the double-receive button is clicked.
     */
    private val doubleRewardAdHelper: NiceAdHelper by lazy { NiceAdHelper(activity, AdProductIdConst.newUserDrawVideoAdId) }

    private var doubleRewardDialog: NewUserCashDoubleRewardDialog? = null

    // Set once the dialog is being closed; blocks a later double reward request.
    var rewarded: Boolean = false

    init {
        f(SsD(R.layout.dialog_new_user_cash))
        J(false)
        VJQ(false)
        L(false)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        binding = DialogNewUserCashBinding.bind(view)
        // TickerView scrolls only between characters in its character list, so the list must be
        // set before any text is assigned.
        binding.tvMoney.setCharacterLists(MoneyTickerUtils.characterList())
        binding.ivBtnClose.setOnClickListener { onCloseClick(it) }
        binding.ivBtnDoubleReceive.setOnClickListener { onDoubleReceiveClick(it) }
    }

    private fun receiveReward() {
        // This runs in the activity's lifecycleScope, so it follows the activity's lifetime rather
        // than the popup's. A null reward shows a toast and calls zFa, leaving the loading panel
        // as it was.
        activity.lifecycleScope.launch {
            val rewardText = NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER)
                ?: run {
                    ToastUtils2.showToast(StringDecoder.decode("", ""), activity)
                    zFa()
                    return@launch
                }
            setLoading(false)
            showResult(rewardText)
        }
    }

    private fun receiveDoubleReward() {
        if (rewarded) return
        activity.lifecycleScope.launch {
            val rewardText = NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER, isDouble = true)
                ?: run {
                    ToastUtils2.showToast(StringDecoder.decode("", ""), activity)
                    zFa()
                    return@launch
                }
            // flContainer is hidden before NewUserCashDoubleRewardDialog is shown; that dialog's
            // callback calls zFa on this popup.
            binding.flContainer.isVisible = false
            doubleRewardDialog = NewUserCashDoubleRewardDialog(activity, rewardText) {
                zFa()
            }
            doubleRewardDialog?.e0()
        }
    }

    private fun setLoading(loading: Boolean) {
        if (!loading) {
            binding.clLoading.isVisible = false
            return
        }
        // Showing the loading panel always restarts the progress animation from its start value.
        binding.clLoading.isVisible = true
        startProgressAnimation()
    }

    private fun showResult(rewardText: String) {
        binding.clMain.isVisible = true
        binding.lavBackground.playAnimation()
        scheduleCloseButton()
        // The ticker waits 500 ms and then scrolls for 1500 ms, so the amount settles about 2 s
        // after showResult, before the close button appears at 3 s.
        binding.tvMoney.apply {
            setAnimationDuration(1500L)
            animationDelay = 500L
            setPreferredScrollingDirection(TickerView.ScrollingDirection.UP)
            text = rewardText
        }
        binding.lavGuide.apply {
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    private fun onAnimationUpdate(update: ValueAnimator) {
        binding.pbProgress.progress = update.animatedValue as Int
    }

    private fun scheduleCloseButton() {
        TaskScheduler.postDelayed({ showCloseButton() }, 3000L)
    }

    private fun showCloseButton() {
        binding.ivBtnClose.visibility = View.VISIBLE
    }

    private fun completeProgress() {
        // The early return skips work when the bar is already full. Otherwise the animator is
        // cancelled first so a later update frame cannot pull the progress back below max.
        if (binding.pbProgress.progress == binding.pbProgress.max) return
        progressAnimator?.cancel()
        binding.pbProgress.progress = binding.pbProgress.max
    }

    private fun initAllAd() {
        adLoadedMap[AdProductIdConst.newUserDrawVideoAdId] = false
        // The two extra keys are added only when ads are enabled, which makes allAdsLoaded wait
        // for those ads too.
        if (VipManager.isAdEnabled()) {
            adLoadedMap[StringDecoder.decode("", "")] = false
            adLoadedMap[StringDecoder.decode("", "")] = false
        }

        mainAdHelper.apply {
            configure(adConfig(StringDecoder.decode("", "")), defaultConfig())
            reset()
            setAutoShow(true)
            // Both onShow and onError start the extra ads. onFail only fills the bar, so the main
            // ad's entry stays false and no reward is requested.
            onShow {
                onAdFinished(mainAdHelper)
                handleExtraAd()
            }
            onResult {
                onAdFinished(mainAdHelper)
            }
            onFail {
                completeProgress()
            }
            onError {
                handleExtraAd()
            }
        }
    }

    private fun handleExtraAd() {
        if (!VipManager.isAdEnabled()) {
            return
        }
        fullScreenAdHelper.apply {
            setAutoShow(true)
            onShow {
                onAdFinished(fullScreenAdHelper)
            }
            onResult {
                onAdFinished(fullScreenAdHelper)
            }
        }
        splashAdHelper.apply {
            loadAd()
            // The splash ad reports through the activity's callback as well as onShow; a duplicate
            // report is ignored by onAdFinished.
            activity.callback = {
                onAdFinished(splashAdHelper)
            }
            onFail {
                activity.startNewUserCashSplash()
            }

            onShow {
                onAdFinished(splashAdHelper)
            }
        }
        NiceTempAdHelper(ActivityUtils.getTopActivity(), StringDecoder.decode("", "")).show(true)
    }

    private fun onAdFinished(helper: NiceAdHelper) {
        // Each product id counts once, so onShow and onResult both firing for the same ad is
        // harmless. For example, with three keys, main gives 1 of 3 and a warning, full screen
        // gives 2 of 3, and splash gives all true, which calls receiveReward.
        if (adLoadedMap[helper.getProductId()] == true) return
        adLoadedMap[helper.getProductId()] = true
        if (!allAdsLoaded()) {
            Logger.AdLogger.warn(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + helper.getProductId() + StringDecoder.decode("", "")
            )
            return
        }
        Logger.AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        receiveReward()
    }

    @SensorsDataInstrumented
    private fun onDoubleReceiveClick(view: View) {
        // A rejected fast click is still reported to SensorsDataAutoTrackHelper, so tracking sees
        // every tap.
        if (unnamed.FastClickGuard.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        VideoEffectTracker.trackClick(
            trackPageId,
            StringDecoder.decode("", ""),
            trackPageName,
        )
        doubleRewardAdHelper.apply {
            // Each accepted click resets the same helper and registers its callbacks again before
            // it auto-shows.
            reset()
            setAutoShow(true)
            onShow {
                ToastUtils2.showToast(StringDecoder.decode("", ""), activity)
            }
            onResult {
                receiveDoubleReward()
            }
            onError {
                NiceTempAdHelper(ActivityUtils.getTopActivity(), StringDecoder.decode("", "")).show(true)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View) {
        if (unnamed.FastClickGuard.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        VideoEffectTracker.trackClick(
            trackPageId,
            StringDecoder.decode("", ""),
            trackPageName
        )
        zFa()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onDismiss() {
        super.onDismiss()
        // The main helper is always destroyed; the extra two are destroyed under the same
        // ad-enabled check that initAllAd uses.
        mainAdHelper.destroy()
        if (VipManager.isAdEnabled()) {
            fullScreenAdHelper.destroy()
            splashAdHelper.destroy()
        }
        progressAnimator?.cancel()
    }

    override fun RyO(): Boolean {
        // This records the page show, starts the loading bar and starts the ads before deferring
        // to the superclass result.
        VideoEffectTracker.trackPageShow(trackPageId, trackPageName)
        setLoading(true)
        initAllAd()
        return super.RyO()
    }

    private fun startProgressAnimation() {
        progressAnimator?.cancel()
        // The bar starts at 1000 rather than 0, so it appears partly filled and then eases up to
        // max over 5 s.
        progressAnimator = ValueAnimator.ofInt(1000, binding.pbProgress.max).apply {
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { onAnimationUpdate(it) }
            start()
        }
    }

    private fun allAdsLoaded(): Boolean {
        // This returns true for an empty map, but initAllAd always adds the main id before any ad
        // can report.
        return adLoadedMap.values.all { loaded -> loaded }
    }

    private fun close() {
        // rewarded is set before both dialogs are closed, so a double-reward ad result that
        // arrives afterward returns early in receiveDoubleReward.
        rewarded = true
        doubleRewardDialog?.zFa()
        zFa()
    }
}

/*
 * Runs a prize wheel where every draw is paid for by watching a rewarded video. initData reads the
 * page source, starts the config fetch and preloads three ad loaders: wheel, double and gift. The
 * config LiveData then redraws the buttons, progress bar and rule text. Tapping draw shows the
 * wheel ad, and closing it lets the wheel land through startWheel. The wheel view's spin callbacks
 * lead to issueReward, which opens a login screen, a reward dialog or the gift ad; the dialog can
 * chain to the wheel ad again or to the double ad. All three ads share the single pendingShowAd
 * slot, and on-screen tips are added while an ad shows and removed when it ends.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityAdFocusedUserWheelBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelPendingShowAd
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelRewardType
import com.quaronia.finevideo.module.adfocuseduser.wheel.view.AdFocusedUserWheelInnerPanView
import com.quaronia.finevideo.module.adfocuseduser.wheel.vm.AdFocusedUserWheelVM
import com.quaronia.finevideo.module.user.adfocused.AdFocusedUserDrawRewardLoginActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountCancellation
import unnamed.AdError
import unnamed.AdListener2 as AdListener
import unnamed.AdLoader2 as AdLoader
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.AdStateHolder
import unnamed.DispatcherProvider
import unnamed.intDpToPxInt
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.TipLogger
import unnamed.TipViewFactory
import unnamed.ToastHelper

/**
 * Registered in bindListeners as the wheel view's listener, so onSpinStarted and onSpinFinished
 * arrive here and drive the draw and reward steps.
 */
class AdFocusedUserWheelActivity :
    BaseVBActivity<ActivityAdFocusedUserWheelBinding, AdFocusedUserWheelVM>(),
    AdFocusedUserWheelInnerPanView.WheelListener {

    companion object {
        /**
         * Used only as the tag for the "loader created" log line at the end of each init method.
         */
        private val logTag = StringDecoder.decode("", "")
        /**
         * The extra key written here and the one read in initData come from the same decode call;
         * if they differed, pageSource would arrive as an empty string.
         */
        fun start(context: Context, pageSource: String) {
            val intent = Intent(context, AdFocusedUserWheelActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), pageSource)
            context.startActivity(intent)
        }
    }

    /**
     * Each ad has a loader plus an AdStateHolder that its listener callbacks update; showWheelAd,
     * showDoubleAd and showGiftAd branch on this holder's state and never ask the loader directly.
     */
    private var wheelAd: AdLoader? = null
    private var wheelAdState: AdStateHolder? = null
    private var doubleAd: AdLoader? = null
    private var doubleAdState: AdStateHolder? = null
    private var giftAd: AdLoader? = null
    private var giftAdState: AdStateHolder? = null
    /**
     * One slot naming the ad the user asked for while it was not ready; the matching onAdLoaded
     * shows it and resets it to NONE. A newer request overwrites an older one, so at most one ad
     * waits at a time.
     */
    private var pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE

    /**
     * Kept so that onOneMoreTime and onAdDismissedReward can dismiss the open dialog and drop the
     * reference.
     */
    private var rewardDialog: AdFocusedUserWheelNormalRewardDialog? = null

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * The config fetch runs in a lifecycleScope coroutine, so the three loaders start loading
     * without waiting for the network result.
     */
    override fun initData() {
        // A missing extra becomes an empty string here, never null.
        viewModel.pageSource = intent.getStringExtra(StringDecoder.decode("", "")).orEmpty()
        EventTracker.trackPageShow(viewModel.eventKey, viewModel.pageSource)
        lifecycleScope.launch {
            viewModel.fetchConfigs()
        }
        initWheelAd()
        initDoubleAd()
        initGiftAd()
    }

    /**
     * The null check makes repeated calls a no-op, so a second loader is never created and the
     * state of the current one is never reset.
     */
    private fun initWheelAd() {
        if (wheelAd != null) return

        wheelAd = AdLoader(
            this,
            AdRequest(
                AdProductIdConst.wheelVideoAdId
            ),
            AdRequestConfig(),
            object : AdListener {
                // Setting SHOW_FAILED makes the next showWheelAd reload instead of trying to show;
                // the tips are removed because no ad is on screen.
                override fun onAdShowFailed(error: AdError?) {
                    wheelAdState?.state = AdState.SHOW_FAILED
                    AdLogger.logError(
                        StringDecoder.decode("", ""), StringDecoder.decode("", "")
                    )
                    showCenterTipView(true)
                    showSideTip(true)
                }

                // Closing the wheel ad is what makes the draw happen: startWheel lets the wheel
                // land. The loader is then reloaded at once so the next draw finds an ad ready.
                override fun onAdClosed() {
                    pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                    showSideTip(true)
                    showCenterTipView(true)
                    startWheel()
                    wheelAdState?.state = AdState.LOADING
                    wheelAd?.load()
                    AdLogger.logInfo(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                }

                // With LOAD_FAILED, a later tap on draw goes to the retry branch of showWheelAd.
                override fun onAdFailed(error: String?) {
                    wheelAdState?.state = AdState.LOAD_FAILED
                    AdLogger.logError(
                        StringDecoder.decode("", ""), StringDecoder.decode("", "")
                    )
                }

                // If draw was tapped while this ad was still loading, the ad is shown now and the
                // pending slot is cleared so it is not shown twice.
                override fun onAdLoaded() {
                    wheelAdState?.state = AdState.LOADED
                    if (pendingShowAd == AdFocusedUserWheelPendingShowAd.WHEEL) {
                        pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                        wheelAd?.show(this@AdFocusedUserWheelActivity)
                    }
                    AdLogger.logInfo(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                }

                // Both tips are laid over the ad while it plays; every ending callback removes
                // them again by passing true.
                override fun onAdShowed() {
                    super.onAdShowed()
                    showCenterTipView()
                    showSideTip()
                }

                override fun onAdRewarded() {
                    showCenterTipView(true)
                    showSideTip(true)
                }

                override fun onAdCancelled() {
                    super.onAdCancelled()
                    showCenterTipView(true)
                    showSideTip(true)
                }
            })

        // The holder is built before load() is called, so the loader's callbacks find it instead
        // of skipping their updates through the safe call.
        wheelAdState = AdStateHolder().apply {
            adProductId = AdProductIdConst.mainPageDrawVipVideoAdId
            state = AdState.INITIALIZED
        }
        wheelAd?.load()
        wheelAdState?.state = AdState.LOADING
        AdLogger.logInfo(logTag, StringDecoder.decode("", ""))
    }

    /**
     * Same pattern as initWheelAd, but closing this ad issues the doubled reward, and only the
     * side tip is shown during play.
     */
    private fun initDoubleAd() {
        if (doubleAd != null) return

        doubleAd = AdLoader(
            this,
            AdRequest(
                AdProductIdConst.mainPageDrawVipDoubleVideoAdId
            ),
            AdRequestConfig(),
            object : AdListener {
                override fun onAdShowFailed(error: AdError?) {
                    doubleAdState?.state = AdState.SHOW_FAILED
                    AdLogger.logError(
                        StringDecoder.decode("", ""), StringDecoder.decode("", "")
                    )
                    showCenterTipView(true)
                    showSideTip(true)
                }

                // The double reward is granted on close, not on onAdRewarded. onAdDismissedReward
                // dismisses the normal reward dialog and asks for a twice reward.
                override fun onAdClosed() {
                    pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                    showCenterTipView(true)
                    showSideTip(true)
                    onAdDismissedReward()
                    doubleAdState?.state = AdState.LOADING
                    doubleAd?.load()
                    AdLogger.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }

                override fun onAdFailed(error: String?) {
                    doubleAdState?.state = AdState.LOAD_FAILED
                    AdLogger.logError(
                        StringDecoder.decode("", ""), StringDecoder.decode("", "")
                    )
                }

                override fun onAdLoaded() {
                    doubleAdState?.state = AdState.LOADED
                    if (pendingShowAd == AdFocusedUserWheelPendingShowAd.DOUBLE) {
                        pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                        doubleAd?.show(this@AdFocusedUserWheelActivity)
                    }
                    AdLogger.logInfo(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                }

                // Only the side tip is added here; the center tip is still removed by the other
                // callbacks, and removing a tip that was never added is allowed.
                override fun onAdShowed() {
                    super.onAdShowed()
                    showSideTip()
                }

                override fun onAdRewarded() {
                    showCenterTipView(true)
                    showSideTip(true)
                }

                override fun onAdCancelled() {
                    showCenterTipView(true)
                    showSideTip(true)
                }
            })

        doubleAdState = AdStateHolder().apply {
            adProductId = AdProductIdConst.mainPageDrawVipVideoAdId
            state = AdState.INITIALIZED
        }
        doubleAd?.load()
        doubleAdState?.state = AdState.LOADING
        AdLogger.logInfo(logTag, StringDecoder.decode("", ""))
    }

    /**
     * The gift ad adds no tips. Its failure callbacks also clear pendingShowAd, so a waiting GIFT
     * request is dropped rather than shown after a later reload.
     */
    private fun initGiftAd() {
        if (giftAd != null) return

        giftAd = AdLoader(
            this,
            AdRequest(
                AdProductIdConst.wheelGiftInteractiveAdId
            ),
            AdRequestConfig(),
            object : AdListener {
                override fun onAdShowFailed(error: AdError?) {
                    giftAdState?.state = AdState.SHOW_FAILED
                    pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                    AdLogger.logError(
                        StringDecoder.decode("", ""), StringDecoder.decode("", "")
                    )
                }

                // Reloads after close so that a later gift box reward has an ad ready.
                override fun onAdClosed() {
                    pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                    giftAdState?.state = AdState.LOADING
                    giftAd?.load()
                    AdLogger.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }

                override fun onAdFailed(error: String?) {
                    giftAdState?.state = AdState.LOAD_FAILED
                    pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                    AdLogger.logError(
                        StringDecoder.decode("", ""), StringDecoder.decode("", "")
                    )
                }

                // A pending gift request is shown directly here; this skips the gift box animation
                // that showGiftAd plays when the ad is already loaded.
                override fun onAdLoaded() {
                    giftAdState?.state = AdState.LOADED
                    if (pendingShowAd == AdFocusedUserWheelPendingShowAd.GIFT) {
                        pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                        giftAd?.show(this@AdFocusedUserWheelActivity)
                    }
                    AdLogger.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }
            })

        giftAdState = AdStateHolder().apply {
            adProductId = AdProductIdConst.wheelGiftInteractiveAdId
            state = AdState.INITIALIZED
        }
        giftAd?.load()
        giftAdState?.state = AdState.LOADING
        AdLogger.logInfo(logTag, StringDecoder.decode("", ""))
    }

    override fun bindListeners() {
        binding.ivBtnBack.setOnClickListener(::onBackClick)
        binding.viewWheel.setWheelListener(this)
        // showGiftAd plays this animation only in the LOADED state; when it ends, the box is
        // hidden and the gift ad is shown.
        binding.lavGiftBox.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.lavGiftBox.visibility = View.GONE
                giftAd?.show(this@AdFocusedUserWheelActivity)
            }
        })
        // The times card and rule areas get click handlers only when
        // AccountCancellation.isCancelAllowed() returns true; otherwise they do nothing on tap.
        if (AccountCancellation.isCancelAllowed()) {
            binding.tvTimesCardNum.setOnClickListener(::onTimesCardClick)
            binding.clActivityRule.setOnClickListener(::onRuleClick)
        }
        // Every non-null config pushed by the view model redraws the whole page through
        // onConfigChanged.
        viewModel.configLiveData.observe(this, ::onConfigChanged)
    }

    /**
     * Records a tracking event, then closes the screen.
     */
    private fun onBackClick(view: View) {
        viewModel.trackEvent(StringDecoder.decode("", ""))
        finish()
    }

    /**
     * A null config is ignored, so the previous state stays on screen. hasRemainDraw decides both
     * the draw button's image and behavior and whether the guide animation plays.
     */
    private fun onConfigChanged(config: AdFocusedUserActivityWheelConfig?) {
        if (config == null) return
        bindWheelConfig(config)
        updateRemainTimes(config)
        setDrawButton(viewModel.hasRemainDraw(config))
        setGuideVisible(viewModel.hasRemainDraw(config))
        updateVipProgress(config)
        setRuleText(config.totalDrawNum)
        // The free-use material count is appended to a decoded prefix; format gets no arguments,
        // so the text is used as-is.
        binding.tvTimesCardNum.text =
            String.format(StringDecoder.decode("", "") + config.freeUseMaterial)
    }

    private fun onRuleClick(view: View) {}

    /**
     * Starts the wheel view spinning directly, with no ad first.
     */
    private fun onTimesCardClick(view: View) {
        binding.viewWheel.startSpinning()
    }

    /**
     * Hiding the guide also cancels its animation, so nothing keeps playing while it is gone.
     */
    private fun setGuideVisible(guideVisible: Boolean) {
        binding.lavDrawGuide.run {
            if (guideVisible) {
                visibility = View.VISIBLE
                playAnimation()
            } else {
                visibility = View.GONE
                cancelAnimation()
            }
        }

    }

    /**
     * There are three cases: no draws left shows a fixed label; a VIP already drawn (haveDrawVip
     * not 0) hides the label; otherwise the label is formatted with haveNeedVipNum.
     */
    private fun updateRemainTimes(config: AdFocusedUserActivityWheelConfig) {
        if (!viewModel.hasRemainDraw(config)) {
            binding.tvTagRemainTimes.visibility = View.VISIBLE
            binding.tvTagRemainTimes.text = StringDecoder.decode("", "")
        } else if (config.haveDrawVip != 0) {
            binding.tvTagRemainTimes.visibility = View.GONE
        } else {
            binding.tvTagRemainTimes.visibility = View.VISIBLE
            binding.tvTagRemainTimes.text =
                String.format(StringDecoder.decode("", ""), config.haveNeedVipNum)
        }
    }

    /**
     * The image and the click handler are both rebound on every config update, so the handler
     * always uses the remainDraw value of the latest config.
     */
    private fun setDrawButton(remainDraw: Boolean) {
        val resId = if (remainDraw) {
            R.mipmap.img_activity_ad_focused_user_wheel_btn_draw_immediately
        } else {
            R.mipmap.img_activity_ad_focused_user_wheel_btn_come_back_tomorrow
        }
        binding.ivBtnDraw.run {
            setImageResource(resId)
            setOnClickListener { onDrawButtonClick(remainDraw, it) }
        }
    }

    /**
     * The checks run in order. With no draws left, a toast is shown and it stops. While a spin is
     * in progress (rewardRequested), it also shows a toast and stops. A pending ad only shows a
     * toast, and the code still goes on to showWheelAd.
     */
    private fun onDrawButtonClick(remainDraw: Boolean, view: View) {
        if (!remainDraw) {
            ToastHelper.showToast(StringDecoder.decode("", ""), this)
            return
        }
        if (viewModel.rewardRequested) {
            ToastHelper.showToast(StringDecoder.decode("", ""), this)
            return
        }
        if (pendingShowAd != AdFocusedUserWheelPendingShowAd.NONE) {
            ToastHelper.showToast(StringDecoder.decode("", ""), this)
        }
        viewModel.trackEvent(StringDecoder.decode("", ""))
        showWheelAd()
    }

    /**
     * The bar's max is haveVipNum and its progress is haveVipNum − haveNeedVipNum. For example,
     * haveVipNum 10 and haveNeedVipNum 3 give 7 of 10. Once a VIP has been drawn, the bar is
     * filled and the stamp is shown.
     */
    private fun updateVipProgress(config: AdFocusedUserActivityWheelConfig) {
        val successfulDraw = config.haveDrawVip > 0
        val remainTimes = config.haveVipNum - config.haveNeedVipNum
        binding.pbProgressToEarnVip.max = config.haveVipNum
        binding.tvProgressToEarnVip.text =
            String.format(StringDecoder.decode("", ""), remainTimes, config.haveVipNum)
        if (successfulDraw) {
            binding.ivReceivedVipStamp.visibility = View.VISIBLE
            binding.tvTitleProgressTimesToEarnVip.text =
                StringDecoder.decode("", "")
            binding.pbProgressToEarnVip.progress = binding.pbProgressToEarnVip.max
        } else {
            binding.ivReceivedVipStamp.visibility = View.GONE
            val text =
                String.format(StringDecoder.decode("", ""), config.haveVipNum)
            // Html.fromHtml lets markup in the joined decoded strings render as styled text.
            binding.tvTitleProgressTimesToEarnVip.text =
                Html.fromHtml("$text${StringDecoder.decode("", "")}")
            binding.pbProgressToEarnVip.progress = remainTimes
        }
    }

    /**
     * Builds the three rule lines. Each one colors a part of its text with the same parsed color,
     * found by searching for that part inside the full text.
     */
    private fun setRuleText(totalDrawNum: Int) {
        val colorPrimary = Color.parseColor(StringDecoder.decode("", ""))
        val firstRule = StringDecoder.decode("", "")
        val secondRule = StringDecoder.decode("", "")
        // The span starts where secondRule begins inside the joined text and ends at lastIndex, an
        // exclusive end.
        val text1 = SpannableString(firstRule + secondRule).apply {
            setSpan(
                ForegroundColorSpan(colorPrimary),
                indexOf(secondRule),
                lastIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvActivityRule1.text = text1

        val text2Part1 = StringDecoder.decode("", "")
        val text2Part2 = StringDecoder.decode("", "")
        // Only the first part is shown; the second part is the highlighted piece inside it
        val text2 = SpannableString(text2Part1).apply {
            setSpan(
                ForegroundColorSpan(colorPrimary),
                indexOf(text2Part2),
                text2Part1.indexOf(text2Part2) + text2Part2.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvActivityRule2.text = text2

        // The draw count is put into the string resource template, and its first match in the
        // result is colored. For example, totalDrawNum 5 colors the "5" in the formatted sentence.
        val text3Part1 = totalDrawNum.toString()
        val text3Template = getString(R.string.ad_focused_user_wheel_activity_rule_third)
        val text3Part2 = String.format(text3Template, text3Part1)
        val text3 = SpannableString(text3Part2).apply {
            setSpan(
                ForegroundColorSpan(colorPrimary),
                text3Part2.indexOf(text3Part1),
                text3Part2.indexOf(text3Part1) + text3Part1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvActivityRule3.text = text3
    }

    /**
     * LOADED shows the ad at once. A failed state marks WHEEL pending and calls load(), so
     * onAdLoaded shows it. Any other state, including a null holder, only marks it pending and
     * relies on the load already running.
     */
    private fun showWheelAd() {
        when (wheelAdState?.state) {
            AdState.LOADED -> {
                wheelAd?.show(this)
            }

            AdState.LOAD_FAILED,
            AdState.SHOW_FAILED -> {
                ToastHelper.showToast(StringDecoder.decode("", ""), this)
                pendingShowAd = AdFocusedUserWheelPendingShowAd.WHEEL
                wheelAd?.load()
            }

            else -> {
                pendingShowAd = AdFocusedUserWheelPendingShowAd.WHEEL
                ToastHelper.showToast(StringDecoder.decode("", ""), this)
            }
        }
    }

    /**
     * Same three branches as showWheelAd, applied to the double ad and the DOUBLE pending value.
     */
    private fun showDoubleAd() {
        when (doubleAdState?.state) {
            AdState.LOADED -> {
                doubleAd?.show(this)
            }

            AdState.LOAD_FAILED,
            AdState.SHOW_FAILED -> {
                ToastHelper.showToast(StringDecoder.decode("", ""), this)
                pendingShowAd = AdFocusedUserWheelPendingShowAd.DOUBLE
                doubleAd?.load()
            }

            else -> {
                pendingShowAd = AdFocusedUserWheelPendingShowAd.DOUBLE
                ToastHelper.showToast(StringDecoder.decode("", ""), this)
            }
        }
    }

    /**
     * Returns early while the holder is missing. When LOADED, it only starts the gift box
     * animation; the ad itself is shown by the animation-end listener set in bindListeners.
     */
    private fun showGiftAd() {
        val adStateHolder = giftAdState ?: return
        when (adStateHolder.state) {
            AdState.LOADED -> {
                binding.lavGiftBox.run {
                    visibility = View.VISIBLE
                    playAnimation()
                }
            }

            AdState.LOAD_FAILED,
            AdState.SHOW_FAILED -> {
                ToastHelper.showToast(StringDecoder.decode("", ""), this)
                pendingShowAd = AdFocusedUserWheelPendingShowAd.GIFT
                giftAd?.load()
            }

            else -> {
                pendingShowAd = AdFocusedUserWheelPendingShowAd.GIFT
                ToastHelper.showToast(StringDecoder.decode("", ""), this)
            }
        }
    }

    /**
     * rewardRequested stays true until onSpinFinished, and while it is true onDrawButtonClick
     * refuses new draws.
     */
    override fun onSpinStarted() {
        viewModel.rewardRequested = true
        setGuideVisible(false)
    }

    private fun bindWheelConfig(config: AdFocusedUserActivityWheelConfig) {
        binding.viewWheel.bindConfigLater(config)
    }

    /**
     * The flag is cleared first, then the reward is requested after one second. The wait runs on
     * the background dispatcher, and issueReward is called back on the scope's own context.
     * Because this uses lifecycleScope, destroying the activity cancels the pending reward.
     */
    override fun onSpinFinished() {
        viewModel.rewardRequested = false
        lifecycleScope.launch {
            withContext(DispatcherProvider.background()) {
                delay(1000L)
            }
            issueReward(false)
        }
    }

    /**
     * Called after the wheel ad closes. With a next reward already known, the wheel is told to
     * stop so it lands on it; otherwise a toast is shown and the config is fetched again, and the
     * wheel is not stopped on that path.
     */
    private fun startWheel() {
        lifecycleScope.launch {
            if (viewModel.nextRewardConfig != null) {
                binding.viewWheel.stopSpinning()
            } else {
                ToastHelper.showToast(StringDecoder.decode("", ""), this@AdFocusedUserWheelActivity)
                viewModel.fetchConfigs()
            }
        }
    }

    /**
     * requestReward suspends inside lifecycleScope; a null result means no reward, and only a
     * toast is shown. The branches compare against the type field of each reward type; types that
     * match none of them do nothing.
     */
    private fun issueReward(twiceReward: Boolean) {
        lifecycleScope.launch {
            val reward = viewModel.requestReward(twiceReward)
            if (reward == null) {
                ToastHelper.showToast(StringDecoder.decode("", ""), this@AdFocusedUserWheelActivity)
                return@launch
            }
            if (reward.type == AdFocusedUserWheelRewardType.WEEK_VIP.type ||
                reward.type == AdFocusedUserWheelRewardType.FULL_LIFE_VIP.type
            ) {
                AdLogger.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                AdFocusedUserDrawRewardLoginActivity.launch(this@AdFocusedUserWheelActivity)
            } else if (reward.type == AdFocusedUserWheelRewardType.SINGLE_TIME_CARD.type ||
                reward.type == AdFocusedUserWheelRewardType.TWICE_TIMES_CARD.type ||
                reward.type == AdFocusedUserWheelRewardType.THREE_TIMES_CARD.type
            ) {
                // twiceReward is true only on the double-ad path through onAdDismissedReward,
                // which opens the multi dialog with an empty callback. A normal spin opens the
                // normal dialog.
                if (twiceReward) {
                    AdFocusedUserWheelMultiRewardDialog(
                        this@AdFocusedUserWheelActivity,
                        reward,
                        {},
                        viewModel.pageSource
                    ).showPopupWindow()
                } else {
                    showNormalRewardDialog(reward)
                }
            } else if (reward.type == AdFocusedUserWheelRewardType.GIFT_BOX.type) {
                // A gift box reward leads to the gift ad, through the animation or a pending
                // request.
                showGiftAd()
            }
        }
    }

    private fun showNormalRewardDialog(reward: AdFocusedUserWheelReward) {
        // The `!!` operators throw if wheelConfig is still null. The threshold is -1 once a VIP
        // has been drawn, otherwise haveNeedVipNum. remainTimes is the number of draws used: total
        // 5 with 2 remaining gives 3.
        val threshold = if (viewModel.wheelConfig!!.haveDrawVip > 0) -1 else viewModel.wheelConfig!!.haveNeedVipNum
        val remainTimes = viewModel.wheelConfig!!.totalDrawNum - viewModel.wheelConfig!!.remainDraw
        rewardDialog = AdFocusedUserWheelNormalRewardDialog(
            this@AdFocusedUserWheelActivity,
            reward,
            threshold,
            remainTimes,
            object : AdFocusedUserWheelNormalRewardDialog.RewardButtonListener {
                // Requests the next wheel ad first, then closes and forgets the dialog.
                override fun onOneMoreTime() {
                    showWheelAd()
                    rewardDialog?.dismiss()
                    rewardDialog = null
                }

                override fun onClose() {
                }

                // The dialog stays open here; onAdDismissedReward closes it when the double ad is
                // dismissed.
                override fun onMultiTimes() {
                    showDoubleAd()
                }
            }, viewModel.pageSource
        ).apply { showPopupWindow() }
    }

    /**
     * Each loader is destroyed after super.onDestroy(); the safe calls skip any that were never
     * created.
     */
    override fun onDestroy() {
        super.onDestroy()
        wheelAd?.destroy()
        doubleAd?.destroy()
        giftAd?.destroy()
    }

    /**
     * Clears any pending ad, closes the normal dialog and asks the view model for the doubled
     * reward, which issueReward then presents in the multi dialog.
     */
    private fun onAdDismissedReward() {
        AdLogger.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
        rewardDialog?.dismiss()
        rewardDialog = null
        issueReward(true)
        AdLogger.logError(
            StringDecoder.decode("", ""), StringDecoder.decode("", "")
        )
    }

    /**
     * The tag is the class's simple name plus a suffix, so a later call with isAdClosed=true
     * removes the same tip. Otherwise the tip is added and removed automatically after 2.5 s,
     * unless lifecycleScope is cancelled first.
     */
    private fun showCenterTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tag = this@AdFocusedUserWheelActivity::class.java.simpleName +
                    StringDecoder.decode("", "")
            if (isAdClosed) {
                TipLogger.removeTip(tag)
                return@launch
            }
            // The inflater comes from the current top activity, which may be the ad's screen
            // rather than this one.
            val params = TipViewFactory.getLayoutParams(this@AdFocusedUserWheelActivity)
            val tipView = TipViewFactory.createTipView(
                LayoutInflater.from(ActivityUtils.getTopActivity()),
                StringDecoder.decode("", "")
            )
            TipLogger.addTip(tag, tipView, params)
            delay(2500L)
            TipLogger.removeTip(tag)
        }
    }

    /**
     * Unlike the center tip, this one stays until a call with isAdClosed=true removes it by the
     * same tag.
     */
    private fun showSideTip(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tag = this@AdFocusedUserWheelActivity::class.java.simpleName +
                    StringDecoder.decode("", "")
            if (isAdClosed) {
                TipLogger.removeTip(tag)
                return@launch
            }
            val sideTipImageView = ImageView(this@AdFocusedUserWheelActivity).apply {
                setImageResource(R.mipmap.img_ad_focused_user_draw_vip_ad_side_tip)
                adjustViewBounds = true
            }
            // A 175×28 dp window is placed 16 dp from the left and 80 dp from the top. The
            // not-focusable and not-touchable flags keep it from taking input, so touches reach
            // the window below.
            val layoutParams = WindowManager.LayoutParams().apply {
                format = PixelFormat.TRANSPARENT
                width =
                    175.intDpToPxInt(this@AdFocusedUserWheelActivity)
                height =
                    28.intDpToPxInt(this@AdFocusedUserWheelActivity)
                y =
                    80.intDpToPxInt(ActivityUtils.getTopActivity())
                x =
                    16.intDpToPxInt(ActivityUtils.getTopActivity())
                gravity = Gravity.TOP or Gravity.START
                windowAnimations = 0
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                type = WindowManager.LayoutParams.TYPE_APPLICATION
            }
            TipLogger.addTip(tag, sideTipImageView, layoutParams)
        }
    }

}

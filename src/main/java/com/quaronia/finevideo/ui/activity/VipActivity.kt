/*
 * Runs a full-page VIP purchase screen in which VipVM holds the plans, the selection and the pay
 * channel, and this activity turns its LiveData into views. initListener parses the intent and
 * registers the click handlers and observers, and initData then fires the plan, record and
 * evaluation requests and starts the ticker, video, gallery and trial toast. Tapping a plan calls
 * setSelectedPlan, which refreshes the channel rows, the agreement text and the price summary. The
 * purchase button passes through checkAndPurchase to startPurchase, which calls the in-app buy
 * service with a channel code. Leaving as a try-out user can open a dialog whose rewarded ad, once
 * closed, ends the page with RESULT_OK.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityVipBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.adloading.TemplateAdLoadingAnimationDialog
import com.quaronia.finevideo.module.user.vip.ui.FullPageVipSubscribePlanListAdapter
import com.quaronia.finevideo.module.user.vip.ui.PaymentComplianceTipsDialog
import com.quaronia.finevideo.module.user.vip.ui.SimpleSubscribeRuleDialog
import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationAdapter
import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationDividerItemDecoration
import com.quaronia.finevideo.module.vip.privilege.VipRightsAndInterestsGalleryAdapter
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.ExitVipWithTryTimesDialog
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.vm.VipVM
import com.yao.guang.base.services.function.FunctionInnerBuy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdErrorInfo
import unnamed.AdHeaderRewardTipManager
import unnamed.AdHeaderRewardTipSwitch
import unnamed.AdListener
import unnamed.AdParams
import unnamed.AdRequest
import unnamed.AdStateHolder
import unnamed.AppSwitches
import unnamed.BusEvent
import unnamed.ClickGuard
import unnamed.DebugLog
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.ExitVipDialogListener
import unnamed.ExitVipWithTryTimesListener
import unnamed.ImageLoader2
import unnamed.KvExt
import unnamed.Logger
import unnamed.Md5Utils
import unnamed.RewardAdWorker
import unnamed.RxBus
import unnamed.SdkServices
import unnamed.ServiceChecker
import unnamed.StringDecryptor
import unnamed.TextHelper
import unnamed.ToastHelper
import unnamed.UserHelper

class VipActivity : BaseVBActivity<ActivityVipBinding, VipVM>(),
    BuyVipCancelDialog.Listener, NewVersionDialog.Listener {

    /** 轮询订阅权益提示语 */
    private var intervalDisposable: Disposable? = null

    private var adDisposable: Disposable? = null

    /** 新版本弹窗 */
    private var versionDialog: NewVersionDialog? = null

    private var animatorSet: AnimatorSet? = null

    /** 广告加载完成后是否立即展示 */
    private var isAdLoaded = false

    internal var isAdClosed = false

    /**
     * Built on first use, which is the first failed payment; the plan id is read once at that
     * moment, so later plan changes do not alter the id this dialog received.
     */
    private val mBuyVipCancelDialog by lazy { BuyVipCancelDialog(this, this, viewModel.getPlanId()) }

    /**
     * Records the try-out ad's progress (PREPARING, LOADING, LOADED, SHOWED, CLOSED and so on);
     * onWatchAd reads it to choose between showing at once and starting a load.
     */
    private val adStateHolder = AdStateHolder()

    private val evaluationAdapter by lazy {
        VipSubscribeEvaluationAdapter()
    }

    /**
     * Both animators are kept so startVipRecordAnimator can cancel the running cycle before it
     * starts a new one, and so onDestroy can cancel them.
     */
    internal var slideAnimator: ObjectAnimator? = null
    internal var alphaAnimator: ObjectAnimator? = null

    /**
     * The current rewarded try-out ad worker; it is null until the first loadTryoutAd, which
     * destroys the previous worker before creating a new one.
     */
    internal var adHelper: RewardAdWorker? = null

    /**
     * At most one loading dialog is tracked: showAdLoadingDialog finishes the old one before it
     * makes a new one, and hideLoadingDialog nulls the reference.
     */
    private var loadingDialog: TemplateAdLoadingAnimationDialog? = null

    /**
     * Keeps the background VideoView in step with the activity: resume seeks to the saved position
     * and plays, and pause saves the position and pauses. It is added only once
     * initBackgroundVideo has found the video file.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    binding.vvBg.run {
                        seekTo(viewModel.getSeekPosition())
                        start()
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    binding.vvBg.run {
                        viewModel.saveSeekPosition(currentPosition)
                        pause()
                    }
                }

                // Clearing the completion listener set in initBackgroundVideo means a finished
                // clip no longer calls start() on the suspended view.
                Lifecycle.Event.ON_DESTROY -> {
                    binding.vvBg.run {
                        suspend()
                        setOnCompletionListener(null)
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Does nothing while no plan is selected; otherwise it opens the rule dialog with the selected
     * plan's agreementDto, which the span for the second title also does.
     */
    private val paymentAgreementClickSpan by lazy {
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                viewModel.getSelectedPlan()?.let {
                    SimpleSubscribeRuleDialog.show(this@VipActivity, it.agreementDto)
                }
            }
        }
    }

    /**
     * Attached in setupPaymentAgreement only where the built text contains protocolTitle2.
     */
    private val autoRenewalAgreementClickSpan by lazy {
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                viewModel.getSelectedPlan()?.let {
                    SimpleSubscribeRuleDialog.show(this@VipActivity, it.agreementDto)
                }
            }
        }
    }

    /**
     * A click first stores the tapped index in the view model and then applies the plan, so a
     * later bindPlans call reselects the same index.
     */
    private val planListAdapter: FullPageVipSubscribePlanListAdapter by lazy {
        FullPageVipSubscribePlanListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                getItem(position)?.let {
                    viewModel.setSelectedPosition(position)
                    this@VipActivity.setSelectedPlan(position, it)
                }
            }
        }
    }

    private val backgroundListener = object : ExitVipDialogListener {
        override fun onPurchase() {
            binding.ivPurchaseNow.performClick()
        }

        override fun onExit() {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        override fun onContinue() {
            binding.vvBg.run {
                viewModel.setPlayTag(StringDecryptor.decrypt("", ""))
                seekTo(viewModel.getSeekPosition())
                start()
            }
        }

    }

    /**
     * Handles the choices in the exit dialog that handleBackExit shows to try-out users.
     */
    private val mExitVipWithTryTimesListener = object : ExitVipWithTryTimesListener {
        // A loaded ad is shown through the loading dialog's success callback. In any other state
        // the request is recorded in isAdLoaded so that onAdLoaded shows the ad when the load
        // finishes.
        override fun onWatchAd() {
            when (adStateHolder.getState()) {
                AdState.LOADED -> {
                    showAdLoadingDialog(true) {
                        adHelper?.show(this@VipActivity)
                    }
                }

                else -> {
                    isAdLoaded = true
                    showAdLoadingDialog()
                    // A load already in progress will reach onAdLoaded by itself; calling
                    // loadTryoutAd now would destroy that worker and start over.
                    if (adStateHolder.getState() != AdState.LOADING) {
                        loadTryoutAd()
                    }
                }
            }
        }

        override fun onPurchase() {
            binding.ivPurchaseNow.performClick()
        }

        // Sets the play tag and resumes the background video from the position that handleBackExit
        // saved before the dialog opened.
        override fun onContinue() {
            binding.vvBg.run {
                viewModel.setPlayTag(StringDecryptor.decrypt("", ""))
                seekTo(viewModel.getSeekPosition())
                start()
            }
        }

        // RESULT_CANCELED tells the caller that the page closed without a purchase or a watched
        // ad.
        override fun onExit() {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Gives a transparent status bar with light icons so the page draws behind it;
     * keyboardEnable(true) is passed so the bar library handles the soft keyboard.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.transparent)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun initListener() {
        // Runs before anything below reads the view model's intent-derived state, such as the plan
        // id, the source code and the trial scene.
        viewModel.parseIntent(intent)

        // The close button records a click and then follows the same exit logic as system back in
        // onBack.
        binding.ivCloseBtn.setOnClickListener {
            EventTracker.trackVipPageClick(
                pageTag,
                StringDecryptor.decrypt("", ""),
                viewModel.getPlanId()
            )
            handleBackExit()
        }

        binding.ivPurchaseNow.setOnClickListener {
            // A fast repeat tap is ignored, and nothing happens when no plan is selected.
            if (!ClickGuard.isFastClick()) {
                viewModel.trackPurchaseClick()
                viewModel.getSelectedPlan()
                    ?.let {
                        // This is the same comparison setupPaymentAgreement uses for its
                        // auto-renewal block. Such plans go straight to checkAndPurchase when the
                        // checkbox is ticked, and otherwise through the compliance dialog.
                        // checkAndPurchase checks the box again when isAgreementRequired, so
                        // confirming the dialog can still end in the "please agree" toast.
                        if (it.commodityProperty == StringDecryptor.decrypt("", "")) {
                            if (binding.cbPaymentAgreement.isChecked) {
                                checkAndPurchase()
                            } else {
                                PaymentComplianceTipsDialog.show(this) {
                                    checkAndPurchase()
                                }
                            }
                        } else {
                            checkAndPurchase()
                        }
                    }
            }
        }

        // The auto-renewal tips icon records a click and then opens the same rule dialog as the
        // agreement spans, for the selected plan.
        binding.ivAutoRenewalTips.setOnClickListener {
            EventTracker.trackClick(StringDecryptor.decrypt("", ""))
            viewModel.getSelectedPlan()?.let {
                SimpleSubscribeRuleDialog.show(
                    this,
                    it.agreementDto
                )
            }
        }

        viewModel.getPlanListData()
            .observe(this) { data ->
                bindPlans(data)
            }

        // A null record or an empty lamp list leaves the record banner as it was; only a non-empty
        // list starts the banner loop.
        viewModel.getRecentVipRecordData()
            .observe(this) { data ->
                data ?: return@observe
                if (data.lamps.isNotEmpty()) {
                    showRecentVipRecords(data.lamps)
                }
            }

        // Each emitted config opens a new version dialog.
        viewModel.getNewVersionData().observe(this) { config ->
            showNewVersionDialog(config)
        }

        viewModel.getEvaluationData().observe(this) {
            setupEvaluationList(it)
        }
    }

    override fun initData() {
        // The plan RecyclerView gets its decoration, layout manager and adapter before the plan
        // request is sent.
        initVIPSubscribePlanList()
        viewModel.requestPlanList()
        viewModel.requestRecentVipRecords()
        viewModel.requestEvaluations()
        startFeatureIntroTicker()
        initBackgroundVideo()
        setupGallery()
        checkOutOfTrialModeView()
        refreshSession()
    }

    private fun startFeatureIntroTicker() {
        // In the trial scene the subtitle is hidden and no ticker runs.
        if (viewModel.isTrialScene()) {
            binding.tvFeatureIntroSubtitle.isVisible = false
            return
        }
        intervalDisposable?.dispose()
        // Emits first at time 0 and then every 3 seconds, and the text is updated on the main
        // thread.
        intervalDisposable = Observable.interval(0L, 3L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The index steps forward and wraps to 0 after the last subtitle; with three
                // subtitles and a stored 0 the ticks show 1, 2, 0, 1 and so on. The list must not
                // be empty, since with size 0 the first tick looks up index 1.
                if (viewModel.getFeatureIndex() != viewModel.getFeatureSubtitles().size - 1) {
                    viewModel.setFeatureIndex(viewModel.getFeatureIndex() + 1)
                } else {
                    viewModel.setFeatureIndex(0)
                }
                binding.tvFeatureIntroSubtitle.text =
                    viewModel.getFeatureSubtitles()[viewModel.getFeatureIndex()]
            }
    }

    /**
     * Fills the rights gallery with its default items and gives them their spacing; the first item
     * gets a 20dp left inset, items are 4dp apart, and the last has no trailing gap.
     */
    private fun setupGallery() {
        binding.rvRightsAndInterestsGallery.run {
            adapter =
                VipRightsAndInterestsGalleryAdapter(VipRightsAndInterestsGalleryAdapter.defaultItems())
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    // Without an adapter the count falls back to 1, so position 0 counts as last
                    // and gets no right offset.
                    val itemCount = parent.adapter?.itemCount ?: 1
                    val space = DensityUtils.dp2px(4, context)
                    val offset = if (position == itemCount - 1) 0 else space
                    outRect.set(
                        if (position == 0) DensityUtils.dp2px(20, context) else 0,
                        0,
                        offset,
                        0
                    )
                }
            })
            setScroll(1, 0)
            startScroll()
        }
    }

    /**
     * The plan list is horizontal, and every item after the first gets a 7dp left gap.
     */
    private fun initVIPSubscribePlanList() {
        binding.rvSubscribePlan.run {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    val left = if (position == 0) {
                        0
                    } else {
                        DensityUtils.dp2px(7, this@VipActivity)
                    }
                    outRect.set(
                        left,
                        0,
                        0,
                        0
                    )
                }
            })
            layoutManager = LinearLayoutManager(this@VipActivity, RecyclerView.HORIZONTAL, false)
            planListAdapter.bindToRecyclerView(this)
            adapter = planListAdapter
        }
    }

    /**
     * An empty response clears the adapter but leaves the previous selection, channel rows and
     * agreement text on screen. Otherwise the stored selected index is applied again, and it must
     * lie inside the new list for the lookup to succeed.
     */
    private fun bindPlans(evaluationList: VIPSubscribePlanResponse) {
        if (evaluationList.isEmpty()) {
            planListAdapter.setNewData(ArrayList())
        } else {
            planListAdapter.setNewData(evaluationList)
            val item = evaluationList[viewModel.getSelectedPosition()]
            setSelectedPlan(viewModel.getSelectedPosition(), item)
            // Posted so the hint check in showScrollHint reads the view tops after layout.
            binding.rvSubscribePlan.post {
                showScrollHint()
            }
        }
    }

    /**
     * Sets a 1dp divider in a parsed colour and a vertical layout, then replaces the adapter data
     * with the list.
     */
    private fun setupEvaluationList(list: List<VipSubscribeEvaluationItem>) {
        binding.rvEvaluation.run {
            val dividerHeight = DensityUtils.dp2px(1, context)
            val dividerColor = Color.parseColor(StringDecryptor.decrypt("", ""))
            addItemDecoration(VipSubscribeEvaluationDividerItemDecoration(dividerHeight, dividerColor))
            layoutManager = LinearLayoutManager(this@VipActivity, RecyclerView.VERTICAL, false)
            evaluationAdapter.bindToRecyclerView(this)
            adapter = evaluationAdapter
            evaluationAdapter.setNewData(list)
        }
    }

    /**
     * Fills the price summary for the chosen plan: unitPrice as the price and commodityName
     * formatted into a decrypted suffix template.
     */
    private fun bindSelectedPlan(plan: VIPSubscribePlanItem) {
        binding.tvSelectedPlanSymbolRmb.isVisible = true
        binding.tvSelectedPlanTag.run {
            // Whether the tag is visible depends on complianceCopywrite, but the text it shows is
            // showTotalAmountStr.
            if (plan.complianceCopywrite.isNullOrEmpty()) {
                isVisible = false
            } else {
                isVisible = true
                text = plan.showTotalAmountStr
            }
        }
        binding.tvSelectedPlanPrice.text = plan.unitPrice.toString()
        binding.tvSelectedPlanSuffix.text =
            String.format(StringDecryptor.decrypt("", ""), plan.commodityName)
    }

    /**
     * First resets both channel rows and checkboxes. The first channel's code becomes the stored
     * default, code 2 shows the clPaymentAlipay row and code 1 the clPaymentWechat row, and other
     * codes show nothing.
     */
    private fun setupPayChannels(item: VIPSubscribePlanItem) {
        val payChannel = item.payChannel
        binding.clPaymentAlipay.isVisible = false
        binding.clPaymentWechat.isVisible = false
        binding.cbPaymentAlipay.isChecked = false
        binding.cbPaymentWechat.isChecked = false
        // With no channels both rows stay hidden, while the stored code, the single-channel flag
        // and the click listeners from an earlier plan stay unchanged.
        if (payChannel.isEmpty()) return
        val defaultChannelCode = payChannel[0].channelCode
        viewModel.setPayChannelCode(defaultChannelCode)
        viewModel.setSinglePayChannel(payChannel.size == 1)


        // A single channel with code 1 hides the container and makes both rows visible with
        // neither box checked. For channels [2, 1] the container and the gap show, both rows
        // appear, only the code-2 box is checked and 2 is stored.
        if (viewModel.isSinglePayChannel()
            && payChannel[0].channelCode == 1
        ) {
            binding.llPaymentContainer.isVisible = false
            binding.clPaymentAlipay.isVisible = true
            binding.clPaymentWechat.isVisible = true
        } else {
            binding.llPaymentContainer.isVisible = true
            val showMultiPaymentGap = !viewModel.isSinglePayChannel()
            binding.viewMultiPaymentGap.isVisible = showMultiPaymentGap
            payChannel.forEach {
                when (it.channelCode) {
                    2 -> {
                        binding.clPaymentAlipay.isVisible = true
                        if (defaultChannelCode == it.channelCode) {
                            binding.cbPaymentAlipay.isChecked = true
                        }
                    }

                    1 -> {
                        binding.clPaymentWechat.isVisible = true
                        if (defaultChannelCode == it.channelCode) {
                            binding.cbPaymentWechat.isChecked = true
                        }
                    }
                }
            }
        }

        // A checkbox has already toggled itself when this runs. Moving to code 2 unchecks the
        // other box and stores 2, while a tap on the current or the only channel ticks the box
        // again so a chosen box cannot be cleared.
        binding.cbPaymentAlipay.setOnClickListener {
            if (viewModel.isSinglePayChannel().not() && viewModel.getPayChannelCode() != 2) {
                binding.cbPaymentWechat.isChecked = false
                viewModel.setPayChannelCode(2)
            } else {
                binding.cbPaymentAlipay.isChecked = true
            }
        }
        // A tap on the row is routed through the checkbox's listener so both follow the same
        // rules.
        binding.clPaymentAlipay.setOnClickListener {
            binding.cbPaymentAlipay.performClick()
        }
        // This mirrors the code-2 listener for channel code 1.
        binding.cbPaymentWechat.setOnClickListener {
            if (viewModel.isSinglePayChannel().not() && viewModel.getPayChannelCode() != 1) {
                binding.cbPaymentAlipay.isChecked = false
                viewModel.setPayChannelCode(1)
            } else {
                binding.cbPaymentWechat.isChecked = true
            }
        }
        binding.clPaymentWechat.setOnClickListener {
            binding.cbPaymentWechat.performClick()
        }
    }

    /**
     * Applies a plan in order: adapter highlight, view-model selection, channel rows, agreement
     * text and price summary.
     */
    private fun setSelectedPlan(position: Int, item: VIPSubscribePlanItem) {
        planListAdapter.setSelectedPosition(position)
        viewModel.selectPlan(item)
        setupPayChannels(item)
        setupPaymentAgreement(item)
        bindSelectedPlan(item)
    }

    private fun setupAgreementCheckBox() {
        val cbAgreement = binding.cbPaymentAgreement
        // Without the agreement requirement the box has no button drawable, so it shows only the
        // agreement text.
        if (viewModel.isAgreementRequired()) {
            cbAgreement.setButtonDrawable(R.drawable.selector_vip_subscribe_plan_checkbox_full_page)
        } else {
            cbAgreement.setButtonDrawable(null)
        }
    }

    private fun setupPaymentAgreement(item: VIPSubscribePlanItem) {
        // This is the same test the purchase button uses to decide whether the agreement checkbox
        // or the compliance dialog gates a purchase.
        val showAutoRenewal = item.commodityProperty == StringDecryptor.decrypt("", "")

        setupAgreementCheckBox()

        if (showAutoRenewal) {
            binding.clAutoRenewalTips.isVisible = true
            binding.tvAutoRenewalTips.text = item.complianceCopywrite
        } else {
            binding.clAutoRenewalTips.isGone = true
        }

        val prefix = StringDecryptor.decrypt("", "")
        val protocolTitle1 = "" + getString(R.string.app_name) + StringDecryptor.decrypt("", "")
        val protocolTitle2 = StringDecryptor.decrypt("", "")
        val spannable = SpannableStringBuilder()

        // Auto-renewal plans get prefix + title1 + title2, and other plans get a decrypted lead-in
        // + title1.
        if (showAutoRenewal) {
            spannable.append(prefix)
            spannable.append(protocolTitle1)
            spannable.append(protocolTitle2)
        } else {
            spannable.append(StringDecryptor.decrypt("", "") + protocolTitle1)
        }

        // indexOf finds the first occurrence, so the span lands on any earlier copy of the title
        // in the lead text. Title1 becomes clickable and coloured, and the text before it, from 0
        // to its start, gets a second colour.
        if (spannable.contains(protocolTitle1)) {
            val privacyIndex = spannable.indexOf(protocolTitle1)
            spannable.setSpan(
                paymentAgreementClickSpan,
                privacyIndex,
                privacyIndex + protocolTitle1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt("", ""))),
                privacyIndex,
                privacyIndex + protocolTitle1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt("", ""))),
                0,
                privacyIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        if (spannable.contains(protocolTitle2)) {
            val protocolIndex = spannable.indexOf(protocolTitle2)
            spannable.setSpan(
                autoRenewalAgreementClickSpan,
                protocolIndex,
                protocolIndex + protocolTitle2.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight
        // hides the press background on the linked text.
        binding.cbPaymentAgreement.run {
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            text = spannable
        }
    }

    private fun showScrollHint(): Unit {
        // Once the stored flag is true, the hint is never shown again.
        if (KvExt.getBoolean(StringDecryptor.decrypt("", ""), false)) {
            return
        }
        // When the selected-plan block sits at least 50dp below the rights section's top, the flag
        // is stored and no hint is added. For example, tops of 900px and 800px at density 3 give
        // 100px, which is less than 150px, so the hint is added.
        if (binding.clSelectedPlanInfo.top -
            binding.flRightsAndInterests.top >=
            DensityUtils.dp2px(50, this)
        ) {
            KvExt.putBoolean(
                StringDecryptor.decrypt("", ""),
                true
            )
            return
        }
        val view =
            LottieAnimationView(this).apply {
                // A generated id is needed so that ConstraintSet can connect the new view.
                id = View.generateViewId()
                adjustViewBounds = true
                setAnimation(StringDecryptor.decrypt("", ""))
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
        // The Lottie view is 158 by 34dp with 12dp right and 14dp bottom margins, and it is
        // anchored above clSelectedPlanInfo at the right edge of clVip.
        binding.clVip.addView(
            view,
            ConstraintLayout.LayoutParams(
                DensityUtils.dp2px(158, this),
                DensityUtils.dp2px(34, this)
            ).apply {
                setMargins(
                    0,
                    0,
                    DensityUtils.dp2px(12, this@VipActivity),
                    DensityUtils.dp2px(14, this@VipActivity),
                )
            }
        )
        val set = ConstraintSet().apply {
            // The clone is taken after addView, so it already holds the new child to which the
            // connections are added.
            clone(binding.clVip)
            connect(
                view.id,
                ConstraintSet.BOTTOM,
                binding.clSelectedPlanInfo.id,
                ConstraintSet.TOP
            )
            connect(
                view.id,
                ConstraintSet.RIGHT,
                binding.clVip.id,
                ConstraintSet.RIGHT
            )
        }
        set.applyTo(binding.clVip)
        // This replaces any scroll listener already set on nsView.
        binding.nsView.setOnScrollChangeListener(
            View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (KvExt.getBoolean(
                        StringDecryptor.decrypt("", ""), false
                    )
                ) {
                    return@OnScrollChangeListener
                }
                // Only a downward scroll hides the hint, stops its animation and stores the flag;
                // scrolling up leaves it alone.
                if (scrollY > oldScrollY) {
                    view.run {
                        isVisible =
                            false
                        cancelAnimation()
                    }
                    KvExt.putBoolean(
                        StringDecryptor.decrypt("", ""), true
                    )
                }
            }
        )
    }

    /**
     * Checks run in order: an analytics event, the agreement box when it is required, login when
     * the switch demands it, and then the purchase. setPurchasing(true) is set after startPurchase
     * returns, including when startPurchase returned early because no plan was selected.
     */
    internal fun checkAndPurchase() {
        SdkServices.trackEvent(
            10965,
            StringDecryptor.decrypt("", "")
        )
        if (viewModel.isAgreementRequired() && !binding.cbPaymentAgreement.isChecked) {
            ToastUtils.showShort(
                getString(R.string.please_read_and_agree_payment_agreement)
            )
            return
        }
        if (AppSwitches.isLoginRequired() && !UserHelper.isLoggedIn()) {
            ToastHelper.showRes(R.string.please_login, this)
            LoginActivity.start(this)
            return
        }
        startPurchase()
        viewModel.setPurchasing(true)
    }

    /**
     * Checks for the file on the main thread and, if it is missing, once more on Dispatchers.IO.
     * If both checks fail it returns without a video; otherwise playback loops by restarting on
     * completion.
     */
    private fun initBackgroundVideo() {
        lifecycleScope.launch {
            val path = viewModel.getBackgroundVideoPath()
            var exists = File(path).exists()
            if (!exists) {
                withContext(Dispatchers.IO) {
                    exists = File(path).exists()
                }
            }
            if (!exists) {
                return@launch
            }
            withContext(Dispatchers.Main) {
                binding.vvBg.run {
                    setVideoPath(viewModel.getBackgroundVideoPath())
                    setOnCompletionListener {
                        start()
                    }
                    start()
                }
                // Adding the observer to a lifecycle that is already started replays the events up
                // to the current state, so ON_RESUME may fire here at once and seek to the saved
                // position.
                lifecycle.addObserver(playerLifecycleObserver)
            }
        }
    }

    override fun initView() {
    }

    override fun onUpdateClick() {
        // While the download service is running, a tap only shows a toast.
        if (ServiceChecker.isServiceRunning(UpdateApkService::class.java)) {
            ToastHelper.showText(StringDecryptor.decrypt("", ""), this)
            return
        }
        if (TextHelper.isNotEmpty(viewModel.getUpdateConfig()?.downUrl) &&
            TextHelper.isNotEmpty(viewModel.getUpdateConfig()?.versionName)
        ) {
            // Only forceUpdate == 1 counts as forced; any other value, including null, lets the
            // dialog be dismissed.
            val isNeedForce = viewModel.getUpdateConfig()?.forceUpdate == 1
            val path =
                FileUtils.getApkPath(viewModel.getUpdateConfig()?.versionName!!)
            val file = File(path)
            // An APK already at the version's path whose MD5 matches apkMd5 is installed directly
            // and no download starts; line breaks are removed from the digest before the
            // comparison.
            if (!TextUtils.isEmpty(viewModel.getUpdateConfig()?.apkMd5) && file.exists()) {
                val encodeFileMD5: String =
                    Md5Utils.getFileMd5(file)!!.replace("\n", "")
                if (viewModel.getUpdateConfig()?.apkMd5 == encodeFileMD5) {
                    FileUtils.installApk(
                        this, path
                    )
                    if (!isNeedForce) {
                        versionDialog?.dismiss()
                    }
                    return
                }
            }
            ToastHelper.showText(StringDecryptor.decrypt("", ""), this)

            // Otherwise the service receives the URL, the MD5 and the target path. A forced update
            // keeps the dialog open, and a missing URL or version name only dismisses it.
            val intent = Intent(this, UpdateApkService::class.java)
            intent.putExtra(
                StringDecryptor.decrypt("", ""),
                viewModel.getUpdateConfig()?.downUrl
            )
            intent.putExtra(
                StringDecryptor.decrypt("", ""),
                viewModel.getUpdateConfig()?.apkMd5
            )
            intent.putExtra(
                StringDecryptor.decrypt("", ""),
                FileUtils.getApkPath(
                    viewModel.getUpdateConfig()?.versionName!!
                )
            )
            startService(intent)

            if (!isNeedForce) {
                versionDialog?.dismiss()
            }
        } else {
            versionDialog?.dismiss()
        }
    }

    override fun onCloseClick(isFun: Boolean) {
        // true exits the whole app through AppContext, and false only closes the dialog.
        if (isFun) {
            AppContext.getInstance().exitApp()
        } else {
            versionDialog?.dismiss()
        }
    }

    private fun showRecentVipRecords(lamps: List<RecentVipRecordResponse.LampsBean>) {
        // An empty list hides the banner. The post waits for layout so that startVipRecordAnimator
        // can read a measured height, and the animator calls back here after each cycle, which
        // keeps the loop going.
        if (lamps.isEmpty()) {
            binding.clRecentVipRecord.isGone = true
            return
        }
        binding.clRecentVipRecord.post {
            startVipRecordAnimator(lamps)
        }
    }

    /**
     * Exits without doing anything when UserHelper says interactive ads are not allowed. Otherwise
     * it builds the helper on whatever activity is on top at call time, not necessarily this one,
     * shows the ad once it has loaded, and sets an empty closed listener.
     */
    private fun checkShowInteractiveAd() {
        if (!UserHelper.canShowInteractiveAd()) {
            return
        }
        val activity = ActivityUtils.getTopActivity()
        val adPlacementHelper =
            NiceTempAdHelper(activity, StringDecryptor.decrypt("", ""))
        DebugLog.d(
            StringDecryptor.decrypt("", ""),
            StringDecryptor.decrypt("", "") + activity
        )
        adPlacementHelper.setOnClosedListener {
        }
        adPlacementHelper.load {
            adPlacementHelper.show()
        }
    }

    /**
     * true sets a play tag and retries through the purchase button, so the fast-click, agreement
     * and login checks run again; false restores pageTag as the play tag.
     */
    override fun onBuyCancelResult(watchAd: Boolean) {
        if (watchAd) {
            viewModel.setPlayTag(StringDecryptor.decrypt("", ""))
            binding.ivPurchaseNow.performClick()
        } else {
            viewModel.setPlayTag(pageTag)
        }
    }

    private fun startVipRecordAnimator(lamps: List<RecentVipRecordResponse.LampsBean>) {
        alphaAnimator?.cancel()
        slideAnimator?.cancel()
        binding.clRecentVipRecord.isVisible = true
        // A lamp is drawn at random each cycle, so repeats can occur; the name is cut to 4
        // characters and followed by timeMinutes and a decrypted suffix.
        lamps[Random().nextInt(lamps.size)].let { lamp ->
            // 头像
            ImageLoader2.loadAvatarWithFlag(
                this,
                lamp.userHeadUrl,
                binding.ivRecentVipRecordHead,
                true,
                false
            )
            // 文案
            val userName =
                lamp.userName.take(4) + "" + lamp.timeMinutes + StringDecryptor.decrypt("", "")
            binding.tvRecentVipRecordContent.text = userName
            // 右侧描述
            val vipPackage =
                StringDecryptor.decrypt("", "") + lamp.vipPackage
            binding.tvRecentVipRecordRight.text = vipPackage
        }
        // This is the measured height from the posted layout; the second animator runs its
        // decrypted property from 0 to this value.
        val height = binding.clRecentVipRecord.measuredHeight
        alphaAnimator = ObjectAnimator.ofFloat(
            binding.clRecentVipRecord,
            StringDecryptor.decrypt("", ""),
            0f,
            1f
        ).apply { duration = 750 }
        slideAnimator = ObjectAnimator.ofFloat(
            binding.clRecentVipRecord, StringDecryptor.decrypt("", ""),
            0f,
            height.toFloat()
        ).apply {
            duration = 750
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The listener is removed first because reverse() ends the animator again, and
                    // without removal that end would start another delay and restart.
                    animation.removeListener(this)
                    // The block suspends while the activity is not resumed. It holds for 2
                    // seconds, reverses both animators over their 750ms, and then starts the next
                    // lamp.
                    lifecycleScope.launchWhenResumed {
                        delay(2000)
                        alphaAnimator?.reverse()
                        slideAnimator?.reverse()
                        delay(750)
                        showRecentVipRecords(lamps)
                    }
                }
            })
        }
        AnimatorSet().apply {
            playTogether(
                alphaAnimator,
                slideAnimator
            )
        }.start()
    }

    private fun handleBackExit() {
        // Only try-out-enabled users who are not VIP get a dialog, and the video is paused with
        // its position saved before the dialog opens; everyone else goes to super.onBack.
        if (viewModel.isTryoutEnabled() && !UserHelper.isVip()) {
            binding.vvBg.run {
                viewModel.saveSeekPosition(currentPosition)
                pause()
            }
            val activity = this
            when (viewModel.getSourceCode()) {
                // Source code 104 shows the template-id dialog using idExtra, defaulting to an
                // empty id, and does not preload the ad; onWatchAd loads it on demand.
                104 -> {
                    val videoId = intent.getStringExtra(idExtra) ?: ""
                    ExitVipWithTryTimesDialog.showWithTemplateId(
                        activity,
                        videoId,
                        mExitVipWithTryTimesListener
                    )
                }

                else -> {
                    if (viewModel.isTryoutEnabled()
                        && intent.hasExtra(videoDetailExtra)
                    ) {
                        // Other sources need the serialized video detail; with it, the video
                        // dialog opens and the ad starts loading so it may be ready before the
                        // user asks for it.
                        val item = intent.getSerializableExtra(videoDetailExtra)
                        ExitVipWithTryTimesDialog.showWithVideo(
                            activity,
                            item as VideoDetailResponse,
                            mExitVipWithTryTimesListener
                        )
                        loadTryoutAd()
                        return
                    }
                    super.onBack()
                }
            }
        } else {
            super.onBack()
        }
    }

    private fun onPurchaseSucceeded() {
        // Does nothing once the activity is finishing or destroyed.
        if (isDestroyed || isFinishing) return
        // RESULT_OK is set before the dialog so the caller sees it whichever way the page later
        // closes.
        setResult(Activity.RESULT_OK)
        viewModel.refreshUserInfo(true)
        BuyVipSuccessDialog(this, false, object : BuyVipSuccessDialog.Listener {
            override fun onConfirm() {
                // On confirm it opens login when required and otherwise finishes, and in both
                // cases posts bus event 10002.
                if (UserHelper.shouldLogin(true)) {
                    LoginActivity.start(this@VipActivity)
                } else {
                    finish()
                }
                RxBus.getInstance().post(
                    BusEvent<Any>(10002)
                )
            }
        }).showPopupWindow()
    }

    private fun showNewVersionDialog(config: CheckVersionResponse.Config) {
        // Each config creates a new dialog and replaces the stored reference, so dismiss calls
        // reach only the newest dialog.
        versionDialog = NewVersionDialog(this, config, StringDecryptor.decrypt("", ""), this)
        versionDialog?.showPopupWindow()
    }

    private fun refreshSession() {

        // The VIP state is synced only when the view model reports that a sync is needed.
        if (!viewModel.needSyncVipState()) {
            return
        }

        viewModel.syncVipState()
    }


    /**
     * System back records the same click event as the close button before the shared exit logic
     * runs.
     */
    override fun onBack() {
        EventTracker.trackVipPageClick(
            pageTag,
            StringDecryptor.decrypt("", ""),
            viewModel.getPlanId()
        )
        handleBackExit()
    }

    private fun startPurchase() {
        // Nothing happens without a selected plan.
        val item = viewModel.getSelectedPlan() ?: return
        if (viewModel.getPayChannelCode() == 2) {
            // 支付宝支付
            viewModel.trackPayStart(
                item.unitPrice,
                StringDecryptor.decrypt("", ""),
                item.commodityName,
                item.commodityId
            )
            // For channel 2 the payment app's package must be installed; if it is not, a toast and
            // a failed result are reported and the buy service is never called.
            if (!AppUtils.isAppInstalled(StringDecryptor.decrypt("", ""))) {
                ToastHelper.showText(StringDecryptor.decrypt("", ""), this)
                viewModel.onPayResult(false, StringDecryptor.decrypt("", ""))
            } else {
                // Each purchase asks for one unit of the plan's commodity. If getInnerBuy()
                // returns null, no purchase starts and neither callback runs.
                val buyInfo = FunctionInnerBuy.BuyRequest()
                buyInfo.setCommodityId(item.commodityId)
                buyInfo.setCount(1)
                SdkServices.getInnerBuy()?.launchBuy(
                    this,
                    2,
                    buyInfo,
                    { onPurchaseSucceeded() },
                    { failure ->
                        if (!isDestroyed && !isFinishing) {
                            mBuyVipCancelDialog.showWithPrice(item.unitPrice)
                        }
                        viewModel.onPayResult(false, failure.errorMessage())
                        Logger.log(
                            6,
                            StringDecryptor.decrypt("", ""),
                            StringDecryptor.decrypt("", "") + failure.errorMessage(),
                            null
                        )
                    }
                )
            }
        } else {
            // 微信支付
            viewModel.trackPayStart(
                item.unitPrice,
                StringDecryptor.decrypt("", ""),
                item.commodityName,
                item.commodityId
            )
            val buyInfo = FunctionInnerBuy.BuyRequest()
            buyInfo.setCommodityId(item.commodityId)
            buyInfo.setCount(1)
            // Every code other than 2 reaches this branch and is sent as channel 1; for example,
            // an unknown code 3 is bought as channel 1.
            SdkServices.getInnerBuy()?.launchBuy(
                this,
                1,
                buyInfo,
                { onPurchaseSucceeded() },
                { failure ->
                    if (!isDestroyed && !isFinishing) {
                        mBuyVipCancelDialog.showWithPrice(item.unitPrice)
                    }
                    viewModel.onPayResult(false, failure.errorMessage())
                }
            )
        }
    }

    /**
     * Destroying the previous worker first means only the newest listener receives ad callbacks.
     * The state goes PREPARING, then LOADING just before load(), and the callbacks advance it from
     * there.
     */
    private fun loadTryoutAd() {
        adHelper?.destroy()
        viewModel.trackTryoutAd(StringDecryptor.decrypt("", ""))
        adStateHolder.setState(AdState.PREPARING)
        adHelper = RewardAdWorker(
            this, AdRequest(AdProductIdConst.getVipTryoutAdId()),
            AdParams().apply {
                setPageName(
                    pageTag
                )
            }, object : RewardAdWorker.Listener {
                // A show failure sets SHOW_FAILED and marks the header tip closed.
                override fun onAdShowFailed() {
                    DebugLog.d(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "")
                    )
                    ToastUtils.showShort(
                        StringDecryptor.decrypt("", "")
                    )
                    adStateHolder.setState(AdState.SHOW_FAILED)
                    setAdHeaderRewardTipView(true)
                }

                override fun onAdShowError(error: AdErrorInfo?) {
                    viewModel.trackAdError(
                        StringDecryptor.decrypt("", ""),
                        "${StringDecryptor.decrypt("", "")}${error?.code()}${StringDecryptor.decrypt("", "")}${error?.message()}"
                    )
                }

                // A reward arriving only marks the header tip closed; the state and the result are
                // left to the close callback.
                override fun onRewardArrived() {
                    setAdHeaderRewardTipView(true)
                }

                override fun onVideoFinished() {
                    DebugLog.d(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "")
                    )
                    adStateHolder.setState(AdState.VIDEO_FINISHED)
                    setAdHeaderRewardTipView(true)
                }

                // Marks the header tip as showing and may show an interactive ad on top.
                override fun onAdShowed() {
                    DebugLog.d(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "")
                    )
                    adStateHolder.setState(AdState.SHOWED)
                    setAdHeaderRewardTipView()
                    checkShowInteractiveAd()
                }

                // Only the skip flag is recorded; the state is unchanged and the close path does
                // not check the flag.
                override fun onSkippedVideo() {
                    adStateHolder.setSkipped(true)
                    DebugLog.d(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "")
                    )
                }

                // Closing the ad, whether watched, skipped or rewarded, tells the view model, sets
                // RESULT_OK with a true boolean extra, and finishes the page.
                override fun onAdClosed() {
                    DebugLog.d(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "")
                    )
                    setAdHeaderRewardTipView(true)
                    adStateHolder.setState(AdState.CLOSED)
                    viewModel.onTryoutAdClosed()
                    val intent =
                        Intent().apply { putExtra(
                            StringDecryptor.decrypt("", ""), true
                        ) }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                // Records the error, sets LOAD_FAILED, shows a toast unless toasts are silenced,
                // and finishes the loading dialog with false. isAdLoaded is not cleared here, so
                // the next successful load shows the ad at once.
                override fun onAdFailed(error: String?) {
                    viewModel.trackAdError(
                        StringDecryptor.decrypt("", ""),
                        error
                    )
                    DebugLog.d(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "") + error
                    )
                    adStateHolder.setState(AdState.LOAD_FAILED)
                    if (!AppSwitches.isAdToastSilent()) {
                        ToastUtils.showShort(
                            StringDecryptor.decrypt("", "")
                        )
                    }
                    hideLoadingDialog(false)
                }

                // With no pending request the ad waits in LOADED for onWatchAd; with one, the flag
                // is cleared and the success-mode loading dialog shows the ad through its
                // callback.
                override fun onAdLoaded() {
                    DebugLog.d(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "")
                    )
                    adStateHolder.setState(AdState.LOADED)
                    if (!isAdLoaded) {
                        return
                    }
                    isAdLoaded = false
                    showAdLoadingDialog(true) {
                        adHelper?.show(this@VipActivity)
                    }
                }
            }
        )
        adStateHolder.setState(AdState.LOADING)
        adHelper?.load()
    }

    /**
     * Works only when the header tip switch is on. The key is the class's simple name plus a
     * suffix, and the default false marks the tip as showing while true marks it closed; a call
     * after destroy never runs because lifecycleScope is cancelled.
     */
    private fun setAdHeaderRewardTipView(isAdClosed: Boolean = false) {
        if (!AdHeaderRewardTipSwitch.isEnabled()) {
            return
        }
        lifecycleScope.launch {
            val key = this@VipActivity.javaClass.simpleName + StringDecryptor.decrypt("", "")
            if (isAdClosed) {
                AdHeaderRewardTipManager.markClosed(key)
            } else {
                AdHeaderRewardTipManager.markShowing(key)
            }
        }
    }

    private fun hideLoadingDialog(isFinish: Boolean) {
        // isFinish is passed straight to finishLoading; every call in this class passes false.
        loadingDialog?.finishLoading(isFinish)
        loadingDialog = null
    }

    private fun checkOutOfTrialModeView() {
        // Runs only in the trial scene.
        if (!viewModel.isTrialScene()) {
            return
        }
        lifecycleScope.launch {
            // Source code 8 together with a used trial picks the out-of-trial image, and every
            // other case picks the VIP-only image.
            val isOutOfTrialSource = viewModel.getSourceCode() == 8
            val imageRes = if (UserHelper.isTrialUsed() && isOutOfTrialSource) {
                R.mipmap.img_activity_vip_toast_out_of_trial
            } else {
                R.mipmap.img_activity_vip_toast_vip_only
            }
            binding.ivToastContainer.run {
                setImageResource(imageRes)
                visibility = View.VISIBLE
                // After a 1 second start delay, a decrypted property animates from 1 to 0 over 1
                // second, and the view is then set to GONE.
                val animator = ObjectAnimator.ofFloat(
                    this,
                    StringDecryptor.decrypt("", ""),
                    1f,
                    0f
                )
                animator.duration = 1000L
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        visibility = View.GONE
                    }
                })
                animator.startDelay = 1000L
                animator.start()
            }
        }
    }

    /**
     * The old dialog is finished first. isSucceed true with a callback is the path that shows the
     * ad, while the defaults (false and an empty callback) only show loading while the ad loads.
     */
    private fun showAdLoadingDialog(
        isSucceed: Boolean = false,
        loadCallback: () -> Unit = { }
    ) {
        hideLoadingDialog(false)
        loadingDialog = TemplateAdLoadingAnimationDialog(
            this,
            isSucceed,
            loadCallback
        )
        loadingDialog?.showPopupWindow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only for request 1026 with RESULT_OK. A result that carries the boolean extra set
        // to true finishes the page at once; otherwise the page finishes only when login is not
        // required, and stays open for the user to continue when login is required.
        if (requestCode == 1026
            && resultCode == Activity.RESULT_OK
        ) {
            if (data != null && data.hasExtra(
                    StringDecryptor.decrypt("", "")
                ) && data.getBooleanExtra(
                    StringDecryptor.decrypt("", ""), false
                )
            ) {
                finish()
                return
            }
            if (!AppSwitches.isLoginRequired()) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the ticker and the animators, destroys the ad worker, and leaves the holder in
        // DESTROYED.
        animatorSet?.cancel()
        if (adDisposable?.isDisposed == true) {
            adDisposable?.dispose()
            adDisposable = null
        }
        intervalDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
            intervalDisposable = null
        }
        slideAnimator?.cancel()
        alphaAnimator?.cancel()
        adHelper?.destroy()
        adStateHolder.setState(AdState.DESTROYED)
    }

    /** The try-out ad and the purchase, under the names the extracted handlers (TryoutAdLoadedLambda...) call. */
    internal val tryoutAdLoader get() = adHelper
    /**
     * Calls startPurchase directly, skipping the agreement and login checks in checkAndPurchase.
     */
    internal fun startPayment() = startPurchase()

    companion object {
        /** The same calls, for callers that reach them through `launcher`. */
        val launcher get() = this

        // Used as the page name in tracking, in the try-out ad's AdParams and as the default play
        // tag.
        @JvmField
        val pageTag = StringDecryptor.decrypt("", "")

        @JvmField
        val fromExtra = StringDecryptor.decrypt("", "")

        // handleBackExit reads this extra and casts it to VideoDetailResponse for sources other
        // than 104.
        @JvmField
        val videoDetailExtra = StringDecryptor.decrypt("", "")

        // handleBackExit reads this as the video id for the template dialog when the source code
        // is 104.
        @JvmField
        val idExtra = StringDecryptor.decrypt("", "")

        @JvmField
        val sourceExtra = StringDecryptor.decrypt("", "")

        @JvmField
        val resultExtra = StringDecryptor.decrypt("", "")

        // Writes four extras, namely the video id, from, a true flag and the integer id, and
        // starts for a result under requestCode.
        fun startWithSourceCode(activity: Activity, videoId: String, from: String, requestCode: Int, id: Int) {
            val intent = Intent().apply {
                putExtra(
                    StringDecryptor.decrypt("", ""), videoId
                )
                putExtra(
                    StringDecryptor.decrypt("", ""), from
                )
                putExtra(
                    StringDecryptor.decrypt("", ""), true
                )
                putExtra(
                    StringDecryptor.decrypt("", ""), id
                )
            }
            intent.setClass(activity, VipActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startForTrial(activity: Activity, videoId: String, requestCode: Int, isMerged: Boolean) {
            val intent = Intent().apply {
                putExtra(
                    StringDecryptor.decrypt("", ""), true
                )
                putExtra(
                    StringDecryptor.decrypt("", ""), videoId
                )
                putExtra(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "")
                )
                putExtra(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "")
                )
                putExtra(
                    StringDecryptor.decrypt("", ""), isMerged
                )
                // The integer 104 written here is the same literal that handleBackExit compares
                // with getSourceCode().
                putExtra(
                    StringDecryptor.decrypt("", ""), 104
                )
            }
            intent.setClass(activity, VipActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        // Passes the whole VideoDetailResponse as a serializable extra, the type handleBackExit
        // casts videoDetailExtra to, together with from, source and two true flags.
        fun startWithVideoDetail(
            activity: Activity,
            videoDetailResponse: VideoDetailResponse,
            requestCode: Int,
            from: String,
            source: String
        ) {
            val intent = Intent().apply {
                putExtra(
                    StringDecryptor.decrypt("", ""), true
                )
                putExtra(
                    StringDecryptor.decrypt("", ""), videoDetailResponse
                )
                putExtra(
                    StringDecryptor.decrypt("", ""), from
                )
                putExtra(
                    StringDecryptor.decrypt("", ""), source
                )
                putExtra(
                    StringDecryptor.decrypt("", ""), true
                )
            }
            intent.setClass(activity, VipActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        fun start(
            activity: Activity,
            from: String?,
            requestCode: Int,
            videoId: String? = null,
            episodeOrder: Int = -1,
            source: String? = null,
            initCheck: String,
            player: String? = null
        ) {
            // Nullable extras are written only when present. initCheck is always written, and
            // player is written even when it is null.
            val intent =
                Intent(activity, VipActivity::class.java)
                    .apply {
                        from?.let {
                            putExtra(
                                StringDecryptor.decrypt("", ""), it
                            )
                        }
                        videoId?.let {
                            putExtra(
                                StringDecryptor.decrypt("", ""), it
                            )
                        }
                        source?.let {
                            putExtra(
                                StringDecryptor.decrypt("", ""), it
                            )
                        }
                        // The default of -1 means no episode extra is written, and any order of 0
                        // or above is sent.
                        if (episodeOrder >= 0) {
                            putExtra(
                                StringDecryptor.decrypt("", ""), episodeOrder
                            )
                        }
                        putExtra(
                            StringDecryptor.decrypt("", ""),
                            initCheck
                        )
                        putExtra(
                            StringDecryptor.decrypt("", ""), player
                        )
                    }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

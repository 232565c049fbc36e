/*
 * Shows a popup with a seven-day sign-in board, a prize pool and buttons that lead the user to a
 * reward ad. On creation it binds the initial config, starts its animations and observes MainVM's
 * sign config, which rebinds the view on each change. If today is not yet signed, it preloads an
 * ad. Once that ad closes, receiveReward fetches the sign day and config and opens a
 * SignRewardDialog. While an ad shows, overlay tips are added through TipLogger. onDismiss cancels
 * the animators, destroys the ad, drops the observer and reports the close when no reward was
 * claimed.
 */
package com.quaronia.finevideo.module.sign

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.DialogSignBinding
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.adloading.CashAdLoadingAnimationDialog
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.sign.bean.SignConfig
import com.quaronia.finevideo.module.sign.view.SignDashBoardAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import razerdp.basepopup.BasePopupWindow
import unnamed.AdError
import unnamed.AdListener2 as AdListener
import unnamed.AdLoader2 as AdLoader
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.AdStateHolder
import unnamed.AdSwitch
import unnamed.AdTipSwitch
import unnamed.FastClickGuard
import unnamed.Logger
import unnamed.PopupAnimations
import unnamed.ScaleAnimConfig
import unnamed.SignDayItem
import unnamed.SignManager
import unnamed.StringDecryptor
import unnamed.TipLogger
import unnamed.TipViewFactory
import unnamed.VideoEffectTracker
import unnamed.intDpToPxInt
import unnamed.showToast

/**
 * popupSource is passed to every tracking call and to the reward dialog, and initSignConfig feeds
 * the first bind. Implementing Observer lets the dialog register itself on the view model's
 * LiveData.
 */
class SignDialog(activity: FragmentActivity, val popupSource: String, private val initSignConfig: SignConfig) :
    BasePopupWindow(activity), Observer<SignConfig> {

	private companion object {
		/**
		 * Log tag used by loadAd and showAd.
		 */
		val eventTag: String = StringDecryptor.decrypt("", "")
	}

	private lateinit var binding: DialogSignBinding
	val activity: FragmentActivity = activity

	// #注意 来源;
	private var sourceId: String = StringDecryptor.decrypt("", "")

	private var adController: AdLoader? = null
	/**
	 * Ad lifecycle state that showAd reads to choose between showing now, waiting, or reloading.
	 */
	private var adState = AdStateHolder()
	/**
	 * Set when the user asks for the ad before it has loaded; onAdLoaded clears it and shows the
	 * ad at once.
	 */
	private var showInterstitialAd: Boolean = false
	private var dashBoardAdapter: SignDashBoardAdapter? = null
	private var mainVm: MainVM? = null
	private var cashAdLoadingDialog: CashAdLoadingAnimationDialog? = null
	/**
	 * Last prize value shown and the start point of the next animation; starting at 0 makes the
	 * first bind count up from zero.
	 */
	private var prizePoolValue = 0f
	/**
	 * Once true, receiveReward does nothing and onDismiss skips onSignDialogClosed.
	 */
	private var gotReward: Boolean = false
	private var rewardDialog: SignRewardDialog? = null

	/**
	 * Hides the toast when the fade ends and restores alpha to 1, so the next showCenterToast
	 * starts opaque and its visibility guard lets it through again.
	 */
	private class ToastAnimatorListener(private val dialog: SignDialog) : Animator.AnimatorListener {
		override fun onAnimationStart(animator: Animator) {}

		override fun onAnimationEnd(animator: Animator) {
			dialog.binding.tvToastCenter.visibility = View.GONE
			dialog.binding.tvToastCenter.alpha = 1f
		}

		override fun onAnimationCancel(animator: Animator) {}

		override fun onAnimationRepeat(animator: Animator) {}
	}

	private fun onCloseClick(view: View?) {
		VideoEffectTracker.trackPopupClick(sourceId, StringDecryptor.decrypt("", ""), popupSource)
		zFa()
	}

	private fun onWithdrawClick(view: View?) {
		// Drops rapid repeat taps before any tracking or ad work.
		if (FastClickGuard.isFastClick()) return

		VideoEffectTracker.trackPopupClick(sourceId, StringDecryptor.decrypt("", ""), popupSource)
		// A day already signed only shows a toast; otherwise the ad flow starts.
		if (SignManager.isSignedToday()) {
			showCenterToast(StringDecryptor.decrypt("", ""))
		} else {
			showAd()
		}
	}

	private fun onReceiveClick(view: View?) {
		if (FastClickGuard.isFastClick()) return

		// Tracks the button's current text, which bindConfig replaces once the reward is received.
		VideoEffectTracker.trackPopupClick(sourceId, binding.tvBtnReceive.text.toString(), popupSource)
		if (SignManager.isSignedToday()) {
			showCenterToast(StringDecryptor.decrypt("", ""))
		} else {
			showAd()
			showCenterToast(StringDecryptor.decrypt("", ""))
		}
	}

	private fun createDashBoardItems(signConfig: SignConfig): MutableList<SignDayItem> = mutableListOf<SignDayItem>().apply {
		// Builds seven items for days 1 to 7, each with the same signDay and userStatus and a
		// per-day reward from SignManager.
		for (i in 1..7) add(SignDayItem(i, signConfig.signDay, SignManager.getDayReward(i, signConfig), signConfig.userStatus))
	}

	private fun dismissCashAdLoading(isAdFailed: Boolean) {
		// Clearing the reference makes repeated calls no-ops, and it keeps at most one loading
		// dialog held.
		cashAdLoadingDialog?.finishLoading(isAdFailed)
		cashAdLoadingDialog = null
	}

	private fun initDashBoardView() {
		dashBoardAdapter = SignDashBoardAdapter(createDashBoardItems(initSignConfig)).also {
			binding.rvDashBoard.adapter = it
			binding.rvDashBoard.addItemDecoration(object : RecyclerView.ItemDecoration() {
				override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
					super.getItemOffsets(outRect, view, parent, state)
					// Positions are 0-based. Index 4 and later get an 8dp top margin, while 3 and
					// 6 get no right margin as row ends. For example, index 2 gets 13dp right and
					// index 5 gets 8dp top plus 13dp right.
					val position = parent.getChildAdapterPosition(view)
					// v-margin
					if (position >= 4) outRect.top = 8.intDpToPxInt(binding.rvDashBoard.context)
					// h-margin
					if (position == 3 || position == 6) outRect.right = 0
					else outRect.right = 13.intDpToPxInt(binding.rvDashBoard.context)
				}
			})
		}
	}

	/**
	 * Marks the reward as taken, finishes the loading dialog as not failed and dismisses the
	 * reward dialog before calling zFa.
	 */
	fun onRewardClaimed() {
		gotReward = true
		dismissCashAdLoading(false)
		rewardDialog?.dismissAll()
		zFa()
	}

	/**
	 * Records the close event before delegating to the superclass.
	 */
	override fun RyO(): Boolean {
		VideoEffectTracker.trackPopupClose(sourceId, popupSource)
		return super.RyO()
	}

	private fun loadAd() {
		// Destroys any earlier loader so only one is live and callbacks from an old one stop
		// touching adController.
		adController?.let {
			it.destroy()
			adController = null
		}
		// The request carries sourceId so the ad is attributed to the same source as the tracking.
		val activityAdHelper = AdLoader(
			g5F2(), AdRequest(StringDecryptor.decrypt(
				""
				, ""
			)
			), AdRequestConfig().apply { setSourceId(sourceId) },
			object : AdListener {
				/** ad has load */
				override fun onAdLoaded() {
					Logger.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt(
						""
						, ""
					)
					)
					adState.updateState(AdState.LOADED)
					// Fulfils a pending show request once. Clearing the flag first stops later
					// loads from showing automatically.
					if (showInterstitialAd) {
						showInterstitialAd = false
						dismissCashAdLoading(true)
						adController?.show(activity)
					}
				}

				/** ad display success */
				override fun onAdShowed() {
					// While the ad is on screen, the center, side and header tips are added, and
					// the interactive ad is checked.
					setAdShowCenterTipView()
					setAdShowSideTipView()
					setAdHeaderRewardTipView()
					checkShowInteractiveAd()
				}

				/** ad has dismissed */
				override fun onAdClosed() {
					// Removes the tips and destroys the controller before granting the reward.
					// Because the state is then CLOSED, a later showAd takes the reload path.
					setAdShowCenterTipView(true)
					setAdShowSideTipView(true)
					setAdHeaderRewardTipView(true)
					adState.updateState(AdState.CLOSED)
					adController?.destroy()
					adController = null
					receiveReward()
				}

				override fun onAdClicked() {
					setAdShowCenterTipView(true)
					setAdShowSideTipView(true)
					setAdHeaderRewardTipView(true)
				}

				// A show failure keeps the controller and only removes the tips and records
				// SHOW_FAILED.
				override fun onAdShowFailed(error: AdError?) {
					ToastUtils.showShort(StringDecryptor.decrypt("", ""))
					adState.updateState(AdState.SHOW_FAILED)
					setAdShowCenterTipView(true)
					setAdShowSideTipView(true)
					setAdHeaderRewardTipView(true)
				}

				/** ad request failed */
				override fun onAdFailed(s: String?) {
					// On a load failure the controller is dropped and LOAD_FAILED is recorded, so
					// the next showAd calls loadAd again.
					adController?.destroy()
					adController = null
					adState.updateState(AdState.LOAD_FAILED)
					dismissCashAdLoading(false)
					ToastUtils.showShort(StringDecryptor.decrypt("", ""))
					Logger.e(
						StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + s
					)
				}

				override fun onRewardVerified() {
					setAdHeaderRewardTipView(true)
				}
			}
		)

		// Assigned before load so callbacks fired during loading already see this controller. The
		// LOADING state lets a tap during loading take the wait path.
		adController = activityAdHelper
		adState.updateState(AdState.LOADING)
		adController?.load()

		Logger.i(eventTag, StringDecryptor.decrypt("", ""))
	}

	/**
	 * Null updates are ignored; otherwise the view is rebound and a toast confirms the refresh.
	 */
	override fun onChanged(signConfig: SignConfig?) {
		if (signConfig == null) return

		bindConfig(signConfig)
		dashBoardAdapter?.setNewData(createDashBoardItems(signConfig))
		showCenterToast(StringDecryptor.decrypt("", ""))
	}

	private fun receiveReward() {

		// Skips the flow when onRewardClaimed has already run.
		if (gotReward) return
		// Runs in the activity's lifecycle scope. A null sign day or config shows a toast instead;
		// otherwise the guide animation is stopped and hidden before the reward dialog opens.
		activity.lifecycleScope.launch {
			val signDay = SignManager.getSignDay()
			val signConfig = SignManager.fetchConfig()
			if (signDay == null) {
				showCenterToast(StringDecryptor.decrypt("", ""))
			} else if (signConfig == null) {
				showCenterToast(StringDecryptor.decrypt("", ""))
			} else {
				binding.lavGuide.visibility = View.GONE
				binding.lavGuide.cancelAnimation()
				showRewardDialog(signDay, signConfig)
			}
		}
	}

	/**
	 * Adds a 175x28dp image overlay at 16dp, 80dp from the top-start that takes no focus or
	 * touches. The tag is the class name plus a suffix, so removal finds the same overlay.
	 */
	private fun setAdShowSideTipView(isAdClosed: Boolean = false) {
		activity.lifecycleScope.launch {
			val tipTag = this@SignDialog.javaClass.simpleName + StringDecryptor.decrypt("", "")
			if (isAdClosed) TipLogger.removeTip(tipTag)
			else {
				val sideTipView = ImageView(activity)
				sideTipView.setImageResource(R.mipmap.img_ad_focused_user_draw_vip_ad_side_tip)
				sideTipView.adjustViewBounds = true
				val layoutParam = WindowManager.LayoutParams().apply {
					format = PixelFormat.TRANSPARENT
					width = 175.intDpToPxInt(g5F2())
					height = 28.intDpToPxInt(g5F2())
					y = 80.intDpToPxInt(ActivityUtils.getTopActivity())
					x = 16.intDpToPxInt(ActivityUtils.getTopActivity())
					gravity = Gravity.START or Gravity.TOP
					windowAnimations = 0
					flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					type = WindowManager.LayoutParams.TYPE_APPLICATION
				}
				TipLogger.addTip(tipTag, sideTipView, layoutParam)
			}
		}
	}

	private fun setAdHeaderRewardTipView(isAdClosed: Boolean = false) {
		// The header tip is added or removed only when its switch is on.
		if (!AdTipSwitch.isHeaderTipEnabled()) return

		activity.lifecycleScope.launch {
			val tipTag = this@SignDialog.javaClass.simpleName + StringDecryptor.decrypt(""
				, ""
			)
			if (isAdClosed) TipLogger.removeTip(tipTag)
			else TipLogger.addHeaderTip(tipTag)
		}
	}

	/**
	 * The center tip removes itself after 2500ms even if the ad is still showing; a close also
	 * removes it by the same tag.
	 */
	private fun setAdShowCenterTipView(isAdClosed: Boolean = false) {
		val tipText = StringDecryptor.decrypt("", "")
		activity.lifecycleScope.launch {
			val tipTag = this@SignDialog.javaClass.simpleName + StringDecryptor.decrypt(
				""
			, ""
			)
			if (isAdClosed) TipLogger.removeTip(tipTag)
			else {
				val layoutParam = TipViewFactory.createLayoutParams(activity)
				val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
				val centerTipView = TipViewFactory.createTipView(
					inflater, tipText
				)
				TipLogger.addTip(tipTag, centerTipView, layoutParam)
				delay(2500)
				TipLogger.removeTip(tipTag)
			}
		}
	}

	private fun initMainVm() {
		// observeForever is not tied to a lifecycle, which is why onDismiss must remove this
		// observer.
		mainVm = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(MainVM::class.java).also {
			it.signConfigLiveData?.observeForever(this)
		}
	}

	private fun showAd() {
		// prepareShow is called on whatever controller exists, in every state.
		adController?.prepareShow()

		// A loaded ad opens the loading dialog with a callback that shows the ad. In any other
		// state the pending flag is set, and only a non-LOADING state triggers a reload, with a
		// matching toast.
		if (adState.currentState() == AdState.LOADED) {
			Logger.i(eventTag, StringDecryptor.decrypt("", ""))
			showCashAdLoadingDialog(true) {
				adController?.show(g5F2() as Activity)
			}
		} else {
			showInterstitialAd = true
			showCashAdLoadingDialog()

			val toastTxt =
				if (adState.currentState() == AdState.LOADING) g5F2().getString(R.string.loading_plz_wait)
				else g5F2().getString(R.string.ad_load_failed_reloading_plz_wait).also {
					loadAd()
				}
			toastTxt.showToast(g5F2())
		}
	}

	/**
	 * Dismisses any existing loading dialog first, then creates and shows a new one.
	 */
	private fun showCashAdLoadingDialog(isAdLoaded: Boolean = false, loadingCallback: () -> Unit = {}) {
		dismissCashAdLoading(false)
		cashAdLoadingDialog = CashAdLoadingAnimationDialog(g5F2(), isAdLoaded, loadingCallback)
		cashAdLoadingDialog?.e0()
	}

	private fun showCenterToast(toastText: String) {
		// Texts sent while a toast is visible are dropped; the view becomes free again after the
		// 1000ms delay plus 500ms fade.
		if (binding.tvToastCenter.visibility == View.VISIBLE) return
		binding.tvToastCenter.text = toastText

		binding.tvToastCenter.visibility = View.VISIBLE
		toastAlphaAnimator.start()
	}

	/**
	 * Lazy, so it must not be touched before binding is set in onViewCreated.
	 */
	private val toastAlphaAnimator by lazy {
		ObjectAnimator.ofFloat(binding.tvToastCenter, StringDecryptor.decrypt("", ""), 1f, 0f).also {
			it.startDelay = 1000L
			it.duration = 500L
			it.addListener(ToastAnimatorListener(this))
		}
	}

	private fun showRewardDialog(signDay: String, signConfig: SignConfig) {
		rewardDialog = SignRewardDialog(activity, popupSource, signDay, signConfig)
		rewardDialog?.e0()
	}

	/**
	 * One full turn every 10 seconds at constant speed, repeating until onDismiss cancels it.
	 */
	private val lightRotateAnimator by lazy {
		ObjectAnimator.ofFloat(binding.ivLight, StringDecryptor.decrypt("", "")
			, 0f, 360f).also {
			it.duration = 10000L
			it.interpolator = LinearInterpolator()
			it.repeatCount = ValueAnimator.INFINITE
			it.repeatMode = ValueAnimator.RESTART
		}
	}

	/**
	 * Writes each animated value through a format string into the prize text over one second.
	 */
	private val prizePoolAnimator by lazy {
		ValueAnimator().also {
			it.duration = 1000L
			it.addUpdateListener {
				binding.tvPrizePool.text = String.format(StringDecryptor.decrypt("", ""), it.animatedValue)
			}
		}
	}

	init {
		f(SsD(R.layout.dialog_sign))
		J(false)
		VJQ(false)
		L(true)
	}

	/**
	 * Parses the new amount and does nothing if it equals the shown value. For example, going from
	 * 0 to 12.5 cancels any running count, shows 0.0 and animates to 12.5. A parse failure shows a
	 * toast and keeps the old value.
	 */
	private fun animatePrizePool(prizePool: String) {
		try {
			val newPrizePool = prizePool.toFloat()
			if (newPrizePool == prizePoolValue) return

			prizePoolAnimator.cancel()
			binding.tvPrizePool.text = "$prizePoolValue"
			prizePoolAnimator.setFloatValues(prizePoolValue, newPrizePool)
			prizePoolValue = prizePool.toFloat()
			prizePoolAnimator.start()
		} catch (e: NumberFormatException) {
			ToastUtils.showShort(StringDecryptor.decrypt("", ""))
		}
	}

	private fun bindConfig(signConfig: SignConfig) {
		// A received reward recolors the button, removes its drawables and replaces its text;
		// otherwise only the color is set.
		if (SignManager.isRewardReceived(signConfig)) {
			binding.tvBtnReceive.setTextColor(Color.parseColor(StringDecryptor.decrypt("", "")))
			binding.tvBtnReceive.setCompoundDrawables(null, null, null, null)
			binding.tvBtnReceive.compoundDrawablePadding = 0
			binding.tvBtnReceive.text = StringDecryptor.decrypt("", "")
		} else {
			binding.tvBtnReceive.setTextColor(Color.parseColor(StringDecryptor.decrypt("", "")))
		}

		dashBoardAdapter?.setNewData(createDashBoardItems(signConfig))

		binding.lavPrizePoolDecorRedpacket.playAnimation()
		animatePrizePool(signConfig.signMoney)

	}

	/**
	 * Cancels the animators, frees the ad and unregisters the observer. The view model hears of
	 * the close only if no reward was claimed.
	 */
	override fun onDismiss() {
		super.onDismiss()
		toastAlphaAnimator.cancel()
		lightRotateAnimator.cancel()
		adController?.destroy()
		mainVm?.signConfigLiveData?.removeObserver(this)
		if (!gotReward) mainVm?.onSignDialogClosed()
	}

	override fun zzS(): Animation {
		return PopupAnimations.asAnimation()
			.withScale(ScaleAnimConfig.SHOW)
			.toDismiss()
	}

	/**
	 * binding must be set first, since the click handlers, lazy animators and later steps all use
	 * it.
	 */
	override fun onViewCreated(contentView: View) {
		super.onViewCreated(contentView)
		binding = DialogSignBinding.bind(contentView)
		lightRotateAnimator.start()
		binding.ivBtnClose.setOnClickListener { onCloseClick(it) }
		binding.tvBtnWithdraw.setOnClickListener { onWithdrawClick(it) }
		binding.tvBtnReceive.setOnClickListener { onReceiveClick(it) }
		// If the LiveData already holds a value, observeForever delivers it at once, before the
		// adapter exists, so that update's setNewData is skipped and bindConfig(initSignConfig)
		// below is applied last.
		initMainVm()
		// The guide animation and ad preload happen only when today is not yet signed.
		if (!SignManager.isSignedToday()) {
			binding.lavGuide.visibility = View.VISIBLE
			binding.lavGuide.playAnimation()
			loadAd()
		}
		initDashBoardView()
		bindConfig(initSignConfig)
	}

	/**
	 * Runs only when the interactive ad switch is on. The helper is bound to the current top
	 * activity, and its show condition always passes, so it shows as soon as its loaded listener
	 * fires.
	 */
	private fun checkShowInteractiveAd() {
		if (!AdSwitch.isInteractiveAdEnabled()) {
			return
		}
		val topActivity = ActivityUtils.getTopActivity()
		val adHelper = NiceTempAdHelper(
			topActivity, StringDecryptor.decrypt(
				""
				, ""
			)
		)
		Logger.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + topActivity)
		adHelper.setShowCondition { true }
		adHelper.setOnLoadedListener {
			adHelper.showAd()
		}
	}

}

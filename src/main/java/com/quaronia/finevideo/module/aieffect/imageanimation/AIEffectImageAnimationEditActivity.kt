/*
 * Drives a screen that turns one local image into an animated video: the chosen image is
 * Base64-encoded, handed to the view model, and shown as a still until the view model reports a
 * matching result, when the video player takes over. The view model's live data feeds loading,
 * preview, template list, lock checks, save results and the selected position back into the views.
 * Locked templates go through either a rewarded video ad, whose state is tracked in adStateHolder
 * by the AdListener callbacks, or a VIP dialog. Both paths end with the view model applying its
 * pending item or reverting to the current one.
 */
package com.quaronia.finevideo.module.aieffect.imageanimation

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Rect
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityAiEffectImageAnimationEditBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonListAdapter
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.LoginActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AbValueStore
import unnamed.AdError2
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.AdStateHolder
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.Logger
import unnamed.SimpleAdListener
import unnamed.StringDecoder
import unnamed.TipLogger
import unnamed.TipViewFactory
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager
import unnamed.intDpToPxInt

/**
 * des：图生视频
 */
class AIEffectImageAnimationEditActivity :
    BaseVBActivity<ActivityAiEffectImageAnimationEditBinding, AIEffectImageAnimationViewModel>() {

    /**
     * Turns each ad callback into an adStateHolder state and tip changes. Closing the ad is the
     * only callback that moves on to generation, through startGenerate. onAdError records the
     * error code and message and dismisses the tips, but leaves the stored state unchanged.
     */
    private inner class AdListener : SimpleAdListener() {
        override fun onAdClosed() {
            Logger.log(
                viewModel.logTag,
                StringDecoder.decode("", "")
            )
            // The state must be CLOSED before startGenerate runs, because showRewardAd reshows the
            // ad when it finds this state.
            adStateHolder.setState(AdState.CLOSED)
            showAdSideTip(true)
            showAdCenterTip(true)
            showAdHeaderTip(true)
            startGenerate()
        }

        override fun onAdLoaded() {
            Logger.log(
                viewModel.logTag,
                StringDecoder.decode("", "")
            )
            adStateHolder.setState(AdState.LOADED)
        }

        override fun onAdError(error: AdError2?) {
            trackAdEvent(
                StringDecoder.decode("", ""),
                StringBuilder()
                    .append(StringDecoder.decode("", ""))
                    .append(error?.code)
                    .append(StringDecoder.decode("", ""))
                    .append(error?.message)
                    .toString()
            )
            showAdSideTip(true)
            showAdCenterTip(true)
            showAdHeaderTip(true)
        }

        override fun onAdFailed(s: String?) {
            // The failure text is tracked and also appended to the log line, and the state becomes
            // LOAD_FAILED, so the next showRewardAd goes to its reload branch.
            trackAdEvent(StringDecoder.decode("", ""), s)
            Logger.log(
                viewModel.logTag,
                StringDecoder.decode("", "")
                    .plus(
                        s
                    )
            )
            adStateHolder.setState(AdState.LOAD_FAILED)
        }

        override fun onShowFailed() {
            Logger.log(
                viewModel.logTag,
                StringDecoder.decode("", "")
            )
            // A show failure raises a toast here, but nothing retries the ad; the next
            // showRewardAd call sees SHOW_FAILED and loads a new ad.
            ToastUtils.showShort(StringDecoder.decode("", ""))
            adStateHolder.setState(AdState.SHOW_FAILED)
        }

        override fun onAdPrepared() {
            showAdHeaderTip(true)
        }

        override fun onAdShown() {
            Logger.log(
                viewModel.logTag,
                StringDecoder.decode("", "")
            )
            adStateHolder.setState(AdState.SHOWED)
            // The tips appear only while the ad is showing; every end path (close, error, video
            // complete or finished) calls these with true to remove them.
            showAdSideTip()
            showAdCenterTip()
            showAdHeaderTip()
        }

        override fun onVideoComplete() {
            Logger.log(viewModel.logTag, StringDecoder.decode("", ""))
            adStateHolder.setState(AdState.VIDEO_FINISHED)
            showAdSideTip(true)
            showAdCenterTip(true)
            showAdHeaderTip(true)
        }

        override fun onVideoFinished() {
            Logger.log(
                viewModel.logTag,
                StringDecoder.decode("", "")
            )
            adStateHolder.setState(AdState.VIDEO_FINISHED)
            showAdSideTip(true)
            showAdCenterTip(true)
            showAdHeaderTip(true)
        }

        override fun onSkippedVideo() {
            // Only the skip flag is recorded; the state is not changed, so a later onAdClosed
            // still runs startGenerate, which can use this to decide whether a reward is still
            // pending.
            adStateHolder.setVideoSkipped(true)
            Logger.log(viewModel.logTag, StringDecoder.decode("", ""))
        }
    }

    /**
     * Ties the player to the activity lifecycle. On resume it plays again only when the cached
     * Base64 matches the generated result, so a screen still showing the source image does not
     * start the player. A missing cached value is replaced by a decoded default before the match
     * check.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_DESTROY -> binding.desPlayer.release()

            Lifecycle.Event.ON_RESUME -> {
                val player = binding.desPlayer
                if (viewModel.isResultMatch(viewModel.convertedPathLiveData.value ?: StringDecoder.decode("", ""))) {
                    player.resume()
                }
            }

            Lifecycle.Event.ON_PAUSE -> binding.desPlayer.pause()
            else -> {}
        }
    }
    /**
     * Null until the first loadAd. Each loadAd destroys the old loader and makes a new one, so at
     * most one loader is alive at a time.
     */
    private var adManager: AdLoader2? = null

    /**
     * Holds the last ad lifecycle state that AdListener and loadAd set. showRewardAd and
     * startGenerate read it to choose between showing, reloading or applying the item.
     */
    private var adStateHolder: AdStateHolder = AdStateHolder()

    /**
     * Created in initView; it stays null before that, which the safe calls in setLoadingVisible
     * allow for.
     */
    private var loadingAnimator: ObjectAnimator? = null

    /**
     * Set only once the template list arrives, so position updates that come earlier are dropped.
     */
    private var listAdapter: AIEffectCommonListAdapter? = null

    override fun getStatusBarColor(): Int {
        return R.color.black
    }

    override fun releasePlayer() {
        binding.desPlayer.destroy()
    }

    /**
     * 初始化页面数据
     * @return Unit
     */
    override fun initData() {
        setupToolbar()

        val intent = intent
        // The LocalFile extra is required. A missing extra fails the cast, and the whole file is
        // read into memory before encoding.
        val localFile = intent.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
        val file = FileUtils.getFileByPath(localFile.path)
        // NO_WRAP keeps the Base64 on one line. updatePreview decodes it with the same flag, and
        // isResultMatch compares it as a plain string.
        val base64 = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        viewModel.cacheConvertedPath(base64)

        val intent2 = getIntent()
        viewModel.initFromIntent(intent2)
        viewModel.trackPageClose()
    }

    /**
     * 初始化view
     * @return Unit
     */
    override fun initView() {
        val player = binding.desPlayer
        // The event carries only the code 20001. Anything that acts on it subscribes to the event
        // bus.
        EventBus.getDefault().post(EventMessage(20001))

        player.attachToLayout(binding.clRoot)
        player.setup(true, com.quaronia.finevideo.utils.FileUtils.getVideoCachePath(), 3600, 50L)
        player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        player.setAutoPlay(true)
        // The observer is added after the player is set up, because its resume, pause and destroy
        // handlers use the player straight away.
        lifecycle.addObserver(lifecycleObserver)
        initLoadingAnimator()

        // The track-info extra is required in the same way as the LocalFile. trackAdEvent later
        // reads its templateType.
        viewModel.setTrackInfo(getIntent().getSerializableExtra(StringDecoder.decode("", "")) as AIEffectTrackInfo)
        viewModel.loadingLiveData.observe(this) { updateLoadingState(it) }
        viewModel.messageLiveData.observe(this) { showMessage(it) }
        viewModel.convertedPathLiveData.observe(this) { updatePreview(it) }
        viewModel.classifyItemsLiveData.observe(this) { onCategoriesLoaded(it) }
        viewModel.lockTypeLiveData.observe(this) { handleVipCheckResult(it) }
        viewModel.saveStateLiveData.observe(this) { updateSaveState(it) }
        viewModel.positionLiveData.observe(this) { updateGenerateProgress(it) }

        // Three outcomes: while a task is running it only warns and logs a failed result, when the
        // view model says saving is needed it starts the save, and otherwise it shows a message
        // and logs a failed result.
        binding.tvSaveBtn.setOnClickListener {
            viewModel.trackPageExposure()
            when {
                viewModel.isLoading() -> {
                    showGeneratingToast()
                    viewModel.trackResultLog(
                        false,
                        StringDecoder.decode("", "")
                    )
                }

                viewModel.needsSaving() -> {
                    ToastUtils2.showToast(
                        StringDecoder.decode("", ""),
                        this
                    )
                    viewModel.saveClassifyImage()
                }

                else -> {
                    ToastUtils2.showToast(StringDecoder.decode("", ""), this)
                    viewModel.trackResultLog(
                        false,
                        StringDecoder.decode("", "")
                    )
                }
            }
        }
    }

    /**
     * The ad loader is released after super.onDestroy; the lifecycle observer has already released
     * the player on ON_DESTROY.
     */
    override fun onDestroy() {
        super.onDestroy()
        adManager?.destroy()
    }

    /**
     * Runs after the rewarded ad closes. If no loaded ad remains and a reward is still pending,
     * the user is told the ad was not finished and a fresh ad is loaded, so the item is not
     * applied. In every other case the pending template is applied.
     */
    private fun startGenerate() {
        val isAdReady = adManager?.getAdParams()?.isLoaded() == true

        if (!isAdReady && adStateHolder.isRewardPending()) {
            ToastUtils2.showToast(
                getString(R.string.ad_has_not_watch_finished_cannot_use),
                this
            )
            loadAd()
        } else {
            viewModel.applyPendingItem()
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.tbTitle.tbToolbar
        toolbar.setBackgroundColor(Color.BLACK)
        val navigationIcon = AppCompatResources.getDrawable(this, R.mipmap.ic_back_white)
        toolbar.setNavigationIcon(navigationIcon)
        toolbar.setNavigationOnClickListener {
            onBackClicked()
        }
        val textView = binding.tbTitle.tvToolbarTitle
        // -0x1 has every bit set, which is opaque white as an ARGB colour.
        textView.setTextColor(-0x1)
        textView.setText(StringDecoder.decode("", ""))
    }

    private fun initLoadingAnimator() {
        // The range runs to 9900 rather than 100, so the bar moves in fine steps while the label
        // below divides by 100. For example, an animated value of 4950 shows as 49%. Integer
        // division caps the label at 99%, so it never reads 100% while loading.
        val animator = ObjectAnimator.ofInt(binding.pbLoading, StringDecoder.decode("", ""), 0, 9900)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val progress = value / 100
            binding.tvLoadingProgress.text = "${progress}%"
        }
        // The fill always takes five seconds with easing at both ends. It is not tied to real
        // progress and stops at its end value until loading is hidden.
        animator.duration = 5000L
        animator.interpolator = AccelerateDecelerateInterpolator()
        this.loadingAnimator = animator
    }

    private fun updateLoadingState(loading: Boolean) {
        setLoadingVisible(loading)
    }

    /**
     * start() restarts the fill from 0 each time loading is shown. cancel() stops it where it is
     * before the panel is hidden.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            binding.clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else {
            loadingAnimator?.cancel()
            binding.clLoading.visibility = View.GONE
        }
    }

    private fun showMessage(message: String) {
        ToastUtils2.showToast(message, this)
    }

    /**
     * A match means generation finished for this image, so the player streams resultUrl. Otherwise
     * the player is paused and hidden, and the Base64 is decoded back to bytes for Glide to show
     * as a still in ivExhibit.
     */
    private fun updatePreview(base64: String) {
        if (viewModel.isResultMatch(base64)) {
            val player = binding.desPlayer
            player.visibility = View.VISIBLE
            player.setSource(viewModel.resultUrl)
        } else {
            hidePreview()
            Glide.with(this)
                .asBitmap()
                .load(Base64.decode(base64, Base64.NO_WRAP))
                .into(binding.ivExhibit)
        }
    }

    private fun hidePreview() {
        val player = binding.desPlayer
        player.pause()
        player.visibility = View.GONE
    }

    private fun onCategoriesLoaded(items: List<AIEffectClassifyInfoItem>) {
        setupImageAnimationList(items)
        // The ad is loaded ahead of time only when at least one template is locked with type 1,
        // the type that handleVipCheckResult routes to the rewarded ad.
        if (items.any { it.lockType == 1 }) {
            loadAd()
        }
    }

    private fun setupImageAnimationList(items: List<AIEffectClassifyInfoItem>) {
        val recyclerView = binding.rvCartoonType
        // Orientation 0 is horizontal and not reversed. The decoration adds a 12 dp gap to the
        // right of each item.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, 0, false)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = intDpToPxInt(12, recyclerView.context)
            }
        })
        val adapter = AIEffectCommonListAdapter()
        adapter.bindToRecyclerView(binding.rvCartoonType)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            // A tap on the item that is already pending is ignored, so tracking and switching are
            // not repeated for it.
            if (viewModel.isPendingItem(item)) {
                return@setOnItemClickListener
            }
            viewModel.trackTemplateSelect(
                AIEffectCommonViewModel.getActionText(item.actionType),
                item.name,
                item.lockType
            )
            viewModel.switchToItem(item)
        }
        adapter.setNewData(items)
        listAdapter = adapter
    }

    private fun updateGenerateProgress(position: Int) {
        // A negative position means there is no selection, so the list highlight stays as it is.
        if (position >= 0) {
            listAdapter?.updateSelectedPosition(position)
        }
    }

    private fun showGeneratingToast() {
        ToastUtils2.showToast(
            getString(R.string.toast_ai_generating_plz_wait),
            this@AIEffectImageAnimationEditActivity
        )
    }

    private fun showRewardAd() {
        // prepareShow runs before the state check, whichever branch is taken.
        adManager?.prepareShow()

        // LOADED and CLOSED both show the ad. In every other state the selection goes back to the
        // current item; while still LOADING the user is asked to wait, and in any other state a
        // new ad is loaded first.
        when (adStateHolder.getState()) {
            AdState.LOADED -> {
                adManager?.show(this)
                Logger.log(
                    viewModel.logTag,
                    StringDecoder.decode("", "")
                )
            }

            AdState.CLOSED -> {
                adManager?.show(this)
            }

            else -> {
                viewModel.reloadCurrentItem()
                val message = if (adStateHolder.getState() == AdState.LOADING) {
                    getString(R.string.loading_plz_wait)
                } else {
                    loadAd()
                    getString(R.string.ad_load_failed_reloading_plz_wait)
                }
                ToastUtils.showShort(message)
            }
        }
    }

    /**
     * Lock type 1 goes to the rewarded ad. Any other value opens the VIP plan dialog with the
     * pending item's action type and name. On success the item is applied and, when
     * VipManager.isPhoneEligible(true) is true, the login screen opens. A result from VIP also
     * applies the item. Any other result reverts to the current item.
     */
    private fun handleVipCheckResult(lockType: Int) {
        if (lockType == 1) {
            showRewardAd()
            return
        }

        val trackInfo = VideoEffectTracker.buildTrackInfo()
        val elementName =
            "${viewModel.pendingItem.actionType}-${viewModel.pendingItem.name}" + StringDecoder.decode(
                "",
                ""
            )
        val templateName = "${viewModel.pendingItem.actionType}-${viewModel.pendingItem.name}"
        // mPageSize is read here but not passed to the dialog.
        val mPageSize = viewModel.pageSize
        val dialog = VipSubscribePlanDialog.newInstance(
            lockType,
            trackInfo,
            elementName,
            templateName,
            {
                when {
                    it.isSuccess -> {
                        viewModel.applyPendingItem()
                        if (!VipManager.isPhoneEligible(true)) {
                            return@newInstance
                        }
                        LoginActivity.start(this)
                    }

                    it.isFromVip -> viewModel.applyPendingItem()
                    else -> viewModel.reloadCurrentItem()
                }
            }
        )
        dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Each known save state shows its own toast. Null and any other state do nothing.
     */
    private fun updateSaveState(state: VolcEngineSaveState?) {
        when (state) {
            VolcEngineSaveState.SUCCESS -> {
                ToastUtils2.showToast(
                    StringDecoder.decode("", ""),
                    this
                )
            }

            VolcEngineSaveState.FAILED -> {
                ToastUtils2.showToast(
                    StringDecoder.decode("", ""),
                    this
                )
            }

            VolcEngineSaveState.SAVED -> {
                ToastUtils2.showToast(
                    StringDecoder.decode("", ""),
                    this
                )
            }

            else -> {}
        }
    }

    /**
     * The header tip depends on the flag from AbValueStore; the side and centre tips do not check
     * it.
     */
    private fun showAdHeaderTip(immediateDismiss: Boolean = false) {
        if (!AbValueStore.isEnabled()) return
        lifecycleScope.launch {
            val tag = this@AIEffectImageAnimationEditActivity::class.java.simpleName + StringDecoder.decode("", "")
            if (immediateDismiss) {
                // Dismissing removes the tip registered under this tag. Tags are built from the
                // activity's simple class name plus a decoded suffix.
                TipLogger.removeTip(tag)
            } else {
                TipLogger.showHeaderTip(tag)
            }
        }
    }

    private fun showAdSideTip(immediateDismiss: Boolean = false) {
        lifecycleScope.launch {
            val tag = this@AIEffectImageAnimationEditActivity::class.java.simpleName + StringDecoder.decode("", "")
            if (immediateDismiss) {
                TipLogger.removeTip(tag)
            } else {
                TipLogger.showSide(StringDecoder.decode("", ""), tag)
            }
        }
    }

    private fun showAdCenterTip(immediateDismiss: Boolean = false) {
        lifecycleScope.launch {
            val tag = this@AIEffectImageAnimationEditActivity::class.java.simpleName + StringDecoder.decode("", "")
            if (immediateDismiss) {
                TipLogger.removeTip(tag)
                return@launch
            }

            val params = TipViewFactory.createLayoutParams(this@AIEffectImageAnimationEditActivity)
            val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
            val view = TipViewFactory.createView(inflater)

            TipLogger.showTipView(tag, view, params)

            // The centre tip stays for 2.5 s and then removes itself. Because this runs in
            // lifecycleScope, the wait is cancelled if the activity is destroyed first.
            delay(2500)

            TipLogger.removeTip(tag)
        }
    }

    /**
     * Throws away any previous loader before making a new one. The state goes through PREPARING to
     * LOADING before load() is called, so showRewardAd sees LOADING until a callback reports the
     * result.
     */
    private fun loadAd() {
        adManager?.destroy()
        trackAdEvent(StringDecoder.decode("", ""))
        adStateHolder.setState(AdState.PREPARING)
        adManager = AdLoader2(
            activity = this@AIEffectImageAnimationEditActivity,
            adRequest = AdRequest(AdProductIdConst.commonVideoAdId),
            adRequestConfig = AdRequestConfig(),
            listener = AdListener()
        )
        adStateHolder.setState(AdState.LOADING)
        adManager?.load()
    }

    /**
     * Every ad event is tagged with the current templateType and the common video ad id; extra
     * carries failure detail when there is any.
     */
    private fun trackAdEvent(label: String, extra: String? = null) {
        VideoEffectTracker.trackEvent(
            label,
            viewModel.getTrackInfo().templateType,
            null,
            AdProductIdConst.commonVideoAdId,
            extra
        )
    }

    private fun onBackClicked() {
        // A running generation is cancelled before the screen closes; otherwise the screen simply
        // finishes.
        if (viewModel.isLoading()) {
            viewModel.cancelRunningTask()
        }
        finish()
    }
}

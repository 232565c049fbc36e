/*
 * Shows a preview for one AI effect and decides whether the user may go on to material selection,
 * based on VIP status, a rewarded ad or the lock type passed in the intent. initData loads the
 * intent into the view model, draws a bundled image, a bundled video or a remote background, and,
 * for ad-locked effects, preloads a rewarded ad. A bottom-button tap asks for a permission and
 * then routes through onBottomButtonClick to material selection, a VIP dialog, the VIP page or the
 * ad. The rewarded-ad listener callbacks write adState, which the next tap reads, and
 * pendingVipReturn lets later taps skip every lock. A result with request code 1028 carrying a
 * LocalFile opens the editor.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityAiEffectPreviewBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.vm.AIEffectPreviewVM
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AbValueStore
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.AdError2
import unnamed.AdStateHolder
import unnamed.EditorLauncher
import unnamed.ImageLoader2
import unnamed.PermissionHelper2
import unnamed.PermissionLists
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TipLogger
import unnamed.TipViewFactory
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager
import unnamed.intDpToPxInt

class AIEffectPreviewActivity :
    BaseVBActivity<ActivityAiEffectPreviewBinding, AIEffectPreviewVM>() {
    /**
     * The current rewarded-ad loader. loadAd destroys the old one before building a new one, so
     * only the latest loader receives callbacks, and onDestroy destroys whichever is left.
     */
    private var adHelper: AdLoader2? = null
    /**
     * Set to true by openMaterialSelect and by a failed purchase that came from the VIP flow.
     * Nothing in this class sets it back to false, so after the first entry into material
     * selection, later taps skip the lock checks.
     */
    private var pendingVipReturn = false
    /**
     * Holds the rewarded-ad lifecycle state that the listener callbacks write, plus the showed and
     * skipped flags that onBottomButtonClick and checkAdAndProceed read.
     */
    private var adState = AdStateHolder()
    /**
     * 监听生命周期
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            // This observer is registered only after the bundled video has been prepared in
            // setPreviewView, so these forwards reach the player only when the video preview is
            // showing.
            Lifecycle.Event.ON_RESUME -> binding.viewPlayer.onResume()
            Lifecycle.Event.ON_PAUSE -> binding.viewPlayer.onPause()
            Lifecycle.Event.ON_DESTROY -> binding.viewPlayer.release()
            else -> {}
        }
    }

    /**
     * readIntent has to run first, because every later step reads actionName, actionType, lockType
     * or the classify list from the view model.
     */
    override fun initData() {
        viewModel.readIntent(intent)
        viewModel.reportTrackInfo()
        binding.tbTitle.tvToolbarTitle.text = viewModel.actionName
        setPreviewView()
        // 设置底部按钮
        setupAdButton()

        // The page-view event name depends on how the page was opened: with a classify list and a
        // target URL, or with an action type only.
        val event = if (viewModel.hasSpecifyUrlAndList()) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        VideoEffectTracker.trackEvent(
            event,
            VideoEffectTrackInfo.from(viewModel.trackInfo),
            null
        )
    }

    override fun bindListeners() {
        // The exit event is tracked before the permission request. The work runs in a coroutine
        // because checkPermission suspends until the permission helper calls back with granted or
        // denied.
        binding.flBottomBtn.setOnClickListener {
            trackPageExit()
            lifecycleScope.launch {
                if (checkPermission()) {
                    onBottomButtonClick()
                }
            }
        }
        // The back arrow finishes the page first and then reports its own tracking event.
        binding.tbTitle.tbToolbar.setNavigationOnClickListener {
            finish()
            VideoEffectTracker.trackEvent(
                StringDecoder.decode("", ""),
                VideoEffectTrackInfo.from(viewModel.trackInfo),
                null
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 1028 that carries the file extra is handled. The
        // extra is read as a LocalFile and passed to the editor.
        if (requestCode == 1028 && resultCode == RESULT_OK
            && data?.hasExtra(StringDecoder.decode("", "")) == true
        ) {
            val file = data.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
            openEditor(file)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adHelper?.destroy()
    }

    private fun openEditor(file: LocalFile) {
        // Action type 7 goes to the editor directly with two empty string arguments. Every other
        // type also passes the classify list and target URL, which are whatever the intent
        // supplied.
        if (viewModel.actionType == 7) {
            EditorLauncher.launchDirect(this, file, viewModel.trackInfo, "", "")
        } else {
            EditorLauncher.launch(
                this,
                viewModel.actionType,
                file,
                viewModel.trackInfo,
                viewModel.classifyList,
                viewModel.specifyClassifyUrl
            )
        }
    }

    private fun trackPageExit() {
        VideoEffectTracker.trackEvent(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.from(viewModel.trackInfo),
            null
        )
    }

    /**
     * 权限申请
     */
    private suspend fun checkPermission() = suspendCoroutine<Boolean> { continuation ->
        PermissionHelper2.requestPermissions(
            hostActivity = this,
            permissions = PermissionLists.of(StringDecoder.decode("", "")),
            rationale = StringDecoder.decode("", ""),
            onGranted = { continuation.resume(true) },
            onDenied = { continuation.resume(false) },
            rationaleAlways = true,
        )
    }

    /**
     * 设置预览图或预览视频
     */
    private fun setPreviewView() {
        // If no classify list and target URL were given, the preview comes from bundled resources
        // keyed by actionType. Otherwise it comes from the matching classify item.
        if (!viewModel.hasSpecifyUrlAndList()) {
            // Type 5 plays a bundled video. The coroutine copies the asset into the cache
            // directory and then configures the player on the main thread.
            if (viewModel.actionType == 5) {
                lifecycleScope.launch {
                    val path = FileUtils.getAssetsCacheDir() + File.separator +
                        StringDecoder.decode("", "")
                    // If a cached copy already exists, the IO copy is skipped.
                    var copied = File(path).exists()
                    if (!copied) {
                        // 本地不存在时从assets拷贝
                        withContext(Dispatchers.IO) {
                            copied = ResourceUtils.copyFileFromAssets(
                                StringDecoder.decode("", ""),
                                FileUtils.getAssetsCacheDir()
                            )
                        }
                    }
                    // If the copy failed, the player stays hidden and the lifecycle observer is
                    // never added.
                    if (!copied) {
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        binding.viewPlayer.apply {
                            visibility = View.VISIBLE
                            setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                            setVideoPath(
                                FileUtils.getAssetsCacheDir() + File.separator +
                                    StringDecoder.decode("", "")
                            )
                            setAutoPlay(true)
                        }
                        // Adding the observer here ties the player's resume, pause and release to
                        // this activity only once a video has really been set.
                        lifecycle.addObserver(lifecycleObserver)
                    }
                }
            }
            // Types without a drawable, such as 5 and 8, map to 0, and the image view is left as
            // it is. For example, type 5 shows only the video, type 1 shows only the cartoon
            // image.
            val previewRes = when (viewModel.actionType) {
                1 -> R.drawable.img_volcengine_cartoon_preview
                2 -> R.drawable.img_volcengine_face_pretty_preview
                3 -> R.drawable.img_volcengine_all_age_generation_preview
                4 -> R.drawable.img_volcengine_convert_photo_preview
                6 -> R.drawable.img_swap_gender_preview
                7 -> R.drawable.img_volcengine_hair_style_preview
                9 -> R.drawable.img_style_trans_preview
                else -> 0
            }
            if (previewRes != 0) {
                binding.ivImagePreview.setImageResource(previewRes)
            }
            return
        }
        // In this branch the view model has reported a list and URL, and the list is dereferenced
        // with !!. If no item's classifyUrl matches, item is null: no background loads and the
        // title falls back to actionName.
        val item = viewModel.classifyList!!.firstOrNull {
            it.classifyUrl == viewModel.specifyClassifyUrl
        }
        val bgUrl = item?.bgUrlSmall
        // The background loads only when the item has a non-empty small background URL. The last
        // argument, 10, is passed to ImageLoader2.
        if (bgUrl != null && StringUtils2.isNotEmpty(bgUrl)) {
            ImageLoader2.loadImage(this, bgUrl, binding.ivImagePreview, 10)
        }
        // This replaces the toolbar title set in initData with the classify item's name when one
        // matched.
        binding.tbTitle.tvToolbarTitle.text = item?.name ?: viewModel.actionName
    }

    /**
     * 底部按钮点击回调
     */
    private fun onBottomButtonClick() {
        // VIP users, anyone who already entered material selection, and the plain action-type
        // entry all skip the lock checks.
        if (VipManager.isVip() || pendingVipReturn || !viewModel.hasSpecifyUrlAndList()) {
            openMaterialSelect()
            return
        }
        // Lock types other than 0, 1, 2 and 4 match no branch, so the tap does nothing.
        when (viewModel.lockType) {
            0 -> {
                // 免费
                openMaterialSelect()
            }

            // An ad-locked effect opens only after an ad was shown and not skipped. Otherwise the
            // ad is shown, reloaded or the user is asked to wait.
            1 -> {
                // 需要看广告
                if (adState.showed && !adState.skipped) {
                    openMaterialSelect()
                } else {
                    showAdOrToast()
                }
            }

            2 -> {
                // 需要VIP
                showSubscribeVipDialog()
            }

            // Lock type 4 opens the VIP page with the action name twice, a true flag and the
            // action type, instead of the subscription dialog.
            4 -> {
                Intent().apply {
                    putExtra(StringDecoder.decode("", ""), viewModel.actionName)
                    putExtra(StringDecoder.decode("", ""), viewModel.actionName)
                    putExtra(StringDecoder.decode("", ""), true)
                    putExtra(StringDecoder.decode("", ""), viewModel.actionType)
                }.also {
                    it.setClass(this, VipActivity::class.java)
                    startActivity(it)
                }
            }
        }
    }

    /**
     * 显示允许看广告或者展示
     */
    private fun showAdOrToast() {
        // Any pending operation on the current loader is cancelled before acting on the recorded
        // state.
        adHelper?.cancel()
        when (adState.state) {
            // A preloaded ad is shown right away.
            AdState.LOADED -> {
                // 如果广告已经加载成功，直接展示
                AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                adHelper?.showAd(this@AIEffectPreviewActivity)
            }
            // A closed ad is shown again on the next tap.
            AdState.CLOSED -> {
                // 广告已关闭时再次展示
                adHelper?.showAd(this@AIEffectPreviewActivity)
            }
            // While a load is in flight, the user is only told to wait. A tap does not start a
            // second load.
            AdState.LOADING -> {
                // 广告正在加载中
                ToastUtils.showShort(getString(R.string.loading_plz_wait))
            }

            else -> {
                // 其他状态, 重新加载广告
                val text = getString(R.string.ad_load_failed_reloading_plz_wait)
                // Any other state, such as LOAD_FAILED, SHOW_FAILED or PREPARING, starts a fresh
                // load, and the toast tells the user a reload is under way.
                loadAd()
                ToastUtils.showShort(text)
            }
        }
    }

    private fun showSubscribeVipDialog() {
        val lockType = viewModel.lockType
        val trackInfo = VideoEffectTracker.currentTrackInfo()
        // The VIP scene code is the action name plus a fixed suffix, so each effect reports its
        // own scene.
        val featureCode = viewModel.actionName + StringDecoder.decode("", "")
        val featureName = viewModel.actionName
        val featureType = viewModel.actionType
        val vipDialog = VipSubscribePlanDialog.newInstance(
            lockType = lockType,
            trackInfo = trackInfo,
            vipScene = featureCode,
            featureName = featureName,
            featureType = featureType,
            onVipPurchaseResult = {
                if (it.isSuccess) {
                    // After a successful purchase, the login page opens only when
                    // VipManager.isPhoneEligible(true) returns true. Otherwise nothing more
                    // happens here.
                    if (VipManager.isPhoneEligible(true)) {
                        LoginActivity.start(this@AIEffectPreviewActivity)
                    }
                } else if (it.isFromVip) {
                    // A failed result flagged as coming from the VIP flow still lets the user in,
                    // and marks the page so later taps bypass the locks.
                    pendingVipReturn = true
                    openMaterialSelect()
                }
            })
        vipDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Every route into material selection goes through here, which is why pendingVipReturn is set
     * before launching.
     */
    private fun openMaterialSelect() {
        pendingVipReturn = true
        ToastUtils2.showToast(R.string.toast_start_tryout_vip_template, this)
        SelectMaterialActivity.start(this, viewModel.actionType)
    }

    /**
     * All ad events carry the action name and the rewarded-ad unit id, so only the event name and
     * error detail change per call.
     */
    private fun trackAdEvent(event: String, errorDetail: String?) {
        VideoEffectTracker.trackAdEvent(
            event,
            viewModel.actionName,
            null,
            AdProductIdConst.rewardVideoAdId(),
            errorDetail
        )
    }

    /**
     * The order matters. The old loader is destroyed so its callbacks stop, the state moves
     * through PREPARING to LOADING, and only then is load called. A tap during loading therefore
     * hits the wait branch.
     */
    private fun loadAd() {
        adHelper?.destroy()
        trackAdEvent(StringDecoder.decode("", ""), null)
        adState.state = AdState.PREPARING
        adHelper = AdLoader2(
            activity = this,
            adRequest = AdRequest(adUnitId = AdProductIdConst.rewardVideoAdId()),
            adRequestConfig = AdRequestConfig(),
            listener = object : AdListener2{
                // Marks the ad as ready, so the next tap shows it immediately.
                override fun onAdLoaded() {
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                    adState.state = AdState.LOADED
                }

                // A load failure is tracked with the SDK's detail text and recorded as
                // LOAD_FAILED, so the next tap reloads.
                override fun onAdFailed(errorDetail: String?) {
                    trackAdEvent(StringDecoder.decode("", ""), errorDetail)
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", "") + errorDetail)
                    adState.state = AdState.LOAD_FAILED
                }

                // Passing false to the tip helpers shows the side, center and header tips while
                // the ad plays. An interactive ad is also requested.
                override fun onAdShowed() {
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                    adState.state = AdState.SHOWED
                    showAdSideTip(false)
                    showAdCenterTip(false)
                    showAdHeaderRewardTip(false)
                    showInteractiveAd()
                }

                // Closing hides the tips again and decides whether to unlock material selection or
                // ask for another ad.
                override fun onAdClosed() {
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                    adState.state = AdState.CLOSED
                    showAdSideTip(true)
                    showAdCenterTip(true)
                    showAdHeaderRewardTip(true)
                    checkAdAndProceed()
                }

                // A show failure toasts and records SHOW_FAILED, so the next tap falls into the
                // reload branch.
                override fun onShowFailed() {
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adState.state = AdState.SHOW_FAILED
                }

                // Both the finished and the completed callbacks record VIDEO_FINISHED and hide the
                // tips.
                override fun onVideoFinished() {
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                    adState.state = AdState.VIDEO_FINISHED
                    showAdSideTip(true)
                    showAdCenterTip(true)
                    showAdHeaderRewardTip(true)
                }

                // Only this callback sets the skipped flag, and nothing in this class clears it.
                override fun onSkippedVideo() {
                    adState.skipped = true
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                }

                // Reward verification only hides the header tip. It does not change adState.
                override fun onRewardVerified() {
                    showAdHeaderRewardTip(true)
                }


                override fun onVideoCompleted() {
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                    adState.state = AdState.VIDEO_FINISHED
                    showAdSideTip(true)
                    showAdCenterTip(true)
                    showAdHeaderRewardTip(true)
                }

                // The error detail joins the error code and message between fixed labels. adState
                // is left unchanged.
                override fun onError(error: AdError2?) {
                    trackAdEvent(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${error?.code}${StringDecoder.decode("", "")}${error?.message}"
                    )
                    showAdSideTip(true)
                    showAdCenterTip(true)
                    showAdHeaderRewardTip(true)
                }
            })

        adState.state = AdState.LOADING
        adHelper?.load()
    }

    /**
     * 重新加载广告
     */
    private fun retryAdIfNeeded() {
        // The current loader is destroyed, and a new ad loads unless that loader still reports
        // isAdReady() as true.
        AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
        adHelper?.destroy()
        if (adHelper?.isAdReady() != true) {
            loadAd()
            AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
        }
    }


    /**
     * 广告关闭, 检查是否解锁下一步
     *
     */
    private fun checkAdAndProceed() {
        // A missing loader or missing ad params count as not finished.
        val isAdPlayCompleted = adHelper?.adParams?.isFinished() == true

        // 如果不是播放完成广告，并且用户点击了跳过按钮
        if (!isAdPlayCompleted && adState.skipped) {
            // Skipping without finishing blocks entry and starts loading another ad.
            ToastUtils2.showToastText(
                getString(R.string.ad_has_not_watch_finished_cannot_use),
                this@AIEffectPreviewActivity,
            )
            retryAdIfNeeded()
        }else {
            // Any other close, including a finished ad, enters material selection.
            openMaterialSelect()
        }
    }

    /**
     * The header tip runs only when AbValueStore.isEnabled(). Its key is the activity's simple
     * class name plus a fixed suffix, and true hides it while false shows it.
     */
    private fun showAdHeaderRewardTip(isAdClosed: Boolean) {
        if (AbValueStore.isEnabled()) {
            lifecycleScope.launch {
                val className = this@AIEffectPreviewActivity.javaClass.simpleName + StringDecoder.decode("", "")
                if (isAdClosed) {
                    TipLogger.hide(className)
                } else {
                    TipLogger.show(className)
                }
            }
        }
    }

    /**
     * The center tip is inflated from the current top activity and hides itself after 2.5 seconds.
     * Because it runs in lifecycleScope, destroying this activity during the delay cancels the
     * timed hide.
     */
    private fun showAdCenterTip(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val className = this@AIEffectPreviewActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipLogger.hide(className)
            } else {
                val params = TipViewFactory.createLayoutParams(this@AIEffectPreviewActivity)
                val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                val tipView = TipViewFactory.createTipView(inflater)
                TipLogger.showView(className, tipView, params)
                // 展示2.5秒后隐藏
                delay(2500L)
                TipLogger.hide(className)
            }
        }
    }

    /**
     * The side tip shows a fixed message under its own key, and passing true hides it.
     */
    private fun showAdSideTip(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val className = this@AIEffectPreviewActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipLogger.hide(className)
            } else {
                TipLogger.showMessage(StringDecoder.decode("", ""), className)
            }
        }
    }

    /**
     * Only classify-list entries with lock type 1 change the button. VIP users just get a tracking
     * event and no preloaded ad.
     */
    private fun setupAdButton() {
        //直接进入素材选择页
        if (!viewModel.hasSpecifyUrlAndList()) {
            return
        }
        //广告
        if (viewModel.lockType == 1) {
            // 会员不显示广告按钮文案
            if (VipManager.isVip()) {
                trackAdEvent(StringDecoder.decode("", ""), null)
                return
            }

            binding.tvBottomBtn.apply {
                text = StringDecoder.decode("", "")
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ResourceUtils.getDrawable(R.drawable.drawable_ic_ai_effect_preview_bottom_btn_ad),
                    null, null, null
                )
                // A 6dp gap separates the ad icon from the button text.
                compoundDrawablePadding = intDpToPxInt(6, context)
            }
            // Preloading here means the first tap can usually show the ad without waiting.
            loadAd()
        }
    }


    /**
     * Nothing happens when ads are disabled. Otherwise a helper is built for the top activity with
     * a show condition that always passes, and it shows once its result callback fires.
     */
    private fun showInteractiveAd() {
        if (!VipManager.isAdEnabled()) {
            return
        }
        val topActivity = ActivityUtils.getTopActivity()
        val adhelper = NiceTempAdHelper(topActivity, StringDecoder.decode("", ""))
        AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + topActivity)
        adhelper.setShowCondition { true }
        adhelper.setOnResult {
            adhelper.show()
        }
    }

    companion object {
        val TAG: String = StringDecoder.decode("", "")


        /**
         * 传入外部的ClassifyList及指定的目录url
         */
        fun startWithClassifyList(
            context: Context, list: List<AIEffectClassifyInfoItem>, specifyClassifyUrl: String,
            lockType: Int = 0
        ) {
            // The list is copied into an ArrayList because putParcelableArrayListExtra accepts
            // only that type. lockType defaults to 0, which the bottom button treats as free.
            Intent().apply {
                putParcelableArrayListExtra(StringDecoder.decode("", ""), ArrayList(list))
                putExtra(StringDecoder.decode("", ""), specifyClassifyUrl)
                putExtra(StringDecoder.decode("", ""), lockType)
            }.also {
                it.setClass(context, AIEffectPreviewActivity::class.java)
                context.startActivity(it)
            }
        }

        /**
         * 精准定位到某个特效，然后真正展示该特效的预览页面的入口
         */
        fun start(context: Context, actionType: Int, lockType: Int = 0) {
            // This entry passes only the action type and lock type, with no classify list or URL.
            Intent().apply {
                putExtra(StringDecoder.decode("", ""), actionType)
                putExtra(StringDecoder.decode("", ""), lockType)
            }.also {
                it.setClass(context, AIEffectPreviewActivity::class.java)
                context.startActivity(it)
            }
        }
    }



}

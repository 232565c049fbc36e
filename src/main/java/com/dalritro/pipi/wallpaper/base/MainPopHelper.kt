/*
 * Drives the main screen's pop-ups and ads from three sources: activity lifecycle callbacks,
 * EventBus messages and direct calls to showPop. Construction registers the helper as a lifecycle
 * observer of the given MainActivity and as an EventBus subscriber, and ON_DESTROY unregisters it
 * from EventBus and releases PopManager, so a helper is tied to one activity's life. The companion
 * flag popAllowed is shared by all instances: ON_CREATE clears it, so the next ON_START only
 * re-arms it instead of running the launch pop. The callback-driven ad flows fall back to the
 * ExitDialog retention popup when the ad closes, fails to load or errors.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdLoader
import unnamed.AdLoadingDialog
import unnamed.EventTracker
import unnamed.FeatureSwitch
import unnamed.NewUserGiftEvent
import unnamed.PopManager
import unnamed.Popup
import unnamed.StringDecoder
import unnamed.TopActivityEvent
import unnamed.UserManager

/**
 * 主页弹窗帮助类
 */
class MainPopHelper(activity: MainActivity) : LifecycleObserver {

    /**
     * Prefix for the log lines written by the lifecycle and event handlers.
     */
    private val logTag: String = StringDecoder.decode("")
    /**
     * The event handlers, the launch pop and the change-hair hint use this field rather than a
     * parameter, so they act on whatever activity it holds at call time.
     */
    var activity: MainActivity = activity

    /**
     * If the lifecycle is already past ON_CREATE, addObserver dispatches the missed events to this
     * observer. The EventBus registration is undone only in release().
     */
    init {
        activity.lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Non-VIP users on their first launch (launchCount() == 1) with no special-effects usage
     * records see AD_44012 before the dialog. Any other non-VIP user sees AD_22009 first; for
     * example, launchCount 2 goes to showBannerAd.
     */
    fun showPop(activity: Activity) {
        if (UserManager.isVip()) {
            // 会员直接显示挽留弹窗
            showExitDialog(activity)
        } else {
            // 未付费用户需要看广告
            if (UserManager.launchCount() == 1 && !SpecialEffectsModuleHelper.hasUsageRecords()) {
                // 首次启动且没有使用记录，显示开屏广告
                showStartupAd(activity)
            } else {
                // 否则激励广告
                showBannerAd(activity)
            }
        }
    }

    /**
     * 开屏广告
     */
    private fun showStartupAd(activity: Activity) {
        // The loading dialog covers only the wait for the ad, because onAdShown, onAdLoadFailed
        // and onAdError all dismiss it.
        AdLoadingDialog.show()
        AdLoader.AdRequestBuilder(AdTag.AD_44012)
            .prepare()
            .enableCache()
            .setCallback(object : AdCallbackAdapter() {
                // Load failure and ad error both fall back to the retention dialog, so the user
                // still reaches it without the ad.
                override fun onAdLoadFailed(loader: AdLoader) {
                    AdLoadingDialog.dismiss()
                    showExitDialog(activity)
                }

                override fun onAdError(loader: AdLoader) {
                    AdLoadingDialog.dismiss()
                    showExitDialog(activity)
                }

                override fun onAdShown(loader: AdLoader) {
                    AdLoadingDialog.dismiss()
                }

                // Once the user closes the shown ad, the retention dialog follows.
                override fun onAdClosed(loader: AdLoader) {
                    showExitDialog(activity)
                }
            })
            .build()
            .load(activity)
    }

    /**
     * 激励广告
     */
    private fun showBannerAd(activity: Activity) {
        // Same callback flow as showStartupAd, but with AD_22009 and an explicit AdContainer.
        AdLoadingDialog.show()
        AdLoader.AdRequestBuilder(AdTag.AD_22009)
            .prepare()
            .enableCache()
            .setContainer(AdContainer())
            .setCallback(object : AdCallbackAdapter() {
                override fun onAdLoadFailed(loader: AdLoader) {
                    AdLoadingDialog.dismiss()
                    showExitDialog(activity)
                }

                override fun onAdError(loader: AdLoader) {
                    AdLoadingDialog.dismiss()
                    showExitDialog(activity)
                }

                override fun onAdShown(loader: AdLoader) {
                    AdLoadingDialog.dismiss()
                }

                override fun onAdClosed(loader: AdLoader) {
                    showExitDialog(activity)
                }
            })
            .build()
            .load(activity)
    }

    /**
     * 新用户礼包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: NewUserGiftEvent) {
        Tag.log(logTag + StringDecoder.decode(""))
        // A type of 1 selects AD_44015, and any other value selects AD_44001.
        val tag = when (message.type) {
            1 -> {
                AdTag.AD_44015
            }

            else -> {
                AdTag.AD_44001
            }
        }
        // The dialog opens on the helper's own activity field, not on the current top activity.
        NewUserGiftDialog.show(
            activity, NewUserGiftDialog.Params(tag)
        )
    }

    /**
     * 显示挽留弹窗
     */
    fun showExitDialog(activity: Activity) {
        // A new ExitDialog content is created on each call.
        Popup.Builder(activity)
            .setContent(ExitDialog(activity))
            .show()
    }

    /**
     * 关闭图片选择后按概率展示广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: CloseImgSelectMessage) {
        Tag.log(logTag + StringDecoder.decode(""))
        // The ad only has a chance to show when MainActivity is not the top activity.
        maybeShowImgSelectAd()
    }

    /**
     * 关闭图片选择后按概率展示广告
     */
    private fun maybeShowImgSelectAd() {
        // 顶部页面不是主页时才考虑展示广告
        if (ActivityUtils.getTopActivity() == this.activity) return
        // 获取广告概率
        val probability: Int =
            UserManager.appConfig()?.close4ImgSelectProbability_sm ?: 50
        // Math.random() lies in [0,1), so random is 0..99. With the default probability of 50,
        // values 0..49 load the ad, which is about half of the closes. A probability of 0 never
        // loads it, and 100 or more always does.
        val random = (Math.random() * 100).toInt()
        Tag.log(StringDecoder.decode("") + random + StringDecoder.decode("") + probability)
        if (random < probability) {
            AdLoader.AdRequestBuilder(AdTag.AD_22005)
                .prepare()
                .build()
                .load(this.activity)
        }
    }

    /**
     * 首次启动且没有使用记录时先展示广告，否则直接显示挽留弹窗
     */
    private fun showInterstitialOrExit(activity: Activity) {
        // This is the same first-launch test as showPop, but it uses AD_22010 and goes straight to
        // the dialog on any later launch.
        if (UserManager.launchCount() == 1 && !SpecialEffectsModuleHelper.hasUsageRecords()) {
            AdLoadingDialog.show()
            AdLoader.AdRequestBuilder(AdTag.AD_22010)
                .prepare()
                .enableCache()
                .setContainer(AdContainer())
                .setCallback(object : AdCallbackAdapter() {
                    override fun onAdLoadFailed(loader: AdLoader) {
                        AdLoadingDialog.dismiss()
                        showExitDialog(activity)
                    }

                    override fun onAdError(loader: AdLoader) {
                        AdLoadingDialog.dismiss()
                        showExitDialog(activity)
                    }

                    override fun onAdShown(loader: AdLoader) {
                        AdLoadingDialog.dismiss()
                    }

                    override fun onAdClosed(loader: AdLoader) {
                        showExitDialog(activity)
                    }
                })
                .build()
                .load(activity)
        } else {
            showExitDialog(activity)
        }
    }

    /**
     * Activity 顶部页面跳转
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TopActivityEvent) {
        Tag.log(logTag + StringDecoder.decode(""))
        showTopActivityAd()
    }

    /**
     * 顶部 Activity 变更需要显示广告
     */
    private fun showTopActivityAd() {
        // The ad loads into whatever activity is on top right now, which may differ from
        // this.activity.
        val activity = ActivityUtils.getTopActivity()
        Tag.log(StringDecoder.decode(""))
        AdLoader.AdRequestBuilder(AdTag.AD_22002)
            .prepare()
            .build()
            .load(activity)
    }

    /**
     * 启动弹窗本次是否允许展示
     */
    companion object {
        @JvmStatic
        var popAllowed: Boolean = true
    }

    /**
     * pop监听
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.log(logTag + StringDecoder.decode(""))
        showPopOnStart()
    }

    /**
     * 启动时展示弹窗
     */
    private fun showPopOnStart() {
        // Nothing runs while the activity is finishing, including the hint and the pop.
        if (this.activity.isFinishing) return
        // onCreate set this flag to false, so the first start after creation only re-arms it and
        // shows nothing. Later starts, such as returning from another screen, go on.
        if (!popAllowed) {
            Tag.log(logTag + StringDecoder.decode(""))
            popAllowed = true
            return
        }
        // 改发型提示
        showChangeHairHint()
        // 检测是否显示pop页
        if (UserManager.isPaid()) {
            // 已付费用户不显示启动 Pop
            return
        }
        // 判定是否需要显示弹窗
        if (PopManager.isPending()) {
            // 需要显示弹窗 则显示弹窗
            Tag.log(logTag + StringDecoder.decode(""))
            // The tracking event fires before the load, whatever the ad's outcome.
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            )
            // This flow has no loading dialog and no ExitDialog fallback. PopManager.markShown()
            // runs only if the ad actually shows, so a failed load leaves this code's PopManager
            // call undone.
            AdLoader.AdRequestBuilder(AdTag.AD_22003)
                .prepare()
                .setContainer(AdContainer())
                .setCallback(object : AdCallbackAdapter() {
                    override fun onAdShown(loader: AdLoader) {
                        EventTracker.track(
                            StringDecoder.decode(""),
                            EventTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                        )
                        PopManager.markShown()
                    }
                })
                .build()
                .load(activity)
        }
    }

    /**
     * 显示改发型提示
     */
    private fun showChangeHairHint() {
        // Non-VIP users with FeatureSwitch enabled see the hint once. The SPUtils boolean stays
        // false until it is set below, so any later call skips this block.
        if (UserManager.isVip()) return
        if (!FeatureSwitch.isEnabled()) return
        if (!SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)) {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, UserManager.userType().code)
            )
            // This requires the activity's layout to contain imgChangeHairHint.
            activity.findViewById<ImageView>(R.id.imgChangeHairHint).visibility = View.VISIBLE
            // Persists the flag so the hint and its tracking event are never repeated on later
            // starts.
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }

    /**
     * 创建时初始化弹窗状态，非首次启动时显示返回广告
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(lifecycleOwner: LifecycleOwner) {
        Tag.log(logTag + StringDecoder.decode(""))
        // This setup call pairs with PopManager.release() in onDestroy.
        PopManager.setup()
        // Clearing the flag makes the ON_START that follows creation skip the launch pop.
        popAllowed = false
        // From the second launch on, AD_22001 is requested. On the first launch (count 1), nothing
        // loads here.
        if (UserManager.launchCount() > 1) {
            showReturnAd()
        }
    }

    /**
     * 跳转回来显示广告
     */
    private fun showReturnAd() {
        Tag.log(logTag + StringDecoder.decode(""))
        // No callback is set, so no loading dialog or follow-up dialog is tied to this ad.
        AdLoader.AdRequestBuilder(AdTag.AD_22001)
            .prepare()
            .build()
            .load(activity)
    }

    /**
     * 销毁时释放
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        Tag.log(logTag + StringDecoder.decode(""))
        release()
    }

    /**
     * 释放资源
     */
    private fun release() {
        // Unregistering stops the three onMessageEvent handlers. Without it, EventBus would keep
        // referencing this helper and, through the activity field, the destroyed activity.
        EventBus.getDefault().unregister(this)
        PopManager.release()
    }
}

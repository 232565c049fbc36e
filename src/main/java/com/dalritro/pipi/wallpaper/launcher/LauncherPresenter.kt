/*
 * Drives the launch screen as a chain of steps: each step posts the next message code to a
 * main-looper Handler. The order is SDK setup, then the AB code (after the module callback and
 * privacy check), the ad switch, app config, and a wait for a UserManager change. The last step
 * shows a splash ad or skips it. Network callbacks never call the next step directly; they post a
 * message, so every step runs on the main thread. Whichever ad outcome ends first triggers
 * finishLaunch, which the hasFinished flag limits to one run.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.widget.helper.WidgetPopHelper
import org.json.JSONObject
import unnamed.AbCodeProvider
import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdFailureHandler
import unnamed.AdLoader
import unnamed.AdViewHelper
import unnamed.ActivityUtils2
import unnamed.Callback2
import unnamed.ConfigApi
import unnamed.EventTracker
import unnamed.ExtraKeys
import unnamed.JsonCallbacks
import unnamed.ModuleInitializer
import unnamed.PrivacyCallback
import unnamed.PrivacyDialogHelper
import unnamed.PrivacyManager
import unnamed.SdkInitializer
import unnamed.StringDecoder
import unnamed.AnalyticsInitializer
import unnamed.UserManager

/**
 * desc : 启动页 Presenter
 */

class LauncherPresenter(mActivity: MyLauncherActivity) {

    /**
     * Used to finish the launch, for privacy checks and for the ad views looked up by id.
     */
    var activity = mActivity

    /**
     * Only entry point; posts INIT, and the rest of the chain follows from the handlers.
     */
    fun start() {
        sendMessage(LaunchMessage.INIT)
    }

    /**
     * Drops queued steps so none runs after teardown; a step whose request is already in flight
     * can still post when it returns.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Guards finishLaunch, because several ad callbacks can each call onDone (for example a skip
     * and then a close); only the first marks the launch and finishes the activity.
     */
    private var hasFinished = false
    private fun finishLaunch() {
        if (!hasFinished) {
            hasFinished = true
            ExtraKeys.markLaunched(activity)
            activity.finish()
        }
    }

    /**
     * Posts an empty message whose what field is the step's code; handleMessage maps it back to
     * the step.
     */
    private fun sendMessage(message: LaunchMessage) {
        handler.sendEmptyMessage(message.code)
    }

    /**
     * Bound to the main looper, so steps posted from callback threads still run on the UI thread
     * in the order they were queued.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LaunchMessage.INIT.code -> initSdks()
                // Starts the feedback config together with the AB request; it does not wait for
                // the AB result.
                LaunchMessage.REQUEST_AB_CODE.code -> {
                    requestAbCode()
                    SpecialEffectsModuleHelper.initFeedbackConfig()
                }
                LaunchMessage.REQUEST_AD_SWITCH.code -> requestAdSwitch()
                LaunchMessage.REQUEST_APP_CONFIG.code -> requestAppConfig()
                LaunchMessage.REQUEST_USER_INFO.code -> prepareAdAndGo()
                LaunchMessage.EXECUTE_AD_AND_GO.code -> executeAdAndGo()
            }
        }
    }

    private fun initSdks() {
        AdViewHelper.init()
        SdkInitializer.init(activity.application)
        AnalyticsInitializer.init()
        // The dialog is only shown; the chain waits on the module callback below, not on the
        // dialog.
        if (!PrivacyManager.isAgreed()) {
            PrivacyDialogHelper.show(activity)
        }
        // 模块初始化回调到达后，经隐私检查再请求 AB 分组
        ModuleInitializer.registerCallback(object : Callback2<Int> {
            override fun call(arg: Int) {
                runAfterPrivacyCheck { sendMessage(LaunchMessage.REQUEST_AB_CODE) }
            }
        })

        // The event's group argument is chosen by whether the stored AB code equals 1; the same
        // pattern repeats in the later tracking calls.
        val abCode = UserManager.getAbCode()
        EventTracker.track(StringDecoder.decode(""), EventTracker.createEvent(
            eventName = StringDecoder.decode(""),
            actionType = StringDecoder.decode(""),
            actionValue = StringDecoder.decode(""),
            abcodeGroup = StringDecoder.decode(if(abCode == 1) "" else "")
        ))
    }

    private fun requestAdSwitch() {
        ConfigApi().fetchAdSwitch(object : JsonCallbacks.JsonCallback {
            override fun onSuccess(obj: JSONObject?) {
                // A null response gives a null bean; otherwise a single string field of the object
                // is parsed as JSON into AdBean.
                val bean: AdBean? = if(obj == null) null else
                    GsonUtils.fromJson(obj?.optString(StringDecoder.decode("")), AdBean::class.java)
                Tag.log(StringDecoder.decode("") + bean?.adOpenState)
                // A missing bean or state counts as 1, so ads stay open by default; a value other
                // than 0 or 1 changes nothing.
                when(bean?.adOpenState ?: 1)  {
                    0 -> AdFailureHandler.onCloseAd()
                    1 -> AdFailureHandler.onOpenAd()
                }
                // Success and error both move on to app config, so a failed switch request never
                // stalls the launch.
                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

            override fun onError(obj: JSONObject?) {
                Tag.log(StringDecoder.decode(""))
                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // Runs right after the request is sent, not after its response arrives.
        AdFailureHandler.load()
    }

    fun requestAppConfig() {
        ConfigApi().fetchAppConfig(object : JsonCallbacks.JsonCallback {
            override fun onSuccess(obj: JSONObject?) {
                Tag.debug(StringDecoder.decode("") + obj)
                val bean: AppConfigBean? = if(obj == null) null else
                    GsonUtils.fromJson(obj?.optString(StringDecoder.decode("")), AppConfigBean::class.java)
                // Stores the bean even when it is null, that is, when the response was null.
                UserManager.saveAppConfig(bean)
                sendMessage(LaunchMessage.REQUEST_USER_INFO)
            }

            override fun onError(obj: JSONObject?) {
                Tag.debug(StringDecoder.decode("") + obj)
                sendMessage(LaunchMessage.REQUEST_USER_INFO)
            }
        })
    }

    /**
     * Same pattern as the other requests: it saves the parsed bean and posts REQUEST_AD_SWITCH
     * whether the call succeeds or fails.
     */
    private fun requestMainTab() {
        ConfigApi().fetchMainTab(object : JsonCallbacks.JsonCallback {
            override fun onSuccess(obj: JSONObject?) {
                val bean: MainTabBean? = if(obj == null) null else
                    GsonUtils.fromJson(obj?.optString(StringDecoder.decode("")), MainTabBean::class.java)
                Tag.debug(StringDecoder.decode(""))
                UserManager.saveMainTab(bean)
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onError(obj: JSONObject?) {
                Tag.debug(StringDecoder.decode(""))
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    private fun requestAbCode() {
        AbCodeProvider.load(object : Callback2<Int> {
            override fun call(arg: Int) {
                // The loaded AB value is ignored here; the callback only moves the chain forward.
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * Runs tm when the user agrees or the check errors; on a refusal nothing runs, and the chain
     * stops at that step.
     */
    fun runAfterPrivacyCheck(tm: () -> Unit) {
        ActivityUtils2.checkPrivacy(activity, object : PrivacyCallback {
            override fun onResult(isAgree: Boolean) {
                if (isAgree) tm()
            }

            override fun onError() {
                tm()
            }
        })
    }

    private fun prepareAdAndGo() {
        // Waits for the next user change rather than reading current state; the listener removes
        // itself first so that later changes do not post EXECUTE_AD_AND_GO again.
        UserManager.addListener(object : UserManager.Listener {
            override fun onChanged(code: Int) {
                UserManager.removeListener(this)
                sendMessage(LaunchMessage.EXECUTE_AD_AND_GO)
            }
        })
    }

    private fun executeAdAndGo() {
        showAdOrSkip {
            val abCode = UserManager.getAbCode()
            EventTracker.track(StringDecoder.decode(""), EventTracker.createEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                abcodeGroup = StringDecoder.decode(if(abCode == 1) "" else "")
            ))
            finishLaunch()
        }
    }

    private fun showWidgetPop() {
        WidgetPopHelper.show(activity)
    }

    /**
     * Example: on a first launch with a new user the result is AD_99991 whatever isAdOn returns;
     * otherwise isAdOn true gives AD_11001 and false gives AD_11002.
     */
    private fun chooseAdTag(): AdTag {
        return if (PrivacyManager.isFirstLaunch() && UserManager.isNewUser()) {
            AdTag.AD_99991
        } else {
            if (UserManager.isAdOn()) {
                AdTag.AD_11001
            } else {
                AdTag.AD_11002
            }
        }
    }

    private fun showAdOrSkip(onDone: () -> Unit) {
        // VIP users skip the ad, but onDone still tracks the event and finishes the launch.
        if (UserManager.isVip()) {
            onDone()
            return
        }

        val adTag = chooseAdTag()

        // 使用 Builder 来构造请求
        val builder = AdLoader.AdRequestBuilder(adTag).build()

        // 使用 AdCallbackAdapter，只实现需要的方法
        builder.setCallback(object : AdCallbackAdapter() {

            // Starts true; onAdFailed and onAdTimeout call onDone only while it holds, whereas
            // skip and close call it unconditionally.
            var shouldInvoke = true // 记录回调是否应该执行 onDone()

            // 加载失败：可以进入下一步
            override fun onAdFailed(loader: AdLoader) {
                if (shouldInvoke)
                    onDone()
            }

            // 广告被跳过：进入下一步
            override fun onAdSkipped(loader: AdLoader) {
                onDone()
            }

            // 广告准备好，绑定容器并展示
            override fun onAdReady(loader: AdLoader) {
                val container = AdContainer()
                // The ad is rendered into flLaunch4Ad, and the llLaunchAd wrapper is hidden until
                // a ad is ready.
                container.bindContainer(activity.findViewById<FrameLayout>(R.id.flLaunch4Ad))

                // 显示广告UI
                activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE

                loader.showIn(activity, container)
            }

            // 广告自然关闭
            override fun onAdClosed(loader: AdLoader) {
                onDone()
            }

            // 日志：记录广告展示
            override fun onAdShown(loader: AdLoader) {
                super.onAdShown(loader)
                val abCode = UserManager.getAbCode()
                EventTracker.track(StringDecoder.decode(""), EventTracker.createEvent(
                    eventName = StringDecoder.decode(""),
                    actionType = StringDecoder.decode(""),
                    actionValue = StringDecoder.decode(""),
                    abcodeGroup = StringDecoder.decode(if(abCode == 1) "" else "")
                ))
            }
            // A timeout ends the launch the same way as a load failure.
            override fun onAdTimeout(loader: AdLoader) {
                // 超时直接完成
                if (shouldInvoke)
                    onDone()
            }
        }).load().showIn(activity)
    }
}

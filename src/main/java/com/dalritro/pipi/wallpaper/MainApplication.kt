/*
 * Sets up the app's process-wide state in two phases: attachBaseContext fills the AppInfo settings
 * before anything else runs, then onCreate publishes the instance and, in the main process only,
 * starts the logging, network, SDK, config, user-state and startup-task modules and installs
 * callbacks other modules call back into. The two companion references are set at different
 * points, so which one is non-null depends on process and timing. The trailing methods expose
 * activity-stack helpers built on blankj ActivityUtils.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.ui.activity.FeedbackActivity
import org.json.JSONObject
import unnamed.ActivityLifecycleTracker
import unnamed.AppConfigManager
import unnamed.AppInfo
import unnamed.AppModeManager
import unnamed.DebugToolHelper
import unnamed.InitConfig
import unnamed.LogUtils
import unnamed.ProcessUtils
import unnamed.RequestHeaderManager
import unnamed.SdkInitializer
import unnamed.SettingActivityLauncher
import unnamed.StartupTaskManager
import unnamed.StringDecoder
import unnamed.SubstituteHost
import unnamed.UserManager
import unnamed.UserStateManager
import unnamed.WindowFocusHelper

/**
 * <p>App Application类
 */
class MainApplication : Application() {

    companion object {
        /**
         * Assigned in onCreate in every process, before the process check; reading it earlier
         * throws UninitializedPropertyAccessException.
         */
        lateinit var instance: MainApplication

        var appInstance: MainApplication? = null
    }

    /**
     * Runs before onCreate, so AppInfo is already filled when any module started in
     * initAppComponents reads it.
     */
    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        configureSdk()
    }

    override fun onCreate() {
        super.onCreate()
        Tag.log("${StringDecoder.decode("")}${System.currentTimeMillis()}")
        if (WindowFocusHelper.isDebug()) {
            LogUtils.setDebug(true)
        }
        // Must precede initAppComponents, because initLogConfig passes instance to
        // WindowFocusHelper.init.
        instance = this
        initAppComponents()
    }

    private fun configureSdk() {
        val appInfo = AppInfo
        appInfo.setMainActivityName(
            MainActivity::class.java.canonicalName ?: StringDecoder.decode("")
        )
        appInfo.setProductId(StringDecoder.decode(""))
        appInfo.setVersionCode(1020)
        appInfo.setVersionName(StringDecoder.decode(""))
        appInfo.setChannel(StringDecoder.decode(""))
        appInfo.setAppName(StringDecoder.decode(""))
        appInfo.setWxAppId("")
        appInfo.setWxAppSecret("")
        appInfo.setQqAppId("")
        appInfo.setQqAppKey("")
        appInfo.setUmengAppKey("")
        appInfo.setBuglyAppId("")
        appInfo.setPushAppId("")
        appInfo.setServerHost(StringDecoder.decode(""))
        appInfo.setPushAppKey("")
        appInfo.setPrivacyPolicyUrl(StringDecoder.decode(""))
        appInfo.setCompanyName(StringDecoder.decode(""))
        appInfo.setPushAppSecret("")
        appInfo.setUserAgreementUrl(StringDecoder.decode(""))
        appInfo.setAppLabel(StringDecoder.decode(""))
    }

    /**
     * The order is kept so that logging and network config exist before the SDK, config and
     * user-state modules start, and UserStateManager is initialised before the header and debug
     * callbacks that query it are installed.
     */
    private fun initAppComponents() {
        // Only the main process runs the full initialization
        if (ProcessUtils.getCurrentProcessName(this) != packageName) {
            return
        }

        initLogConfig()
        NetConfigHelper.init(this)
        // In review mode SdkInitializer is never started; everything else still runs.
        if (!AppModeManager.isReviewMode()) {
            SdkInitializer.init(this)
        }
        AppConfigManager.init(this)
        UserStateManager.init()
        StartupTaskManager.start()
        appInstance = this
        // Registered on the Application, so ActivityLifecycleTracker sees every activity created
        // from here on, not ones created earlier.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.instance)
        initHeaderProvider()
        initDebugTools()
        initArouter()
        initSubstituteHost()
    }

    /** The emoticon pages' Mine entries: the app's agreement and privacy pages, its feedback page and its log-out. */
    private fun initSubstituteHost() {
        // Replaces any previously set callback; each method acts on the Application context.
        SubstituteHost.Callback.current = object : SubstituteHost.Callback {
            override fun openUserAgreement() = SettingActivityLauncher.openUserAgreement(this@MainApplication)
            override fun openPrivacyPolicy() = SettingActivityLauncher.openPrivacyPolicy(this@MainApplication)
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the Application
            // context, not from an activity.
            override fun openFeedback() = startActivity(
                Intent(this@MainApplication, FeedbackActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            override fun logout() = AppContext.clearUserData()
        }
    }

    private fun initDebugTools() {
        if (WindowFocusHelper.isDebug()) {
            DebugToolHelper.setCallback(object : DebugToolHelper.Callback {
                // Both answers are read from UserStateManager on each call, so they follow later
                // log-ins and log-outs.
                override fun isVip(): Boolean {
                    return UserStateManager.isVip()
                }

                override fun isLoggedIn(): Boolean {
                    return UserStateManager.isLoggedIn()
                }
            })
        }
    }

    private fun initHeaderProvider() {
        RequestHeaderManager.setHeaderProvider(object : RequestHeaderManager.HeaderProvider {
            override fun getHeaders(): JSONObject? {
                // A logged-out user gets null, meaning no extra headers; only logged-in requests
                // carry UserManager's headers.
                if (!UserStateManager.isLoggedIn()) {
                    return null
                }
                return UserManager.getRequestHeaders()
            }
        })
    }

    private fun initLogConfig() {
        val builder = InitConfig.Builder()
            .setMode(1)
            .setAppId(StringDecoder.decode(""))
            .setAppKey("")
            .setAppSecret(StringDecoder.decode(""))
            .setChannel("")
            .build()

        // Uses the mode, id, key, secret and channel built above.
        WindowFocusHelper.init(instance, builder)
    }

    private fun initArouter() {
        // The log and debug switches are set before ARouter.init so they apply to its
        // initialisation.
        if (WindowFocusHelper.isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        ARouter.init(this)
    }

    // ---- the finevideo screens' calls on their Application (AppContext) ----

    /** Whether an activity of [activityClass] is open. */
    fun hasActivity(activityClass: Class<out android.app.Activity>): Boolean =
        com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(activityClass)

    /**
     * Finishes activities only; the process itself is not ended here.
     */
    fun finishAllActivities() = com.blankj.utilcode.util.ActivityUtils.finishAllActivities()

    /** Leaves the app: every open activity is finished. */
    fun exitApp() = finishAllActivities()

    /** Back to a screen of the stack: the screens above it are finished. */
    fun backToActivity(cls: Class<out android.app.Activity>) =
        com.blankj.utilcode.util.ActivityUtils.finishToActivity(cls, false)

    /**
     * Same as backToActivity: the screens above cls are finished and cls itself stays open,
     * because isIncludeSelf is false.
     */
    fun navigateTo(cls: Class<out android.app.Activity>) = backToActivity(cls)
}

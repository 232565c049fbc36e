/*
 * Runs the app's main screen: a bottom tab bar built from the view model's tab list, one root
 * fragment per tab shown and hidden in a shared container, and a floating cash ball drawn through
 * FloatWindowManager. Setup with no network need runs in initData and initListener, while the tab,
 * config and user-state requests wait for the first window focus; view-model LiveData then drives
 * the tab bar, version dialog, new-user cash flow and sign dialog. Launch intents from push
 * messages, notifications and shortcuts are turned into a reward type, queued in pendingReward and
 * nextReward, and claimed one at a time through handleCashReward, reward dialogs and a rewarded
 * cash ad. Each AdWorker (exit, icon, reward, interactive, cash) lives in its own field and is
 * destroyed in onDestroy. An app-wide RxBus subscription reacts to numeric event codes for login,
 * tab refresh, the floating ball, screenshot policy and tab switching.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.huawei.android.hms.agent.HMSAgent
import com.lzf.easyfloat.enums.SidePattern
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityMainBinding
import com.quaronia.finevideo.http.bean.PushMessageInfo
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.adloading.CashAdLoadingAnimationDialog
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.exit.ExitAppDialog
import com.quaronia.finevideo.module.main.image_matting.ImageMattingFragment
import com.quaronia.finevideo.module.main.image_matting.bean.SingTabGuidePosition
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.play_ways.PlayWaysFragment
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectContainerFragment
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectNewUserGuideDialog
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectGuidePosition
import com.quaronia.finevideo.module.main.template.TemplateFragment
import com.quaronia.finevideo.module.maintabswitch.MainTabSwitchHelper
import com.quaronia.finevideo.module.newuser.CommonCashDoubleRewardDialog
import com.quaronia.finevideo.module.newuser.CommonCashRewardDialog
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.newuser.NewUserCashDialog
import com.quaronia.finevideo.module.newuser.NewUserCashProgressDialog
import com.quaronia.finevideo.module.newuser.NewUserCashSplashAdActivity
import com.quaronia.finevideo.module.newuser.bean.NewUserCashDialogProcessType
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.module.shortcut.ShortcutType
import com.quaronia.finevideo.module.sign.SignDialog
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse
import com.quaronia.finevideo.ui.adapter.BottomIconAdapter
import com.quaronia.finevideo.ui.fragment.MineFragment
import com.quaronia.finevideo.ui.fragment.RankFragment
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.robinhood.ticker.TickerView
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportFragment
import org.litepal.LitePal
import org.litepal.tablemanager.callback.DatabaseListener
import razerdp.basepopup.BasePopupWindow
import unnamed.AdErrorInfo
import unnamed.AdFeatureSwitch
import unnamed.AdParams
import unnamed.AdPosition
import unnamed.AdSdkFacade
import unnamed.AdStateHolder
import unnamed.AdWorker
import unnamed.AppConfig
import unnamed.AppStatus
import unnamed.BusEvent
import unnamed.CenterTipViewFactory
import unnamed.DebugLog
import unnamed.DeviceUtil
import unnamed.DispatcherProvider
import unnamed.DisplayUtil
import unnamed.EffectEntryHelper
import unnamed.FloatWindowManager
import unnamed.IoMainTransformer
import unnamed.Logger
import unnamed.MainHandler
import unnamed.MainInitHelper
import unnamed.Md5Util
import unnamed.PrefsStore
import unnamed.RxBus
import unnamed.ServiceUtil
import unnamed.SessionCleaner
import unnamed.ShortcutHelper
import unnamed.SignManager
import unnamed.SimpleAdListener
import unnamed.StringDecryptor
import unnamed.TabConfig
import unnamed.TabReporter
import unnamed.TabSwitchInfo
import unnamed.TextUtil
import unnamed.TickerCharacters
import unnamed.Toaster
import unnamed.TrackHelper
import unnamed.WindowViewManager

/**
 * Implements OnItemChildClickListener so the bottom tab adapter routes taps to onTabItemSelected,
 * and NewVersionDialog.Callback so the version dialog's update and cancel actions call back here.
 * The annotation from the analytics SDK keeps this screen out of that SDK's automatic page-view
 * tracking.
 */
@SensorsDataIgnoreTrackAppViewScreen
class MainActivity : BaseVBActivity<ActivityMainBinding, MainVM>(),
    BaseQuickAdapter.OnItemChildClickListener, NewVersionDialog.Callback {

    /**
     * Created by initIconAd only when the icon ad switch is on; its ad renders into
     * flIconAdContainer, and it is destroyed on close, on load failure and in onDestroy.
     */
    private var iconAdHelper: AdWorker? = null
    /**
     * Background image of the floating cash ball, set by initFloatView; showMainHoverView reads a
     * non-null value together with a showing float window as a ball that is already set up.
     */
    private var ivBg: ImageView? = null
    /**
     * Visibility follows the view model's isCashTipsVisible; INVISIBLE is used instead of GONE, so
     * the tip keeps its space in the ball layout.
     */
    private var ivCashTips: ImageView? = null
    /**
     * Root of the floating ball layout; updateMoneyTicker animates the iv_bg inside it, and the
     * lifecycle observer clears it on ON_DESTROY.
     */
    private var clFloat: ConstraintLayout? = null
    /**
     * Stays null until the ball layout is inflated, so updateMoneyTicker skips the text update
     * before that.
     */
    private var moneyTicker: TickerView? = null
    /**
     * Checked when home data arrives; when true, the interactive ad is shown at that moment.
     */
    private var hasPendingAd = false
    /**
     * Built lazily by loadRewardAd on its first call and reused by later calls.
     */
    private var rewardAdHelper: AdWorker? = null
    /**
     * Becomes true in the reward ad's onAdLoaded; until then, later loadRewardAd calls neither
     * reload nor show.
     */
    private var rewardAdLoaded = false
    /**
     * Kept so showSignDialog can skip while the current dialog's ZrZV is true, and so releaseAds
     * can release it when a new intent arrives; cleared by the view model's dismiss event.
     */
    private var signDialog: SignDialog? = null
    /**
     * At most one loading dialog is held, because showCashAdLoadingDialog finishes the previous
     * one before creating another.
     */
    private var cashAdLoadingDialog: CashAdLoadingAnimationDialog? = null
    /**
     * Registered only when the cash ad is enabled. Each registration serves one launch: its result
     * callback unregisters and clears it before running callback.
     */
    private var splashLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Invoked when the new user cash splash page returns.
     */
    @set:JvmName("callbackAssign")
    var callback: (() -> Unit)? = null

    /** Sets [callback], as the new-user cash dialog does before it opens the cash splash page. */
    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }
    /**
     * Fragment of the selected tab; onActivityResult forwards results it does not handle itself to
     * this fragment.
     */
    private var currentFragment: SupportFragment? = null
    /**
     * App bus subscription made in initListener and disposed in onDestroy.
     */
    private var eventDisposable: Disposable? = null
    /**
     * Set to true when LitePal reports a schema upgrade.
     */
    private var databaseUpgraded = false
    /**
     * Makes the first-focus work in onWindowFocusChanged run once per activity instance.
     */
    private var hasFocusInitialized = false
    /**
     * Recreated on every non-empty tab list from the view model; null until the first list
     * arrives, which several callers check for.
     */
    private var tabAdapter: BottomIconAdapter? = null
    /**
     * Kept after showing so onUpdateClick, onBackPressedSupport and onCancelClick can call zFa on
     * the same instance.
     */
    private var versionDialog: NewVersionDialog? = null
    /**
     * Foreground-second counter started by startTimer and disposed in onDestroy.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Replaced by each prepareInteractiveAd call and set to null again when that ad closes or
     * fails to load.
     */
    internal var interactiveAdHelper: AdWorker? = null
    /**
     * Held only while the AD_AT_START dialog is open; its dismiss listener and releaseAds both
     * clear it.
     */
    private var newUserCashDialog: NewUserCashDialog? = null
    /**
     * Rebuilt by prepareCommonCashAd each time a cash reward dialog opens; any previous worker is
     * destroyed first.
     */
    internal var commonCashAdHelper: AdWorker? = null
    /**
     * Tracks the load and show state of commonCashAdHelper (INITIALIZED, LOADING, LOADED,
     * LOAD_FAILED, SHOW_FAILED); showCommonCashAd picks its branch from this state.
     */
    private var adState: AdStateHolder? = null

    // Set when the cash ad was requested before it finished loading
    private var commonCashAdEnabled = false
    /**
     * Open cash reward dialog, if any; showCommonCashRewardDialog calls zFa on it before opening a
     * new one.
     */
    private var commonCashRewardDialog: CommonCashRewardDialog? = null
    /**
     * Dialog for the doubled reward that onCommonCashAdClose opens after the cash ad closes.
     */
    private var doubleRewardDialog: CommonCashDoubleRewardDialog? = null
    /**
     * Reward being claimed now. It stays set while its reward dialog is open, so
     * onCommonCashAdClose can request the doubled amount for it later.
     */
    private var pendingReward: NewUserCashRewardType? = null
    /**
     * Single slot behind pendingReward. Any intent handled while pendingReward is set overwrites
     * this slot, even with null, so only the latest waiting reward survives.
     */
    private var nextReward: NewUserCashRewardType? = null
    /**
     * Preloaded at startup so the exit ad can show on back press.
     */
    private var exitAdHelper: AdWorker? = null
    /**
     * Set only by a successful exit ad load; showExitAdOrDialog falls back to the plain exit
     * dialog while it is false.
     */
    private var exitAdLoaded = false
    /**
     * Root fragments in tab-list order, so an adapter position indexes this list; only tab types
     * 2, 3, 4, 13 and 14 add a fragment.
     */
    private val fragments = ArrayList<SupportFragment>()
    /**
     * Started in initData; tab-type switch requests from the view model and from tab taps go
     * through its tryShowAd.
     */
    private val tabSwitchHelper = MainTabSwitchHelper(this)

    /**
     * Added in initFloatView and removed in showMainHoverView once the user is no longer active.
     * Each resume refreshes the cash amount, and on destroy the float view references are dropped
     * so those views are not held past the activity.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> refreshCashView()
            Lifecycle.Event.ON_DESTROY -> {
                moneyTicker = null
                clFloat = null
            }

            else -> {}
        }
    }

    /**
     * Startup steps that need no server result: launch and active reports, the foreground timer,
     * the launching intent, the floating ball, exit and icon ad preloads and the tab-switch
     * helper. The new-user cash check waits 1500 ms on the main handler.
     */
    override fun initData() {
        Logger.info(LOG_TAG, StringDecryptor.decrypt("", "") + this)
        MainInitHelper.attach(this)
        // The channel goes to the in-app purchase function only when it is non-empty; when
        // innerBuyFunction returns null nothing is set.
        val channel = AppConfig.innerBuyParam()
        if (!TextUtils.isEmpty(channel)) {
            AdSdkFacade.innerBuyFunction()?.setChannel(channel)
        }
        val pkg = TrackHelper
        pkg.reportLaunch()
        pkg.reportActive()
        startTimer()
        // Before home data is ready this only sets the pending flag; the homeData observer replays
        // the intent later.
        handleIntent(intent)
        // Removes any existing ball and shows a new one 1 s later.
        scheduleHoverCheck()
        loadExitAd()
        initIconAd()
        tabSwitchHelper.start()
        MainHandler.postDelayed({ getViewModel().checkNewUserCash() }, 1500)
    }

    override fun initListener() {
        // Ties the splash launcher to the cash ad switch; with it off, splashLauncher stays null
        // and startNewUserCashSplash does nothing.
        if (AppConfig.isCashAdEnabled()) {
            try {
                // AndroidX throws IllegalStateException when registerForActivityResult runs after
                // the activity is STARTED; the catch only prints it and leaves splashLauncher
                // null.
                splashLauncher = registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult()
                ) {
                    // Unregistering before invoking callback limits each registration to one
                    // result.
                    splashLauncher?.unregister()
                    splashLauncher = null
                    callback?.invoke()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // First-launch detection: the stored flag defaults to false, and once written, later
        // launches skip marking the view model as first launch.
        val agree = PrefsStore
        if (!agree.getBoolean(StringDecryptor.decrypt("", ""), false)) {
            getViewModel().setFirstLaunch(true)
            agree.putBoolean(StringDecryptor.decrypt("", ""), true)
        }
        getBinding().maskSingTabGuide.setOnTouchListener { _, event ->
            getBinding().maskSingTabGuide.performClick()
            // The mask and tip are hidden on ACTION_DOWN only while the mask is visible.
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (getBinding().maskSingTabGuide.visibility == View.VISIBLE) {
                    getBinding().ivSingTabGuideTips.visibility = View.GONE
                    getBinding().maskSingTabGuide.visibility = View.GONE
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs after this listener.
            false
        }
        getViewModel().tabList().observe(this) { list ->
            if (list.isNullOrEmpty()) return@observe
            val spanCount = list.size
            // One grid column per tab keeps every tab in a single row; for 5 tabs spanCount is 5.
            getBinding().rvTabList.layoutManager = GridLayoutManager(this, spanCount)
            tabAdapter = BottomIconAdapter(list)
            tabAdapter!!.setOnTabClickListener(this@MainActivity)
            // Removing the item animator makes selection changes redraw without change animations.
            getBinding().rvTabList.itemAnimator = null
            tabAdapter?.bindToRecyclerView(getBinding().rvTabList)
            // Fragments are built from the same list and order as the adapter, which keeps adapter
            // positions and fragment indexes aligned.
            initTabFragments(list)
            reportTabs(list)
        }
        getViewModel().versionConfig()
            .observe(this) { tagIconResponse: CheckVersionResponse.Config ->
                this@MainActivity.showNewVersionDialog(tagIconResponse)
            }
        // Only a true value opens the login screen; false is ignored.
        getViewModel().needLogin().observe(this) { needLogin ->
            if (needLogin) {
                LoginActivity.start(this)
            }
        }
        // Home data is the point where deferred startup work can run: the pending interactive ad,
        // onHomeDataReady, and then any launch intent that handleIntent had to defer.
        getViewModel().homeData().observe(this) {
            if (hasPendingAd) interactiveAdHelper?.show(this)
            getViewModel().onHomeDataReady()
            if (getViewModel().hasPendingIntent()) {
                handleIntent(intent)
            }
        }
        getViewModel().newUserCashProcessType().observe(this) { type ->
            when (type) {
                // AD_AT_START shows the new-user cash dialog and defers the rest until it is
                // dismissed: processing ends, the cash amount and fly animation update, an
                // interactive ad is requested and the dialog reference is dropped.
                NewUserCashDialogProcessType.AD_AT_START -> {
                    val dialog = NewUserCashDialog(this)
                    dialog.G(object : BasePopupWindow.dyK() {
                        override fun onDismiss() {
                            getViewModel().setNewUserCashProcessing(false)
                            refreshCashView()
                            playCashFlyAnimation()
                            prepareInteractiveAd(StringDecryptor.decrypt("", ""))
                            newUserCashDialog = null
                        }
                    })
                    dialog.e0()
                    newUserCashDialog = dialog
                }

                else -> {
                    // Every other type skips the dialog, unregisters the splash launcher and
                    // requests the interactive ad at once.
                    splashLauncher?.unregister()
                    splashLauncher = null
                    getViewModel().setNewUserCashProcessing(false)
                    prepareInteractiveAd(StringDecryptor.decrypt("", ""))
                }
            }
        }
        getViewModel().tabSwitchIndex().observe(this) { index ->
            if (getViewModel().canSwitchTab()) {
                tabSwitchHelper.tryShowAd(index)
            }
        }
        getViewModel().showSignDialogEvent().observe(this) { showSignDialog(StringDecryptor.decrypt("", "")) }
        getViewModel().signDialogDismissEvent()
            .observe(this) { signDialog = null; loadRewardAd() }

        eventDisposable = RxBus.get()
            .toObservable(BusEvent::class.java)
            .compose(IoMainTransformer<BusEvent<*>>()).subscribe { event ->
                // Codes of the events posted on the app bus
                if (event.code() == 10001) {
                    if (!AppContext.getInstance().hasActivity(LoginActivity::class.java)) {
                        AppContext.getInstance().finishAllActivities()
                        LoginActivity.startForLogin(this)
                    }
                } else if (event.code() == 10025) {
                    // 10025 redraws the tabs.
                    tabAdapter?.refreshTabs()
                } else if (event.code() == 10002 || event.code() == 10033) {
                    // 10002 and 10033 bring up the floating ball, or only refresh its tip when it
                    // is already shown.
                    showMainHoverView()
                } else if (event.code() == 10032) {
                    // 10032 applies the screenshot policy: FLAG_SECURE blocks screenshots and
                    // screen recording of this window while it is set.
                    if (AppConfig.isScreenshotForbidden()) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                } else if (event.code() == 10034) {
                    // 10034 requires a TabSwitchInfo payload; any other payload type throws
                    // ClassCastException inside the subscriber. The tab type is the value passed
                    // to switchToTab.
                    val tagTabBean = event.data() as TabSwitchInfo
                    val index = tagTabBean.tabType()
                    tabAdapter?.switchToTab(index)
                    getViewModel().onTabSwitch(event.data() as TabSwitchInfo)
                } else if (event.code() == 20020 && event.data() is SingTabGuidePosition) {
                    // The sing tab guide needs no handling here
                } else if (event.code() == 20021 && event.data() is SpecialEffectGuidePosition) {
                    // 20021 opens the effects guide dialog at the given position, and its callback
                    // shows the floating ball afterwards.
                    SpecialEffectNewUserGuideDialog(this, event.data() as SpecialEffectGuidePosition) {
                        showMainHoverView()
                    }.e0()
                }
            }
        LitePal.registerDatabaseListener(object : DatabaseListener {
            override fun onCreate() {}
            // Only records that an upgrade happened, with the old and new version in a debug log;
            // onCreate does nothing.
            override fun onUpgrade(oldVersion: Int, newVersion: Int) {
                DebugLog.print(StringDecryptor.decrypt("", "") + oldVersion + StringDecryptor.decrypt("", "") + newVersion)
                databaseUpgraded = true
            }
        })
    }

    /**
     * Maps each tab type to its root fragment: 2 effects container, 13 templates, 14 image
     * matting, 3 mine, and 4 either rank or play ways depending on TabConfig. Needs at least one
     * tab with a handled type, because fragments[0] throws on an empty list.
     */
    private fun initTabFragments(list: List<TagIconResponse.TabItemBean>) {
        for (i in list.indices) {
            val tagType: Int = list[i].tabType
            when (tagType) {
                2 -> fragments.add(SpecialEffectContainerFragment.newInstance())
                13 -> fragments.add(TemplateFragment.newInstance())
                14 -> fragments.add(ImageMattingFragment.newInstance())
                3 -> fragments.add(MineFragment.newInstance())
                4 -> {
                    val f: SupportFragment = if (TabConfig.isRankTabEnabled()) RankFragment.newInstance() else PlayWaysFragment.newInstance()
                    fragments.add(f)
                }
                else -> {}
            }
        }
        // When the first fragment's class is already in the fragment manager, as after the
        // activity is recreated, the existing instances are reused instead of loading new ones.
        val fragment = findFragment(fragments[0].javaClass)
        currentFragment = fragment
        if (fragment == null) {
            currentFragment = fragments[0]
            // Loads every fragment as a root into fl_main with index 0 visible and the rest
            // hidden.
            loadMultipleRootFragment(
                R.id.fl_main,
                0,
                *fragments.toTypedArray<SupportFragment>()
            )
        } else {
            if (fragments.size != 0) {
                for (i in 0 until fragments.size) {
                    // Each slot is swapped for the instance found by class, so the list holds the
                    // attached fragments rather than the unattached new ones.
                    fragments[i] = findFragment(fragments[i].javaClass)
                }
            }
            showHideFragment(fragment)
        }
    }

    /**
     * Switches from the adapter's last selected position to index, with both checked against the
     * fragment count, then tracks a click for the tab type and either asks tabSwitchHelper to try
     * an ad or marks the tab as clicked. Example: with 4 fragments, index 5 returns at once, and a
     * lastSelectedPosition of -1 skips everything, tracking included.
     */
    private fun onTabItemSelected(index: Int) {
        if (index < 0 || index > fragments.size - 1 || tabAdapter == null) return
        val tagBean = tabAdapter!!.getItem(index)
        if (tabAdapter!!.lastSelectedPosition() >= 0 && tabAdapter!!.lastSelectedPosition() <= fragments.size - 1) {
            val fromIndex = tabAdapter!!.lastSelectedPosition()
            if (fragments[fromIndex] != null && fragments[index] != null) {
                val from = fragments[fromIndex]
                val to = fragments[index]
                showHideFragment(to, from)
                currentFragment = to
                when (tagBean?.tabType) {
                    0 -> TrackHelper.trackTabClick(StringDecryptor.decrypt("", ""))
                    1 -> TrackHelper.trackTabClick(StringDecryptor.decrypt("", ""))
                    2 -> TrackHelper.trackTabClick(StringDecryptor.decrypt("", ""))
                    3 -> TrackHelper.trackTabClick(StringDecryptor.decrypt("", ""))
                    4 -> TrackHelper.trackTabClick(StringDecryptor.decrypt("", ""))
                    13 -> TrackHelper.trackTabClick(StringDecryptor.decrypt("", ""))
                    14 -> TrackHelper.trackTabClick(StringDecryptor.decrypt("", ""))
                }
                if (tagBean != null) {
                    val tabType: Int = tagBean.tabType
                    // Only tab types the view model flags go through tabSwitchHelper; the rest
                    // only record that a tab was clicked.
                    if (getViewModel().needSwitchTab(tabType)) {
                        tabSwitchHelper.tryShowAd(tabType)
                    } else {
                        getViewModel().setTabClicked(true)
                    }
                }
            }
        }
    }

    /**
     * The version result arrives later through the versionConfig observer, which opens the dialog.
     */
    override fun checkVersion() {
        getViewModel().checkNewVersion()
    }

    /**
     * Copies the config into the view model before opening the dialog, because onUpdateClick reads
     * those values back; forceUpdate equal to 1 means forced, and any other value means optional.
     */
    private fun showNewVersionDialog(configResponse: CheckVersionResponse.Config) {
        getViewModel().setForceUpdate(configResponse.forceUpdate == 1)
        getViewModel().setDownloadUrl(configResponse.downUrl)
        getViewModel().setVersionName(configResponse.versionName)
        getViewModel().setApkMd5(configResponse.apkMd5)
        versionDialog = NewVersionDialog(this, configResponse, StringDecryptor.decrypt("", ""), this)
        versionDialog!!.e0()
    }

    /**
     * Has three outcomes. A running download service only shows a toast. A local file for this
     * version whose MD5 matches apkMd5 is installed at once. Otherwise UpdateApkService is started
     * with the URL, MD5 and target path. For optional updates the dialog then gets zFa; a forced
     * update leaves it in place. Without both a URL and a version name, only zFa runs.
     */
    override fun onUpdateClick() {
        if (ServiceUtil.isServiceRunning(UpdateApkService::class.java)) {
            Toaster.show(StringDecryptor.decrypt("", ""), this)
            return
        }
        if (TextUtil.isNotEmpty(getViewModel().downloadUrl()) && TextUtil.isNotEmpty(getViewModel().versionName())) {
            val utils = FileUtils
            val apkPath = utils.getApkPath(getViewModel().versionName()!!)
            val file = File(apkPath)
            if (!TextUtils.isEmpty(getViewModel().apkMd5()) && file.exists()) {
                // Newlines are stripped from the computed digest before an exact string comparison
                // with apkMd5; the double bang throws if Md5Util returns null.
                val fileMd5 = Md5Util.fileMd5(file)!!.replace("\n", "")
                if (getViewModel().apkMd5() == fileMd5) {
                    utils.installApk(this, apkPath)
                    if (!getViewModel().isForceUpdate()) {
                        versionDialog?.zFa()
                    }
                    return
                }
            }
            Toaster.show(StringDecryptor.decrypt("", ""), this)
            val intent = Intent(this, UpdateApkService::class.java)
            intent.putExtra(StringDecryptor.decrypt("", ""), getViewModel().downloadUrl())
            intent.putExtra(StringDecryptor.decrypt("", ""), getViewModel().apkMd5())
            // The same getApkPath value as the file check above, so a finished download lands
            // where the next click looks for it.
            intent.putExtra(StringDecryptor.decrypt("", ""), utils.getApkPath(getViewModel().versionName()!!))
            startService(intent)
            if (!getViewModel().isForceUpdate()) {
                versionDialog?.zFa()
            }
        } else {
            versionDialog?.zFa()
        }
    }

    /**
     * Back first calls zFa on a version dialog whose ZrZV is true; otherwise it goes to the exit
     * ad or dialog. super is not called, so back does not finish the activity here.
     */
    override fun onBackPressedSupport() {
        var goExit = true
        if (versionDialog != null && !isFinishing && versionDialog!!.ZrZV()) {
            versionDialog!!.zFa()
            goExit = false
        }
        if (goExit) {
            showExitAdOrDialog()
        }
    }

    /**
     * A confirmed cancel exits the whole app through AppContext; anything else only calls zFa on
     * the dialog.
     */
    override fun onCancelClick(confirm: Boolean) {
        if (confirm) {
            AppContext.getInstance().exitApp()
            return
        }
        versionDialog?.zFa()
    }

    /**
     * Runs once, on the first focus gain, so the HMS push connect and the tab, config and
     * user-state requests start after the window is shown. The delayed data load follows 300 ms
     * later on flMain's message queue.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !hasFocusInitialized) {
            hasFocusInitialized = true
            initHmsPush()
            getViewModel().requestTabs()
            getViewModel().requestConfig()
            getViewModel().requestUserState()
            getBinding().flMain.postDelayed({ onDelayedRefresh() }, 300)
        }
    }

    /**
     * Lets other screens switch tabs by type. Ignored for a type of 0 or less, or an empty title;
     * otherwise it posts event 10034 with -1 as the second TabSwitchInfo argument for the bus
     * subscriber to handle.
     */
    fun postTabSwitchEvent(tabType: Int, tabTitle: String?) {
        if (tabType > 0 && TextUtil.isNotEmpty(tabTitle)) {
            val tabTitleBean = TabSwitchInfo(tabType, -1, tabTitle)
            RxBus.get().post(
                BusEvent(10034, tabTitleBean)
            )
        }
    }

    /**
     * Called 300 ms after the first window focus.
     */
    private fun onDelayedRefresh() {
        getViewModel().loadDelayedData()
    }

    /**
     * Called 1 s after each resume; when the view model says an interactive ad is due, one is
     * requested and the foreground-second count is reset to 0.
     */
    private fun onDelayedCheck() {
        if (getViewModel().shouldShowInteractiveAd()) {
            prepareInteractiveAd(StringDecryptor.decrypt("", ""))
            getViewModel().setForegroundSeconds(0)
        }
    }

    override fun onResume() {
        super.onResume()
        // A pending tab name takes priority over a pending tab index.
        if (TextUtil.isNotEmpty(getViewModel().pendingTabName())) {
            // A pending type of -1 falls back to type 2. Example: name set and type -1 posts a
            // switch to type 2.
            val tabId = getViewModel().pendingTabType().takeIf { it != -1 } ?: 2
            val tabBean = TabSwitchInfo(tabId, -1, getViewModel().pendingTabName())
            RxBus.get().post(
                BusEvent(10034, tabBean)
            )
            // Both values are cleared after posting, so the switch happens only once.
            getViewModel().setPendingTabName(null)
            getViewModel().setPendingTabType(-1)
        } else if (getViewModel().pendingTabIndex() != -1) {
            // Applied at most once, because the index is reset to -1 right after.
            tabAdapter?.switchToTab(getViewModel().pendingTabIndex())
            getViewModel().setPendingTabIndex(-1)
        }
        // Delayed on flMain's queue so the ad check runs 1 s after the resume instead of during
        // it.
        getBinding().flMain.postDelayed({ onDelayedCheck() }, 1000)
    }

    /**
     * Disposes the timer and bus subscriptions, destroys all five ad workers and clears session
     * data through SessionCleaner.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerDisposable?.dispose()
        val disposable = eventDisposable
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
        interactiveAdHelper?.destroy()
        exitAdHelper?.destroy()
        commonCashAdHelper?.destroy()
        rewardAdHelper?.destroy()
        iconAdHelper?.destroy()
        SessionCleaner.clear()
    }

    private fun initHmsPush() {
        // Push setup runs only on Huawei devices; the token request result code is only written to
        // the debug log.
        if (DeviceUtil.isHuaweiDevice()) {
            HMSAgent.connect(this) { _ ->
                HMSAgent.Push.getToken { rtnCode ->
                    DebugLog.print(StringDecryptor.decrypt("", "") + rtnCode + StringDecryptor.decrypt("", ""))
                }
            }
        }
    }

    /**
     * Reports each tab's name, compose name and sort order; an empty compose name is replaced by a
     * fixed fallback string, and a null list reports nothing.
     */
    private fun reportTabs(data: List<TagIconResponse.TabItemBean>?) {
        data?.forEach {
            TabReporter.report(
                it.tabName,
                if (TextUtils.isEmpty(it.composeName)) StringDecryptor.decrypt("", "") else it.composeName,
                it.sort
            )
        }
    }

    /**
     * Preloads the exit ad. A load failure destroys it and clears the field, so exitAdLoaded stays
     * false and back press falls back to the plain dialog. Skipping or closing the ad opens the
     * exit dialog, so the dialog follows the ad either way.
     */
    private fun loadExitAd() {
        if (AppConfig.isExitAdDisabled()) return
        exitAdHelper = AdWorker(
            this, AdPosition(StringDecryptor.decrypt("", "")), AdParams(),
            object : SimpleAdListener() {
                override fun onAdFailed(ks: String?) {
                    super.onAdFailed(ks)
                    exitAdHelper?.destroy()
                    exitAdHelper = null
                }

                override fun onAdSkipped() {
                    ExitAppDialog(this@MainActivity).e0()
                }

                override fun onAdClosed() {
                    ExitAppDialog(this@MainActivity).e0()
                }

                override fun onAdLoaded() {
                    exitAdLoaded = true
                }
            })
        exitAdHelper!!.load()
    }

    /**
     * Registered only in ad SDK test mode. It opens the HUNDRED_CASH reward dialog directly,
     * bypassing intent handling; returning true consumes the long press so no click follows.
     */
    private fun onFloatLongClick(view: View): Boolean {
        showCommonCashRewardDialog(NewUserCashRewardType.HUNDRED_CASH, StringDecryptor.decrypt("", ""))
        return true
    }

    /**
     * The progress dialog opens only for users NewUserCashActivityMgr counts as active; other taps
     * do nothing.
     */
    private fun onFloatViewClick(view: View) {
        if (NewUserCashActivityMgr.isUserActive()) {
            NewUserCashProgressDialog(this).e0()
        }
    }

    // Counts the seconds spent in the foreground
    private fun onTimerTick(time: Long?) {
        // The tick value is ignored. One second is added per tick only while the app is in the
        // foreground, so the count tracks foreground seconds since the last reset.
        if (AppStatus.isForeground()) {
            getViewModel().setForegroundSeconds(getViewModel().foregroundSeconds() + 1)
        }
    }

    /**
     * Start count.
     */
    private fun startTimer() {
        // Ad-free users get no timer, so their foreground count never grows.
        if (getViewModel().isAdFree()) return
        // Any earlier timer is disposed first, so repeated calls leave only one counter running.
        timerDisposable?.dispose()
        // Ticks every second after a 1 s initial delay and runs onTimerTick on the main thread.
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { time -> onTimerTick(time) }
    }

    /**
     * The exit ad shows only when exit ads are allowed and a load succeeded; the exit dialog then
     * comes from the ad's skip or close callback.
     */
    private fun showExitAdOrDialog() {
        if (!AppConfig.isExitAdDisabled() && exitAdLoaded) {
            exitAdHelper?.show(this)
        } else {
            ExitAppDialog(this).e0()
        }
    }

    /**
     * A new launch intent first drops reward state: releaseAds clears pendingReward and any open
     * sign, cash and loading dialogs. setIntent stores the new intent so the homeData replay,
     * which reads intent, gets this one.
     */
    override fun onNewIntent(data: Intent?) {
        super.onNewIntent(data)
        releaseAds()
        setIntent(data)
        data?.let {
            Logger.info(LOG_TAG, StringDecryptor.decrypt("", "") + this)
            handleIntent(it)
            scheduleHoverCheck()
        }
    }

    /**
     * Called on each new intent. It releases and clears every dialog of the previous reward flow,
     * and finishes the loading dialog with no reward earned.
     */
    private fun releaseAds() {
        Logger.info(LOG_TAG, StringDecryptor.decrypt("", ""))
        pendingReward = null
        dismissCashAdLoading(false)
        signDialog?.release()
        signDialog = null
        newUserCashDialog?.release()
        newUserCashDialog = null
        commonCashRewardDialog?.release()
        commonCashRewardDialog = null
        doubleRewardDialog?.release()
        doubleRewardDialog = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for 1009 and 1028 are handled here only when RESULT_OK; cancelled results for
        // those codes fall through to the current fragment.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            showMainHoverView()
        } else if (requestCode == 1028 && resultCode == Activity.RESULT_OK) {
            // An OK result for 1028 must carry data and the serialized LocalFile, or this line
            // throws.
            val localFile = data!!.getSerializableExtra(StringDecryptor.decrypt("", "")) as LocalFile
            // Entry config type 1 opens the effect with mode 3 and type 2 opens it directly; any
            // other type ignores the picked file.
            when (AppConfig.currentEntryConfig().type) {
                1 -> EffectEntryHelper.openWithType(
                    this, 3, localFile,
                    AIEffectTrackInfo(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                )

                2 -> EffectEntryHelper.openDirect(
                    this, localFile,
                    AIEffectTrackInfo(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "")),
                    "", ""
                )
            }
        } else {
            currentFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // Only taps on a position whose item is non-null switch tabs.
        if (adapter?.getItem(i) as TagIconResponse.TabItemBean? != null) {
            onTabItemSelected(i)
        }
    }

    /**
     * When the activity is finishing, a stored flag is set to true if not already true. Every stop
     * also records the current time in milliseconds.
     */
    override fun onStop() {
        super.onStop()
        val agree = PrefsStore
        if (isFinishing) {
            if (!agree.getBoolean(StringDecryptor.decrypt("", "")))
                agree.putBoolean(StringDecryptor.decrypt("", ""), true)
        }
        PrefsStore.putLong(StringDecryptor.decrypt("", ""), System.currentTimeMillis())
    }

    /**
     * Gated by a stored flag that defaults to false. The first call builds the worker and starts
     * loading, and onAdLoaded shows the ad at once. Later calls reuse the worker and show it only
     * after a successful load; after a failed load they do nothing, because nothing reloads it.
     */
    private fun loadRewardAd() {
        if (!PrefsStore.getBoolean(StringDecryptor.decrypt("", ""), false)) {
            Logger.error(LOG_TAG, StringDecryptor.decrypt("", ""))
            return
        }
        val helper = rewardAdHelper
        if (helper == null) {
            val slotInfo = AdPosition(StringDecryptor.decrypt("", ""))
            val expressAdOption = AdParams()
            rewardAdHelper = AdWorker(this, slotInfo, expressAdOption, object : SimpleAdListener() {

                override fun onAdShowFailed(errorInfo: AdErrorInfo?) {
                    super.onAdShowFailed(errorInfo)
                    Logger.error(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "") + errorInfo?.message()
                    )
                }

                override fun onAdLoaded() {
                    Logger.info(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                    rewardAdLoaded = true
                    rewardAdHelper?.show(this@MainActivity)
                }

                override fun onAdFailed(s: String?) {
                    Logger.error(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + s)
                }
            })
            rewardAdHelper!!.load()
            Logger.info(LOG_TAG, StringDecryptor.decrypt("", ""))
            return
        }
        if (rewardAdLoaded) {
            helper.show(this)
        }
    }

    /**
     * Maps the reward type to the sign dialog's source string; RECEIVE_REDPACKET_WITHDRAW and
     * HUNDRED_CASH share one source, and every other type gets an empty one.
     */
    private fun showRewardSignDialog(rewardType: NewUserCashRewardType) {
        val source = when (rewardType) {
            NewUserCashRewardType.RECEIVE_REDPACKET_WITHDRAW,
            NewUserCashRewardType.HUNDRED_CASH -> StringDecryptor.decrypt("", "")

            NewUserCashRewardType.WALLPAPER_FLOAT_BALL -> StringDecryptor.decrypt("", "")
            NewUserCashRewardType.PUSH_DIALOG -> StringDecryptor.decrypt("", "")
            NewUserCashRewardType.PINNED_NOTIFICATION -> StringDecryptor.decrypt("", "")
            NewUserCashRewardType.MSG_PUSH_NOTIFICATION -> StringDecryptor.decrypt("", "")
            else -> ""
        }
        showSignDialog(source)
    }

    /**
     * Passes isRewardEarned to finishLoading and drops the reference, so calling it again does
     * nothing.
     */
    private fun dismissCashAdLoading(isRewardEarned: Boolean) {
        cashAdLoadingDialog?.finishLoading(isRewardEarned)
        cashAdLoadingDialog = null
    }

    /**
     * Any earlier loading dialog is finished first. dismissCallback is handed to the dialog, and
     * callers use it to show the cash ad once the dialog is done.
     */
    private fun showCashAdLoadingDialog(
        showReward: Boolean = false,
        dismissCallback: () -> Unit = {}
    ) {
        dismissCashAdLoading(false)
        cashAdLoadingDialog = CashAdLoadingAnimationDialog(this, showReward, dismissCallback)
        cashAdLoadingDialog?.e0()
    }

    private fun showSignDialog(type: String) {
        // Skips while the current sign dialog's ZrZV returns true; with no sign config nothing
        // opens and signDialog keeps its old value.
        if (signDialog?.ZrZV() == true) {
            return
        }
        val config = SignManager.getSignConfig()
        if (config != null) {
            val dialog = SignDialog(this, type, config)
            dialog.e0()
            signDialog = dialog
        }
    }

    /**
     * Turns a launch intent into at most one reward type. It is deferred until home data is ready.
     * The first action branch reads a push payload, the second handles notification taps, and any
     * other action checks the wallpaper flag and shortcut extras. The result is claimed at once or
     * queued behind the current reward.
     */
    private fun handleIntent(intent: Intent) {
        if (!getViewModel().isHomeReady()) {
            Logger.error(LOG_TAG, StringDecryptor.decrypt("", ""))
            getViewModel().setPendingIntent(true)
            return
        }
        getViewModel().setPendingIntent(false)
        var rewardType: NewUserCashRewardType? = null
        var extra = ""
        when (intent.action) {
            StringDecryptor.decrypt("", "") -> {
                val stringExtra = intent.getStringExtra(StringDecryptor.decrypt("", ""))
                if (stringExtra != null) {
                    extra = stringExtra
                }
                try {
                    // Gson throws on malformed JSON, and for an empty string fromJson returns
                    // null, so the actionType read throws; send_time parsing can throw too. The
                    // catch logs all of these with the raw extra and leaves rewardType null.
                    val info = Gson().fromJson(extra, PushMessageInfo::class.java)
                    // Only actionType 1 grants a reward; other push messages are neither tracked
                    // here nor rewarded.
                    if (info.actionType == 1) {
                        rewardType = NewUserCashRewardType.MSG_PUSH_NOTIFICATION
                        TrackHelper.trackPushClick(
                            StringDecryptor.decrypt("", ""),
                            info.title,
                            DateTimeUtils.getHour(info.send_time.toLong()),
                            StringDecryptor.decrypt("", ""),
                            DateTimeUtils.getTodayIndex()
                        )
                    }
                } catch (e: Exception) {
                    Logger.error(LOG_TAG, StringDecryptor.decrypt("", "") + extra)
                }
            }

            StringDecryptor.decrypt("", "") -> {
                val isPinned = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
                val stringExtra = intent.getStringExtra(StringDecryptor.decrypt("", ""))
                if (stringExtra != null) {
                    extra = stringExtra
                }
                val notificationIndex = intent.getIntExtra(StringDecryptor.decrypt("", ""), -1)
                TrackHelper.trackPushClick(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""),
                    DateTimeUtils.getHour(System.currentTimeMillis()),
                    StringDecryptor.decrypt("", ""),
                    DateTimeUtils.getTodayIndex()
                )
                // A pinned notification grants PINNED_NOTIFICATION and outranks a notification
                // index.
                if (isPinned) {
                    Logger.info(LOG_TAG, StringDecryptor.decrypt("", ""))
                    TrackHelper.trackPushClick(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""), -1,
                        StringDecryptor.decrypt("", ""), -1
                    )
                    rewardType = NewUserCashRewardType.PINNED_NOTIFICATION
                } else if (notificationIndex != -1) {
                    // The index is tracked 1-based: index 0 is reported with suffix 1.
                    TrackHelper.trackPushClick(
                        StringDecryptor.decrypt("", "") + (notificationIndex + 1),
                        StringDecryptor.decrypt("", ""), -1,
                        StringDecryptor.decrypt("", ""), -1
                    )
                    if (TextUtil.isNotEmpty(extra)) {
                        Logger.info(LOG_TAG, StringDecryptor.decrypt("", "") + extra)
                        // With a non-empty extra the detail screen opens with it as a one-item
                        // list.
                        FaceDetailActivity.start(this, 0, StringDecryptor.decrypt("", ""), arrayListOf(extra))
                    }
                    // Returns before the reward step, so notification-index taps never queue a
                    // reward.
                    return
                }
            }

            else -> {
                // The wallpaper flag sets WALLPAPER_FLOAT_BALL, which a shortcut id below
                // replaces.
                if (intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)) {
                    Logger.info(LOG_TAG, StringDecryptor.decrypt("", ""))
                    rewardType = NewUserCashRewardType.WALLPAPER_FLOAT_BALL
                }
                val shortcutId = intent.getStringExtra(StringDecryptor.decrypt("", "")) ?: ""
                if (TextUtil.isNotEmpty(shortcutId)) {
                    // The shortcut launch callback runs 3 s later on the main handler.
                    MainHandler.postDelayed({ ShortcutHelper.onShortcutLaunched(this) }, 3000)
                    // The source falls back to extra, which is always empty in this branch.
                    val source = intent.getStringExtra(StringDecryptor.decrypt("", "")) ?: extra
                    Logger.info(
                        LOG_TAG,
                        StringDecryptor.decrypt("", "") + shortcutId + StringDecryptor.decrypt("", "") + source
                    )
                    if (shortcutId == ShortcutType.RECEIVE_REDPACKET_TO_WITHDRAW.id) {
                        TrackHelper.trackShortcutClick(StringDecryptor.decrypt("", ""))
                        rewardType = NewUserCashRewardType.RECEIVE_REDPACKET_WITHDRAW
                    } else if (shortcutId == ShortcutType.HUNDRED_CASH.id) {
                        TrackHelper.trackShortcutClick(StringDecryptor.decrypt("", ""))
                        rewardType = NewUserCashRewardType.HUNDRED_CASH
                    } else {
                        // Any other non-empty shortcut id also grants HUNDRED_CASH.
                        rewardType = NewUserCashRewardType.HUNDRED_CASH
                    }
                }
            }
        }
        // Example: with HUNDRED_CASH pending, an intent that yields PINNED_NOTIFICATION waits in
        // nextReward; a further intent with no reward sets nextReward to null.
        if (pendingReward != null) {
            nextReward = rewardType
        } else if (rewardType != null) {
            pendingReward = rewardType
            handleCashReward()
        }
    }

    /**
     * Claims pendingReward in steps. Unsigned users get the sign dialog instead and the reward is
     * dropped. A reward NewUserCashActivityMgr reports as unavailable is skipped in favour of
     * nextReward. Otherwise it is requested in a coroutine: a null result drops it with a toast,
     * and a result opens the reward dialog with that result as its state string.
     */
    private fun handleCashReward() {
        if (pendingReward == null) {
            Logger.error(LOG_TAG, StringDecryptor.decrypt("", ""))
            return
        }
        if (!SignManager.hasSigned()) {
            Logger.info(LOG_TAG, StringDecryptor.decrypt("", ""))
            showRewardSignDialog(pendingReward!!)
            pendingReward = null
            return
        }
        if (!NewUserCashActivityMgr.isRewardAvailable(pendingReward!!)) {
            // Promotion runs before the log line, so the logged pendingReward is already the
            // promoted reward or null.
            promoteNextReward()
            Logger.error(
                LOG_TAG,
                StringDecryptor.decrypt("", "") + pendingReward?.name
            )
            return
        }
        // lifecycleScope cancels the request when the activity is destroyed, and pendingReward is
        // checked for null again inside the coroutine.
        lifecycleScope.launch {
            val reward = pendingReward ?: return@launch
            Logger.error(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + pendingReward)
            val result = NewUserCashActivityMgr.requestReward(reward)
            if (result == null) {
                Logger.error(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                pendingReward = null
                Toaster.show(StringDecryptor.decrypt("", ""), this@MainActivity)
            } else {
                // On success pendingReward stays set; the reward dialog's callback or
                // onCommonCashAdClose moves the queue on later.
                showCommonCashRewardDialog(reward, result)
            }
        }
    }

    /**
     * Clears the current reward and, if one is queued, moves it into pendingReward and claims it.
     * With nothing queued the chain stops with pendingReward null, so the next intent with a
     * reward is claimed at once.
     */
    internal fun promoteNextReward() {
        pendingReward = null
        nextReward?.let {
            pendingReward = it
            nextReward = null
            handleCashReward()
        }
    }

    /**
     * Animates iv_bg in the ball: the two animators run together, each going from 1.1 to 1.0 over
     * 500 ms and reversing once, 1000 ms in total, ending back at 1.1. The ticker text is then set
     * from the current config.
     */
    private fun updateMoneyTicker() {
        val group: ViewGroup? = clFloat
        if (group != null) {
            val frame = group.findViewById<ImageView>(R.id.iv_bg)
            val scaleX = ObjectAnimator.ofFloat(frame, StringDecryptor.decrypt("", ""), 1.1f, 1.0f).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = 1
                duration = 500
            }
            val scaleY = ObjectAnimator.ofFloat(frame, StringDecryptor.decrypt("", ""), 1.1f, 1.0f).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = 1
                duration = 500
            }
            AnimatorSet().apply {
                playTogether(scaleX, scaleY)
            }.start()
        }
        moneyTicker?.let { ticker ->
            try {
                val newMoney = NewUserCashActivityMgr.loadConfig()
                // When loadConfig returns null, the text becomes the string null; any exception is
                // swallowed and the ticker keeps its old text.
                ticker.text = newMoney?.userCashMoney.toString()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Animates only when the amount differs from the view model's copy; a missing config counts as
     * 0.0. Example: copy 1.5 and config 2.0 animate and store 2.0, and a second call with 2.0 only
     * refreshes the tip visibility.
     */
    internal fun refreshCashView() {
        val newUserCashActivityConfig = NewUserCashActivityMgr.loadConfig()
        val newMoney = newUserCashActivityConfig?.userCashMoney ?: 0.0
        if (newMoney != getViewModel().cashMoney()) {
            updateMoneyTicker()
            getViewModel().setCashMoney(newMoney)
        }
        ivCashTips?.visibility = if (getViewModel().isCashTipsVisible()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Called when the cash ad shows. It loads another ad on the top activity, which is the screen
     * in front, and shows it as soon as it loads; nothing happens when the cash ad is disabled.
     */
    private fun checkShowInteractiveAd() {
        if (!AppConfig.isCashAdEnabled()) {
            return
        }
        val activity = ActivityUtils.getTopActivity()
        val helper = NiceTempAdHelper(activity, StringDecryptor.decrypt("", ""))
        Logger.info(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + activity)
        helper.setAdCloseListener {}
        helper.load { helper.show() }
    }

    /**
     * Each call adds a new end listener, and listeners from earlier calls stay attached; every one
     * of them hides the view when a run ends.
     */
    internal fun playCashFlyAnimation() {
        val anim = getBinding().lavNewUserCashFly
        anim.visibility = View.VISIBLE
        anim.playAnimation()
        anim.setSpeed(0.9f)
        anim.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                anim.visibility = View.GONE
            }
        })
    }

    /**
     * Runs when the ball layout is inflated. The ticker rolls number characters upward for 1500 ms
     * after a 500 ms delay. The amount is stored in the view model before updateMoneyTicker, so
     * the next refreshCashView does not animate the same value again.
     */
    private fun initFloatView(view: View) {
        clFloat = view.findViewById(R.id.cl_float)
        moneyTicker = view.findViewById(R.id.tv_money)
        if (moneyTicker != null) {
            moneyTicker!!.setCharacterLists(TickerCharacters.numberList())
            moneyTicker!!.setAnimationDuration(1500)
            moneyTicker!!.setAnimationDelay(500)
            moneyTicker!!.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP)

            val newUserCashActivityConfig = NewUserCashActivityMgr.loadConfig()
            val newMoney = newUserCashActivityConfig?.userCashMoney ?: 0.0
            getViewModel().setCashMoney(newMoney)
            updateMoneyTicker()
        }
        // Each inflation adds the lifecycle observer again.
        lifecycle.addObserver(lifecycleObserver)
        ivCashTips = view.findViewById(R.id.iv_cash_tips)
        ivCashTips?.visibility = if (getViewModel().isCashTipsVisible()) View.VISIBLE else View.INVISIBLE
        ivBg = view.findViewById(R.id.iv_bg)
        ivBg?.setOnClickListener { onFloatViewClick(it) }
        // The long-click shortcut to the reward dialog exists only in ad SDK test mode.
        if (AdSdkFacade.isTestMode()) {
            ivBg?.setOnLongClickListener { onFloatLongClick(it) }
        }
    }

    /**
     * Loads the icon ad into flIconAdContainer when its feature switch is on. prepare runs before
     * load, the container is emptied before the loaded ad is shown, and close or load failure
     * empties it and destroys the worker.
     */
    private fun initIconAd() {
        if (!AdFeatureSwitch.isIconAdEnabled()) {
            Logger.error(
                ICON_AD_TAG,
                StringDecryptor.decrypt("", "")
            )
            return
        }
        val slotInfo = AdPosition(StringDecryptor.decrypt("", ""))
        val expressAdOption = AdParams()
        expressAdOption.setContainer(getBinding().flIconAdContainer)
        val listener = object : SimpleAdListener() {
            override fun onAdClosed() {
                getBinding().flIconAdContainer.removeAllViews()
                iconAdHelper?.destroy()
            }

            override fun onAdFailed(s: String?) {
                Logger.error(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + s)
                getBinding().flIconAdContainer.removeAllViews()
                iconAdHelper?.destroy()
            }

            override fun onAdLoaded() {
                Logger.error(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                getBinding().flIconAdContainer.removeAllViews()
                iconAdHelper?.show(this@MainActivity)
            }

            override fun onAdShowFailed(errorInfo: AdErrorInfo?) {
                Logger.error(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "") + errorInfo?.message()
                )
            }

            override fun onAdShowed() {
                // The show event is only logged, on the dispatcher from DispatcherProvider.
                lifecycleScope.launch(DispatcherProvider.dispatcher()) {
                    Logger.info(ICON_AD_TAG, StringDecryptor.decrypt("", ""))
                }
            }
        }
        val helper = AdWorker(this, slotInfo, expressAdOption, listener)
        helper.prepare()
        helper.load()
        iconAdHelper = helper
    }

    /**
     * Removes the ball tagged LOG_TAG and rebuilds it 1 s later, so the new ball reflects the
     * current user state.
     */
    private fun scheduleHoverCheck() {
        FloatWindowManager.dismiss(LOG_TAG)
        MainHandler.postDelayed({ showMainHoverView() }, 1000)
    }

    /**
     * When the ball is showing and ivBg is set, only the tip visibility is refreshed. An inactive
     * user gets the ball removed and the lifecycle observer detached. Otherwise a new ball is
     * built from layout_main_hover at the bottom end with a -100 dp vertical offset, snapping to
     * the nearer side after a drag.
     */
    private fun showMainHoverView() {
        val isShowing = FloatWindowManager.isShowing()
        if (isShowing && ivBg != null) {
            ivCashTips?.visibility = if (getViewModel().isCashTipsVisible()) View.VISIBLE else View.INVISIBLE
            return
        }
        if (!NewUserCashActivityMgr.isUserActive()) {
            FloatWindowManager.dismiss(LOG_TAG)
            lifecycle.removeObserver(lifecycleObserver)
            return
        }
        Logger.info(LOG_TAG, StringDecryptor.decrypt("", ""))
        FloatWindowManager.with(this).setTag(LOG_TAG)
            .setLayout(R.layout.layout_main_hover) { view -> initFloatView(view) }
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setGravity(Gravity.END or Gravity.BOTTOM, 0, DisplayUtil.dp2px(-100, this))
            .setLayoutChangedGravity(Gravity.END)
            .show()
    }

    /**
     * Calls zFa on an open reward dialog, then prepares a fresh cash ad so it can load while the
     * user reads the dialog. The callback's true means the user chose the ad; false ends the
     * reward without the ad, moves the queue on and updates the cash view.
     */
    private fun showCommonCashRewardDialog(rewardType: NewUserCashRewardType, adState: String) {
        val current = commonCashRewardDialog
        if (current != null && current.ZrZV()) {
            commonCashRewardDialog?.zFa()
        }
        prepareCommonCashAd()
        val dialog = CommonCashRewardDialog(this, rewardType, adState) {
            if (it) {
                showCommonCashAd()
            } else {
                promoteNextReward()
                playCashFlyAnimation()
                refreshCashView()
                commonCashRewardDialog = null
            }
        }
        commonCashRewardDialog = dialog
        dialog.e0()
    }

    /**
     * Acts on adState: LOADED shows the ad after a loading dialog with the reward shown; a failed
     * load or show reloads it and sets commonCashAdEnabled so onAdLoaded shows it; any other state
     * just waits with the flag set and a loading dialog.
     */
    private fun showCommonCashAd() {
        if (commonCashAdHelper == null) {
            return
        }
        when (adState?.getState()) {
            AdState.LOADED -> {
                Logger.info(LOG_TAG, StringDecryptor.decrypt("", ""))
                showCashAdLoadingDialog(true) {
                    commonCashAdHelper?.show(this@MainActivity)
                }
            }

            AdState.LOAD_FAILED, AdState.SHOW_FAILED -> {
                Toaster.show(StringDecryptor.decrypt("", ""), this)
                commonCashAdEnabled = true
                showCashAdLoadingDialog()
                commonCashAdHelper?.load()
            }

            else -> {
                commonCashAdEnabled = true
                Toaster.show(StringDecryptor.decrypt("", ""), this)
                showCashAdLoadingDialog()
            }
        }
    }

    /**
     * Runs when the cash ad closes. It clears the flag, calls zFa on the reward dialog and
     * requests the doubled reward, with true as the second argument, for pendingReward. A null
     * result shows a toast and moves the queue on; a result opens the double-reward dialog, whose
     * callback moves the queue on.
     */
    private fun onCommonCashAdClose() {
        commonCashAdEnabled = false
        lifecycleScope.launch {
            commonCashRewardDialog?.zFa()
            commonCashRewardDialog = null
            val reward = pendingReward ?: return@launch
            val result = NewUserCashActivityMgr.requestReward(reward, true)
            if (result == null) {
                Toaster.show(StringDecryptor.decrypt("", ""), this@MainActivity)
                promoteNextReward()
            } else {
                doubleRewardDialog = CommonCashDoubleRewardDialog(this@MainActivity, reward, result) {
                    promoteNextReward()
                }
                doubleRewardDialog?.e0()
            }
        }
    }

    /**
     * Rebuilds the cash ad worker and a new AdStateHolder. The state goes from INITIALIZED to
     * LOADING after load is called, and the callbacks below move it on. While the ad shows,
     * centre, side and header tip windows are added; close, video finish, reward verification and
     * show failure remove them.
     */
    private fun prepareCommonCashAd() {
        val current = commonCashAdHelper
        if (current != null) {
            current.destroy()
        }
        val slotInfo = AdPosition(StringDecryptor.decrypt("", ""))
        val expressAdOption = AdParams()
        val adHelperCallback = object : SimpleAdListener() {
            override fun onAdShowFailed(errorInfo: AdErrorInfo?) {
                adState?.setState(AdState.SHOW_FAILED)
                Logger.error(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                setAdShowCenterTipView(true)
                setAdShowSideTipView(true)
                setAdHeaderRewardTipView(true)
                dismissCashAdLoading(false)
            }

            override fun onAdClosed() {
                setAdShowSideTipView(true)
                setAdShowCenterTipView(true)
                setAdHeaderRewardTipView(true)
                onCommonCashAdClose()
                commonCashAdHelper?.destroy()
            }

            override fun onAdFailed(s: String?) {
                adState?.setState(AdState.LOAD_FAILED)
                Logger.error(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                dismissCashAdLoading(false)
            }

            // A load that nobody asked to show only records LOADED. When the user is already
            // waiting, the ad is shown right away if the loading dialog is up, or else after a new
            // loading dialog ends.
            override fun onAdLoaded() {
                adState?.setState(AdState.LOADED)
                Logger.info(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                if (!commonCashAdEnabled) {
                    return
                }
                commonCashAdEnabled = false
                if (cashAdLoadingDialog?.ZrZV() == true) {
                    dismissCashAdLoading(true)
                    commonCashAdHelper?.show(this@MainActivity)
                } else {
                    showCashAdLoadingDialog(dismissCallback = {
                        commonCashAdHelper?.show(this@MainActivity)
                    })
                }
            }

            override fun onAdShowed() {
                super.onAdShowed()
                setAdShowCenterTipView(isAdShowed = true)
                setAdShowSideTipView()
                setAdHeaderRewardTipView()
                // Also loads an ad on the top activity while the cash ad shows.
                checkShowInteractiveAd()
            }

            override fun onVideoFinished() {
                setAdShowCenterTipView(true)
                setAdShowSideTipView(true)
                setAdHeaderRewardTipView(true)
            }

            override fun onRewardVerified() {
                setAdShowCenterTipView(true)
                setAdShowSideTipView(true)
                setAdHeaderRewardTipView(true)
            }

            override fun onRewardArrived() {
                setAdHeaderRewardTipView(true)
            }
        }
        commonCashAdHelper = AdWorker(this, slotInfo, expressAdOption, adHelperCallback)
        val state = AdStateHolder()
        AdProductIdConst.cashRewardProductId()
        state.setState(AdState.INITIALIZED)
        adState = state
        commonCashAdHelper?.load()
        adState?.setState(AdState.LOADING)
        Logger.info(LOG_TAG, StringDecryptor.decrypt("", ""))
    }

    /**
     * Ad-free users get nothing. The ad position comes from the view model, the worker replaces
     * interactiveAdHelper, and the ad shows as soon as it loads. Request, load-failure and
     * show-failure events are tracked only when source is non-null.
     */
    private fun prepareInteractiveAd(source: String? = null) {
        if (getViewModel().isAdFree()) {
            return
        }
        val position = getViewModel().interactiveAdPosition()
        val slotInfo = AdPosition(position)
        val expressAdOption = AdParams()
        expressAdOption.setSource(source)
        val adHelperCallback = object : SimpleAdListener() {
            override fun onAdShowFailed(errorInfo: AdErrorInfo?) {
                super.onAdShowFailed(errorInfo)
                val message = StringDecryptor.decrypt("", "") + errorInfo?.code() +
                        StringDecryptor.decrypt("", "") + errorInfo?.message()
                if (source != null) {
                    TrackHelper.trackAdEvent(
                        StringDecryptor.decrypt("", ""), null, null,
                        AdProductIdConst.interactiveProductId(), message, getCurrentTabName(), source
                    )
                }
                Logger.error(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "") + errorInfo?.message()
                )
            }

            override fun onAdClosed() {
                // Closing or failing to load drops the worker, so prepareInteractiveAd must build
                // a new one for the next ad.
                interactiveAdHelper?.destroy()
                interactiveAdHelper = null
            }

            override fun onAdFailed(s: String?) {
                interactiveAdHelper?.destroy()
                interactiveAdHelper = null
                if (source != null) {
                    TrackHelper.trackAdEvent(
                        StringDecryptor.decrypt("", ""), null, null,
                        AdProductIdConst.interactiveProductId(), s, getCurrentTabName(), source
                    )
                }
                Logger.error(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + s)
            }

            override fun onAdLoaded() {
                Logger.info(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                lifecycleScope.launch {
                    interactiveAdHelper?.show(this@MainActivity)
                }
            }

            override fun onAdShowed() {
                getViewModel().onInteractiveAdShowed()
            }
        }
        interactiveAdHelper = AdWorker(this, slotInfo, expressAdOption, adHelperCallback)
        interactiveAdHelper!!.load()
        Logger.info(LOG_TAG, StringDecryptor.decrypt("", "") + position)
        if (source != null) {
            TrackHelper.trackAdEvent(
                StringDecryptor.decrypt("", ""), null, null,
                AdProductIdConst.interactiveProductId(), null, getCurrentTabName(), source
            )
        }
    }

    /**
     * Returns the selected tab's name, or a fallback string when there is no adapter, the
     * selection is negative or past the item count, or the item or its name is null.
     */
    private fun getCurrentTabName(): String {
        if (tabAdapter == null) {
            return StringDecryptor.decrypt("", "")
        }
        if (tabAdapter!!.selectedPosition() >= 0) {
            val position = tabAdapter!!.selectedPosition()
            if (position < tabAdapter!!.itemCount) {
                val item = tabAdapter!!.getItem(tabAdapter!!.selectedPosition())
                return item?.tabName ?: StringDecryptor.decrypt("", "")
            }
        }
        return StringDecryptor.decrypt("", "")
    }

    /**
     * Adds or removes the header tip window by a fixed tag, when the feature switch is on. The
     * view is 276 by 60 dp, centred 120 dp from the top; the flags leave it unfocusable and let
     * touches pass through to the ad below.
     */
    private fun setAdHeaderRewardTipView(isAdClosed: Boolean = false) {
        if (!AdFeatureSwitch.isHeaderRewardTipEnabled()) {
            return
        }
        lifecycleScope.launch {
            val tag = this@MainActivity.javaClass.simpleName + StringDecryptor.decrypt("", "")
            if (isAdClosed) {
                WindowViewManager.removeView(tag)
            } else {
                val view = LayoutInflater.from(this@MainActivity)
                    .inflate(R.layout.layout_video_ad_header_reward_tip, null, false)
                val params = WindowManager.LayoutParams()
                params.format = PixelFormat.TRANSPARENT
                params.width = DisplayUtil.dp2px(276, this@MainActivity)
                params.height = DisplayUtil.dp2px(60, this@MainActivity)
                val topActivity = ActivityUtils.getTopActivity()
                params.y = DisplayUtil.dp2px(120, topActivity)
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                params.windowAnimations = 0
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION
                WindowViewManager.addView(tag, view, params)
            }
        }
    }

    /**
     * isAdShowed picks one of two texts. The tip is added under a fixed tag and removed after 2500
     * ms, or earlier by a call with isAdClosed true.
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean = false, isAdShowed: Boolean = false) {
        val tipTxt = if (!isAdShowed) {
            StringDecryptor.decrypt("", "")
        } else {
            StringDecryptor.decrypt("", "")
        }
        lifecycleScope.launch {
            val tag = this@MainActivity.javaClass.simpleName + StringDecryptor.decrypt("", "")
            if (isAdClosed) {
                WindowViewManager.removeView(tag)
            } else {
                val params = CenterTipViewFactory.createLayoutParams(this@MainActivity)
                val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                val view = CenterTipViewFactory.createTipView(inflater, tipTxt)
                WindowViewManager.addView(tag, view, params)
                delay(2500)
                WindowViewManager.removeView(tag)
            }
        }
    }

    /**
     * Adds or removes a 175 by 28 dp image tip at 16 dp from the start and 80 dp from the top of
     * the top activity; it passes touches through like the header tip.
     */
    private fun setAdShowSideTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tag = this@MainActivity.javaClass.simpleName + StringDecryptor.decrypt("", "")
            if (isAdClosed) {
                WindowViewManager.removeView(tag)
            } else {
                val view = ImageView(this@MainActivity)
                view.setImageResource(R.mipmap.img_ad_focused_user_draw_vip_ad_side_tip)
                view.adjustViewBounds = true
                val params = WindowManager.LayoutParams()
                params.format = PixelFormat.TRANSPARENT
                params.width = DisplayUtil.dp2px(175, this@MainActivity)
                params.height = DisplayUtil.dp2px(28, this@MainActivity)
                params.y = DisplayUtil.dp2px(80, ActivityUtils.getTopActivity())
                params.x = DisplayUtil.dp2px(16, ActivityUtils.getTopActivity())
                params.gravity = Gravity.START or Gravity.TOP
                params.windowAnimations = 0
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION
                WindowViewManager.addView(tag, view, params)
            }
        }
    }

    /**
     * Does nothing when splashLauncher is null, that is when the cash ad is disabled, registration
     * failed, or its one result has already been delivered.
     */
    fun startNewUserCashSplash() {
        splashLauncher?.launch(Intent(this, NewUserCashSplashAdActivity::class.java))
    }

    /**
     * Same action as startNewUserCashSplash under a second name.
     */
    fun launchSplashAd() = startNewUserCashSplash()

    companion object {
        // Tab types of the bottom navigation
        const val TAB_TYPE_0 = 0
        // Values match the literal tab types compared in initTabFragments and onTabItemSelected.
        const val TAB_TYPE_1 = 1
        const val TAB_TYPE_2 = 2
        const val TAB_TYPE_3 = 3
        const val TAB_TYPE_4 = 4
        const val TAB_TYPE_5 = 5
        const val TAB_TYPE_6 = 6
        const val TAB_TYPE_7 = 7
        const val TAB_TYPE_8 = 8
        const val TAB_TYPE_13 = 13
        const val TAB_TYPE_14 = 14

        // Also the float window tag, so FloatWindowManager.dismiss(LOG_TAG) targets the cash ball.
        @JvmField
        val LOG_TAG: String = StringDecryptor.decrypt("", "")

        // Log tag for the icon ad's switch-off and show messages.
        @JvmField
        val ICON_AD_TAG: String = StringDecryptor.decrypt("", "")
    }
}

/*
 * Holds the main screen's state and runs its startup requests: tabs, user login, version check,
 * text fonts and sign-in config. Each request runs in a coroutine on viewModelScope and reports
 * back through LiveData. Network calls go through RetrofitHelper.request, which takes a
 * TypeCapture success callback and an error lambda; results are sent with postValue, so they may
 * come from any thread. The tab list comes from the server first, then from cached JSON in
 * PrefsStore, then from built-in defaults, and a non-empty server list is written back to that
 * cache. The screen sets and reads plain flags through the getter and setter pairs between calls,
 * and nothing here synchronizes them.
 */
package com.quaronia.finevideo.module.main.main.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.newuser.bean.NewUserCashDialogProcessType
import com.quaronia.finevideo.module.sign.bean.SignConfig
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse
import com.quaronia.finevideo.utils.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.AppEventBus
import unnamed.ClassifyRequest
import unnamed.EventMessage
import unnamed.Logger
import unnamed.NewUserTaskChecker
import unnamed.PrefsStore
import unnamed.SignManager
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.SystemSettings
import unnamed.TabSwitchInfo
import unnamed.TypeCapture
import unnamed.VipManager

/**
 * Coroutines launched on viewModelScope are cancelled when this ViewModel is cleared, so a request
 * still in flight then never posts its result.
 */
class MainVM : ViewModel() {

    /**
     * Read once at construction. When true, checkVersion skips the server request and goes
     * straight to triggerUpdateCheck.
     */
    private val featureEnabled: Boolean = PrefsStore.getBoolean(StringDecoder.decode("", ""))

    var tabCount = -1

    /**
     * Set to true by checkNewUserCash only when the config check does not stop early with
     * AD_AT_START.
     */
    var cashDialogChecked = false

    var cashTaskIndex = -1

    /**
     * Starts true and is cleared only in checkNewUserCash's login branch. While it is true,
     * canShowRewardDialog always returns false.
     */
    var cashDialogPending = true

    /**
     * Set by onStringListLoaded and never reset here.
     */
    var tabListCached = false

    var updateForced = false

    var versionChecked: Boolean = false
    var loginPending = false

    /**
     * Compared against the threshold in canShowRewardDialog. The class never changes it itself, so
     * the screen must raise it.
     */
    var checkCount: Int = 0
    var adsEnabled = false
    var adsShown = false

    /**
     * When true, checkNewUserCash posts CANT_SHOW even for a user NewUserTaskChecker finds not
     * eligible.
     */
    var newUserCashLocked = false

    var playbackSpeed = 0.0

    private val _newUserCashProcessLiveData = UnPeekLiveData<NewUserCashDialogProcessType>()
    val newUserCashProcessLiveData: ProtectedUnPeekLiveData<NewUserCashDialogProcessType>
        get() = _newUserCashProcessLiveData

    /**
     * Flipped by toggleUseTestAdId. It chooses which id adProductId returns.
     */
    private var useTestAdId = false

    /**
     * Posted only when the server reports an update and the download URL, version name and size
     * are all non-empty.
     */
    val versionConfigLiveData = MutableLiveData<CheckVersionResponse.Config>()

    /**
     * Only triggerUpdateCheck posts here, and it always posts true, so nothing in this class hides
     * the dialog.
     */
    val dialogVisibleLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private val _eventLiveData = UnPeekLiveData<ClassifyRequest>()
    val eventLiveData: ProtectedUnPeekLiveData<ClassifyRequest>
        get() = _eventLiveData

    private val _stringListLiveData = UnPeekLiveData<ArrayList<String>>()
    val stringListLiveData: ProtectedUnPeekLiveData<ArrayList<String>>
        get() = _stringListLiveData

    private val _signConfigLiveData = UnPeekLiveData<SignConfig>()
    val signConfigLiveData: ProtectedUnPeekLiveData<SignConfig>
        get() = _signConfigLiveData

    private val _showLoginLiveData = UnPeekLiveData<Boolean>()
    val showLoginLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = _showLoginLiveData

    /**
     * Receives the server list, or the fallback from loadCachedTabList when the list is empty or
     * the request fails.
     */
    val tabListLiveData = MutableLiveData<List<TagIconResponse.TabItemBean>>()

    private val _tabRefreshLiveData = UnPeekLiveData<Boolean>()
    val tabRefreshLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = _tabRefreshLiveData

    private val _tabSelectedLiveData = UnPeekLiveData<Int>()
    val tabSelectedLiveData: ProtectedUnPeekLiveData<Int>
        get() = _tabSelectedLiveData

    /**
     * A missing key counts as not shown. markTabShown uses this map so each tab type is reported
     * once.
     */
    val tabShownMap = hashMapOf<Int, Boolean>()

    var userUid: String? = null

    var tokenString: String? = null

    var channelCode: String? = null

    var guestSessionKey: String? = null

    /**
     * Computed on every read, so a toggle takes effect the next time the id is read.
     */
    val adProductId: String get() = if (useTestAdId) StringDecoder.decode("", "") else AdProductIdConst.getMainPageAdId()

    /**
     * Each new MainVM refreshes the user state once, on viewModelScope's default main dispatcher.
     */
    init {
        viewModelScope.launch {
            VipManager.refreshUserState()
        }
    }

    /**
     * A type already in tabShownMap returns early. For example, calls with 2, 4 and 2 post 2, then
     * 4, and nothing for the second 2.
     */
    fun markTabShown(tabType: Int) {
        if (tabShownMap[tabType] == true) return
        tabShownMap[tabType] = true
        _tabSelectedLiveData.postValue(tabType)
        Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + tabType + StringDecoder.decode("", ""))
    }

    /**
     * The fallback list has tab types 2 and 4 at sort 0 and 1. Type 14 is added at sort 2 only
     * when ads are not disabled, so the list holds two or three items.
     */
    private fun createDefaultTabs(): List<TagIconResponse.TabItemBean> {
        val items = ArrayList<TagIconResponse.TabItemBean>()
        items.add(TagIconResponse.TabItemBean().apply {
            tabType = 2
            sort = 0
            tabName = StringDecoder.decode("", "")
            beforeTabIcon = StringDecoder.decode("", "")
            afterTabIcon = StringDecoder.decode("", "")
            isHidden = 0
            composeName = StringDecoder.decode("", "")
        })
        items.add(TagIconResponse.TabItemBean().apply {
            tabType = 4
            sort = 1
            tabName = StringDecoder.decode("", "")
            beforeTabIcon = StringDecoder.decode("", "")
            afterTabIcon = StringDecoder.decode("", "")
            isHidden = 0
            composeName = StringDecoder.decode("", "")
        })
        if (!AppConfig.isAdDisabled()) {
            items.add(TagIconResponse.TabItemBean().apply {
                tabType = 14
                sort = 2
                tabName = StringDecoder.decode("", "")
                beforeTabIcon = StringDecoder.decode("", "")
                afterTabIcon = StringDecoder.decode("", "")
                isHidden = 0
                composeName = ""
            })
        }
        return items
    }

    fun onStringListLoaded(parcelableArrayList: ArrayList<String>) {
        tabListCached = true
        _stringListLiveData.postValue(parcelableArrayList)
    }

    /**
     * Uses the stored threshold, or 90 if none is stored. When VipManager.isAdEnabled is true, the
     * server free count replaces it with no fallback, so a count of 0 leaves only the other two
     * conditions. Example: ads off and nothing stored gives 90; then checkCount 95,
     * cashDialogPending false and auto sync on give true.
     */
    fun canShowRewardDialog(): Boolean {
        var checkThreshold = PrefsStore.getInt(StringDecoder.decode("", ""))
        // fall back to 90 when no threshold is stored
        if (checkThreshold <= 0) checkThreshold = 90
        val serverFree = VipManager.getCachedFreeCount()
        if (VipManager.isAdEnabled()) {
            Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + serverFree)
            checkThreshold = serverFree
        }
        // Auto sync must be enabled, as the third condition of the result.
        val hasSignIn = SystemSettings.isAutoSyncEnabled()
        Logger.d(StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + (!cashDialogPending && checkCount >= checkThreshold && hasSignIn) + StringDecoder.decode("", "") + cashDialogPending + StringDecoder.decode("", "") + checkCount + StringDecoder.decode("", "") + checkThreshold + StringDecoder.decode("", "") + hasSignIn)
        return !cashDialogPending && checkCount >= checkThreshold && hasSignIn
    }

    /**
     * Does nothing when ads are disabled. Otherwise it shows the dialog only if VipManager reports
     * a free count, and it never posts false.
     */
    fun triggerUpdateCheck() {
        if (AppConfig.isAdDisabled()) return
        if (VipManager.hasFreeCount()) {
            dialogVisibleLiveData.postValue(true)
        }
    }

    /**
     * An empty cache string or any parse exception gives createDefaultTabs(). A cached "[]" parses
     * to an empty list and is returned as it is.
     */
    private fun loadCachedTabList(): List<TagIconResponse.TabItemBean> {
        val cachedStr = PrefsStore.getString(StringDecoder.decode("", ""), "")
        if (StringUtils2.isEmpty(cachedStr)) return createDefaultTabs()
        return try {
            Gson().fromJson(cachedStr, object : TypeToken<List<TagIconResponse.TabItemBean>>() {}.type)
        } catch (e: Exception) {
            createDefaultTabs()
        }
    }

    /**
     * There are three outcomes. A loaded config whose indexCashStatus is not 1 posts AD_AT_START
     * and returns before cashDialogChecked is set. Otherwise, an eligible or locked user gets
     * CANT_SHOW. Anyone else is asked to log in, and cashDialogPending is cleared, which lets
     * canShowRewardDialog return true.
     */
    fun checkNewUserCash() {
        val config = NewUserCashActivityMgr.loadConfig()
        if (config != null && config.indexCashStatus != 1) {
            _newUserCashProcessLiveData.postValue(NewUserCashDialogProcessType.AD_AT_START)
            return
        }
        cashDialogChecked = true
        val eligible = NewUserTaskChecker.isEligible()
        if (eligible || newUserCashLocked) {
            _newUserCashProcessLiveData.postValue(NewUserCashDialogProcessType.CANT_SHOW)
        } else {
            _showLoginLiveData.postValue(true)
            cashDialogPending = false
        }
    }

    /**
     * Serializes with the list's TypeToken on the IO dispatcher, under the same key
     * loadCachedTabList reads. The returned Job is not awaited by callers here.
     */
    fun cacheLatestTabList(items: List<TagIconResponse.TabItemBean>) = viewModelScope.launch(Dispatchers.IO) {
        val type = object : TypeToken<List<TagIconResponse.TabItemBean>>() {}.type
        PrefsStore.putString(StringDecoder.decode("", ""), Gson().toJson(items, type))
    }

    /**
     * Only picks the path. Both getUserDetail and loginForGuest launch their own coroutines, so
     * this outer one ends at once.
     */
    fun requestUserInfo() = viewModelScope.launch(Dispatchers.IO) {
        if (VipManager.canAccessVipContent()) {
            getUserDetail()
        } else {
            loginForGuest()
        }
    }

    /**
     * A blank uid sends no request. Failures are only printed, so VipManager keeps its earlier
     * login info.
     */
    fun getUserDetail() = viewModelScope.launch(Dispatchers.IO) {
        val uid = VipManager.getUserId()
        if (!TextUtils.isEmpty(uid)) {
            RetrofitHelper.request(StringDecoder.decode("", ""), UserDeRequest(uid),
                object : TypeCapture<HttpResult<LoginResponse>>() {
                    override fun onSuccess(result: HttpResult<LoginResponse>) {
                        VipManager.saveLoginInfo(result.data)
                    }
                }, { e -> e.printStackTrace() }
            )
        }
    }

    /**
     * On success it saves the login info with both extra flags set to true, stores registerType
     * and posts event 10002 on AppEventBus. Errors are only printed.
     */
    private fun loginForGuest() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.request(StringDecoder.decode("", ""), LoginRequest(0),
            object : TypeCapture<HttpResult<LoginResponse>>() {
                override fun onSuccess(result: HttpResult<LoginResponse>) {
                    VipManager.saveLoginInfo(result.data, true, true)
                    PrefsStore.putInt(StringDecoder.decode("", ""), result.data.registerType)
                    AppEventBus.getDefault().post(EventMessage(10002))
                }
            }, { err -> err.printStackTrace() })
    }

    fun postEvent(wq: ClassifyRequest) {
        _eventLiveData.postValue(wq)
    }

    fun postSignConfig(config: SignConfig) {
        _signConfigLiveData.postValue(config)
    }

    /**
     * Waits for NewUserTaskChecker.awaitReady before asking the server. Only a non-empty server
     * list is posted and cached; an empty list or a failure posts the cached or default tabs
     * instead.
     */
    fun getTabInfoByServer() = viewModelScope.launch(Dispatchers.IO) {
        NewUserTaskChecker.awaitReady()
        RetrofitHelper.request(StringDecoder.decode("", ""), BaseRequestData(),
            object : TypeCapture<HttpResult<TagIconResponse>>() {
                override fun onSuccess(result: HttpResult<TagIconResponse>) {
                    val items = result.data.list
                    if (items.isNotEmpty()) {
                        tabListLiveData.postValue(items)
                        cacheLatestTabList(items)
                    } else {
                        tabListLiveData.postValue(loadCachedTabList())
                    }
                }
            }, { tabListLiveData.postValue(loadCachedTabList()) }
        )
    }

    /**
     * Resets the stored flag to false on every call, before anything else. A failed field check
     * and a request error both fall back to triggerUpdateCheck.
     */
    fun checkVersion() = viewModelScope.launch(Dispatchers.IO) {
        PrefsStore.putBoolean(StringDecoder.decode("", ""), false)
        if (featureEnabled) {
            triggerUpdateCheck()
            return@launch
        }
        RetrofitHelper.request(StringDecoder.decode("", ""), BaseRequestData(),
            object : TypeCapture<HttpResult<CheckVersionResponse>>() {
                override fun onSuccess(result: HttpResult<CheckVersionResponse>) {
                    val response = result.data
                    if (response.isUpdateFlag && response.config != null &&
                        StringUtils2.isNotEmpty(response.config.downUrl) &&
                        StringUtils2.isNotEmpty(response.config.versionName) &&
                        StringUtils2.isNotEmpty(response.config.size)
                    ) {
                        versionConfigLiveData.postValue(response.config)
                    } else {
                        triggerUpdateCheck()
                    }
                }
            }, { e ->
                e.printStackTrace()
                triggerUpdateCheck()
            }
        )
    }

    fun toggleUseTestAdId() {
        useTestAdId = !useTestAdId
    }

    /**
     * Requests at most once per calendar day. It skips the call when the stored yyyyMMdd date
     * equals today and a cached object exists. The date is saved only with a non-empty font list,
     * so an empty answer leaves the date unchanged and the next call asks again.
     */
    fun getTextFont() = viewModelScope.launch(Dispatchers.IO) {
        val lastDate = PrefsStore.getString(StringDecoder.decode("", ""))
        val cached = PrefsStore.getObject(StringDecoder.decode("", ""))
        val today = DateTimeUtils.formatTime(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en)
        if (StringUtils2.isEmpty(lastDate) || lastDate != today || cached == null) {
            RetrofitHelper.request(StringDecoder.decode("", ""), BaseRequestData(),
                object : TypeCapture<HttpResult<TextFontResponse>>() {
                    override fun onSuccess(result: HttpResult<TextFontResponse>) {
                        if (result.data.fontInfoList.isNotEmpty()) {
                            PrefsStore.putObject(StringDecoder.decode("", ""), result.data)
                            PrefsStore.putString(StringDecoder.decode("", ""),
                                DateTimeUtils.formatTime(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en))
                        }
                    }
                }, { err -> err.printStackTrace() }
            )
        }
    }

    fun triggerTabRefresh() {
        _tabRefreshLiveData.postValue(true)
    }

    fun isTabShown(tabType: Int): Boolean {
        return tabShownMap[tabType] ?: false
    }

    /**
     * A missing config counts as -1 completed tasks. The result is true below 5 tasks: 4 gives
     * true, 5 gives false.
     */
    fun isCashTaskIncomplete(): Boolean {
        val config = NewUserCashActivityMgr.loadConfig()
        return (config?.userCompleteTaskNum ?: -1) < 5
    }

    // ---- the main screen's calls: its live data, requests and the state it keeps here ----

    private val _signDialogDismissLiveData = UnPeekLiveData<Boolean>()
    /**
     * Posted true by requestConfig once the sign config fetch has returned.
     */
    private val _homeDataLiveData = UnPeekLiveData<Boolean>()
    /**
     * Set to true by requestConfig after the sign config fetch, or directly by onHomeDataReady.
     * Nothing here sets it back to false.
     */
    private var homeReady = false
    private var pendingIntent = false
    private var newUserCashProcessing = false
    private var tabClicked = false
    private var firstLaunch = false
    /**
     * Counted by the screen through setForegroundSeconds and reset to 0 by onInteractiveAdShowed.
     * shouldShowInteractiveAd needs it to be at least 60.
     */
    private var foregroundSeconds = 0
    private var cashMoney = 0.0
    private var pendingTabName: String? = null
    private var pendingTabType = -1
    private var pendingTabIndex = -1
    private var downloadUrl: String? = null
    private var versionName: String? = null
    private var apkMd5: String? = null

    /**
     * These return the same LiveData objects as the properties above, so observing either one sees
     * the same posts.
     */
    fun tabList() = tabListLiveData
    fun versionConfig() = versionConfigLiveData
    fun needLogin() = showLoginLiveData
    fun newUserCashProcessType() = newUserCashProcessLiveData
    fun tabSwitchIndex() = tabSelectedLiveData
    fun showSignDialogEvent() = signConfigLiveData
    fun signDialogDismissEvent(): ProtectedUnPeekLiveData<Boolean> = _signDialogDismissLiveData
    fun homeData(): ProtectedUnPeekLiveData<Boolean> = _homeDataLiveData

    /** The sign-in dialog closed without a reward. */
    fun onSignDialogClosed() = _signDialogDismissLiveData.postValue(true)

    /**
     * Each call starts a new request; a request already in flight is not checked first.
     */
    fun requestTabs() = getTabInfoByServer()
    fun requestUserState() = requestUserInfo()
    fun checkNewVersion() = checkVersion()

    /**
     * The home data the main screen needs besides its tabs: the fonts, and the sign-in config (the effects tab's
     * sign entrance and the sign dialog show from it); the home is ready once the config is answered.
     */
    fun requestConfig() {
        // Font loading runs in its own IO coroutine and is not waited for. homeReady and the post
        // happen only after SignManager.fetchConfig returns.
        getTextFont()
        viewModelScope.launch {
            SignManager.fetchConfig()
            homeReady = true
            _homeDataLiveData.postValue(true)
        }
    }

    /** The check that waits until the main screen has shown: a new version. */
    fun loadDelayedData() = checkVersion()

    fun isHomeReady() = homeReady
    fun onHomeDataReady() { homeReady = true }
    fun hasPendingIntent() = pendingIntent
    fun setPendingIntent(pending: Boolean) { pendingIntent = pending }
    fun setNewUserCashProcessing(processing: Boolean) { newUserCashProcessing = processing }
    fun setFirstLaunch(first: Boolean) { firstLaunch = first }
    fun setTabClicked(clicked: Boolean) { tabClicked = clicked }

    /** A tab switch may show the tab-switch ad only while no new-user cash dialog is open. */
    fun canSwitchTab() = !newUserCashProcessing

    /** Tapping a tab goes through the tab-switch ad from the second tap on. */
    fun needSwitchTab(tabType: Int) = tabClicked

    /**
     * Sends the switch through markTabShown, so tabSelectedLiveData fires only the first time each
     * tab type is shown.
     */
    fun onTabSwitch(info: TabSwitchInfo) = markTabShown(info.tabType())

    fun foregroundSeconds() = foregroundSeconds
    fun setForegroundSeconds(seconds: Int) { foregroundSeconds = seconds }

    /** The in-app interstitial is due after a minute in the foreground, for users with ads. */
    fun shouldShowInteractiveAd() = !isAdFree() && foregroundSeconds >= 60
    fun interactiveAdPosition(): String = AdProductIdConst.interactiveProductId()
    fun onInteractiveAdShowed() { foregroundSeconds = 0 }
    /**
     * True for VIP users or when ads are disabled. shouldShowInteractiveAd also relies on this
     * check.
     */
    fun isAdFree() = VipManager.isVip() || AppConfig.isAdDisabled()

    fun cashMoney() = cashMoney
    fun setCashMoney(money: Double) { cashMoney = money }
    /**
     * Reloads the cash config on every call through isCashTaskIncomplete.
     */
    fun isCashTipsVisible() = isCashTaskIncomplete()

    fun pendingTabName() = pendingTabName
    fun setPendingTabName(name: String?) { pendingTabName = name }
    fun pendingTabType() = pendingTabType
    fun setPendingTabType(type: Int) { pendingTabType = type }
    fun pendingTabIndex() = pendingTabIndex
    fun setPendingTabIndex(index: Int) { pendingTabIndex = index }

    /**
     * Reads updateForced, the same field the public property exposes.
     */
    fun isForceUpdate() = updateForced
    fun setForceUpdate(force: Boolean) { updateForced = force }
    fun downloadUrl() = downloadUrl
    fun setDownloadUrl(url: String?) { downloadUrl = url }
    fun versionName() = versionName
    fun setVersionName(name: String?) { versionName = name }
    fun apkMd5() = apkMd5
    fun setApkMd5(md5: String?) { apkMd5 = md5 }
}

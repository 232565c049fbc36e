/*
 * Runs the splash screen's startup work: this ViewModel sends the startup network requests, saves
 * their results in preferences and shared stores, and then signals navigation. launchSetup is the
 * main path. It awaits requestUserInfo, fetchAbTest and fetchConfig between calls to VipManager
 * and other managers, and finally posts TO_MAIN on navigationPath. Those three methods wrap
 * RetrofitHelper callbacks in suspendCoroutine. The screen gets results through LiveData:
 * loginState from loginForGuest, bannerReady from loadAppWidgetBannerList, and the navigation
 * path. Request targets and preference keys come from StringDecryptor.decrypt at each call.
 */
package com.quaronia.finevideo.module.splash.vm

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.GetConfigRequest
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRequest
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.splash.SplashPath
import com.quaronia.finevideo.module.splash.bean.ABValueResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.functions.Consumer
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AbValueStore
import unnamed.AdWheelConfigHolder
import unnamed.AppConfig
import unnamed.CacheManager
import unnamed.EventMessage
import unnamed.HttpObserver
import unnamed.Logger2
import unnamed.MessageBus
import unnamed.PrefsStore
import unnamed.StringDecryptor
import unnamed.StringUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager

class SplashVM : ViewModel() {

    /**
     * Set to true after a successful guest login and to false when that request fails; it is
     * written with postValue because loginForGuest runs on Dispatchers.IO.
     */
    val loginState = MutableLiveData<Boolean>()
    /**
     * Posted true only when loadAppWidgetBannerList receives at least four banners; nothing is
     * posted otherwise.
     */
    val bannerReady = MutableLiveData<Boolean>()
    /**
     * Private mutable source; outside code reaches it only through navigationPath, whose protected
     * type allows observing but not setting.
     */
    private val navigationPathLiveData = UnPeekLiveData<SplashPath>()
    val navigationPath: ProtectedUnPeekLiveData<SplashPath>
        get() = navigationPathLiveData

    var configLoaded = false
    var bindAccountCancel = false
    var newUserFlag = false
    var loginSucceeded = false
    var cashDialogShown = false


    /**
     * Suspends until the user-info request finishes. The continuation resumes with Unit in both
     * the success and the error callback, so a failed request does not stall launchSetup. On
     * success the returned login data is stored through VipManager.saveLoginInfo.
     */
    suspend fun requestUserInfo() = suspendCoroutine { continuation ->
        RetrofitHelper.post(StringDecryptor.decrypt("", ""), UserDeRequest(VipManager.getUserId()), object : HttpObserver<HttpResult<LoginResponse>>() {
            override fun onSuccess(result: HttpResult<LoginResponse>) {
                VipManager.saveLoginInfo(result.data)
                continuation.resume(Unit)
            }
        }, Consumer {
            continuation.resume(Unit)
        })
    }

    // Resolves to true only when this device is not listed in the config value and is not a new install.
    suspend fun fetchConfig(): Boolean = suspendCoroutine { continuation ->
        RetrofitHelper.post(
            StringDecryptor.decrypt("", ""), GetConfigRequest(StringDecryptor.decrypt("", "")),
            object : HttpObserver<HttpResult<GetConfigResponse>>() {
                override fun onSuccess(result: HttpResult<GetConfigResponse>) {
                    // Example: if the value splits into entries and one of them equals
                    // AppConfig.getDeviceId(), isNewDevice is false; an empty value counts as a
                    // new device.
                    val isNewDevice = if (StringUtils2.isNotEmpty(result.data.value)) {
                        result.data.value.run { !this.split(StringDecryptor.decrypt("", "")).contains(AppConfig.getDeviceId()) }
                    } else {
                        true
                    }
                    // The stored flag is the inverse: it is true when the device id was found in
                    // the list.
                    PrefsStore.putBoolean(StringDecryptor.decrypt("", ""), !isNewDevice)
                    // Trace: a device that is not listed, not a new install and not VIP gives
                    // resume(true) and stores true under the second key. A VIP gets false. A
                    // listed device or a new install gets false without the second write.
                    if (isNewDevice && !AppConfig.isNewInstall()) {
                        val flag = VipManager.isVip()
                        continuation.resume(!flag)
                        PrefsStore.putBoolean(StringDecryptor.decrypt("", ""), !flag)
                    } else {
                        continuation.resume(false)
                    }
                }
            },
            Consumer {
                // On a failed request the first key is set to true, the same as for a listed
                // device, and the caller receives false.
                PrefsStore.putBoolean(StringDecryptor.decrypt("", ""), true)
                continuation.resume(false)
            }
        )
    }

    /**
     * Called by launchSetup after fetchConfig and just before navigateToMain;
     * VipManager.fetchConfig runs before CacheManager.clear.
     */
    fun resetSessionData() {
        VipManager.fetchConfig()
        CacheManager.clear()
    }

    /**
     * Suspends until the A/B request returns, resolving true on success and false on error.
     * Nullable response values default to 0 before they reach AbValueStore, while
     * newUserUseMaterialAbValue is written to PrefsStore as returned.
     */
    suspend fun fetchAbTest(): Boolean = suspendCoroutine { continuation ->
        RetrofitHelper.post(StringDecryptor.decrypt("", ""), BaseRequestData(), object : HttpObserver<HttpResult<ABValueResponse>>() {
            override fun onSuccess(result: HttpResult<ABValueResponse>) {
                PrefsStore.putInt(StringDecryptor.decrypt("", ""), result.data.newUserUseMaterialAbValue)
                AbValueStore.setEid465(result.data.eid0000465 ?: 0)
                AbValueStore.setAdAddAbValue(result.data.adAddAbValue ?: 0)
                Logger2.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + result.data.adAddAbValue)
                AbValueStore.setEid514(result.data.eid0000514 ?: 0)
                Logger2.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + result.data.eid0000513 + StringDecryptor.decrypt("", "") + result.data.eid0000514)
                AbValueStore.setIconAbValue(result.data.iconAbValue ?: 0)
                continuation.resume(true)
            }
        }, Consumer {
            continuation.resume(false)
        })
    }

    /**
     * Posts rather than sets because launchSetup calls this on Dispatchers.IO; UnPeekLiveData is
     * the library's non-sticky LiveData, so the path is delivered as an event instead of being
     * replayed to observers that register later.
     */
    suspend fun navigateToMain() {
        navigationPathLiveData.postValue(SplashPath.TO_MAIN)
    }


    /**
     * Reads three extras with fallbacks: materialType is -1 and isNeedClick is false when they are
     * absent. A non-empty materialId is reported with the current time in seconds, and isNeedClick
     * adds two more reports with type -1 and time -1.
     */
    fun handleLaunchIntent(intent: Intent) {
        val materialId = intent.getStringExtra(StringDecryptor.decrypt("", ""))
        val materialType = intent.getIntExtra(StringDecryptor.decrypt("", ""), -1)
        val isNeedClick = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
        if (StringUtils2.isNotEmpty(materialId)) {
            val currentTimeSeconds = DateTimeUtils.nowSeconds()
            VideoEffectTracker.report(StringDecryptor.decrypt("", ""), materialId ?: "", materialType, time = currentTimeSeconds)
        }
        if (isNeedClick) {
            VideoEffectTracker.report(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), -1, time = -1)
            VideoEffectTracker.report(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), -1, time = -1)
        }
    }

    /**
     * Joins the cache directory and a fixed file name with the platform separator; hasSplashFile
     * checks this same path.
     */
    fun getSplashFilePath(): String {
        return FileUtils.getCacheDir() + File.separator + StringDecryptor.decrypt("", "")
    }

    /**
     * Returns the launched Job at once, and launchSetup does not wait for it. On success it stores
     * whether the config value equals one fixed string; no error Consumer is passed here.
     */
    fun launchBindAccountCancelConfig() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.post(
            StringDecryptor.decrypt("", ""), GetConfigRequest(StringDecryptor.decrypt("", "")),
            object : HttpObserver<HttpResult<GetConfigResponse>>() {
                override fun onSuccess(result: HttpResult<GetConfigResponse>) {
                    val isCancel = result.data.value == StringDecryptor.decrypt("", "")
                    PrefsStore.putBoolean(StringDecryptor.decrypt("", ""), isCancel)
                }
            }
        )
    }

    /**
     * Checks only that the path exists, so an empty file still counts.
     */
    fun hasSplashFile(): Boolean {
        val file = File(getSplashFilePath())
        return file.exists()
    }

    /**
     * Does nothing in debug builds. Otherwise it passes 52 in the banner request and uses the
     * background picture URLs of the first four entries; a list with fewer than four entries
     * leaves every stored value alone.
     */
    fun loadAppWidgetBannerList() = viewModelScope.launch(Dispatchers.IO) {
        if (AppConfig.isDebug()) return@launch
        RetrofitHelper.post(
            StringDecryptor.decrypt("", ""),
            SpecialEffectTopBannerRequest(52),
            object : HttpObserver<HttpResult<List<SpecialEffectTopBannerConfig>>>() {
                override fun onSuccess(result: HttpResult<List<SpecialEffectTopBannerConfig>>) {
                    val list = result.data
                    if (!list.isNullOrEmpty() && list.size >= 4) {
                        val currentTime = System.currentTimeMillis()
                        val picUrl1 = list[0].backPicUrl
                        val picUrl2 = list[1].backPicUrl
                        val picUrl3 = list[2].backPicUrl
                        val picUrl4 = list[3].backPicUrl
                        val isUpdated = PrefsStore.getBoolean(StringDecryptor.decrypt("", ""))
                        val updateTime = PrefsStore.getLong(StringDecryptor.decrypt("", ""))
                        // The update flag expires after 30 minutes
                        if (isUpdated && currentTime - updateTime > 30 * 60 * 1000) {
                            PrefsStore.putBoolean(StringDecryptor.decrypt("", ""), false)
                        }
                        // The old URLs are read before the new ones are written, so the comparison
                        // below sees the previous values.
                        val oldPic1 = PrefsStore.getString(StringDecryptor.decrypt("", ""))
                        val oldPic2 = PrefsStore.getString(StringDecryptor.decrypt("", ""))
                        val oldPic3 = PrefsStore.getString(StringDecryptor.decrypt("", ""))
                        val oldPic4 = PrefsStore.getString(StringDecryptor.decrypt("", ""))
                        PrefsStore.putString(StringDecryptor.decrypt("", ""), picUrl1)
                        PrefsStore.putString(StringDecryptor.decrypt("", ""), picUrl2)
                        PrefsStore.putString(StringDecryptor.decrypt("", ""), picUrl3)
                        PrefsStore.putString(StringDecryptor.decrypt("", ""), picUrl4)
                        // Example: if the flag was set 31 minutes ago and the URLs are unchanged,
                        // the flag was cleared above and stays false. If any URL changed, the flag
                        // is set again with currentTime, which restarts the 30-minute window.
                        if (oldPic1 != picUrl1 || oldPic2 != picUrl2 || oldPic3 != picUrl3 || oldPic4 != picUrl4) {
                            PrefsStore.putBoolean(StringDecryptor.decrypt("", ""), true)
                            PrefsStore.putLong(StringDecryptor.decrypt("", ""), currentTime)
                        }
                        bannerReady.postValue(true)
                    }
                }
            }
        )
    }

    // Runs the startup requests in order, then navigates to the main screen.
    fun launchSetup() = viewModelScope.launch(Dispatchers.IO) {
        // Each suspend method of this class waits for its request's callback before the next line
        // runs, so user info is stored before the A/B values and fetchConfig finishes before
        // resetSessionData.
        requestUserInfo()
        VipManager.fetchNewUserStatus()
        VipManager.fetchFreeMaterialNum()
        AdWheelConfigHolder.loadConfig()
        AdWheelConfigHolder.fetchConfig()
        fetchAbTest()
        VipManager.queryVipStatus()
        VipManager.syncUser()
        NewUserCashActivityMgr.fetchConfig()
        VipManager.refreshVipFlag()
        // launch returns at once, so this request runs alongside the remaining steps and may
        // finish after navigation.
        launchBindAccountCancelConfig()
        fetchConfig()
        resetSessionData()
        navigateToMain()
    }

    /**
     * Logs in with LoginRequest(0). On success it saves the login info, posts EventMessage(10002)
     * on the default MessageBus and then sets loginState to true; an error sets it to false.
     */
    fun loginForGuest() = viewModelScope.launch(Dispatchers.IO) {
        val request = LoginRequest(0)
        RetrofitHelper.post(
            StringDecryptor.decrypt("", ""), request,
            object : HttpObserver<HttpResult<LoginResponse>>() {
                override fun onSuccess(result: HttpResult<LoginResponse>) {
                    VipManager.saveLoginInfo(result.data, true, true)
                    MessageBus.getDefault().post(EventMessage(10002))
                    loginState.postValue(true)
                }
            }, Consumer { loginState.postValue(false) }
        )
    }

    companion object {
        @JvmField
        val DEFAULT_TEXT = StringDecryptor.decrypt("", "")
    }
}

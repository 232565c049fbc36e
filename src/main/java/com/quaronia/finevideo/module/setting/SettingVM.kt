/*
 * Backs the settings screen: it checks for a new app version, logs in and out against the server
 * through RetrofitHelper, and exposes the cache size and a stored save flag. Results reach the UI
 * through two UnPeekLiveData fields, which are exposed only as read-only views so that only this
 * class posts values. A successful logout clears user data, removes the WEIXIN authorization, logs
 * in again and reloads ad config, and only then posts true. Login wraps the callback request in
 * suspendCoroutine so that callers can await a Boolean.
 */
package com.quaronia.finevideo.module.setting

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LogoutRespone
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.functions.Consumer
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AdWheelConfigHolder
import unnamed.EventMessage
import unnamed.HttpObserver
import unnamed.MessageBus
import unnamed.PrefsStore
import unnamed.StringDecoder
import unnamed.VipManager

/**
 * @desription 应用设置
 *
 */
class SettingVM: ViewModel() {

    /**
     * Mutable backing field; outside code sees it only through versionLiveData.
     */
    private val _versionLiveData: UnPeekLiveData<CheckVersionResponse> = UnPeekLiveData()

    val versionLiveData: ProtectedUnPeekLiveData<CheckVersionResponse>
        get() = _versionLiveData

    /**
     * Receives true after the whole logout sequence finishes, or false when the logout request
     * fails.
     */
    private val _logoutLiveData: UnPeekLiveData<Boolean> = UnPeekLiveData()

    val logoutLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = _logoutLiveData

    /**
     * Keeps the last non-null version payload and keeps its previous value when a response carries
     * no data.
     */
    var latestVersion: CheckVersionResponse? = null

    /**
     * Computed once, when the view model is constructed; no method here refreshes it.
     */
    var cacheSize: Long = (FileUtils.getFolderSize(File(FileUtils.cachePath())))

    /**
     * 检测版本
     */
    fun checkVersion() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            object : HttpObserver<HttpResult<CheckVersionResponse>>() {
                override fun onSuccess(data: HttpResult<CheckVersionResponse>) {
                    // The elvis return skips both the assignment and the post on a null payload,
                    // so observers only get real data.
                    latestVersion = data.data ?: return
                    _versionLiveData.postValue(latestVersion)
                }
            },
            {
                // A failure is only printed and nothing is posted, so observers are not notified.
                it.printStackTrace()
            }
        )
    }

    /**
     * 登录，成功返回 true，请求失败返回 false
     */
    suspend fun login(): Boolean {
        // Suspends until a callback calls resume; every path must resume exactly once, or the
        // caller never returns.
        return suspendCoroutine { continuation ->
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                LoginRequest(0),
                object : HttpObserver<HttpResult<LoginResponse>>() {
                    override fun onSuccess(data: HttpResult<LoginResponse>) {
                        // A null payload resumes with false and saves nothing.
                        val loginResponse = data.data ?: return continuation.resume(false)
                        VipManager.saveLoginInfo(loginResponse, true, true)
                        val registerType = loginResponse.registerType
                        // The register type is stored before the broadcast, so receivers of event
                        // 10002 can already read it.
                        PrefsStore.putInt(StringDecoder.decode("", ""), registerType)
                        MessageBus.getDefault().post(EventMessage(10002))
                        continuation.resume(true)
                    }
                },
                Consumer {
                    // Any request error resumes with false.
                    continuation.resume(false)
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * 登出
     */
    fun logout(activity: Activity) {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            object : HttpObserver<HttpResult<LogoutRespone>>() {
                override fun onSuccess(data: HttpResult<LogoutRespone>) {
                    // Launched in viewModelScope so that the suspending login can be awaited; the
                    // work is cancelled if the view model is cleared.
                    viewModelScope.launch {
                        AppContext.clearUserData()
                        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null)
                        // The Boolean result is ignored, so logout still reports true when the
                        // re-login fails.
                        login()
                        AdWheelConfigHolder.load()
                        val lastLoginType = data.data.lastLoginType
                        PrefsStore.putString(StringDecoder.decode("", ""), lastLoginType)
                        _logoutLiveData.postValue(true)
                    }
                }
            },
            {
                // On a request error no local data is cleared; only false is posted.
                _logoutLiveData.postValue(false)
            }
        )
    }

    /**
     * Reading returns true until a value has been stored; each write goes straight to PrefsStore.
     */
    var saveFlag: Boolean
        get() = PrefsStore.getBoolean(StringDecoder.decode("", ""), true)
        set(value) {
            PrefsStore.putBoolean(StringDecoder.decode("", ""), value)
        }

}

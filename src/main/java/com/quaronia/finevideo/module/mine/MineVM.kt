/*
 * Holds the login state for the "mine" screen. login sends the request through RetrofitHelper; on
 * success it saves the response with VipManager, posts it to loginResult and posts
 * EventMessage(10033). restoreLoginState and refreshLogin both feed the same LiveData, and
 * refreshIfExpired calls refreshLogin only once the last request time counts as expired.
 */
package com.quaronia.finevideo.module.mine

import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import io.reactivex.functions.Consumer
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.HttpObserver
import unnamed.ServiceLocator
import unnamed.StringDecryptor
import unnamed.VipManager

class MineVM : ViewModel() {
    /**
     * Single output for every login path; it may carry null when no user id is stored or nothing
     * is cached.
     */
    val loginResult = UnPeekLiveData<LoginResponse?>()

    /**
     * Set when each request starts, not when it succeeds, so expiry is measured from the last
     * attempt; it stays 0 until the first login.
     */
    var lastRequestTime: Long = 0L

    var selectedTab: Int = 0

    fun login(request: UserDeRequest) {
        // 记录本次登录请求的时间
        lastRequestTime = System.currentTimeMillis()
        RetrofitHelper.request(
            StringDecryptor.decrypt("", ""),
            request,
            object : HttpObserver<HttpResult<LoginResponse>>() {
                override fun onSuccess(response: HttpResult<LoginResponse>) {
                    var loginResponse = response.data
                    // VipManager is updated before observers and the event see the new response.
                    VipManager.saveLoginInfo(loginResponse)
                    try {
                        loginResult.postValue(loginResponse)
                    }catch (e: Exception){
                        if (ServiceLocator.isLoggable()){
                            ToastUtils.showShort(StringDecryptor.decrypt("", "") + e.message)
                        }
                    }
                    // 通知登录信息已更新
                    EventBus.getDefault().post(EventMessage(10033))
                }
            },
            Consumer(onError)
        )
    }

    fun refreshIfExpired() {
        if (DateTimeUtils.isExpired(lastRequestTime)) {
            refreshLogin()
        }
    }

    // 先发布缓存的登录信息，再向服务端刷新
    fun restoreLoginState() {
        val cached = getCachedLogin()
        loginResult.postValue(cached)
        val userDeId = VipManager.getUserId()
        // id非空才发请求
        if (userDeId.isNotEmpty()) {
            // A successful request posts a second value after the cached one.
            login(UserDeRequest(userDeId))
        }
    }

    fun refreshLogin() {
        val userDeId = VipManager.getUserId()
        // id非空才发请求
        if (userDeId.isNotEmpty()) {
            login(UserDeRequest(userDeId))
        } else {
            // With no stored id, observers get null instead of a response.
            loginResult.postValue(null)
        }
    }

    fun isLoggedIn(): Boolean = VipManager.isVip()

    fun isNotGuest(): Boolean = !VipManager.isFirstLogin()

    /**
     * Returns the same instance under the narrower protected type.
     */
    fun getLoginLiveData(): ProtectedUnPeekLiveData<LoginResponse?> = loginResult

    fun getCachedLogin(): LoginResponse? = VipManager.getLoginResponse()

    companion object {
        // 登录失败时不做处理
        internal val onError: (Throwable) -> Unit = {  }
    }
}

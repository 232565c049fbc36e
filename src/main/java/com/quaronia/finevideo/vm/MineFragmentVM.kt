/*
 * Loads the user profile for the mine screen. Cached data from VipManager is posted first, then a
 * user detail request refreshes it. Results are saved back to VipManager and published through
 * loginLiveData, which callers only see as read-only live data.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import unnamed.EventMessage
import unnamed.HttpObserver
import unnamed.MessageBus
import unnamed.VipManager
import unnamed.isDebug

class MineFragmentVM : ViewModel() {

    //用户信息
    private val loginLiveData = UnPeekLiveData<LoginResponse>()
    fun getLoginData(): ProtectedUnPeekLiveData<LoginResponse> = loginLiveData

    //是否登录
    val isLogin get() = VipManager.isVip()

    //没有被reset (进行过登录)需要登录
    val isNeedLogin get() = !VipManager.isFirstLogin()

    //获取用户数据
    val userInfo get() = VipManager.getLoginResponse()

    var state = 0
    /**
     * Set when a request starts, not when it succeeds. refreshIfExpired compares against it.
     */
    private var lastRefreshTime = 0L

    /**
     * 获取用户信息
     */
    private fun fetchUserDetail(request: UserDeRequest) {
        lastRefreshTime = System.currentTimeMillis()
        RetrofitHelper.request(
            "nice-finevideo-service/api/user/detail",
            request,
            object : HttpObserver<HttpResult<LoginResponse>>() {
                // Saves the result before posting it, then posts the bus event even if posting
                // failed. The failure callback below is empty, so errors leave the live data
                // unchanged.
                override fun onSuccess(data: HttpResult<LoginResponse>) {
                    val result = data.data
                    VipManager.saveLoginInfo(result)
                    try {
                        loginLiveData.postValue(result)
                    } catch (e: Exception) {
                        // Exceptions from postValue are swallowed, and only debug builds show a
                        // toast.
                        if (isDebug()) {
                            ToastUtils.showShort("MineVM 用户信息获取失败, e: ${e.message}")
                        }
                    }
                    MessageBus.getDefault().post(EventMessage(10033))
                }

            },
            { }
        )
    }

    /**
     * 刷新登录数据
     */
    fun refreshIfExpired() {
        if (DateTimeUtils.isExpired(lastRefreshTime)) {
            fetchUserIfLoggedIn()
        }
    }

    /**
     * 加载缓存用户信息
     */
    fun loadCachedUser() {
        // Posts the cached user at once, then refetches only when a user id exists. Unlike
        // fetchUserIfLoggedIn, it never posts null.
        val cachedUser = userInfo
        loginLiveData.postValue(cachedUser)
        val userId = VipManager.getUserId()
        if (userId.isNotEmpty()) {
            fetchUserDetail(
                UserDeRequest(
                    userId = userId
                )
            )
        }
    }

    /**
     * 有用户id时获取用户信息，否则发布空数据
     */
    fun fetchUserIfLoggedIn() {
        // An empty user id posts null instead of sending a request.
        val userId = VipManager.getUserId()
        if (userId.isNotEmpty()) fetchUserDetail(UserDeRequest(userId = userId))
        else loginLiveData.postValue(null)
    }
}

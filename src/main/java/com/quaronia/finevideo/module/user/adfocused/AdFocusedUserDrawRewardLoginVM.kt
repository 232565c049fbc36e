/*
 * View model for logging in with a phone number and a verification code. getCode requests a code
 * and reports failures through codeMessage, while loginPhone sets loginStep and passes a
 * LoginRequest to the private login. On success, login saves the session, stores loginStep, posts
 * an EventBus message and publishes loginResult; on failure it posts toastMessage. The requests
 * run in viewModelScope on Dispatchers.IO, so every result goes back through postValue.
 */
package com.quaronia.finevideo.module.user.adfocused

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdWheelConfigHolder
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.PrefsStore
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TypeCapture
import unnamed.VideoEffectTracker
import unnamed.VipManager

class AdFocusedUserDrawRewardLoginVM : ViewModel() {
    var phone = StringDecoder.decode("", "")
    var verifyCode = StringDecoder.decode("", "")
    var loginInProgress = false
    var loginEnabled = false
    /**
     * Stays -1 until loginPhone sets it; the login success callback writes it to PrefsStore and
     * passes it to trackEvent.
     */
    var loginStep = -1
    var retryCount = 0
    /**
     * These are written with postValue because the requests run on IO coroutines; observers
     * receive the latest value on the main thread.
     */
    val toastMessage = MutableLiveData<String>()
    val loginResult = MutableLiveData<LoginResponse>()
    val codeStatus = MutableLiveData<String>()
    val loginMessage = MutableLiveData<String>()
    val codeMessage = MutableLiveData<String>()

    fun loginPhone(phone: String, code: String) = viewModelScope.launch(Dispatchers.IO) {
        // Set before the request so the success callback records the phone-login step.
        loginStep = STATE_PHONE_LOGIN
        login(LoginRequest(2, code, phone))
    }

    /**
     * 发送验证码
     */
    fun getCode(phone: String) = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postRequest(StringDecoder.decode("", ""), AuthCodeRequestData(phone),
            object :
                TypeCapture<HttpResult<LoginResponse>>() {
                override fun write(result: HttpResult<LoginResponse>) {
                    // Only a nonzero code posts a message, so codeMessage carries failures only; a
                    // null message becomes an empty string.
                    if (result.code != 0) codeMessage.postValue(result.message ?: "")
                }
            }, { e ->
                codeMessage.postValue(e?.message ?: "")
                VideoEffectTracker.report("${StringDecoder.decode("", "")}${e?.message ?: ""}")
            })
    }


    private fun login(loginRequest: LoginRequest) = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postRequest(
            StringDecoder.decode("", ""),
            loginRequest,
            object : TypeCapture<HttpResult<LoginResponse>>() {
                override fun write(result: HttpResult<LoginResponse>) {
                    val data = result.data
                    // Success needs both code 0 and non-null data; code 0 with null data falls to
                    // the else branch.
                    if (result.code == 0 && data != null) {
                        VipManager.saveLoginInfo(data, true, true)
                        // The default is true, so a missing key counts as a first login.
                        val firstLogin = PrefsStore.getBoolean(StringDecoder.decode("", ""), true)
                        PrefsStore.putInt(StringDecoder.decode("", ""), loginStep)
                        EventBus.getDefault().post(EventMessage(10002))
                        loginResult.postValue(data)
                        VideoEffectTracker.trackEvent(StringDecoder.decode("", ""), loginStep, firstLogin)
                    } else {
                        // An empty or null server message gives no toast, so that failure stays
                        // silent to the user.
                        if (StringUtils2.isNotEmpty(result.message)) {
                            toastMessage.postValue(result.message)
                            VideoEffectTracker.report("${StringDecoder.decode("", "")}${result.message}")
                        }
                    }
                }
            }, { e ->
                toastMessage.postValue(StringUtils.getString(R.string.toast_login_faild))
                VideoEffectTracker.report("${StringDecoder.decode("", "")}${e.message ?: ""}")
            })
    }


    /**
     * 根据后台配置判断是否展示vip弹窗
     */
    fun shouldShowVipPop(): Boolean {
        val businessInfo = AdWheelConfigHolder.getBusinessInfo()
        businessInfo?.let {
            // With config present, vipLoginPop 0 gives true and 1 gives false; a null config
            // returns false below.
            return businessInfo.vipLoginPop == 0
        }
        return false
    }


    companion object {
        const val STATE_IDLE = 0
        const val STATE_PHONE_LOGIN = 2
        const val STATE_LOGGING_IN = 3
        const val STATE_SUCCESS = 4
        const val STATE_FAILED = 5
    }
}

/*
 * Sends the SMS code and runs three phone-and-code requests (login, bind, rebind). All three share
 * one private login handler and differ only in the path and in where success is posted. SMS-step
 * errors go to codeErrorLiveData and login-step errors to errorLiveData, so a page can show them
 * apart. A good login answer is saved through VipManager and posted on EventBus before any
 * LiveData is set. The page, element and button names and the rebind flag are only stored here for
 * callers to read back.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.StringDecoder
import unnamed.TypeCapture
import unnamed.VipManager

/**
 * Phone login and phone binding: sends the sms code, logs in or (re)binds with phone and code. A login that
 * succeeds is saved and announced (event 10002); a failed call or a refused one posts its message.
 */
class LoginVM : ViewModel() {
    /**
     * Held only for callers to read back; nothing in this class reads them.
     */
    private var pageName = ""
    private var elementName = ""
    private var buttonName = ""
    private var rebind = false

    private val errorLiveData = MutableLiveData<String>()
    private val codeErrorLiveData = MutableLiveData<String>()
    private val loginLiveData = MutableLiveData<LoginResponse>()
    private val bindSuccessLiveData = MutableLiveData<String>()

    /**
     * The four request paths are each produced once by StringDecoder when the view model is built.
     */
    private val codePath = StringDecoder.decode("", "")
    private val loginPath = StringDecoder.decode("", "")
    private val bindPath = StringDecoder.decode("", "")
    private val rebindPath = StringDecoder.decode("", "")

    fun setPageName(name: String) { pageName = name }
    fun getPageName() = pageName
    fun setElementName(name: String) { elementName = name }
    fun getElementName() = elementName
    fun setButtonName(name: String) { buttonName = name }
    fun getButtonName() = buttonName
    fun setRebind(value: Boolean) { rebind = value }
    fun isRebind() = rebind

    fun getErrorLiveData(): LiveData<String> = errorLiveData
    fun getErrorMessage(): LiveData<String> = errorLiveData
    fun getCodeErrorMessage(): LiveData<String> = codeErrorLiveData
    fun getLoginLiveData(): LiveData<LoginResponse> = loginLiveData
    fun getLoginResult(): LiveData<LoginResponse> = loginLiveData
    fun getBindSuccessMessage(): LiveData<String> = bindSuccessLiveData

    /** The agreement box must be ticked before logging in (no server switch turns this off here). */
    fun isAgreementCheckRequired() = true

    fun sendVerifyCode(phone: String) = sendCode(phone)

    fun sendCode(phone: String) =
        RetrofitHelper.request(codePath, AuthCodeRequestData(phone), object : TypeCapture<HttpResult<Any>>() {
            override fun write(data: HttpResult<Any>) {
                // Any code other than 0 is a refusal; a refusal without a message posts an empty
                // string, so observers still get a value.
                if (data.code != 0) codeErrorLiveData.postValue(data.message ?: "")
            }
        }, { codeErrorLiveData.postValue(it.message ?: "") })

    /**
     * All three calls send the same request body. A login posts the response to loginLiveData,
     * while binding and rebinding post the server's message to bindSuccessLiveData.
     */
    fun loginByPhone(phone: String, code: String) = login(loginPath, LoginRequest(2, code, phone), null)

    fun bindPhone(phone: String, code: String) = login(bindPath, LoginRequest(2, code, phone), bindSuccessLiveData)

    fun rebindPhone(phone: String, code: String) = login(rebindPath, LoginRequest(2, code, phone), bindSuccessLiveData)

    /** Posts [request]; a good answer is saved as the login, then told to [successMessage] or the login observers. */
    private fun login(path: String, request: LoginRequest, successMessage: MutableLiveData<String>?) =
        RetrofitHelper.request(path, request, object : TypeCapture<HttpResult<LoginResponse>>() {
            override fun write(data: HttpResult<LoginResponse>) {
                val response = data.data
                // A 0 code that carries no data also counts as a failure. The server's message is
                // preferred, then the localized login-failed text.
                if (data.code != 0 || response == null) {
                    errorLiveData.postValue(data.message ?: AppContext.getInstance().getString(R.string.toast_login_faild))
                    return
                }
                // The login is stored before the event is posted and observers are told, so
                // anything they trigger sees it saved.
                VipManager.saveLoginInfo(response, true, true)
                EventBus.getDefault().post(EventMessage(10002))
                if (successMessage != null) {
                    successMessage.postValue(data.message ?: "")
                } else {
                    loginLiveData.postValue(response)
                }
            }
        }, { errorLiveData.postValue(AppContext.getInstance().getString(R.string.toast_login_faild)) })
}

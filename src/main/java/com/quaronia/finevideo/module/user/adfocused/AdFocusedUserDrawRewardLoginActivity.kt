/*
 * Runs a phone-number-and-SMS-code login screen and reports back to the caller through setResult
 * before finishing. launch starts it for a result with no transition animation. bindListeners
 * sends every click to onClick, and the view model's toastMessage and loginResult observers end
 * each login attempt with an error toast or a finish with RESULT_OK. The get-code button starts a
 * 60-second countdown, disables itself until the countdown ends, and asks the view model for a
 * code. Leaving through the mask, the close icon or back depends on shouldShowVipPop.
 */
package com.quaronia.finevideo.module.user.adfocused

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.blankj.utilcode.util.RegexUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAdFocusedUserDrawRewardLoginBinding
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.utils.DateTimeUtils
import com.umeng.socialize.UMShareAPI

import java.lang.ref.WeakReference

import unnamed.FastClickGuard
import unnamed.KeyboardUtils
import unnamed.NetworkUtils
import unnamed.PrivacyService
import unnamed.ServiceLoader
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker

/**
 * 广告定向用户抽取奖励后的登录页
 */
class AdFocusedUserDrawRewardLoginActivity(
) : BaseVBActivity<ActivityAdFocusedUserDrawRewardLoginBinding, AdFocusedUserDrawRewardLoginVM>(),
    View.OnClickListener {

    companion object {
        /**
         * Read with a default of false when the login button is pressed, so a missing extra leaves
         * the non-binding verifyCode in place.
         */
        @JvmField
        val EXTRA_BIND_VIP: String = StringDecoder.decode("", "")

        /**
         * 启动器
         */
        fun launch(activity: Activity) {
            // The boolean extra is always true here; the key comes from its own decode call.
            val intent = Intent().putExtra(StringDecoder.decode("", ""), true)
                .setClass(activity, AdFocusedUserDrawRewardLoginActivity::class.java)
            // The caller sees request code 1007 in onActivityResult, with RESULT_OK from both the
            // login-success path and the close paths.
            activity.startActivityForResult(intent, 1007)
            // 关闭Activity启动和销毁动画
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * 60000 ms in total with a tick every 1000 ms. It is started only by the get-code branch of
     * onClick, and its onFinish hands the button back through updateGetCodeButton(false).
     */
    private val codeTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(l: Long) {
            // isFinishing skips updates once the activity is closing, and the catch only prints
            // the stack trace, so an exception on a tick does not escape the timer callback.
            try {
                if (!isFinishing) {
                    // l is the time left in milliseconds. It is formatted by DateTimeUtils and
                    // given a decoded suffix before being shown on the button.
                    val second = DateTimeUtils.formatCountdown(l) + StringDecoder.decode("", "")
                    getBinding().tvLoginGetCode.text = second
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onFinish() {
            updateGetCodeButton(false)
        }
    }

    override fun initView() {   
        // The close icon is shown only when shouldShowVipPop is true. Otherwise the layout's own
        // visibility stays.
        if (getViewModel().shouldShowVipPop()) {
            getBinding().ivBtnClose.visibility = View.VISIBLE
        }
        getBinding().tvBindVipTip.text = Html.fromHtml(StringDecoder.decode("", ""))
        // Phone login is always the starting mode.
        showPhoneLogin()
        VideoEffectTracker.trackPageView(getViewModel().phone)
    }


    override fun bindListeners() {
        getBinding().mask.setOnClickListener(this)
        getBinding().ivBtnClose.setOnClickListener(this)
        getBinding().tvChangePhone.setOnClickListener(this)
        getBinding().ivBtnLogin.setOnClickListener(this)
        getBinding().tvLoginGetCode.setOnClickListener(this)
        // Both fields share one watcher, which reads only the phone field's length, so typing in
        // the code field also re-checks the get-code button.
        getBinding().etLoginPhone.addTextChangedListener(inputWatcher)
        getBinding().etLoginPhoneCode.addTextChangedListener(inputWatcher)

        // Observers are tied to this activity's lifecycle, so results that arrive after
        // destruction are not delivered.
        getViewModel().toastMessage.observe(this) {
            showLoginError(it)
        }
        getViewModel().loginResult.observe(this) {
            onLoginSuccess(it)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
    }


    override fun finish() {
        // The keyboard is hidden before super.finish while the root view still has its window
        // token. The exit animation is then turned off, matching launch.
        hideKeyboard()
        super.finish()
        // 关闭Activity启动和销毁动画
        overridePendingTransition(0, 0)
    }

    /**
     * Reaches an ActivityInfo held in a field of Activity by reflection and clears its fixed
     * orientation. Any reflection failure is swallowed, and the orientation stays as it was.
     */
    private fun fixOrientation(activity: Activity) {
        try {
            val field = Activity::class.java.getDeclaredField(StringDecoder.decode("", ""))
            field.isAccessible = true
            val o = field[activity] as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(StringDecoder.decode("", "")) as InputMethodManager
        imm.hideSoftInputFromWindow(getBinding().root.windowToken, 0)
    }

    /**
     * Reads an int array from a class field by reflection, resolves those attributes against this
     * activity's theme, and passes the TypedArray to a static ActivityInfo method. Any failure on
     * the way leaves the result false, so onCreate skips fixOrientation.
     */
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            val styleableRes =
                Class.forName(StringDecoder.decode("", "")).getField(StringDecoder.decode("", ""))[null]
            val styleable = styleableRes as IntArray
            val ta = obtainStyledAttributes(styleable)
            val m = ActivityInfo::class.java.getMethod(
                StringDecoder.decode("", ""),
                TypedArray::class.java
            )
            m.isAccessible = true
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (e: Exception) {
        }
        return isTranslucentOrFloating
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 8.0 透明主题 兼容性处理
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation(this)
        }
        super.onCreate(savedInstanceState)
    }

    private val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // length is nullable. A null never equals 11, so the button is disabled in that case.
            val length = getBinding().etLoginPhone.text?.length
            // When the button text contains the decoded marker, its enabled state is left alone.
            // Otherwise it is enabled only at exactly 11 characters, so 10 or 12 disables it.
            if (!getBinding().tvLoginGetCode.text.contains(StringDecoder.decode("", ""))) {
                getBinding().tvLoginGetCode.isEnabled = length == 11
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    // 显示错误信息
    private fun showLoginError(errorMsg: String) {
        // Pairs with the showLoading call in the login branch of onClick.
        hideLoading()
        ToastUtils2.showToast(errorMsg, this@AdFocusedUserDrawRewardLoginActivity)
    }

    // 登录成功
    private fun onLoginSuccess(result: LoginResponse) {
        // Uses the application context because this activity finishes right after. The
        // LoginResponse itself is not read.
        ToastUtils2.showToast(StringDecoder.decode("", ""), AppContext.getInstance())
        hideLoading()
        // Sends RESULT_OK with no data. The close paths add a boolean extra, which is how the
        // caller can tell the two apart.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun updateGetCodeButton(isSending: Boolean) {
        // true only disables the button and leaves the text for the countdown. false enables it
        // and resets the label.
        if (isSending) {
            getBinding().tvLoginGetCode.isEnabled = false
        } else {
            getBinding().tvLoginGetCode.isEnabled = true
            getBinding().tvLoginGetCode.text = StringDecoder.decode("", "")
        }
    }

    //一键登录
    private fun showOneKeyLogin() {
        // In this mode the login branch of onClick does nothing after setting verifyCode, because
        // it acts only while clLoginPhone is visible.
        getBinding().llOnekeyPhoneInfo.visibility = View.VISIBLE
        getBinding().clLoginPhone.visibility = View.GONE
        getBinding().ivBtnLogin.setImageResource(R.mipmap.bg_ad_focused_user_draw_reward_login_btn_one_key_bind)
    }

    //切换为手机号登录
    private fun showPhoneLogin() {
        // Clearing the fields fires inputWatcher, which may disable the button because the length
        // becomes 0. The lines below then force it enabled with a fresh label.
        getBinding().etLoginPhone.setText("")
        getBinding().etLoginPhoneCode.setText("")

        getBinding().tvLoginGetCode.isEnabled = true
        getBinding().tvLoginGetCode.text = StringDecoder.decode("", "")

        getBinding().llOnekeyPhoneInfo.visibility = View.GONE
        getBinding().clLoginPhone.visibility = View.VISIBLE
        getBinding().ivBtnLogin.setImageResource(R.mipmap.bg_ad_focused_user_draw_reward_login_btn_register_and_login)
    }

    override fun onClick(view: View?) {
        // A rapid repeat click is dropped before any branch runs.
        if (FastClickGuard.isFastClick()) {
            return
        }
        // A null view gives a null id, which matches no branch.
        val id: Int? = view?.id
        when (id) {
            R.id.mask -> {
                //点击关闭
                if (getViewModel().shouldShowVipPop()) {
                    VideoEffectTracker.trackEvent(
                        getViewModel().phone + if (getBinding().clLoginPhone.visibility == View.VISIBLE) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        null
                    )
                    setResult(Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), true))
                    finish()
                }
            }

            // This branch has no shouldShowVipPop check, but initView makes the icon visible only
            // when that check passes.
            getBinding().ivBtnClose.id -> {
                //点击关闭
                setResult(Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), true))
                finish()
            }

            R.id.tv_change_phone -> {
                //切换为手机号登录
                getBinding().etLoginPhone.setText("")
                getBinding().etLoginPhoneCode.setText("")
                getBinding().tvLoginGetCode.isEnabled = true
                getBinding().tvLoginGetCode.text = StringDecoder.decode("", "")
                getBinding().clLoginPhone.visibility = View.VISIBLE
                getBinding().llOnekeyPhoneInfo.visibility = View.GONE
            }

            R.id.tv_login_get_code -> {
                VideoEffectTracker.trackClick(getViewModel().phone, StringDecoder.decode("", "")) //登录获取验证码点击

                // The phone format is checked first and then the network. The first failing check
                // shows its toast and stops.
                if (!RegexUtils.isMobileExact(getBinding().etLoginPhone.text)) {
                    ToastUtils2.showToastRes(R.string.toast_login_input_correct_phone, this)
                    return
                }

                if (!NetworkUtils.isNetworkConnected(AppContext.getInstance())) {
                    ToastUtils2.showToastRes(R.string.toast_network_error, this)
                    return
                }
                // The toast, the disabled button and the countdown all happen before getCode is
                // called. A failed request is reported later through the toastMessage observer
                // while the countdown keeps running.
                ToastUtils2.showToastRes(R.string.text_login_message_sended, this)
                updateGetCodeButton(true)
                //发送验证码，启动验证码倒计时
                codeTimer.start()
                getViewModel().getCode(getBinding().etLoginPhone.text.toString())
            }

            getBinding().ivBtnLogin.id -> {
                val bindVip = intent.getBooleanExtra(EXTRA_BIND_VIP, false)
                // verifyCode is set on every press, before the mode check, so it changes even when
                // nothing else happens.
                getViewModel().verifyCode = if (bindVip) StringDecoder.decode("", "Z4L+LTHEICI=\n") else StringDecoder.decode("", "")
                if (getBinding().clLoginPhone.visibility == View.VISIBLE) {
                    //手机号登录
                    KeyboardUtils.hideKeyboardForView(this, currentFocus)
                    val phone = getBinding().etLoginPhone.text.toString()
                    val code = getBinding().etLoginPhoneCode.text.toString()

                    // The checks run in order: phone format, non-empty code, then network. Each
                    // failure shows its own toast and returns before showLoading.
                    if (!RegexUtils.isMobileExact(phone)) {
                        ToastUtils2.showToastRes(R.string.toast_login_input_correct_phone, this)
                        return
                    }

                    if (StringUtils2.isEmpty(code)) {
                        ToastUtils2.showToastRes(R.string.toast_login_input_correct_code, this)
                        return
                    }

                    if (!NetworkUtils.isNetworkConnected(AppContext.getInstance())) {
                        ToastUtils2.showToastRes(R.string.toast_network_error, this)
                        return
                    }
                    // The loading state is cleared only by showLoginError or onLoginSuccess.
                    showLoading()
                    getViewModel().loginPhone(phone, code)
                    VideoEffectTracker.trackEvent(
                        getViewModel().phone + StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        null
                    ) //登录点击
                }
            }
        }
    }

    override fun handleBackPressed() {
        // Back is ignored unless shouldShowVipPop is true.
        if (getViewModel().shouldShowVipPop()) {
            super.handleBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the UMShareAPI instance for this activity after the base teardown.
        UMShareAPI.get(this).release()
    }

    /**
     * A clickable text span that opens the service terms or the privacy policy, chosen by matching
     * clickString against two decoded values. Any other string does nothing, and a null service
     * from ServiceLoader is skipped.
     */
    class ClickSpan(
        private val clickString: String,
        context: Context,
        private val focusView: View?
    ) : ClickableSpan() {
        /**
         * A weak reference, so the span does not keep the context from being garbage-collected. A
         * collected context turns a click into a no-op.
         */
        private var contextRef: WeakReference<Context>?

        override fun onClick(widget: View) {
            if (clickString == StringDecoder.decode("", "")) {
                contextRef?.get()?.run {
                    KeyboardUtils.hideKeyboardForView(this, focusView)
                    ServiceLoader.load(PrivacyService::class.java)
                        ?.openServiceTerms(this)
                }
            } else if (clickString == StringDecoder.decode("", "")) {
                contextRef?.get()?.run {
                    KeyboardUtils.hideKeyboardForView(this, focusView)
                    ServiceLoader.load(PrivacyService::class.java)
                        ?.openPrivacyPolicy(this@run)
                }
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // Removes the default link underline and sets the link colour from a parsed colour
            // string.
            ds.isUnderlineText = false
            ds.color = Color.parseColor(StringDecoder.decode("", ""))
        }

        init {
            // The property has no initializer, so this block must assign it.
            contextRef = WeakReference(context)
        }
    }

}

/*
 * Presents a phone-number and SMS-code login screen that callers open for a result, with a boolean
 * extra choosing between two sets of texts and behaviours. initViews fills in the texts, turns the
 * agreement line into clickable links and resets the form, while initListeners routes every click
 * through onClick and observes the view model's error and login LiveData. Requesting a code checks
 * the number and the network, starts a 60-second countdown that rewrites the button label, and
 * asks the view model to send the code. Confirming checks the number, the code, the network and
 * the agreement before showing loading and calling the view model's login, whose LiveData result
 * finishes the screen with RESULT_OK. Leaving by back press depends on a stored preference flag or
 * the extra.
 */
package com.quaronia.finevideo.ui.activity

import android.annotation.SuppressLint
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
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.RegexUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityLoginBinding
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.ui.widget.dialog.ReadAgreementDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.vm.LoginVM
import com.umeng.socialize.UMShareAPI
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import unnamed.FastClickGuard
import unnamed.KeyboardUtils
import unnamed.NetworkUtils
import unnamed.PrefsStore
import unnamed.PrivacyService
import unnamed.ServiceLoader
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker

/**
 * Implements View.OnClickListener itself, so the one onClick method handles every registered view
 * and dispatches by view id.
 */
class LoginActivity : BaseVBActivity<ActivityLoginBinding, LoginVM>(), View.OnClickListener {
    companion object {
        @JvmField
        val EXTRA_FORCE_LOGIN: String = StringDecoder.decode("", "")

        /**
         * Starts the screen for result with request code 1026 and the boolean extra set to false;
         * overridePendingTransition(0, 0) suppresses the enter animation.
         */
        fun start(activity: Activity) {
            activity.startActivityForResult(
                Intent().apply {
                    putExtra(StringDecoder.decode("", ""), false)
                    setClass(activity, LoginActivity::class.java)
                },
                1026
            )
            activity.overridePendingTransition(0, 0)
        }

        /**
         * If the fragment has no activity, the also block is skipped and nothing is started, but
         * requireActivity afterwards throws IllegalStateException in that state.
         */
        fun startFromFragment(fragment: Fragment) {
            Intent().apply {
                putExtra(StringDecoder.decode("", ""), false)
                fragment.activity?.also {
                    setClass(it, LoginActivity::class.java)
                    it.startActivityForResult(this, 1026)
                }
            }
            fragment.requireActivity().overridePendingTransition(0, 0)
        }

        /**
         * Same as start but puts true in the extra and uses request code 1007, so the caller can
         * tell the two flows apart in onActivityResult.
         */
        fun startForLogin(activity: Activity) {
            activity.startActivityForResult(
                Intent().apply {
                    putExtra(StringDecoder.decode("", ""), true)
                    setClass(activity, LoginActivity::class.java)
                },
                1007
            )
            activity.overridePendingTransition(0, 0)
        }

        fun startForLoginFromFragment(fragment: Fragment) {
            Intent().apply {
                putExtra(StringDecoder.decode("", ""), true)
                fragment.activity?.also {
                    setClass(it, LoginActivity::class.java)
                    it.startActivityForResult(this, 1007)
                }
            }
            fragment.requireActivity().overridePendingTransition(0, 0)
        }
    }

    /**
     * Replaces each URLSpan produced by Html.fromHtml so taps open in-app pages instead of a
     * browser; the context is held through a WeakReference so the span, which lives inside the
     * TextView's text, does not by itself keep the activity reachable.
     */
    class UrlClickSpan(private val url: String, mContext: Context, private val currentFocus: View?) : ClickableSpan() {
        private var contextRef: WeakReference<Context>? = null

        init {
            contextRef = WeakReference(mContext)
        }

        /**
         * Only two url values are handled, and any other url does nothing; each branch hides the
         * keyboard for the view focused when the span was built, then opens the page through a
         * service that may be null, in which case nothing opens.
         */
        override fun onClick(widget: View) {
            when (url) {
                StringDecoder.decode("", "") -> {
                    contextRef?.get()?.also {
                        KeyboardUtils.hideKeyboardForView(it, currentFocus)
                        ServiceLoader.load(PrivacyService::class.java)?.openUserAgreement(it)
                    }
                }
                StringDecoder.decode("", "") -> {
                    contextRef?.get()?.also {
                        KeyboardUtils.hideKeyboardForView(it, currentFocus)
                        ServiceLoader.load(PrivacyService::class.java)?.openPrivacyPolicy(it)
                    }
                }
            }
        }

        /**
         * Drops the default underline and applies a fixed parsed colour, so links look the same in
         * checked and unchecked states.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = Color.parseColor(StringDecoder.decode("", ""))
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms steps, so about 60 ticks occur; onTick receives the
     * milliseconds remaining, which are formatted and shown as the button label.
     */
    private val codeTimer = object : CountDownTimer(60000L, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisInFuture: Long) {
            try {
                // Skips view updates once the activity is finishing; any exception while
                // formatting or setting text is printed and swallowed so a tick never crashes the
                // screen.
                if (!isFinishing) {
                    val awaitSec = DateTimeUtils.formatCountdown(millisInFuture) + StringDecoder.decode("", "")
                    binding.tvLoginGetCode.text = awaitSec
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onFinish() {
            setGetCodeButtonState(false)
        }
    }

    /**
     * Attached to both the phone and code fields, and in either case it reads only the phone
     * field.
     */
    private val phoneTextWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val phone = binding.etLoginPhone.text ?: ""
            val len = phone.length
            val txt = binding.tvLoginGetCode.text?.toString()?: ""
            // Enablement is left alone while the button label contains a decoded substring, so
            // this check relies on the displayed text rather than on the timer; otherwise exactly
            // 11 characters enable it, for example 10 digits disable and 11 enable.
            if (!txt.contains(StringDecoder.decode("", ""))) {
                binding.tvLoginGetCode.isEnabled = (len == 11)
            }
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun initViews() {
        // The extra chooses the button, title and body texts, the page name and, together with the
        // preference flag, whether the close control is shown.
        val forceLogin = intent.getBooleanExtra(EXTRA_FORCE_LOGIN, false)
        if (forceLogin) {
            binding.tvConfirm.text = StringDecoder.decode("", "")
            binding.tvTitle.text = StringDecoder.decode("", "") + AppContext.getInstance().getString(R.string.app_name)
            binding.tvContent.text = StringDecoder.decode("", "")
        } else {
            binding.tvConfirm.text = StringDecoder.decode("", "")
            binding.tvTitle.text = StringDecoder.decode("", "")
            binding.tvContent.text =
                Html.fromHtml(StringDecoder.decode("", ""))
        }
        val isAgreePrivacy = PrefsStore.getBoolean(StringDecoder.decode("", ""), false)
        // Without the stored flag and outside force-login mode the close control is removed, and
        // handleBackPressed applies the same condition, so the user must go through the form.
        binding.ivLoginClose.visibility = if (isAgreePrivacy || forceLogin) View.VISIBLE else View.GONE
        // The checkbox image appears only when the view model requires agreement; setting a null
        // drawable hides it.
        if (viewModel.isAgreementCheckRequired()) {
            binding.cbLoginBottomTips.setButtonDrawable(R.drawable.ic_agreement_check)
        } else {
            binding.cbLoginBottomTips.setButtonDrawable(null)
        }
        resetLoginPhoneLayout()
        // The page name must be set before trackPageView, which reads it back from the view model.
        viewModel.setPageName(if (forceLogin) StringDecoder.decode("", "") else StringDecoder.decode("", ""))
        setupProtocolText()
        VideoEffectTracker.trackPageView(viewModel.getPageName())
    }

    override fun initListeners() {
        binding.mask.setOnClickListener(this)
        binding.ivLoginClose.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.tvLoginGetCode.setOnClickListener(this)
        binding.etLoginPhone.addTextChangedListener(phoneTextWatcher)
        binding.etLoginPhoneCode.addTextChangedListener(phoneTextWatcher)
        viewModel.getErrorLiveData().observe(this) {
            showLoginError(this, it)
        }
        viewModel.getLoginLiveData().observe(this) {
            onLoginSuccess(this, it)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
    }

    /**
     * Hides the keyboard before super.finish while the window token is still valid, and turns off
     * the exit animation to match the ones used on launch.
     */
    override fun finish() {
        hideKeyboard()
        super.finish()
        overridePendingTransition(0 ,0)
    }

    // Resets the activity's requested screen orientation to unspecified via reflection
    private fun fixOrientationBug(activity: Activity?) {
        try {
            // Any failure, including the NullPointerException thrown when the field value is not
            // an ActivityInfo, is swallowed and leaves the orientation unchanged.
            val field: Field = Activity::class.java.getDeclaredField(StringDecoder.decode("", ""))
            field.isAccessible = true
            val info: ActivityInfo = field.get(activity) as? ActivityInfo ?:
            throw NullPointerException(StringDecoder.decode("", ""))
            info.screenOrientation = -1
        } catch (ignored: Exception) {
        }
    }

    /**
     * Throws NullPointerException if the system service lookup returns null; flags 0 means no
     * special hide conditions.
     */
    private fun hideKeyboard() {
        val imm = (getSystemService(StringDecoder.decode("", "")) ?: throw
        NullPointerException(StringDecoder.decode("", ""))) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * Builds an HTML string from decoded pieces and two string resources so Html.fromHtml yields
     * URLSpans, then swaps each one for a UrlClickSpan at the same range.
     */
    private fun setupProtocolText() {
        val tips = StringDecoder.decode("", "") + StringDecoder.decode("", "") +
                getString(R.string.text_login_phone_protocol) + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") + StringDecoder.decode("", "") +
                getString(R.string.text_login_phone_privacy)
        binding.cbLoginBottomTips.text = Html.fromHtml(tips)
        binding.cbLoginBottomTips.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick, and setting it
        // makes the TextView keep its text as a Spannable, which the cast below depends on.
        binding.cbLoginBottomTips.movementMethod = LinkMovementMethod.getInstance()
        var text: CharSequence = binding.cbLoginBottomTips.text
        val end = text.length
        val spanned = binding.cbLoginBottomTips.text as Spannable
        val spans =
            spanned.getSpans(0, end, URLSpan::class.java)
        val ssb = SpannableStringBuilder(text)
        // clearSpans removes every span, including any styling from the HTML, so only the
        // UrlClickSpans added below remain; for example, two links in the HTML give two spans and
        // two UrlClickSpans.
        ssb.clearSpans()
        for (span in spans) {
            val url = span.url
            ssb.setSpan(
                UrlClickSpan(url, this, currentFocus),
                spanned.getSpanStart(span),
                spanned.getSpanEnd(span),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.cbLoginBottomTips.text = ssb
    }

    // Checks via reflection whether the activity's theme is translucent
    private fun isTranslucentCompat(): Boolean {
        return try {
            val translucentStyleable: IntArray = Class.forName(StringDecoder.decode("", ""))
                .getField(StringDecoder.decode("", "")).get(null) as? IntArray ?: throw
            NullPointerException(StringDecoder.decode("", ""))
            val ta: TypedArray = obtainStyledAttributes(translucentStyleable)
            val method: Method = ActivityInfo::class.java.getMethod(
                StringDecoder.decode("", ""), TypedArray::class.java
            )
            method.isAccessible = true
            val result: Boolean = (method.invoke(null, ta)
                ?: throw NullPointerException(StringDecoder.decode("", ""))) as Boolean
            method.isAccessible = false
            result
        } catch (ignore: Exception) {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The reset only runs on API 26 with a translucent theme, and it happens before
        // super.onCreate so the platform's creation steps already see the unspecified orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentCompat()) {
            fixOrientationBug(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the share API's hold on this activity after the base class has torn down.
        UMShareAPI.get(this).release()
    }

    @SuppressLint("SetTextI18n")
    private fun resetLoginPhoneLayout() {
        binding.etLoginPhone.setText("")
        binding.etLoginPhoneCode.setText("")
        binding.tvLoginGetCode.isEnabled = true
        binding.tvLoginGetCode.text = StringDecoder.decode("", "")
        binding.llOnekeyPhoneInfo.visibility = View.GONE
        binding.clLoginPhone.visibility = View.VISIBLE
        ConstraintSet().apply {
            clone(binding.clDialogContainer)
            connect(
                R.id.tv_confirm,
                ConstraintSet.TOP,
                R.id.cl_login_phone,
                ConstraintSet.BOTTOM
            )
            applyTo(binding.clDialogContainer)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setGetCodeButtonState(wantEnable: Boolean) {
        if (wantEnable) {
            binding.tvLoginGetCode.isEnabled = false
        } else {
            binding.tvLoginGetCode.isEnabled = true
            binding.tvLoginGetCode.text = StringDecoder.decode("", "")
        }
    }

    /**
     * Closes the loading indicator opened on confirm before showing the error text from the view
     * model.
     */
    private fun showLoginError(activity: LoginActivity, error: String) {
        activity.hideLoading()
        ToastUtils2.showToast(error, activity)
    }

    private fun onLoginSuccess(activity: LoginActivity, response: LoginResponse) {
        // The toast uses the application context so it stays valid after this activity finishes;
        // the result carries no data, unlike the close paths, which attach a boolean extra.
        ToastUtils2.showToast(StringDecoder.decode("", ""), AppContext.getInstance())
        activity.hideLoading()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    @SuppressLint("SetTextI18n")
    private fun showOneKeyLogin() {
        binding.llOnekeyPhoneInfo.visibility = View.VISIBLE
        binding.clLoginPhone.visibility = View.GONE
        ConstraintSet().apply {
            clone(binding.clDialogContainer)
            connect(
                R.id.tv_confirm,
                ConstraintSet.TOP,
                R.id.ll_onekey_phone_info,
                ConstraintSet.BOTTOM
            )
            applyTo(binding.clDialogContainer)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // Drops clicks that FastClickGuard reports as too rapid, before any branch runs.
        if (FastClickGuard.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.mask -> {
                // Tapping the mask closes the screen only in force-login mode and is ignored
                // otherwise.
                if (getIntent().getBooleanExtra(EXTRA_FORCE_LOGIN, false)) {
                    setResult(Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), true))
                    finish()
                }
            }
            com.zenriza.show.R.id.iv_login_close -> {
                setResult(Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), true))
                finish()
            }
            // Repeats resetLoginPhoneLayout's steps inline to return from the one-key panel to the
            // phone form.
            R.id.tv_change_phone -> {
                binding.etLoginPhone.setText("")
                binding.etLoginPhoneCode.setText("")
                binding.tvLoginGetCode.isEnabled = true
                binding.tvLoginGetCode.text = StringDecoder.decode("", "")
                binding.clLoginPhone.visibility = View.VISIBLE
                binding.llOnekeyPhoneInfo.visibility = View.GONE
                ConstraintSet().apply {
                    clone(binding.clDialogContainer)
                    connect(
                        R.id.tv_confirm,
                        ConstraintSet.TOP,
                        R.id.cl_login_phone,
                        ConstraintSet.BOTTOM
                    )
                    applyTo(binding.clDialogContainer)
                }
            }
            // Order matters: tracking, number and network checks, then the toast, disabling the
            // button and starting the timer. The countdown begins before and regardless of the
            // sendVerifyCode outcome.
            R.id.tv_login_get_code -> {
                VideoEffectTracker.trackClick(viewModel.getPageName(), StringDecoder.decode("", ""))
                if (!RegexUtils.isMobileExact(binding.etLoginPhone.text)) {
                    ToastUtils2.showToastRes(R.string.toast_login_input_correct_phone, this)
                    return
                }
                if (!NetworkUtils.isNetworkConnected(AppContext.getInstance())) {
                    ToastUtils2.showToastRes(R.string.toast_network_error, this)
                    return
                }
               ToastUtils2.showToastRes(R.string.text_login_message_sended, this)
                setGetCodeButtonState(true)
                codeTimer.start()
                viewModel.sendVerifyCode(binding.etLoginPhone.text.toString())
            }
            R.id.tv_confirm -> {
                val forceLogin = intent.getBooleanExtra(EXTRA_FORCE_LOGIN, false)
                // The element name must be set before trackClick below reads it back.
                viewModel.setElementName(if (forceLogin) StringDecoder.decode("", "") else StringDecoder.decode("", ""))
                // Confirm acts only while the phone form is visible; with the one-key panel
                // showing, the tap does nothing.
                if (binding.clLoginPhone.visibility == View.VISIBLE) {
                    KeyboardUtils.hideKeyboardForView(this, currentFocus)
                    VideoEffectTracker.trackClick(viewModel.getPageName(), viewModel.getElementName())
                    val phone = binding.etLoginPhone.text.toString()
                    val code = binding.etLoginPhoneCode.text.toString()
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
                    // With agreement required and the box unchecked, the dialog is shown instead
                    // of logging in; accepting it replays this click.
                    if (!binding.cbLoginBottomTips.isChecked && viewModel.isAgreementCheckRequired()) {
                        showReadAgreementDialog(v)
                        VideoEffectTracker.trackShow(StringDecoder.decode("", ""))
                        return
                    }
                    // Loading stays visible until the error or login LiveData fires and its
                    // handler hides it.
                    showLoading()
                    viewModel.loginByPhone(phone, code)
                }
            }
        }
    }

    private fun showReadAgreementDialog(v: View?) {
        // onAgree checks that the activity is still alive, ticks the box, then performClick
        // re-enters onClick with the same view, so every validation runs again and the agreement
        // check now passes.
        ReadAgreementDialog(this, object : ReadAgreementDialog.AgreeListener {
            override fun onAgree() {
                if (isFinishing || isDestroyed) return
                binding.cbLoginBottomTips.isChecked = true
                v?.performClick()
            }
        }).showPopupWindow()
    }

    /**
     * Back is ignored unless the stored flag or the force-login extra is true, the same condition
     * that shows the close control.
     */
    override fun handleBackPressed() {
        val forceLogin = intent.getBooleanExtra(EXTRA_FORCE_LOGIN, false)
        if (PrefsStore.getBoolean(StringDecoder.decode("", ""), false) || forceLogin) {
            super.handleBackPressed()
        }
    }
}

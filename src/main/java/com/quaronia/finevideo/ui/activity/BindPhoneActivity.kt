/*
 * Binds a phone number to the account, or rebinds it, from an 11-character number and a
 * 6-character code. initData reads a boolean extra that picks rebind mode, which sets the labels
 * and the tracking names kept in the view model. The get-code button checks the input and the
 * network, then disables itself, starts a 60-second countdown and asks the view model to send a
 * code. The bind button calls bindPhone or rebindPhone under a loading indicator. Results come
 * back through four LiveData observers: the success and login observers set RESULT_OK and finish,
 * and the error observers only hide loading and show a toast.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.RegexUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBindPhoneBinding
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.vm.LoginVM
import unnamed.KeyboardUtils
import unnamed.NetworkUtils
import unnamed.SensorTracker
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker

class BindPhoneActivity: BaseVBActivity<ActivityBindPhoneBinding, LoginVM>(), View.OnClickListener {
    /**
     * Ticks every 1000 ms for 60000 ms. Each tick writes the formatted remaining time, followed by
     * decoded text, into the get-code button.
     */
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            try {
                // Ticks can still arrive after finish() until onDestroy cancels the timer, so the
                // label is left alone while finishing.
                if (!isFinishing) {
                    val format = DateTimeUtils.formatCountdown(millisUntilFinished) + StringDecoder.decode("", "")
                    binding.tvLoginGetCode.text = format
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // When 60 s have passed, the button is enabled again and its label is restored.
        override fun onFinish() {
            setCodeButtonState(false)
        }
    }
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Both input fields share this watcher, so it reads the current text of both fields rather
        // than s. For example, an 11-character number with a 5-character code leaves the bind
        // button disabled.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val phoneEdit = binding.etLoginPhone.text
            val phoneCodeEdit = binding.etLoginPhoneCode.text
            binding.btnBind.isEnabled = phoneEdit.length == 11 && phoneCodeEdit.length == 6
            val tvText = binding.tvLoginGetCode.text
            // This looks for the same decoded text that onTick appends. While that text is in the
            // label, the countdown owns the button, and typing must not enable it again.
            if (!tvText.contains(StringDecoder.decode("", ""))) {
                binding.tvLoginGetCode.isEnabled = phoneEdit.length == 11
            }
        }
    }

    override fun initData() {
        // If the intent or the extra is missing, the value falls back to false, which is the
        // normal bind mode.
        vm.setRebind(intent?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false)
        if (vm.isRebind()) {
            binding.tvTitle.text = StringDecoder.decode("", "")
            binding.btnBind.text = StringDecoder.decode("", "")
            vm.setPageName(StringDecoder.decode("", ""))
            vm.setButtonName(StringDecoder.decode("", ""))
        } else {
            binding.tvTitle.text = StringDecoder.decode("", "")
            binding.btnBind.text = StringDecoder.decode("", "")
            vm.setPageName(StringDecoder.decode("", ""))
            vm.setButtonName(StringDecoder.decode("", ""))
        }
        // The page view is tracked only after a branch has set the page name, so it carries the
        // name for the current mode.
        VideoEffectTracker.trackPageView(vm.getPageName())
    }

    override fun bindListeners() {
        binding.etLoginPhone.addTextChangedListener(textWatcher)
        binding.etLoginPhoneCode.addTextChangedListener(textWatcher)
        binding.ivLoginClose.setOnClickListener(this)
        binding.tvLoginGetCode.setOnClickListener(this)
        binding.btnBind.setOnClickListener(this)

        val activity = this

        // General errors also hide the keyboard. The code-error observer below does not, so the
        // user can keep typing.
        vm.getErrorMessage().observe(this, Observer { msg ->
            activity.hideLoading()
            KeyboardUtils.hideKeyboardForView(activity, activity.currentFocus)
            if (StringUtils2.isNotEmpty(msg)) {
                ToastUtils2.showText(msg, activity)
            }
        })

        vm.getCodeErrorMessage().observe(this, Observer { msg ->
            activity.hideLoading()
            if (StringUtils2.isNotEmpty(msg)) {
                ToastUtils2.showText(msg, activity)
            }
        })

        // The caller learns of success only through RESULT_OK; the success message is shown before
        // the activity closes.
        vm.getBindSuccessMessage().observe(this, Observer { message ->
            activity.hideLoading()
            KeyboardUtils.hideKeyboardForView(activity, activity.currentFocus)
            ToastUtils2.showText(message, activity)
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        })

        // The response is not read. Any emission closes the page with RESULT_OK.
        vm.getLoginResult().observe(this, Observer { response ->
            activity.hideLoading()
            KeyboardUtils.hideKeyboardForView(activity, activity.currentFocus)
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        })
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
    }

    /**
     * 设置获取验证码按钮
     */
    private fun setCodeButtonState(disable: Boolean) {
        // true disables the button and leaves its text for onTick to overwrite. false enables it
        // and restores the label.
        if (disable) {
            binding.tvLoginGetCode.isEnabled = false
        } else {
            binding.tvLoginGetCode.isEnabled = true
            binding.tvLoginGetCode.text = StringDecoder.decode("", "")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.zenriza.show.R.id.iv_login_close -> {
                VideoEffectTracker.trackClick(vm.getPageName(), StringDecoder.decode("", ""))
                finish()
            }

            R.id.tv_login_get_code -> {
                VideoEffectTracker.trackClick(vm.getPageName(), StringDecoder.decode("", ""))
                // isMobileExact is a stricter check than the watcher's 11-character length rule,
                // so the button can be enabled while the number is still rejected here.
                if (!RegexUtils.isMobileExact(binding.etLoginPhone.text)) {
                    ToastUtils2.showRes(
                        R.string.toast_login_input_correct_phone,
                        this
                    )
                    return
                }
                if (!NetworkUtils.isNetworkConnected(AppContext.getAppContext())) {
                    ToastUtils2.showRes(R.string.toast_network_error, this)
                    return
                }
                // The countdown starts before the request is sent. Nothing here stops or resets
                // the timer when sending fails.
                ToastUtils2.showRes(R.string.text_login_message_sended, this)
                setCodeButtonState(true)
                countDownTimer.start()
                vm.sendCode(binding.etLoginPhone.text.toString())
                VideoEffectTracker.trackEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
            }

            R.id.btn_bind -> {
                VideoEffectTracker.trackClick(vm.getPageName(), vm.getButtonName())
                val phone = binding.etLoginPhone.text.toString()
                val code = binding.etLoginPhoneCode.text.toString()
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils2.showRes(
                        R.string.toast_login_input_correct_phone,
                        this
                    )
                    return
                }
                // Here the code only has to be non-empty. The 6-character rule exists only in the
                // watcher that enables the button.
                if (StringUtils2.isEmpty(code)) {
                    ToastUtils2.showRes(
                        R.string.toast_login_input_correct_code,
                        this
                    )
                    return
                }
                if (!NetworkUtils.isNetworkConnected(AppContext.getAppContext())) {
                    ToastUtils2.showRes(R.string.toast_network_error, this)
                    return
                }
                // Every observer calls hideLoading, so the indicator ends on any result the view
                // model emits.
                showLoading()
                if (vm.isRebind()) {
                    vm.rebindPhone(phone, code)
                } else {
                    vm.bindPhone(phone, code)
                }
                VideoEffectTracker.trackEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any further ticks from writing to the binding after the activity is
        // destroyed.
        countDownTimer.cancel()
    }

}

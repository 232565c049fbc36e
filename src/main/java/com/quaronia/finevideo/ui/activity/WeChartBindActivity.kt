/*
 * Binds a WeChat account through the login presenter, using ids and flags read from the launching
 * intent in initView. The bind button starts a social login with those ids. The UMeng SDK's
 * activity result is forwarded back to it, and the presenter reports the outcome through
 * onLoginResult or onLoginError. On success the login is saved, the caller receives RESULT_OK and
 * the screen closes. The listed failure codes show a toast.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.presenter.LoginPresenter
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.Logger
import unnamed.LoginContract
import unnamed.VideoEffectTracker
import unnamed.VipManager
import unnamed.vm4

@Suppress("DEPRECATION")
class WeChartBindActivity : BaseMvpActivity(), LoginContract.View {
    /**
     * Read from the intent in initView and passed unchanged to socialLogin, so it is null when the
     * extra is absent.
     */
    var openId: String? = null
    var unionId: String? = null
    /**
     * Read from the intent with a default of 0. onLoginError's parameter of the same name shadows
     * this field there.
     */
    var bindType = 0
    /**
     * When true, a successful login also posts event 10002.
     */
    var fromLogin = false
    /**
     * Created on first access, which is the bindPresenter call in initView.
     */
    val loginPresenter by lazy { LoginPresenter() }


    override fun initView(bundle: Bundle?) {
        bindPresenter(this, loginPresenter)
        bindType = intent.getIntExtra(vm4.VWY("", ""), 0)
        fromLogin = intent.getBooleanExtra(vm4.VWY("", ""), false)
        openId = intent.getStringExtra(vm4.VWY("", ""))
        unionId = intent.getStringExtra(vm4.VWY("", ""))

        findViewById<View>(R.id.btn_bind_wechart).setOnClickListener {
            loginPresenter.socialLogin(2, unionId, openId, null, SHARE_MEDIA.WEIXIN)
            VideoEffectTracker.trackEvent(
                vm4.VWY("", ""),
                vm4.VWY("", ""),
                ""
            )
        }
        findViewById<View>(R.id.iv_login_close).setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_login_wechart

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the UMeng SDK so the WeChat authorization started by socialLogin can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)

    }

    override fun onLoginResult(type: String, result: HttpResult<*>) {
        Logger.log(vm4.VWY("", ""), type + vm4.VWY("", "") + result.code)
        // Codes other than those listed are ignored, and the screen stays open.
        when (result.code) {
            0 -> {
                // Assumes a success result carries a LoginResponse, and any other data type throws
                // ClassCastException.
                val response = result.data as LoginResponse
                VipManager.saveLoginInfo(response, true, true)
                //销毁前一个登录页面
                if (fromLogin) {
                    EventBus.getDefault().post(EventMessage(10002))
                }
                // Sets the result before finish so the launching screen's onActivityResult sees
                // success.
                setResult(Activity.RESULT_OK)
                finish()
            }
            -1, 500, 10000 -> {
                showToast(result.message)
            }
        }
    }


    override fun onLoginError(bindType: Int) {
        // Codes outside 0 to 2 produce an empty tip, which is still passed to showToast.
        val tip = when (bindType) {
            0 -> vm4.VWY("", "")
            1 -> getString(R.string.toast_login_failed_check_code)
            2 -> vm4.VWY("", "")
            else -> ""
        }
        showToast(tip)
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_wechat_bind)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_wechat_bind)
    }

    /**
     * Sensor events from this screen carry no extra data.
     */
    override fun getSensorExtra(): String? {
        return null
    }
}

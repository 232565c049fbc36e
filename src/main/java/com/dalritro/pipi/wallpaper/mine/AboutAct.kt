/*
 * Shows the about screen. A back row closes the activity, text views hold the title, version and
 * app name, and three rows open the disclaimer page, the user agreement and the privacy policy.
 * initData attaches the click handlers, and initListener fills the text views. Each of the two
 * first calls through to BaseActivity.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.IntentLauncher
import unnamed.SettingActivityLauncher
import unnamed.StringDecoder
import unnamed.UserManager

class AboutAct : BaseActivity() {
    companion object {
        fun start(context: Context) {
            // A plain explicit intent with no extras; the caller supplies the context.
            val starter = Intent(context, AboutAct::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initData() {
        super.initData()

        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener {
            finish()
        }

        // Opens the disclaimer page built from the base URL
        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener {
            // The address joins decoded segments around the base URL. UserManager supplies that
            // URL when the row is tapped, so a changed base URL is used on the next tap.
            IntentLauncher.launch(
                this@AboutAct,
                StringDecoder.decode("")+UserManager.instance.baseUrl()+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")
            )
            
        }

        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener {
            // The agreement and policy pages are left to SettingActivityLauncher, which is given
            // this activity as context.
            SettingActivityLauncher.openUserAgreement(this)
        }

        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener {
            SettingActivityLauncher.openPrivacyPolicy(this)
        }
    }

    override fun initListener() {
        super.initListener()

        findViewById<TextView>(R.id.tvTitle).text=StringDecoder.decode("")
        // The version line is a decoded prefix followed by the app's version name from AppUtils.
        findViewById<TextView>(R.id.tvAboutVersion).text = StringDecoder.decode("")+AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }
}

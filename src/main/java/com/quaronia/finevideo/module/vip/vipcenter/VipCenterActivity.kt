/*
 * Shows the signed-in user's VIP profile and routes to the login or VIP purchase screens. initData
 * fills the views from the login response stored in VipManager, then opens the login screen on a
 * first login. onActivityResult repaints the same views after a result with request code 1026 and
 * RESULT_OK; any other result leaves them as they are. The upgrade button opens VipActivity with
 * request code 1009 and records a tracking event only when tracker info exists.
 */
package com.quaronia.finevideo.module.vip.vipcenter

import android.app.Activity
import android.content.Intent
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityVipCenterBinding
import com.quaronia.finevideo.module.vip.vipcenter.vm.VipCenterVM
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import unnamed.ImageLoader2
import unnamed.StringDecoder
import unnamed.VideoEffectTracker
import unnamed.VipManager

class VipCenterActivity : BaseVBActivity<ActivityVipCenterBinding, VipCenterVM>() {
    override fun initData() {
        refreshUserInfo()
        if (VipManager.isFirstLogin()) {
            LoginActivity.start(this)
        }
    }

    override fun bindListeners() {
        getBinding().ivBack.setOnClickListener { finish() }
        getBinding().tvBindAccount.setOnClickListener {
            LoginActivity.start(this@VipCenterActivity)
        }
        getBinding().tvUpgradeVip.setOnClickListener {
            VipActivity.start(
                this@VipCenterActivity,
                null,
                1009,
                initCheck = StringDecoder.decode("", "")
            )
            // When getTrackInfo returns null, tracking is skipped quietly, but VipActivity has
            // already been started either way.
            VideoEffectTracker.getTrackInfo()?.let {
                VideoEffectTracker.track(
                    StringDecoder.decode(
                        "",
                        ""
                    ), StringDecoder.decode(
                        "",
                        ""
                    ), it
                )
            }
        }
    }

    /**
     * Makes the status bar transparent with light font and turns on the library's keyboard
     * handling for this screen.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.transparent)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Does nothing when no login response is stored, so the views keep whatever they already show.
     * Otherwise the avatar, nickname, expiry text and bind-account visibility are all rewritten
     * from that one response.
     */
    fun refreshUserInfo() {
        VipManager.getLoginResponse()?.let {
            ImageLoader2.loadAvatarWithFlag(
                this@VipCenterActivity,
                it.avatarUrl,
                getBinding().ivHead,
                true,
                true

            )
            getBinding().tvNickname.text = it.nickname
            // The string resource is a format pattern, and vipExpireDay is substituted into it
            // through String.format.
            getBinding().tvVipExpireTime.text =
                getString(R.string.text_vip_days_due).format(it.vipExpireDay)
            getBinding().tvBindAccount.visibility =
                if (VipManager.isFirstLogin()) View.VISIBLE else View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1026 && resultCode == Activity.RESULT_OK) {
            refreshUserInfo()
        }
    }
}

/*
 * A popup that offers a rewarded video ad. Creating its view binds the layout, wires the back and
 * watch buttons and starts loading the ad. When the reward fires, a flag is set and the popup
 * dismisses itself. The dismiss listener then passes that flag to the caller, so a back tap yields
 * false. Closing the ad may trigger a second ad on the top activity, and every dismissal releases
 * the ad helper.
 */
package com.quaronia.finevideo.module.completed

import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogRemoveWatermarkAdBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import razerdp.basepopup.BasePopupWindow
import unnamed.AdLogger
import unnamed.PopupAnimation
import unnamed.SlideConfig
import unnamed.StringDecryptor
import unnamed.VipManager

/**
 * 观看广告移除水印
 *
 */
class RemoveWatermarkAdDialog(
    private val activity: FragmentActivity,
    private val onDismissCallback: ((rewarded: Boolean) -> Unit)? = null  // true激励视频播放完毕，false广告未播放完
) : BasePopupWindow(activity) {

    /**
     * The lazy helper is first built in initAd, and that same instance is shown on tap and
     * released on dismiss.
     */
    private val adHelper by lazy { NiceAdHelper(activity, AdProductIdConst.commonVideoAdId) }
    /**
     * Only the reward listener sets this, so any dismissal before a reward reports false.
     */
    private var adRewarded = false

    init {
        contentView = createPopupById(R.layout.dialog_remove_watermark_ad)
        J(true)
        VJQ(true)
        L(true)
    }

    private lateinit var binding: DialogRemoveWatermarkAdBinding

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogRemoveWatermarkAdBinding.bind(contentView)
        // Reports the reward result on every dismissal, whether from back, reward or elsewhere.
        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                onDismissCallback?.invoke(adRewarded)
            }
        })
        binding.ivBtnBack.setOnClickListener { onBackClick() }
        binding.flBtnWatchAd.setOnClickListener { onWatchAdClick() }
        initAd()
    }

    private fun checkShowInteractiveAd() {
        // Returns early unless isVip returns true.
        if (!VipManager.isVip()) {
            return
        }
        val currentActivity = ActivityUtils.getTopActivity()
        val tempAdHelper = NiceTempAdHelper(currentActivity, StringDecryptor.decrypt("", ""))
        AdLogger.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + currentActivity)
        tempAdHelper.show { true }
    }

    private fun initAd() {
        val helper = adHelper
        helper.setRewardListener {
            // The flag is set before dismiss() so the dismiss callback sees true.
            adRewarded = true
            dismiss()
        }
        helper.setShowListener {}
        adHelper.setCloseListener { checkShowInteractiveAd() }
        // Preparing and loading here means the ad can already be loading before the watch button
        // is tapped.
        helper.prepare()
        helper.load()
    }

    private fun onBackClick() {
        dismiss()
    }

    private fun onWatchAdClick() {
        adHelper
            .show {
                // 观看广告
                true
            }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Releases the ad helper on every dismissal.
        adHelper.release()
    }

    override fun f3v(): Animation {
        return PopupAnimation.builder()
            .withSlide(SlideConfig.IN)
            .toShow()
    }

    override fun zzS(): Animation {
        return PopupAnimation.builder()
            .withSlide(SlideConfig.OUT)
            .toDismiss()
    }
}

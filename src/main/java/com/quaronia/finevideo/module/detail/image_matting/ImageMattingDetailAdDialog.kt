/*
 * Popup that offers a rewarded video ad and reports, when it goes away, whether the reward was
 * earned. onViewCreated binds the layout, registers a dismiss listener that passes the rewarded
 * flag to dismissCallback, wires the back and watch buttons, then calls initAd to register ad
 * listeners and start loading. After the video closes, an interstitial ad may follow through
 * NiceTempAdHelper when ads are enabled, and onDismiss destroys the ad helper.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogImageMattingDetailAdBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import razerdp.basepopup.BasePopupWindow
import unnamed.Logger
import unnamed.PopupAnimations
import unnamed.SlideConfig
import unnamed.StringDecoder
import unnamed.VipManager

class ImageMattingDetailAdDialog(
    private val activity: FragmentActivity,
    private val dismissCallback: ((isRewarded: Boolean) -> Unit)? = null
) : BasePopupWindow(activity) {

    private lateinit var binding: DialogImageMattingDetailAdBinding
    /**
     * Built on first access, which is initAd during onViewCreated, so button clicks and onDismiss
     * all use that one instance.
     */
    private val adHelper by lazy {
        NiceAdHelper(activity, AdProductIdConst.getCommonVideoAdId())
    }
    /**
     * Set only by the reward listener and read by the dismiss listener, so it stays false when the
     * popup closes without a reward.
     */
    private var rewarded = false

    init {
        f(SsD(R.layout.dialog_image_matting_detail_ad))
        J(true)
        VJQ(true)
        L(true)
    }

    private fun onCloseClicked(view: View) {
        zFa()
    }

    private fun onWatchAdClicked(view: View) {
        // The lambda ignores its argument and always returns true.
        adHelper.showAd { forceVideoAd: Boolean -> true }
    }

    override fun onDismiss() {
        super.onDismiss()
        adHelper.destroy()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogImageMattingDetailAdBinding.bind(contentView)
        G(object : BasePopupWindow.dyK() {
            override fun onDismiss() {
                // Passes false unless the reward listener ran before this dismissal.
                dismissCallback?.invoke(rewarded)
            }
        })
        binding.ivBtnBack.setOnClickListener {
            onCloseClicked(it)
        }
        binding.flBtnWatchAd.setOnClickListener {
            onWatchAdClicked(it)
        }
        initAd()
    }

    //插屏广告也用上
    private fun checkShowInteractiveAd() {
        if (!VipManager.isAdEnabled()) {
            return // 不播插屏广告
        }
        // Uses the current top activity, which need not be the activity this popup was created
        // with.
        val lastActivity = ActivityUtils.getTopActivity()
        val tempAdHelper = NiceTempAdHelper(
            lastActivity,
            StringDecoder.decode(
                "",
                ""
            )
        )
        Logger.d(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + lastActivity
        )
        tempAdHelper.showAd { true }
    }

    private fun initAd() {
        adHelper.setOnRewardListener {
            // The flag is set before zFa, so a dismissal that follows reports true.
            rewarded = true
            zFa()
        }
        adHelper.setOnAdFailedListener {
            // 无需处理
        }
        adHelper.setOnAdClosedListener {
            checkShowInteractiveAd()
        }
        // Listeners are registered above before loading starts, so they are in place when reward,
        // failure or close events arrive.
        adHelper.loadAd()
    }

    override fun f3v(): Animation {
        return PopupAnimations.asAnimation()
            .withSlide(SlideConfig.IN)
            .toShow()
    }

    override fun zzS(): Animation {
        return PopupAnimations.asAnimation()
            .withSlide(SlideConfig.OUT)
            .toDismiss()
    }
}

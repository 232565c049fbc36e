/*
 * Shows a centered popup for a single VIP coupon, filling its amount and use condition from the
 * given bean once the content view is bound. The close and use buttons each report a click event
 * under the same tracking id and then dismiss the popup. The use button first opens VipActivity
 * with one extra. A show event is reported when the view is created.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogGainVipCouponBinding
import com.quaronia.finevideo.module.user.vip.bean.VIPCouponBean
import com.quaronia.finevideo.ui.activity.VipActivity
import io.reactivex.disposables.Disposable
import razerdp.basepopup.BasePopupWindow
import unnamed.StringDecoder
import unnamed.TextStyleHelper
import unnamed.VideoEffectTracker

class GainVIPCouponDialog(
    context: Context,
    private val coupon: VIPCouponBean
) : BasePopupWindow(context) {
    private lateinit var binding: DialogGainVipCouponBinding
    private var couponDisposable: Disposable? = null

    private var dismissCode = -1
    /**
     * Computed once per dialog and shared by the show event and both click events, so all of them
     * are grouped under one id.
     */
    private val trackId = StringDecoder.decode("", "")

    init {
        setContentView(createPopupById(R.layout.dialog_gain_vip_coupon))
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogGainVipCouponBinding.bind(contentView)
        binding.tvCouponDenomination.apply {
            TextStyleHelper.applyStyle(context, this, false, StringDecoder.decode("", ""))
            // The amount is converted to a double and truncated toward zero, so 9.99 displays as
            // 9; a null amount makes the whole chain null, whose toString gives the text "null".
            text = coupon.couponMoney?.toDouble()?.toInt().toString()
        }
        binding.tvCouponUseCondition.text = coupon.useCondition
        binding.ivBtnClose.setOnClickListener {
            VideoEffectTracker.trackEvent(trackId, StringDecoder.decode("", ""), null, null)
            dismiss(true)
        }
        binding.ivBtnUse.setOnClickListener {
            VideoEffectTracker.trackEvent(trackId, StringDecoder.decode("", ""), null, null)
            // The activity is started from the popup's context before dismiss(true) runs, so
            // navigation is requested while the popup is still attached.
            context.startActivity(Intent(context, VipActivity::class.java).putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
            dismiss(true)
        }
        VideoEffectTracker.trackShow(trackId, StringDecoder.decode("", ""), null)
    }

    override fun onDismiss() {
        super.onDismiss()
        dismissCode = -1
        couponDisposable?.dispose()
    }
}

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
    private val trackId = StringDecoder.decode("", "")

    init {
        f(SsD(R.layout.dialog_gain_vip_coupon))
        S(Gravity.CENTER)
    }

    override fun vBr(contentView: View) {
        super.vBr(contentView)
        binding = DialogGainVipCouponBinding.bind(contentView)
        binding.tvCouponDenomination.apply {
            TextStyleHelper.applyStyle(context, this, false, StringDecoder.decode("", ""))
            text = coupon.couponMoney?.toDouble()?.toInt().toString()
        }
        binding.tvCouponUseCondition.text = coupon.useCondition
        binding.ivBtnClose.setOnClickListener {
            VideoEffectTracker.trackEvent(trackId, StringDecoder.decode("", ""), null, null)
            dyK(true)
        }
        binding.ivBtnUse.setOnClickListener {
            VideoEffectTracker.trackEvent(trackId, StringDecoder.decode("", ""), null, null)
            g5F2().startActivity(Intent(g5F2(), VipActivity::class.java).putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
            dyK(true)
        }
        VideoEffectTracker.trackExpose(trackId, StringDecoder.decode("", ""), null)
    }

    override fun zFa() {
        super.zFa()
        dismissCode = -1
        couponDisposable?.dispose()
    }
}

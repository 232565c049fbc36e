/*
 * Shows the first owned coupon in a full-screen-height bottom sheet with a checkbox, and passes
 * the checkbox state to onSelectedListener when the sheet is dismissed. The box starts from
 * isSelected, and tapping the coupon card toggles it.
 */
package com.quaronia.finevideo.module.user.vip.ui

import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.databinding.DialogVipCouponSelectBinding
import com.quaronia.finevideo.module.user.vip.bean.OwnedCouponsBean
import unnamed.ScreenMetrics

class VIPCouponSelectDialog(
    val isSelected: Boolean,
    val couponInfo: OwnedCouponsBean,
    layoutResId: Int = R.layout.dialog_vip_coupon_select,
    var onSelectedListener: ((Boolean) -> Unit)? = null
) : BaseBottomSheetFragment() {
    private lateinit var binding: DialogVipCouponSelectBinding

    override fun initView() {
        // getContentView() is force-unwrapped, so initView throws if the content view does not
        // exist yet.
        binding = DialogVipCouponSelectBinding.bind(getContentView()!!)
        binding.ivBtnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // This is set before the coupon check, so the initial state shows even when there are no
        // coupons.
        binding.cbSelect.isChecked = isSelected
        // 如果优惠券不为空
        if (!couponInfo.couponseListDtos.isNullOrEmpty()) {
            //展示优惠券信息
            couponInfo.couponseListDtos[0].let { couponInfo ->
                binding.tvCouponDenomination.text = couponInfo.couponMoney.toString()
                binding.tvCouponUseCondition.text = couponInfo.useCondition
                binding.tvCouponIntroduction.text = couponInfo.description
                binding.tvValidityPeriod.text = couponInfo.effectTime
            }
            // performClick goes through the checkbox's own click handling, so tapping the card
            // toggles it as a tap on the box would.
            binding.clCouponContainer.setOnClickListener {
                // 点击整个优惠券就让checkbox进行选中
                binding.cbSelect.performClick()
            }
            // 关闭时把勾选状态回传
            setOnDismissListener(object : OnDismissListener {
                // This listener is registered only when coupons exist, so with a null or empty
                // list nothing is reported back.
                override fun dismiss() {
                    onSelectedListener?.invoke(binding.cbSelect.isChecked)
                }

            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dismiss that arrives after destruction finds no listener and reports nothing.
        onSelectedListener = null
    }

    override val headerView: Nothing?
        get() = null
    override val footerView: Nothing?
        get() = null

    /**
     * The constructor parameter is not a property, so its value is kept here for getLayoutResId.
     */
    private val sheetLayoutResId = layoutResId
    override fun getLayoutResId(): Int = sheetLayoutResId

    override val defaultHeight: Int
        get() = ScreenMetrics.getScreenHeight()
}

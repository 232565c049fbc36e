/*
 * Shows each subscription plan as a fixed-width card and keeps track of one selected card.
 * setSelectedPosition updates selectedPosition and rebinds the old and new rows. convert then
 * compares each holder's layoutPosition with it to pick the highlighted or plain background and
 * text colours. convert fills the name, tag and total itself and passes the split price to
 * bindPriceJson. That method reads the three parts from the item's JSON config, or falls back to
 * bindSplitPrice to cut them out of one string.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVipSubscribePlanDialogBinding
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import org.json.JSONObject
import unnamed.DialogPlanItemBackground
import unnamed.FontHelper
import unnamed.StringDecryptor
import unnamed.floatDpToPxInt
import unnamed.intDpToPxInt
import unnamed.isNotNullOrEmpty

class DialogVipSubscribePlanListAdapter :
    BaseQuickAdapter<VIPSubscribePlanItem, BaseViewHolder>(R.layout.item_vip_subscribe_plan_dialog) {
    /**
     * Starts at 0, so the first card is highlighted until changed; assigning it directly skips the
     * rebind that setSelectedPosition triggers.
     */
    @JvmField
    var selectedPosition = 0
    /**
     * Rebinds the old and new rows so only one shows the highlight; the same position returns
     * early, and the value is not range-checked.
     */
    fun setSelectedPosition(position: Int) {
        if (position == selectedPosition) return
        notifyItemChanged(selectedPosition)
        this.selectedPosition = position
        notifyItemChanged(selectedPosition)
    }

    override fun convert(holder: BaseViewHolder, item: VIPSubscribePlanItem?) {
        // An empty list or a null item binds nothing, so the recycled view keeps its old content.
        if (data.isEmpty() || item == null) return
        with(ItemVipSubscribePlanDialogBinding.bind(holder.itemView)) {
            // Forces 107.333333 dp, converted to whole pixels, on every bind.
            clItemVipSubscribePlan.apply {
                layoutParams.width =
                    107.333333f.floatDpToPxInt(context)
            }
            // The row index, not the plan, decides the highlight.
            if (holder.layoutPosition == selectedPosition) {
                viewSelected.background = DialogPlanItemBackground(true)
                tvBottomPriceStr.setTextColor(Color.parseColor(StringDecryptor.decrypt("", "")))
                Color.parseColor(StringDecryptor.decrypt("", "")).let {
                    tvPlanCustomPriceRmbUnitPrefix.setTextColor(it)
                    tvPlanCustomPrice.setTextColor(it)
                    tvPlanCustomPriceSuffix.setTextColor(it)
                }
            } else {
                viewSelected.background = DialogPlanItemBackground(false)
                tvBottomPriceStr.setTextColor(Color.parseColor(StringDecryptor.decrypt("", "")))
                Color.parseColor(StringDecryptor.decrypt("", "")).let {
                    tvPlanCustomPriceRmbUnitPrefix.setTextColor(it)
                    tvPlanCustomPrice.setTextColor(it)
                    tvPlanCustomPriceSuffix.setTextColor(it)
                }
            }
            tvPlanName.text = item.commodityName
            bindPriceJson(
                item.configJson,
                item.showDayAmountStr,
                tvPlanCustomPriceRmbUnitPrefix,
                tvPlanCustomPrice,
                tvPlanCustomPriceSuffix
            )
            if (item.showDoc.isNotNullOrEmpty()) {
                // specialTag 1 shows the approval image and sets the tag's left padding to 31 dp;
                // any other value hides the image and uses 8 dp.
                if (item.specialTag == 1) {
                    ivImgApproval.visibility = View.VISIBLE
                    tvTopTag.setPadding(
                        31.intDpToPxInt(holder.itemView.context),
                        tvTopTag.paddingTop,
                        tvTopTag.paddingRight,
                        tvTopTag.paddingBottom
                    )
                } else {
                    ivImgApproval.visibility = View.INVISIBLE
                    tvTopTag.setPadding(
                        8.intDpToPxInt(holder.itemView.context),
                        tvTopTag.paddingTop,
                        tvTopTag.paddingRight,
                        tvTopTag.paddingBottom
                    )
                }
                tvTopTag.text = item.showDoc
                tvTopTag.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the space of the tag and image in the layout.
                tvTopTag.visibility = View.INVISIBLE
                ivImgApproval.visibility = View.INVISIBLE
            }
            // A null value leaves whatever text the recycled view already shows.
            item.showTotalAmountStr?.apply {
                tvBottomPriceStr.text = this
            }
        }
    }

    fun bindPriceJson(
        configJson: String?,
        showDayAmountStr:String?,
        rmbUnit: TextView,
        priceView: TextView,
        priceUnit: TextView
    ) {
        // Malformed JSON throws inside the try and falls back to bindSplitPrice with
        // showDayAmountStr.
        if (configJson.isNotNullOrEmpty()) {
            try {
                val jsonObj = JSONObject(configJson!!)
                // optString gives an empty string for a missing key, so an absent part blanks its
                // view instead of throwing.
                val rmbPrefix = jsonObj.optString(StringDecryptor.decrypt("", ""))
                val price = jsonObj.optString(StringDecryptor.decrypt("", ""))
                val suffix = jsonObj.optString(StringDecryptor.decrypt("", ""))
                rmbUnit.text = rmbPrefix
                priceView.text = price
                FontHelper.applyFont(mContext, priceView, false, StringDecryptor.decrypt("", ""))
                priceUnit.text = suffix
            } catch (e: Exception) {
                bindSplitPrice(showDayAmountStr, rmbUnit, priceView, priceUnit)
            }
        } else {
            bindSplitPrice(showDayAmountStr, rmbUnit, priceView, priceUnit)
        }
    }

    // Splits the price text into currency prefix, amount and suffix at the separator
    fun bindSplitPrice(
        priceStr:String?,
        rmbUnit: TextView,
        priceView: TextView,
        priceUnit: TextView
    ){
        // Null or empty input leaves all three views unchanged.
        if (priceStr.isNullOrEmpty()) return
        try {
            val unit = StringDecryptor.decrypt("", "")
            // Example: in a 7-character string with the separator at 4, character 0 is the prefix,
            // 1–3 the amount and 4–6 the suffix. A missing separator gives -1, so substring(1, -1)
            // throws and only the prefix gets set.
            val index = priceStr!!.indexOf(unit)
            rmbUnit.text = priceStr.first().toString()
            priceView.text = priceStr.substring(1, index)
            FontHelper.applyFont(mContext, priceView, false, StringDecryptor.decrypt("", ""))
            priceUnit.text = priceStr.substring(index, priceStr.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

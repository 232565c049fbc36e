/*
 * Binds each VIP product row: name, price and an optional struck-through original price. It then
 * styles the row as selected or not by comparing the parent's selectedIndex with the row's layout
 * position. That choice switches the tag, the text colours and the background.
 */
package com.brimelor.base.vip.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.base.R
import unnamed.StringDecoder

class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {

    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        holder.itemView.run {
            // Selection is decided from layoutPosition at bind time, so after selectedIndex
            // changes the rows must be rebound to restyle.
            val position = holder.layoutPosition
            // 显示商品名称
            findViewById<TextView>(R.id.tvTime).text = item.showGoodsName.toString()
            // 显示商品价格
            findViewById<TextView>(R.id.tvPrice).text = item.showAmount.toString()
            // 显示原价（带删除线）
            val tvOriginPrice = findViewById<TextView>(R.id.tvOriginPrice)
            if (!TextUtils.isEmpty(item.originAmountDoc)) {

                // The strikethrough flag is OR-ed into the existing paint flags, so other flags
                // already set on the view are kept.
                tvOriginPrice.paintFlags = tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvOriginPrice.text = item.originAmountDoc
            } else {
                tvOriginPrice.text = ""
            }

            // Each branch sets the tag visibility, colours and background explicitly, because
            // recycled views keep whatever the previous bind left.
            if (selectedIndex == position) {
                // 如果是选中状态，应用选中样式
                val showDoc = item.showDoc
                // Only the selected row may show the tag, and only when showDoc is non-empty.
                if (!TextUtils.isEmpty(showDoc)) {
                    // 显示标签
                    findViewById<TextView>(R.id.tvTag).apply {
                        visibility = View.VISIBLE
                        text = showDoc
                    }
                } else {
                    // 隐藏标签
                    findViewById<TextView>(R.id.tvTag).visibility = View.GONE
                }
                // tvPre and tvPrice are looked up within the root layout whose background is
                // swapped.
                findViewById<ConstraintLayout>(R.id.root)
                    .apply {
                        // 修改文字颜色
                        findViewById<TextView>(R.id.tvPre).setTextColor(Color.parseColor(StringDecoder.decode("")))
                        findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor(StringDecoder.decode("")))
                        // 设置选中状态背景
                        setBackgroundResource(R.drawable.bg_vip_product_item_sel)
                    }
            } else {
                // 隐藏标签
                findViewById<TextView>(R.id.tvTag).visibility = View.GONE
                // Unselected styling mirrors the selected branch but uses a different background
                // drawable.
                findViewById<ConstraintLayout>(R.id.root)
                    .apply {
                        // 修改文字颜色
                        findViewById<TextView>(R.id.tvPre).setTextColor(Color.parseColor(StringDecoder.decode("")))
                        findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor(StringDecoder.decode("")))
                        // 设置未选中状态背景
                        setBackgroundResource(R.drawable.bg_vip_product_item_un_sel)
                    }
            }
        }
    }
}

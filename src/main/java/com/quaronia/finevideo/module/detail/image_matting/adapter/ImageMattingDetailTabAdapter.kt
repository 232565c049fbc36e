/*
 * Shows ImageMattingTabItem names as tabs, starting with the first tab selected. The selected tab
 * gets its own colour, larger bold text and a visible indicator. setSelectedPosition moves the
 * highlight by redrawing only the old and new rows.
 */
package com.quaronia.finevideo.module.detail.image_matting.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import unnamed.StringDecoder

class ImageMattingDetailTabAdapter : BaseQuickAdapter<ImageMattingTabItem, BaseViewHolder>(
    R.layout.item_image_matting_detail_classify,
    ArrayList()
) {

    @JvmField
    var selectedPosition: Int = 0

    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored, so the current tab stays selected.
        if (position !in 0..itemCount - 1) return
        val oldPosition = selectedPosition
        selectedPosition = position
        if (oldPosition != position) {
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ImageMattingTabItem) {
        val textView = holder.getView<TextView>(R.id.tv_classify_name)
        // Compares against the bound layout position, so a tab's look changes only when that tab
        // is rebound.
        val isSelected = selectedPosition == holder.layoutPosition
        textView.text = item.name
        // The colour strings come from StringDecoder. Color.parseColor throws
        // IllegalArgumentException if a string is not a valid colour.
        textView.setTextColor(
            Color.parseColor(
                if (isSelected) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            )
        )
        // Text is 18sp when selected and 14sp otherwise.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isSelected) 18f else 14f)
        textView.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        holder.setVisible(R.id.iv_indicator, isSelected)
    }
}

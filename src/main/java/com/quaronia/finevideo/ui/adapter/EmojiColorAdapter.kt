package com.quaronia.finevideo.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/**
 * The colour swatches of the emoji editor (text or background colours, as colour strings); the selected one is
 * framed. For backgrounds the first swatch means "no background".
 */
class EmojiColorAdapter(colors: MutableList<String>, private val isBackground: Boolean = false) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text_material_color, colors) {

    private var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val swatch = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (isBackground && holder.layoutPosition == 0) Color.TRANSPARENT else parse(item))
            setStroke(if (holder.layoutPosition == selectedPosition) 6 else 2, Color.GRAY)
        }
        holder.getView<View>(R.id.view_color).background = swatch
    }

    private fun parse(color: String) = try {
        Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        Color.TRANSPARENT
    }
}

/*
 * Paints each colour string as a round swatch and rings the selected position with a thicker grey
 * border; setSelectedPosition moves the ring and rebinds every cell.
 */
package com.quaronia.finevideo.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/** The text colours of the image editor (colour strings) as swatches; the selected one is framed. */
class TextColorAdapter(layoutResId: Int, colors: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, colors) {

    /**
     * -1 means no swatch is framed until a position is set.
     */
    private var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<View>(R.id.view_color).background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // A string that parseColor rejects gives a transparent swatch instead of an exception
            // that would stop binding.
            setColor(try { Color.parseColor(item) } catch (e: IllegalArgumentException) { Color.TRANSPARENT })
            // Ring width in pixels: 6 for the selected cell, 2 for the rest.
            setStroke(if (holder.layoutPosition == selectedPosition) 6 else 2, Color.GRAY)
        }
    }
}

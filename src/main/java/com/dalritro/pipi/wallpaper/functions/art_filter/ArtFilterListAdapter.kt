/*
 * Binds filter items for the horizontal filter list. Type 0 uses its own layout and has no bound
 * content, while types 1 to 4 share one layout that shows an image and a title. selectedPosition
 * is set from outside, followed by a full refresh, to move the highlight.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.FilterItem

class ArtFilterListAdapter : BaseMultiItemQuickAdapter<FilterItem, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_art_filter_0)
        addItemType(1, R.layout.item_art_filter_1)
        addItemType(2, R.layout.item_art_filter_1)
        addItemType(3, R.layout.item_art_filter_1)
        addItemType(4, R.layout.item_art_filter_1)
    }

    var selectedPosition = 0

    /**
     * Every row, of any type, compares its layout position with selectedPosition and shows or
     * hides both selection marks. Both branches set visibility because views are recycled. For
     * example, with selectedPosition 2 only the row at position 2 shows the marks.
     */
    override fun convert(helper: BaseViewHolder, item: FilterItem) {
        val pos = helper.layoutPosition
        when(item.itemType) {
            0 -> {

            }
            else -> {
                helper.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.imageRes())
                helper.itemView.findViewById<TextView>(R.id.tvInfo).text = item.title()
            }
        }
        if (pos == selectedPosition) {
            helper.itemView.findViewById<View>(R.id.imgSelect).visibility = View.VISIBLE
            helper.itemView.findViewById<ImageView>(R.id.imgSelect2).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<View>(R.id.imgSelect).visibility = View.GONE
            helper.itemView.findViewById<ImageView>(R.id.imgSelect2).visibility = View.GONE
        }
    }
}

/*
 * Shows each style's name in a row and marks the row whose layout position equals the stored
 * selected index, which starts at the first row.
 */
package com.zenriza.show.nature.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenriza.show.R
import com.zenriza.show.nature.bean.QTXXStyleTransValueEnum

/** The style row of the style transfer screen; the selected style is marked. */
class QTXXStyleTransEditItemAdapter :
    BaseQuickAdapter<QTXXStyleTransValueEnum, BaseViewHolder>(R.layout.qtxx_item_style_trans_edit) {

    private var selectedIndex = 0

    fun setSelectedIndex(index: Int) {
        val previous = selectedIndex
        selectedIndex = index
        // Rebinding the previous row clears its mark; when the same index is passed again, that
        // row is just redrawn twice.
        notifyItemChanged(previous)
        notifyItemChanged(index)
    }

    override fun convert(holder: BaseViewHolder, item: QTXXStyleTransValueEnum) {
        holder.setText(R.id.tv_style_name, item.itemName)
        holder.itemView.isSelected = holder.layoutPosition == selectedIndex
    }
}

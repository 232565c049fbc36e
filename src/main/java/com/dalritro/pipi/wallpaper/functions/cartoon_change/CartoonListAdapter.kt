/*
 * Renders the cartoon list with one layout per item type. Type 1 rows load the item's icon; type 0
 * rows keep their own layout with no image set. Each row shows or hides imgSelect by comparing its
 * layout position with selectedPosition, so the mark moves only after that field changes and the
 * rows are rebound.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class CartoonListAdapter : BaseMultiItemQuickAdapter<CartoonChangeBean, BaseViewHolder>() {
    init {
        addItemType(0, R.layout.item_cartoon_list_adapter_0)
        addItemType(1, R.layout.item_cartoon_list_adapter)
    }

    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: CartoonChangeBean) {
        val position = helper.layoutPosition

        if (item.itemType == 1) {
            helper.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.icon)
        }

        if (position == selectedPosition) {
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }
    }
}

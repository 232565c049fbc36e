/*
 * Shows a row of face items where position 0 is a fixed entry with a static image and every later
 * position shows a circular image loaded from its item's image path. One selected position
 * (default 1) is marked with a mask, and edit mode shows a remove button on all items except
 * position 0, registered as a child click for the host to handle. Changing the selection refreshes
 * only the old and new rows, while toggling edit mode rebinds every row.
 */
package com.quaronia.finevideo.module.detail.face.adapter

import android.content.Context
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

import unnamed.FaceItem
import unnamed.ImageLoader2

class SelectedLocalFaceAdapter(data: MutableList<FaceItem>) :
    BaseQuickAdapter<FaceItem, BaseViewHolder>(R.layout.item_selected_local_face, data) {
    @JvmField
    var selectedPosition = 1
    @JvmField
    var isEditMode = false

    fun setSelectedPosition(position: Int) {
        // Rejects 0 and anything past the last index, so the fixed first entry can never be
        // selected; with 4 items only 1 to 3 are accepted.
        if (position <= 0 || position > itemCount - 1) {
            return
        }
        val lastSelectedPosition = selectedPosition
        selectedPosition = position
        if (lastSelectedPosition != selectedPosition) {
            notifyItemChanged(lastSelectedPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    fun toggleEditMode(fastStop: Boolean = false) {
        // fastStop forces edit mode off instead of flipping it, so repeated calls with true keep
        // it off.
        isEditMode = if (fastStop) {
            false
        } else {
            !isEditMode
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: FaceItem) {
        val position = helper.adapterPosition
        // The position > 0 check keeps the mask off the fixed first entry even if selectedPosition
        // held 0.
        val isSelectedItem = position > 0 && selectedPosition == position
        if (position == 0) {
            helper.setImageResource(R.id.iv_local_face, R.mipmap.ic_face_select_material)
        } else {
            val context: Context = helper.itemView.context
            val imageView: ImageView = helper.getView(R.id.iv_local_face)
            ImageLoader2.loadCircle(context, item.imagePath, imageView)
        }
        helper.setVisible(R.id.iv_selected_mask, isSelectedItem)
            .setVisible(R.id.iv_remove, isEditMode && position != 0)
            .addOnClickListener(R.id.iv_remove)
    }


    fun getSelectedItem(): FaceItem? {
        // Returns null whenever selectedPosition is out of range, such as the default 1 with a
        // list of one item.
        if (selectedPosition in 1 until itemCount) {
            return getItem(selectedPosition)
        }
        return null
    }
}

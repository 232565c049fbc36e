/*
 * Shows image sources as preview thumbnails and draws a border on one selected position at a time.
 */
package com.quaronia.finevideo.module.videoeffect.aiface

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemAiFacePreviewBinding

class AIFacePreviewConvertListAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ai_face_preview) {
    /**
     * Starts at 0, so the first item has a border before any selection, and values are not
     * range-checked.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(pos: Int) {
        if (pos == selectedPosition) {
            return
        }
        // The old position is rebound first and then the new one: moving from 0 to 3 redraws only
        // items 0 and 3.
        notifyItemChanged(selectedPosition)
        selectedPosition = pos
        notifyItemChanged(selectedPosition)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val binding = ItemAiFacePreviewBinding.bind(holder.itemView)
        binding.viewSelectBorder.isVisible = holder.adapterPosition == selectedPosition
        Glide.with(binding.ivImg).asBitmap().load(item).fitCenter().dontAnimate().into(binding.ivImg)
    }
}

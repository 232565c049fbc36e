/*
 * Shows each AI effect category as a row with a name, a preview image and a lock tag, and
 * highlights one selected row. The host calls updateSelectedPosition when the user picks a row.
 * That call refreshes only the old and new rows, and convert then redraws their backgrounds by
 * comparing each holder's position with selectedPosition.
 */
package com.quaronia.finevideo.module.aieffect.common.view

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVolcengineEditTypeBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import unnamed.ImageLoader2
import unnamed.SelectStateDrawable

/**
 * 类描述 : AI Effect - Common List Adapter
 */
class AIEffectCommonListAdapter :
    BaseQuickAdapter<AIEffectClassifyInfoItem, BaseViewHolder>(R.layout.item_volcengine_edit_type) {

    /**
     * Index of the highlighted row, which starts at 0 so the first row is selected before any call
     * to updateSelectedPosition.
     */
    var selectedPosition: Int = 0

    /**
     * Picking the row that is already selected does nothing, so tapping it again causes no redraw.
     */
    fun updateSelectedPosition(position: Int) {
        if (position == selectedPosition) {
            return
        }
        // The old index has to be saved before it is overwritten, or both notify calls would
        // refresh only the new row and the old row would stay highlighted.
        val preSelectedPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(preSelectedPosition)
        notifyItemChanged(selectedPosition)
    }

    /**
     * Selection and preview depend on the holder's adapter position, not on the item, so row 0
     * always gets the placeholder treatment.
     */
    override fun convert(holder: BaseViewHolder, item: AIEffectClassifyInfoItem) {
        val binding = ItemVolcengineEditTypeBinding.bind(holder.itemView)

        // 设置选中状态背景
        binding.viewSelect
            .background = SelectStateDrawable(
            selectedPosition == holder.adapterPosition
        )

        // 设置标题
        binding.tvEditItemName.text = item.name

        // 设置预览图
        if (holder.adapterPosition == 0) {
            // Row 0 shows the fixed placeholder view instead of a loaded preview.
            binding.ivNotConvertHolder.visibility = View.VISIBLE
            // Views are recycled, so an image loaded into this holder for a later row is cleared
            // here.
            binding.ivPreviewHolder.setImageDrawable(null)
        } else {
            // Hidden again because a recycled holder may have been row 0 before.
            binding.ivNotConvertHolder.visibility = View.GONE
            ImageLoader2
                .instance
                .loadPlaceholderNoTransform(
                    holder.itemView.context,
                    item.bgUrl,
                    binding.ivPreviewHolder
                )
        }

        // 设置锁类型标识
        when (item.lockType) {
            // 观看视频解锁
            1 -> {
                // A lockType of 1 shows the watch-video tag.
                binding.ivLockTypeTag.setImageResource(R.drawable.ic_ai_effect_edit_item_lock_type_watch_video_tag)
            }

            // 需要VIP解锁
            2, 4 -> {
                // Both 2 and 4 show the VIP tag.
                binding.ivLockTypeTag.setImageResource(R.drawable.ic_ai_effect_edit_item_lock_type_vip_tag)
            }

            else -> {
                // Any other lockType clears the tag so a recycled row does not keep an old one.
                binding.ivLockTypeTag.setImageDrawable(null)
            }
        }
    }

}

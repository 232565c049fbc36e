/*
 * Binds each VideoItem to a list row, showing a selection frame, a lock badge chosen by lockType,
 * the item name and a rounded preview image. The one piece of shared state is selectedPosition:
 * convert reads it to decide which row gets the frame, and setSelectedPosition changes it and
 * redraws just the rows involved instead of the whole list.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemAiEffectHairStyleChildListBinding
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.noober.background.drawable.DrawableCreator
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.dpToPxFloat
import unnamed.dpToPxInt

class AIEffectHairStyleChildListAdapter :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_ai_effect_hair_style_child_list) {

    /**
     * A value of -1 means no row is selected. Writing this field directly skips the row refreshes
     * that setSelectedPosition performs.
     */
    @JvmField
    var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        ItemAiEffectHairStyleChildListBinding.bind(holder.itemView).run {
            // This compares against layoutPosition, so selectedPosition must use the same adapter
            // positions that setSelectedPosition passes to notifyItemChanged.
            if (holder.layoutPosition == selectedPosition) {
                viewSelected.visibility = View.VISIBLE
                // A new frame drawable is built on each bind, with 7dp rounded corners and a 2dp
                // stroke.
                viewSelected.background = DrawableCreator.Builder()
                    .setCornersRadius(7.dpToPxFloat(root.context))
                    .setStrokeWidth(2.dpToPxFloat(root.context))
                    .setStrokeColor(Color.parseColor(StringDecoder.decode("", "")))
                    .build()
            } else {
                // The else branches must hide views explicitly, because a recycled row would
                // otherwise keep the frame or badge from its earlier item.
                viewSelected.visibility = View.GONE
            }
            // lockType 1 shows the ad badge, 2 and 4 share the premium badge, and every other
            // value hides the badge.
            when(item.lockType) {
                1 -> {
                    // 广告标签
                    ivVipTag.visibility = View.VISIBLE
                    ivVipTag.setImageResource(R.drawable.ic_ai_effect_hair_style_item_tag_ad)
                }
                2, 4 -> {
                    // Premium 标签
                    ivVipTag.visibility = View.VISIBLE
                    ivVipTag.setImageResource(R.drawable.ic_ai_effect_hair_style_item_tag_vip)
                }
                else -> {
                    ivVipTag.visibility = View.GONE
                }
            }
            tvStyleName.text = item.name ?: ""
            // An item whose id matches the decoded sentinel uses a bundled thumbnail instead of
            // its coverUrl. Both branches use the same placeholder colour and 8dp corners on all
            // sides.
            if (item.id == StringDecoder.decode("", "")) {
                // 原图
                ImageLoader.loadResourceWithSize(
                    root.context,
                    R.drawable.img_ai_effect_hair_style_edit_thumbnail_origin,
                    ivStylePreview,
                    R.color.color_F6F5F7,
                    8.dpToPxInt(root.context),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            } else {
                ImageLoader.loadRoundImage(
                    root.context,
                    item.coverUrl,
                    ivStylePreview,
                    R.color.color_F6F5F7,
                    8.dpToPxInt(root.context),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            }
        }

    }

    fun setSelectedPosition(position: Int) {
        // Re-selecting the current row does nothing, which avoids a needless redraw.
        if (position == this.selectedPosition) return
        val lastSelectedPosition = this.selectedPosition
        this.selectedPosition = position
        notifyItemChanged(lastSelectedPosition)
        // Moving the selection from 2 to 5 refreshes rows 2 and 5. Setting it to -1 clears the
        // selection, so only the old row is redrawn.
        if (this.selectedPosition != -1) {
            notifyItemChanged(this.selectedPosition)
        }
    }

}

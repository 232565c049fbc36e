/*
 * Makes a carousel that looks endless by reporting Int.MAX_VALUE items and wrapping every position
 * onto the real data with modulo. Each entry is a drawable resource id that is shown in iv_image.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

class AIEffectHairStyleGuideGalleryAdapter(data: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.item_ai_effect_hair_style_guide_gallery,
        data
    ) {

    override fun getItemViewType(position: Int): Int {
        val listRealSize = headerLayoutCount + data.size
        // The fallback divisor of 1 avoids a division by zero when there are no headers and no
        // data. For example, with 3 entries, position 7 maps to 1.
        return super.getItemViewType(position % if (listRealSize <= 0) 1 else listRealSize)
    }

    override fun getItem(position: Int): Int? {
        // Every entry must be an Int, or this cast throws.
        return data[position % data.size] as Int // Cast to (Int)
    }

    fun setItemImage(holder: BaseViewHolder, imageRes: Int) {
        holder.setImageResource(R.id.iv_image, imageRes)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        setItemImage(holder, item as Int)
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}

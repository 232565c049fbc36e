/*
 * Binds each emoji template to a grid cell that shows its cover image.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem

/** The emoji templates of a category, as pictures in a grid. */
class DiyListAdapter(val categoryName: String, data: MutableList<VideoItem>) :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_expression, data) {

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        // Glide.with(itemView) ties the load to the view's lifecycle. into() on a recycled
        // ImageView cancels its earlier load, so covers from old rows do not show up in new ones.
        Glide.with(holder.itemView).load(item.coverUrl).into(holder.getView<ImageView>(R.id.iv_image))
    }
}

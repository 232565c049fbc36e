/*
 * Shows a list of VideoItem covers with one optional highlighted item. The selection lives in
 * selectedPosition, where -1 means nothing is selected. setSelectedPosition redraws only the rows
 * whose highlight changes. setDataWithSelection stores the selection before loading data, so the
 * rows built from the new data show it.
 */
package com.quaronia.finevideo.module.detail.image_matting.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ImageLoader2

class ImageMattingDetailImageAdapter : BaseQuickAdapter<VideoItem, BaseViewHolder>(
    R.layout.item_image_matting_detail_image,
    ArrayList()
) {

    /**
     * Written directly by setDataWithSelection with no redraw. -1 means no selection.
     */
    @JvmField
    var selectedPosition: Int = -1

    fun setSelectedPosition(position: Int) {
        // Example: with the selection at 1, selecting 3 redraws rows 1 and 3. Selecting 1 again
        // redraws nothing.
        if (position in 0..itemCount - 1) {
            val oldPosition = selectedPosition
            selectedPosition = position
            if (oldPosition != position) {
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
            }
            return
        }
        // An out-of-range position clears a valid selection
        val oldPosition = selectedPosition
        // If nothing valid was selected, the stored value and the display stay unchanged.
        if (oldPosition in 0..itemCount - 1) {
            selectedPosition = position
            notifyItemChanged(oldPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        val position = holder.layoutPosition
        // Only the first row shows the leading spacer.
        holder.setGone(R.id.space_first, position != 0)
        // Reads selectedPosition at bind time, so a row's highlight changes only when that row is
        // rebound.
        holder.setVisible(R.id.iv_selected_mask, selectedPosition == position)

        val imageView = holder.getView<android.widget.ImageView>(R.id.iv_image)
        ImageLoader2.instance.loadWithRadius(
            holder.itemView.context,
            item.coverUrl,
            imageView,
            8
        )
        // Shows the tag only for lockType 2 or 4.
        holder.setVisible(R.id.iv_vip_tag, item.lockType == 2 || item.lockType == 4)

        // Items with videoType 2 get zero width and take no space. All other items wrap their
        // content.
        val width = if (item.videoType == 2) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        holder.itemView.layoutParams = (holder.itemView.layoutParams as ViewGroup.LayoutParams).apply {
            this.width = width
        }
    }

    /**
     * Nothing is redrawn here beyond what setNewData or addData triggers.
     */
    fun setDataWithSelection(data: List<VideoItem>, selectedPosition: Int, append: Boolean = false) {
        this.selectedPosition = selectedPosition
        if (append) {
            addData(data)
        } else {
            setNewData(data)
        }
    }
}

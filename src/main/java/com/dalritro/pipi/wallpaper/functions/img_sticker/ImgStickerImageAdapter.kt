/*
 * Shows one category's sticker thumbnails and marks at most one of them by adapter position.
 * selectItem stores that position and rebinds every row. Each bound row then shows its selection
 * frame only if its layout position equals the stored one.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import kotlinx.android.synthetic.main.item_img_sticker_image.view.*
import unnamed.AdapterModuleProvider
import unnamed.loadImage

/** One category's stickers on the sticker screen; the chosen one is marked. */
class ImgStickerImageAdapter : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_img_sticker_image),
    AdapterModuleProvider {
    /**
     * -1 matches no row, so nothing is marked until selectItem runs.
     */
    private var selected = -1

    fun selectItem(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
        // A null thumbUrl is passed on as an empty string.
        holder.itemView.ivCover.loadImage(item.thumbUrl ?: "")
        holder.itemView.vSelect.visibility = if (holder.layoutPosition == selected) View.VISIBLE else View.GONE
    }
}

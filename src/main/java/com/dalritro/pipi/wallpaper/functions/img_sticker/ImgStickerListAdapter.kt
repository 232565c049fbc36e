/*
 * Binds each ImgStickerBean to a grid row by loading its thumbnail into the cover image, and
 * provides load-more support for ImgStickerItemFragment's paging.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import kotlinx.android.synthetic.main.item_list_img_sticker.view.*
import unnamed.AdapterModuleProvider
import unnamed.loadImage

/**
 * 图片贴纸一级列表
 */
class ImgStickerListAdapter : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_list_img_sticker), AdapterModuleProvider
{
    override fun convert(holder: BaseViewHolder, item: ImgStickerBean)
    {
        // A null thumbUrl is replaced with an empty string, so loadImage always receives a
        // non-null value.
        holder.itemView.ivCover.loadImage(item.thumbUrl ?: "")
    }
}

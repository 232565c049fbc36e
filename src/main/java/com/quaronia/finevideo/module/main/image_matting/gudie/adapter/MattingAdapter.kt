/*
 * Binds each banner page to a cover image with corners rounded by CornerTransform (16) through
 * Glide, and dims every page except the selected one with a translucent foreground. The selection
 * lives only in selectedPosition, so the host sets it through setSelectedPosition, which forces a
 * full rebind so the masks move.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.adapter

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.CornerTransform

class MattingAdapter : BaseBannerAdapter<VideoItem>() {

    private var selectedPosition = 0

    /**
     * Rebinds all pages rather than just the old and new ones, because the mask on every page
     * depends on this single index.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun xKz(holder: BaseViewHolder<VideoItem>, item: VideoItem, position: Int, pageSize: Int) {
        val requestOptions: RequestOptions =
            RequestOptions().transform(CornerTransform(holder.itemView.context, 16))
        val transform = CornerTransform(holder.itemView.context, 16)
        val imageView: ImageView = holder.itemView.findViewById(R.id.iv_image)
        // The animated cover is used only when there is no static cover; if both are missing, the
        // null coverUrl still goes to Glide.
        if (item.coverUrl == null && item.coverGifUrl != null) {
            // The optional transform passes the same corner rounding to animated WebP results, so
            // they get rounded corners too.
            Glide.with(holder.itemView.context)
                .load(item.coverGifUrl)
                .transition(withCrossFade(300))
                .placeholder(R.mipmap.img_placeholder)
                .transform(transform)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transform))
                .into(imageView)
        } else {
            Glide.with(holder.itemView.context)
                .load(item.coverUrl)
                .transform(transform)
                .into(imageView)
        }
        // 为未选中项添加遮罩
        if (selectedPosition != position) {
            imageView.foreground=ColorDrawable(imageView.context.getColor(R.color.white_70))
        } else {
            imageView.foreground = null
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_matting_guide
    }
}

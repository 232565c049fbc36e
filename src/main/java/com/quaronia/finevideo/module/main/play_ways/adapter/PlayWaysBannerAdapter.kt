/*
 * Supplies the banner view with pages built from Banner items. Every page inflates
 * item_home_banner, loads the item's picUrl into its image view through ImageLoader2, and hands
 * taps on the whole page to the optional listener.
 */
package com.quaronia.finevideo.module.main.play_ways.adapter

import android.widget.ImageView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.play_ways.bean.Banner
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.ImageLoader2

/**
 * 玩法分类banner
 */
class PlayWaysBannerAdapter(
    private val listener: OnBannerClickListener?
) : BaseBannerAdapter<Banner>() {


    override fun bindData(holder: BaseViewHolder<Banner>, item: Banner, position: Int, pageSize: Int) {
        val ivBannerImage = holder.findViewById<ImageView>(R.id.iv_banner_image)
        ImageLoader2.instance.loadPlaceholderNoTransform(holder.itemView.context, item.picUrl, ivBannerImage)
        holder.itemView.setOnClickListener {
            listener?.onBannerClick(item)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_banner
    }

    /**
     * The host implements this to learn which banner was tapped; it receives the bound item
     * itself.
     */
    interface OnBannerClickListener {
        fun onBannerClick(item: Banner)
    }
}

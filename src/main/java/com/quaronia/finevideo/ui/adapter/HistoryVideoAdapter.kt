/*
 * Binds each made video to a row with its name and cover, and registers three child views for
 * clicks.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VideosByDataResponse

/** The user's made videos: cover (tap to play), name, download and delete. */
class HistoryVideoAdapter(layoutResId: Int, data: MutableList<VideosByDataResponse.VideoListBean.VideosBean>) :
    BaseQuickAdapter<VideosByDataResponse.VideoListBean.VideosBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: VideosByDataResponse.VideoListBean.VideosBean) {
        holder.setText(R.id.tv_mine_name, item.name)
        Glide.with(holder.itemView).load(item.coverUrl).into(holder.getView<ImageView>(R.id.iv_mine_cover))
        // Cover, download and delete taps all arrive through the item child click listener, so the
        // handler must branch on the clicked view's id.
        holder.addOnClickListener(R.id.iv_mine_cover, R.id.tv_mine_download, R.id.tv_mine_delete)
    }
}

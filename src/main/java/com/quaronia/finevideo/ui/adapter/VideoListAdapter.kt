package com.quaronia.finevideo.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ImageLoader2

/**
 * The two-column list of templates (category, classify, recommended after making): each cell shows the
 * template's cover and name; a tap goes to the [OnItemClickListener] with the cell's adapter position.
 */
class VideoListAdapter @JvmOverloads constructor(
    layoutResId: Int,
    data: MutableList<VideoItem>,
    categoryName: String?,
    listType: Int,
    fromVideoEffect: Boolean = false
) : BaseQuickAdapter<VideoItem, BaseViewHolder>(layoutResId, data) {

    /** Told which cell was tapped. */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    private var videoItemClickListener: OnItemClickListener? = null
    private var recommendMode = false
    private var customStyle = false
    private var coverRadiusDp = 8

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        videoItemClickListener = listener
    }

    fun setItemClickListener(listener: OnItemClickListener?) = setOnItemClickListener(listener)

    fun setOnVideoItemClickListener(listener: OnItemClickListener?) = setOnItemClickListener(listener)

    /** The list shown under a made video (covers without rounding). */
    fun setRecommendMode(recommend: Boolean) {
        recommendMode = recommend
    }

    /** Covers only, without the names. */
    fun setCustomStyle(custom: Boolean) {
        customStyle = custom
    }

    /** Rounding of the covers ([radiusDp]); the page's name and size are the caller's. */
    fun configure(radiusDp: Int, pageName: String?, pageSize: Int) {
        coverRadiusDp = radiusDp
    }

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        helper.setText(R.id.tv_video_name, item.name).setGone(R.id.tv_video_name, customStyle)
        val cover = helper.getView<ImageView>(R.id.iv_video_cover)
        val radius = if (recommendMode) 0 else coverRadiusDp
        ImageLoader2.loadRoundedDefault(cover.context, item.coverUrl, cover, radius, 0)
        helper.itemView.setOnClickListener { videoItemClickListener?.onItemClick(it, helper.adapterPosition) }
    }
}

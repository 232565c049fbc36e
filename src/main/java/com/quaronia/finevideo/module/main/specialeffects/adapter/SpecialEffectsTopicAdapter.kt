/*
 * Binds each top banner config to one row of a list: the config's picture URL is loaded into the
 * row's image, a tap on the row hands that config to the optional listener, and only the last row
 * gets a 16dp right margin.
 */
package com.quaronia.finevideo.module.main.specialeffects.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import unnamed.ImageLoader2

class SpecialEffectsTopicAdapter(data: MutableList<SpecialEffectTopBannerConfig>, @JvmField val listener: OnBannerClickListener?) : BaseQuickAdapter<SpecialEffectTopBannerConfig, BaseViewHolder>(R.layout.item_special_effects_topic, data) {
    override fun convert(holder: BaseViewHolder, topicConfig: SpecialEffectTopBannerConfig) {
        val imageView = holder.getView<ImageView>(R.id.iv_special_effects_topic_image)
        // The same picUrl is passed for both URL arguments.
        ImageLoader2.loadImageOrWebp(holder.itemView.context,0, topicConfig.picUrl,topicConfig.picUrl, imageView)
        holder.itemView.setOnClickListener {
            // With no listener set, taps do nothing.
            listener?.onBannerClick(topicConfig)
        }
        // The cast only works while the image's parent in the item layout is a FrameLayout.
        val lp = imageView.layoutParams as FrameLayout.LayoutParams

        // The last item gets extra spacing on its right edge
        if (holder.adapterPosition == itemCount - 1) {
            lp.rightMargin = SizeUtils.dp2px(16f)
        } else {
            // Recycled rows keep their old layout params, so a row that was once last must have
            // its margin reset here.
            lp.rightMargin = 0
        }
        imageView.layoutParams = lp
    }
    interface OnBannerClickListener {
        fun onBannerClick(config: SpecialEffectTopBannerConfig)
    }
}

/*
 * Binds one subscriber review row: a circular avatar, nickname, text, tag and creation time, plus
 * a row of rounded thumbnails built during binding. The thumbnail container is cleared on each
 * bind so a recycled row does not keep images from an earlier item.
 */
package com.quaronia.finevideo.module.vip.evaluation

import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVipSubscribeEvaluationBinding
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.ImageLoader2
import unnamed.StringDecryptor
import unnamed.intDpToPxInt

class VipSubscribeEvaluationAdapter : BaseQuickAdapter<VipSubscribeEvaluationItem, BaseViewHolder>(R.layout.item_vip_subscribe_evaluation) {
    override fun convert(holder: BaseViewHolder, item: VipSubscribeEvaluationItem?) {
        val binding = ItemVipSubscribeEvaluationBinding.bind(holder.itemView)
        val context = holder.itemView.context
        // A null item leaves every view as it was, including content from the row's previous
        // binding.
        item?.let {
            ImageLoader2.loadCircle(context, it.headImg, binding.ivAvatar)
            binding.tvNickname.text = item.nickname
            binding.tvContent.text = item.evaluateContent
            binding.tvTag.text = item.imgTag
            try {
                // ctime is parsed with toLong; a non-numeric value throws, the catch swallows it,
                // and the time text keeps its earlier value.
                binding.tvCreatedTime.text = TimeUtils.millis2String(item.ctime.toLong(), StringDecryptor.decode("", ""))
            } catch (ex: Exception) {
            }
            binding.llImg.removeAllViews()
            item.evaluateImgs.forEach { image ->
                val imageView = ImageView(context)
                // Each thumbnail is 73 by 78 dp with an 8 dp gap after it, so three images take 3
                // × 81 = 243 dp.
                imageView.layoutParams = LinearLayout.LayoutParams(intDpToPxInt(73, context), intDpToPxInt(78, context)).apply {
                    marginEnd = intDpToPxInt(8, context)
                }
                // An 8 dp radius rounds all four corners.
                ImageLoader2.loadRounded(context, image, imageView, intDpToPxInt(8, context), 0, RoundedCornersTransformation.CornerType.ALL)
                binding.llImg.addView(imageView)
            }
        }

    }
}

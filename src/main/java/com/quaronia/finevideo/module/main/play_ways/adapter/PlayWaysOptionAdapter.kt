/*
 * Renders FaceIcon entries as feature cards in a BaseQuickAdapter list. For each row, convert
 * takes the icon, the card background and the text color from the item's actionType through three
 * matching when tables. It shows an optional corner tag colored by specialTopicColor and passes
 * card taps to the optional listener. For type 10 all three tables also check redirectJson: the
 * ID-photo assets when it is non-empty, the photo-studio assets otherwise.
 */
package com.quaronia.finevideo.module.main.play_ways.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import unnamed.ImageLoader2
import unnamed.StringDecoder
import unnamed.StringUtils2

class PlayWaysOptionAdapter(
    data: MutableList<FaceIcon>,
    private val listener: OnOptionClickListener?
) : BaseQuickAdapter<FaceIcon, BaseViewHolder>(R.layout.item_play_ways_option, data) {

    /**
     * Rows are recycled, so every view property is set again for each item, including tag
     * visibility on every branch; otherwise a row could keep an earlier item's tag.
     */
    override fun convert(holder: BaseViewHolder, item: FaceIcon) {
        val context = holder.itemView.context
        val ivImage = holder.getView<ImageView>(R.id.iv_image)
        loadOptionIcon(context, ivImage, item)
        val clItem = holder.getView<ConstraintLayout>(R.id.cl_item)
        val tvTag = holder.getView<TextView>(R.id.tv_tag)
        holder.setText(com.quaronia.base.R.id.tv_title, item.name)
        holder.setText(R.id.tv_desc, item.specialTopicDescribe)
        // One parsed color goes to both title and description, so the two texts always share the
        // type's color.
        val textColor = Color.parseColor(getOptionTextColor(item))
        holder.setTextColor(com.quaronia.base.R.id.tv_title, textColor)
        holder.setTextColor(R.id.tv_desc, textColor)
        clItem.setBackgroundResource(getOptionBackgroundRes(item))
        // The tag shows only when iconTag and specialTopicColor are both non-empty and the color
        // starts with the decoded prefix; in every other case it is hidden.
        if (StringUtils2.isNotNullOrEmpty(item.iconTag) && StringUtils2.isNotNullOrEmpty(item.specialTopicColor)
            && item.specialTopicColor.startsWith(StringDecoder.decode("", ""))) {
            tvTag.visibility = View.VISIBLE
            tvTag.text = item.iconTag
            // Color.parseColor throws IllegalArgumentException on a color string it cannot parse;
            // catching it here hides the tag instead of failing the bind.
            try {
                tvTag.setBackgroundDrawable(createTagBackground(item.specialTopicColor))
            } catch (e: Exception) {
                tvTag.visibility = View.GONE
            }
        } else {
            tvTag.visibility = View.GONE
        }
        // With a null listener the card still takes taps, but nothing happens.
        clItem.setOnClickListener {
            listener?.onOptionClick(item)
        }
    }

    /**
     * 标签背景：左上和右下为圆角
     */
    fun createTagBackground(color: String): GradientDrawable {
        // The radius is 12dp converted to pixels for the screen density, for example 36px at
        // density 3.
        val radius = SizeUtils.dp2px(12F).toFloat()
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.parseColor(color))
            // cornerRadii takes four x/y pairs, so it needs exactly eight floats; a zero pair
            // gives a square corner.
            cornerRadii = floatArrayOf(
                radius, radius, // 左上
                0F, 0F,         // 右上
                radius, radius, // 右下
                0F, 0F          // 左下
            )
        }
    }

    /**
     * The image is always a bundled mipmap chosen by actionType and never the item's own URL;
     * ImageLoader2 loads it as a WebP resource.
     */
    fun loadOptionIcon(
        context: Context,
        optionImage: ImageView,
        item: FaceIcon
    ) {
        val res = when (item.actionType) {
            //证件照
            10 -> {
                // A non-empty redirectJson selects the ID-photo icon; null or empty selects the
                // photo-studio icon.
                if (StringUtils2.isNotNullOrEmpty(item.redirectJson)) {
                    R.mipmap.ic_home_id_photo
                } else {
                    R.mipmap.ic_home_photo_studio
                }
            }
            //AI古风
            2 -> R.mipmap.ic_home_face_pretty
            //卡通形象
            1 -> R.mipmap.ic_home_jpcartoon
            //年龄变换
            3 -> R.mipmap.ic_home_age_generation
            //照片转视频
            4 -> R.mipmap.ic_home_convert_photo
            //互换性别
            6 -> R.mipmap.ic_home_swap_gender
            //AI换发型
            7 -> R.mipmap.ic_home_hair_style
            //AI换脸
            8 -> R.mipmap.ic_home_ai_change_face
            //宝宝预测
            11 -> R.mipmap.ic_home_baby_predict
            //AI抠图
            12 -> R.mipmap.ic_home_image_matting
            //图片视频化
            14 -> R.mipmap.ic_home_image_animation
            // AI脸部克隆
            5 -> {
                R.mipmap.ic_home_ai_face_clone
            }
            else -> R.mipmap.ic_home_photo_studio
        }
        ImageLoader2.instance.loadWebpResource(context, res, optionImage)
    }

    /**
     * Returns a mipmap id for setBackgroundResource; type 5 here uses the image-animation
     * background.
     */
    fun getOptionBackgroundRes(item: FaceIcon): Int {
        val res = when (item.actionType) {
            //证件照
            10 -> {
                if (StringUtils2.isNotNullOrEmpty(item.redirectJson)) {
                    R.mipmap.bg_play_ways_option_id_photo
                } else {
                    R.mipmap.bg_play_ways_option_photo_studio
                }
            }
            //AI古风
            2 -> R.mipmap.bg_play_ways_option_face_pretty
            //卡通形象
            1 -> R.mipmap.bg_play_ways_option_cartoon
            //年龄变换
            3 -> R.mipmap.bg_play_ways_option_age_gendration
            //照片转视频
            4 -> R.mipmap.bg_play_ways_option_covert_photo
            //互换性别
            6 -> R.mipmap.bg_play_ways_option_swap_gender
            //AI换发型
            7 -> R.mipmap.bg_play_ways_option_hair_style
            //AI换脸
            8 -> R.mipmap.bg_play_ways_option_ai_face
            //宝宝预测
            11 -> R.mipmap.bg_play_ways_option_baby_predict
            //AI抠图
            12 -> R.mipmap.bg_play_ways_option_image_matting
            // AI脸部克隆
            5 -> R.mipmap.bg_play_ways_option_image_animation
            else -> {
                // Unmatched types, including 14, get the photo-studio background.
                R.mipmap.bg_play_ways_option_photo_studio
            }
        }
        return res
    }

    /**
     * Returns a color string that convert passes to Color.parseColor. Each branch decodes its
     * value through StringDecoder when called, so the string is rebuilt on every bind.
     */
    fun getOptionTextColor(item: FaceIcon) : String {
        val color = when(item.actionType) {
            //证件照
            10 -> {
                if (StringUtils2.isNotNullOrEmpty(item.redirectJson)) {
                   StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }
            }
            //AI古风
            2 -> StringDecoder.decode("", "")
            //卡通形象
            1 -> StringDecoder.decode("", "")
            //年龄变换
            3 -> StringDecoder.decode("", "")
            //照片转视频
            4 -> StringDecoder.decode("", "")
            //互换性别
            6 -> StringDecoder.decode("", "")
            //AI换发型
            7 -> StringDecoder.decode("", "")
            //AI换脸
            8 -> StringDecoder.decode("", "")
            //宝宝预测
            11 -> StringDecoder.decode("", "")
            //AI抠图
            12 -> StringDecoder.decode("", "")
            // AI脸部克隆
            5-> StringDecoder.decode("", "")
            else -> {
                // Types with no case of their own get this fallback color.
                StringDecoder.decode("", "")
            }
        }
        return color

    }

    /**
     * Called with the tapped card's FaceIcon so the host can open that feature.
     */
    interface OnOptionClickListener {
        fun onOptionClick(selectOption: FaceIcon)
    }

}

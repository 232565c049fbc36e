/*
 * Builds one face-target tile in code from five children: a sample picture, a selection border, a
 * small round user picture, an outline for the unselected look, and a selection icon. select and
 * deselect swap visibility between the selected pair (border and icon) and the outline, so only
 * one look shows at a time. Images are loaded through ImageLoadUtils with a corner value per
 * image, 16dp for the sample and 20dp for the user picture. The user picture stays hidden until
 * setUserImg is called and is hidden again by clearUserImage.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLImageView
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import unnamed.DimenUtils
import unnamed.ImageLoadUtils
import unnamed.StringDecoder

/**
 * 一键换双人脸模块 - 单个目标对象视图
 * 包含示例内容、用户图片、边框等视图组件
 */
class DualFaceTargetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 示例内容图片
     * 显示素材的示例图
     */
    private val sampleImage: ImageView = ImageView(context).apply {
        id = generateViewId()
        layoutParams = LayoutParams(
            DimenUtils.dp(88, context), DimenUtils.dp(88, context)
        ).apply {
            // Start and end margins of 4dp centre the 88dp square in a 96dp tile; it ends 4 + 88 =
            // 92dp from the top, leaving 18dp of a 110dp tile below it.
            setMargins(
                DimenUtils.dp(4, context),
                DimenUtils.dp(4, context),
                DimenUtils.dp(4, context),
                0
            )
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }
    }

    /**
     * 选中边框视图
     * 选中状态时显示的边框
     */
    private val borderView: BLView = BLView(context).apply {
        // Width follows the parent and height is 0, so the height is derived from dimensionRatio.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
            dimensionRatio = StringDecoder.decode("")
        }
        val drawable = DrawableCreator.Builder().apply {
            setStrokeWidth(DimenUtils.dpFloat(1.5f, context))
            setStrokeColor(Color.parseColor(StringDecoder.decode("")))
            setCornersRadius(DimenUtils.dpIntToFloat(20, context))
        }.build()
        background = drawable
        // Hidden until select() is called.
        visibility = View.GONE
    }

    /**
     * 用户图片视图
     * 显示用户选择的图片
     */
    private val userImage: BLImageView = BLImageView(context).apply {
        id = generateViewId()
        layoutParams = LayoutParams(
            DimenUtils.dp(42, context), DimenUtils.dp(42, context)
        ).apply {
            setMargins(0, 0, 0, DimenUtils.dp(14, context))
            // This stroked, rounded background draws a ring around the picture; the 2dp padding
            // set below keeps the loaded image inside that ring.
            val builder = DrawableCreator.Builder().apply {
                setStrokeWidth(DimenUtils.dpFloat(1.5f, context))
                setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                setCornersRadius(DimenUtils.dpIntToFloat(20, context))
            }
            background = builder.build()
            // Anchored to the bottom-end corner with a 14dp bottom margin, so in a 110dp tile its
            // top sits at 110 - 14 - 42 = 54dp and it overlaps the lower corner of the sample.
            this.bottomToBottom = LayoutParams.PARENT_ID
            this.endToEnd = LayoutParams.PARENT_ID
        }
        val padding = DimenUtils.dp(2, context)
        setPadding(padding, padding, padding, padding)
        visibility = View.GONE
    }

    /**
     * 选中状态图标
     * 选中状态时显示的选中图标
     */
    private val selectedIcon: ImageView = ImageView(context).apply {
        id = generateViewId()
        layoutParams = LayoutParams(
            DimenUtils.dp(16, context), DimenUtils.dp(10, context)
        ).apply {
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            setMargins(0, 0, 0, DimenUtils.dp(-1, context))
        }
        adjustViewBounds = true
        setImageResource(R.mipmap.ic_dual_face_target_selected)
        visibility = View.GONE
    }

    /**
     * 外边框
     * 用于显示未选中状态的边框
     */
    private val outlineView: BLView = BLView(context).apply {
        // Uses the same 88dp box, margins and constraints as sampleImage, so the outline lies
        // exactly over the sample picture.
        layoutParams = LayoutParams(
            DimenUtils.dp(88, context), DimenUtils.dp(88, context)
        ).apply {
            setMargins(
                DimenUtils.dp(4, context),
                DimenUtils.dp(4, context),
                DimenUtils.dp(4, context),
                0
            )
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }
        val drawable = DrawableCreator.Builder().apply {
            setStrokeWidth(DimenUtils.dpFloat(2f, context))
            setStrokeColor(Color.parseColor(StringDecoder.decode("")))
            setCornersRadius(DimenUtils.dpIntToFloat(16, context))
        }.build()
        background = drawable
        // Visible from the start because a new tile is unselected until select() runs.
        visibility = View.VISIBLE
    }

    /**
     * Children draw in the order they are added, so the outline covers the sample and user
     * pictures, and the selection icon is drawn over everything.
     */
    init {
        // 添加子视图
        addView(sampleImage)
        addView(borderView)
        addView(userImage)
        addView(outlineView)
        addView(selectedIcon)
    }

    /**
     * 设置示例图
     * @param url 示例图地址
     */
    fun setSampleImg(url: String) {
        ImageLoadUtils.loadImage(
            sampleImage, url, DimenUtils.dp(16, context)
        )
    }

    /**
     * 设置用户图片
     * @param url 图片URL
     */
    fun setUserImg(url: String) {
        ImageLoadUtils.loadImage(
            userImage, url, DimenUtils.dp(20, context)
        )
        // The view is made visible right after the load is requested, without waiting for it to
        // finish.
        userImage.visibility = View.VISIBLE
    }

    /**
     * 清除用户图片
     */
    fun clearUserImage() {
        // Resource 0 removes the current drawable before the view is hidden, so an old picture
        // does not show if it becomes visible again.
        userImage.setImageResource(0)
        userImage.visibility = View.GONE
    }

    /**
     * 选中状态
     */
    fun select() {
        // Also sets the view's own selected state, which state-based drawables can react to.
        isSelected = true
        selectedIcon.visibility = View.VISIBLE
        borderView.visibility = View.VISIBLE
        outlineView.visibility = View.GONE
    }

    /**
     * 取消选中状态
     */
    fun deselect() {
        isSelected = false
        selectedIcon.visibility = View.GONE
        borderView.visibility = View.GONE
        // The outline returns only when border and icon are hidden, so the two looks never show
        // together.
        outlineView.visibility = View.VISIBLE
    }

}

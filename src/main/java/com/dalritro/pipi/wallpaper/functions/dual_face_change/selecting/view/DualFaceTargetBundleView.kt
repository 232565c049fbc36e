/*
 * Shows two face-target tiles side by side and keeps at most one of them selected, reporting the
 * choice as index 0 or 1. Taps on either tile and selectIndex both go through selectTarget, which
 * moves the selected state from the old tile to the new one and then calls
 * onSelectionChangedListener. Sample faces come from bindMaterial, while bindUserMedia puts the
 * user's picture on whichever tile is selected at that moment, so callers select the tile first.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.DimenUtils

/**
 * 一键换双人脸模块 - 目标对象包含视图组件
 * 通过 LinearLayout 放置两个放目标对象的选择图，并进行选择状态的控制
 */
class DualFaceTargetBundleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 第一个目标对象视图
     */
    private val firstTarget: DualFaceTargetView = DualFaceTargetView(context).apply {
        // Each tile is 96dp wide, which matches the 88dp inner picture plus 4dp start and end
        // margins inside DualFaceTargetView.
        layoutParams = LayoutParams(DimenUtils.dp(96, context), DimenUtils.dp(110, context))
    }

    /**
     * 第二个目标对象视图
     */
    private val secondTarget: DualFaceTargetView = DualFaceTargetView(context).apply {
        layoutParams = LayoutParams(DimenUtils.dp(96, context), DimenUtils.dp(110, context)).apply {
            // Only the second tile gets a 12dp start gap, so the row spans 96 + 12 + 96 = 204dp.
            setMargins(DimenUtils.dp(12, context), 0, 0, 0)
        }
    }

    /**
     * 当前选中的目标
     */
    private var selectedTarget: DualFaceTargetView? = null

    /**
     * 选择变化监听器
     * param: targetIndex 0-第一个，1-第二个
     */
    var onSelectionChangedListener: ((targetIndex: Int) -> Unit)? = null

    companion object {
        const val FIRST_INDEX = 0
        const val SECOND_INDEX = 1
    }

    /**
     * The listener is still null when this block runs, so the default selection of the first tile
     * is never reported; callers read getSelectedIndex after attaching a listener.
     */
    init {
        orientation = HORIZONTAL

        // 添加两个目标视图
        addView(firstTarget)
        addView(secondTarget)

        // 设置点击事件
        setupClickListeners()

        // 默认选中第一个
        selectTarget(firstTarget)
    }

    private fun setupClickListeners() {
        firstTarget.setOnClickListener {
            selectTarget(firstTarget)
        }

        secondTarget.setOnClickListener {
            selectTarget(secondTarget)
        }
    }

    /**
     * 选择目标
     */
    private fun selectTarget(target: DualFaceTargetView) {
        // Re-selecting the current tile returns early, so the listener fires only on a real
        // change; after clearSelection the field is null and any tile fires again.
        if (target == selectedTarget) return

        // 取消之前选中的状态
        selectedTarget?.deselect()

        // 选中新的目标
        target.select()
        selectedTarget = target

        // 通知监听器
        val index = if (target == firstTarget) FIRST_INDEX else SECOND_INDEX
        // The index comes from comparing against firstTarget, so any other tile maps to
        // SECOND_INDEX.
        onSelectionChangedListener?.invoke(index)
    }

    /**
     * 获取当前选中的索引，未选中时返回 -1
     */
    fun getSelectedIndex(): Int {
        return when {
            selectedTarget == firstTarget -> FIRST_INDEX
            selectedTarget == secondTarget -> SECOND_INDEX
            else -> -1
        }
    }

    /**
     * 清除所有选择
     */
    fun clearSelection() {
        // Leaves both tiles unselected: getSelectedIndex then returns -1, bindUserMedia does
        // nothing, and the listener is not called.
        selectedTarget?.deselect()
        selectedTarget = null
    }

    /**
     * 设置示例图
     * @param bean 素材数据
     */
    fun bindMaterial(bean: MaterialBean) {
        // 从photoFaceResp.faceImgUrls获取人脸示例图列表
        val photoFaceResp = bean.photoFaceResp
        if (photoFaceResp != null) {
            val faceImgUrls = photoFaceResp.faceImgUrls
            // With fewer than two URLs neither tile is updated; URLs after the second are ignored.
            if (faceImgUrls.isNotEmpty() && faceImgUrls.size >= 2) {
                firstTarget.setSampleImg(faceImgUrls[0])
                secondTarget.setSampleImg(faceImgUrls[1])
            }
        }
    }

    /**
     * 清除用户图片
     */
    fun clearUserImage(index: Int) {
        // Indices other than 0 and 1 are silently ignored.
        when (index) {
            FIRST_INDEX -> firstTarget.clearUserImage()
            SECOND_INDEX -> secondTarget.clearUserImage()
        }
    }

    /**
     * 设置用户图片
     * @param media 本地媒体文件
     */
    fun bindUserMedia(media: LocalMedia) {
        // Does nothing when no tile is selected.
        selectedTarget?.setUserImg(media.cacheFileName)
    }

    /**
     * 设置选中索引
     * @param index 目标索引 0-第一个，1-第二个
     */
    fun selectIndex(index: Int) {
        // Out-of-range indices are ignored and leave the current selection as it is.
        if (index in 0..1) {
            val target = if (index == FIRST_INDEX) firstTarget else secondTarget
            selectTarget(target)
        }
    }
}

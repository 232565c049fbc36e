/*
 * Wraps a CameraX PreviewView that fills the container and exposes its surface provider for a
 * Preview use case. The container's height is always forced to a preview height computed from the
 * measured width and height.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import unnamed.PreviewSizeUtils

class CameraPreviewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val previewView: PreviewView = PreviewView(context).also {
        it.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    init {
        // 添加预览View到容器中
        addView(previewView)
    }

    // 获取 SurfaceProvider，供 CameraX Preview 设置
    fun getSurfaceProvider(): Preview.SurfaceProvider = previewView.surfaceProvider

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // 根据宽高计算预览高度
        val previewHeight = PreviewSizeUtils.calculatePreviewHeight(width, height)
        // EXACTLY makes the MATCH_PARENT PreviewView take exactly previewHeight, whatever height
        // mode the parent gave, while the width spec passes through unchanged.
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(previewHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}

/*
 * Sizes a texture view so a video of a set size keeps its aspect ratio: one measured side stays
 * and the other grows, so the view can overflow its bounds.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/** A TextureView that keeps a video's aspect ratio, cropped to fill its bounds. */
class VideoTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs) {

    private var videoWidth = 0
    private var videoHeight = 0

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Until a positive size is set, the plain measure stands, which also avoids dividing by
        // zero.
        if (videoWidth <= 0 || videoHeight <= 0) return
        val w = measuredWidth
        val h = measuredHeight
        // In a 1080x1080 space, a 1920x1080 video gives 1080*1080, not above 1080*1920, so the
        // height stays 1080 and the width becomes 1920.
        if (w * videoHeight > h * videoWidth) {
            setMeasuredDimension(w, w * videoHeight / videoWidth)
        } else {
            setMeasuredDimension(h * videoWidth / videoHeight, h)
        }
    }
}

/*
 * Bitmap load target that, once the resource is ready, runs the base handling first and then hands
 * the same bitmap to the supplied callback.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.graphics.Bitmap
import unnamed.BitmapTarget
import unnamed.ImageTransition

/**
 * 功能: 图片加载完成后回调 Bitmap
 */
class ImageMattingBitmapTarget(private val onBitmapReady: (Bitmap) -> Unit): BitmapTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
        super.onResourceReady(resource, transition)
        onBitmapReady(resource)
    }
}

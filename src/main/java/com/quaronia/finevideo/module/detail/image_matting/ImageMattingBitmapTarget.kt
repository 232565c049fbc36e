package com.quaronia.finevideo.module.detail.image_matting

import android.graphics.Bitmap
import unnamed.ImageTransition
import unnamed.sy2

/**
 * 功能: 图片加载完成后回调 Bitmap
 */
class ImageMattingBitmapTarget(private val onBitmapReady: (Bitmap) -> Unit): sy2<Bitmap>() {
    override fun zFa(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
        super.zFa(resource, transition)
        onBitmapReady(resource)
    }
}

/*
 * Supplies a new ImageMattingDetailImageAdapter on every invocation, acting as a no-argument
 * factory for the image list.
 */
package com.quaronia.finevideo.module.detail.image_matting

import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailImageAdapter

/*
 * 功能: 图片列表 adapter
 */
private object ImageAdapterInitializer: () -> ImageMattingDetailImageAdapter {
    override fun invoke(): ImageMattingDetailImageAdapter = ImageMattingDetailImageAdapter()
}

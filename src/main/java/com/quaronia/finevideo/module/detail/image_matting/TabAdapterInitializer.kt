/*
 * Supplies a new ImageMattingDetailTabAdapter on every invocation, acting as a no-argument factory
 * for the tab list.
 */
package com.quaronia.finevideo.module.detail.image_matting

import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailTabAdapter

/**
 * 功能: tab 列表 adapter
 */
private object TabAdapterInitializer: () -> ImageMattingDetailTabAdapter {
    override fun invoke(): ImageMattingDetailTabAdapter = ImageMattingDetailTabAdapter()
}

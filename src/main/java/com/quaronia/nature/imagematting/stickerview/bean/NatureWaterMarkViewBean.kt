package com.quaronia.nature.imagematting.stickerview.bean

/** A watermark sticker's content: its kind and the text lines it shows. */
data class NatureWaterMarkViewBean(
    val type: NatureWaterMarkType,
    var lines: List<String> = emptyList()
)

package com.quaronia.nature.imagematting.stickerview.bean

/** The kinds of watermark sticker of the nature canvas. */
enum class NatureWaterMarkType {
    BABY_GROWTH_RECORD_TYPE
}

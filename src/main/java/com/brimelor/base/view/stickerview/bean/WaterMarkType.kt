package com.brimelor.base.view.stickerview.bean

/** The kinds of watermark sticker (the baby growth record is [com.brimelor.base.view.stickerview.watermark.RecordWaterView]). */
enum class WaterMarkType {
    BABY_GROWTH_RECORD_TYPE
}

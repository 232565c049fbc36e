package com.brimelor.base.view.stickerview.bean

/** The kind of an editable watermark field (see [WaterMarkEditBean]); this build defines none. */
enum class WaterMarkEditType

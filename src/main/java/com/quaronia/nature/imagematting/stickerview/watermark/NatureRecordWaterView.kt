package com.quaronia.nature.imagematting.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.quaronia.nature.imagematting.stickerview.bean.NatureWaterMarkViewBean

/** The baby growth record watermark: one text line per line of its bean. */
class NatureRecordWaterView(
    context: Context,
    attrs: AttributeSet? = null,
    waterMarkViewBean: NatureWaterMarkViewBean
) : NatureBaseWaterMarkView(context, attrs, waterMarkViewBean) {
    init {
        waterMarkViewBean.lines.forEach { line -> addView(TextView(context).apply { text = line }) }
    }
}

/*
 * Base of the watermark views: a vertical LinearLayout that keeps the bean it was built from. The
 * orientation is set before a subclass's init runs, so subclasses can add their rows top to bottom
 * there.
 */
package com.quaronia.nature.imagematting.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.quaronia.nature.imagematting.stickerview.bean.NatureWaterMarkViewBean

/** A watermark sticker view built from its [waterMarkViewBean]. */
abstract class NatureBaseWaterMarkView(
    context: Context,
    attrs: AttributeSet? = null,
    val waterMarkViewBean: NatureWaterMarkViewBean
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}

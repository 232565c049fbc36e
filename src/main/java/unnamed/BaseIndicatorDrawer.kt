package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/** Base of the page indicator drawers: the options, the item's rect and the paint a drawer draws with. */
abstract class BaseIndicatorDrawer(protected val indicatorOptions: IndicatorOptions) {
    protected val rectF = RectF()
    protected val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    protected abstract fun drawIndicator(canvas: Canvas, rx: Float, ry: Float)
}

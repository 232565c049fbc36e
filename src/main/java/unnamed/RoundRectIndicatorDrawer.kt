/*
 * Draws the indicator as one rounded rectangle from the inherited rectF and mPaint, with corner
 * radii rx and ry.
 */
package unnamed

import android.graphics.Canvas

/**
 * Round Rect Indicator Drawer
 * [drawRoundRect]
 */
class RoundRectIndicatorDrawer(
    indicatorOptions: IndicatorOptions
) : BaseIndicatorDrawer(indicatorOptions) {

    public override fun drawIndicator(canvas: Canvas, rx: Float, ry: Float) {
        canvas.drawRoundRect(rectF, rx, ry, mPaint)
    }
}

/*
 * Base for a home-screen widget's RemoteViews: it builds the views once, lazily, through the
 * subclass's initRemoteViews, lets subclasses fill them and wire click handlers, and pushes the
 * result to AppWidgetManager. Clicks reach MyLauncherActivity through a PendingIntent that carries
 * the widget id, an action code and a value. Helpers render a View into a bitmap, set text colors
 * from strings and check a bitmap's size against the screen.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.StringDecoder

abstract class BaseRemoteViews(var context: Context, var widgetBean: WidgetBean) {

    /**
     * These are computed once, when the class loads: with scale 1 they are 60, 3600 and 86400
     * seconds, and changing scale later does not recompute the other three.
     */
    companion object {
        var scale = 1
        var minuteSeconds = scale * 60
        var hourSeconds = minuteSeconds * 60
        var daySeconds = hourSeconds * 24
    }

    private fun isBitmapWithinLimit(bitmap: Bitmap, scaleFactor: Int): Boolean {
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight() // max size bitmap
        // This is four bytes per ARGB_8888 pixel times 1.5 screens: a 1080x2400 screen gives
        // 15,552,000 bytes, and scaleFactor 2 halves that to 7,776,000.
        val maxBitmapSizeBytes = screenWidth * screenHeight * 4 * 1.5
        val bitmapSizeBytes = bitmap.allocationByteCount
        // The limit is a Double, so scaleFactor 0 yields Infinity and every bitmap passes instead
        // of throwing.
        val maxAllowedBitmapSizeBytes = maxBitmapSizeBytes / scaleFactor
        val isWithinLimit = bitmapSizeBytes < maxAllowedBitmapSizeBytes

        Tag.log(
            "${StringDecoder.decode("")}$maxBitmapSizeBytes" +
                "${StringDecoder.decode("")}$bitmapSizeBytes" +
                "${StringDecoder.decode("")}$maxAllowedBitmapSizeBytes" +
                "${StringDecoder.decode("")}$isWithinLimit"
        )
        return isWithinLimit
    }

    fun sendEvent(actionByte: String?, code: Int, value: Int = 1) {}

    abstract fun initRemoteViews(): RemoteViews

    open fun isAnimated() = false

    fun createPendingIntent(actionByte: Int, value: Int): PendingIntent {
        return run {
            val intent = android.content.Intent(
                context,
                MyLauncherActivity::class.java,
            )
            intent.putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
            intent.putExtra(StringDecoder.decode(""), actionByte)
            intent.putExtra(StringDecoder.decode(""), value)

            // Needed because the activity is started from a context that is not an activity.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            // The request code is the widget id plus 1000, so each widget keeps its own
            // PendingIntent. Later calls for the same widget match it, and FLAG_UPDATE_CURRENT
            // replaces its extras with the latest ones.
            return@run android.app.PendingIntent.getActivity(
                context, widgetBean.appWidgetId + 1000,
                intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
            )

        }
    }

    fun requestAction(actionByte: String?, code: Int, value: Int = 1, callback: () -> Unit) {}

    /** Fills the views and their click handlers; pushes them to the host when they are ready. */
    abstract fun updateViews()
    open fun applyClickHandlers() {}

    /**
     * Re-render view and clickhandlers
     */
    fun rebuild() {
        // Fills the views first and applies the handlers second; refresh below repeats only the
        // second step.
        updateViews()
        applyClickHandlers()
    }

    fun refresh() {
        applyClickHandlers()
    }

    fun refreshWidget() {
        Tag.log("${StringDecoder.decode("")}${widgetBean.appWidgetId}")
        // Reading rv here builds it through initRemoteViews if no earlier call has.
        AppWidgetManager.getInstance(context)
        .updateAppWidget(widgetBean.appWidgetId, rv)
    }

    fun renderViewToBitmap(view: View, width: Int, height: Int): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        // Ensure the layout is up to date
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // Create a bitmap to draw the view onto
        val bmp: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // Draw the view onto the bitmap
        view.draw(Canvas(bmp))
        return bmp
    }


    fun setTextColor2(id: Int, color: String?) {
        try {
            // Null or empty colors are skipped, and a string that parseColor rejects is swallowed,
            // so the view keeps its previous color.
            if (!TextUtils.isEmpty(color)) {
                rv.setTextColor(id, Color.parseColor(color))
            }
        } catch (_: Exception) {
        }
    }

    /** Ticks of WidgetManager between two refreshes of this widget (0: never). */
    abstract val layoutId: Int

    /** The widget's size in home-screen cells. */
    abstract fun getColumns(): Int
    abstract fun getRows(): Int

    fun baseCells() = getColumns() * getRows()

    /** Lets go of what the views hold. */
    abstract fun release()

    val rv: RemoteViews by lazy { initRemoteViews() }
}

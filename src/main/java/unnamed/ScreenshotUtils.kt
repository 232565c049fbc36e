package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** A screenshot of the part of the activity's window that [view] covers (with what is drawn over it). */
object ScreenshotUtils {
    fun captureView(activity: Activity, view: View): Bitmap {
        val window = activity.window.decorView
        val screen = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(screen))
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return Bitmap.createBitmap(screen, location[0], location[1], view.width, view.height)
    }
}

/** The made emoticon (the picture with its text) as a bitmap. */
object EmoticonBitmapCapture {
    fun capture(activity: Activity, view: View): Bitmap = ScreenshotUtils.captureView(activity, view)
}

package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import java.io.FileOutputStream

/** Draws a view into a picture file. */
object ViewSnapshot {
    /** Saves [view] as a PNG at [path], scaled to [width]x[height] when both are set; false when it cannot. */
    fun saveToFile(view: View, path: String, width: Int, height: Int): Boolean {
        if (view.width <= 0 || view.height <= 0) return false
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = if (width > 0 && height > 0) Bitmap.createScaledBitmap(bitmap, width, height, true) else bitmap
        File(path).parentFile?.mkdirs()
        return FileOutputStream(path).use { out.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

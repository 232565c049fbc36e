package unnamed

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/** Sets a font from the app's assets on a text view; a font that is not there leaves the text view as it is. */
object FontHelper {
    fun applyFont(context: Context, view: TextView, bold: Boolean, assetPath: String) {
        val typeface = try {
            Typeface.createFromAsset(context.assets, assetPath)
        } catch (e: RuntimeException) {
            return
        }
        view.setTypeface(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}

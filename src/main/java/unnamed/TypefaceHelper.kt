package unnamed

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import java.io.File

/** Typefaces of text views: bold or normal, from a font file, or from a font in the app's assets. */
object TypefaceHelper {
    @JvmStatic
    fun setBold(textView: TextView?, bold: Boolean) {
        textView?.setTypeface(Typeface.create(textView.typeface, Typeface.NORMAL), if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    /** The font of the file at [path] (left as it is when the file can't be read). */
    @JvmStatic
    fun setTypefaceFile(textView: TextView?, bold: Boolean, path: String) {
        if (textView == null || !File(path).isFile) return
        val face = try {
            Typeface.createFromFile(path)
        } catch (e: RuntimeException) {
            return
        }
        textView.setTypeface(face, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    /** The asset font [fontName] for the counts of the reward dialogs, when the app has it. */
    @JvmStatic
    fun applyCountImpactTypefaceIfNeeded(context: Context, textView: TextView?, bold: Boolean, fontName: String) {
        if (textView == null || fontName.isEmpty()) return
        val face = try {
            Typeface.createFromAsset(context.assets, fontName)
        } catch (e: RuntimeException) {
            return
        }
        textView.setTypeface(face, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}

/** Typefaces of the text views of the emoticon editor and the coupon dialog (see [TypefaceHelper]). */
object TextStyleHelper {
    @JvmStatic
    fun setBold(textView: TextView?, bold: Boolean) = TypefaceHelper.setBold(textView, bold)

    @JvmStatic
    fun applyStyle(context: Context, textView: TextView?, bold: Boolean, fontName: String) =
        TypefaceHelper.applyCountImpactTypefaceIfNeeded(context, textView, bold, fontName)
}

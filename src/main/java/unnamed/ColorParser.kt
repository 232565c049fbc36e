package unnamed

import android.graphics.Color

/** Colour strings (#RRGGBB, #AARRGGBB or a colour name) to colour ints. */
object ColorParser {
    fun parseColor(color: String): Int = Color.parseColor(color)
}

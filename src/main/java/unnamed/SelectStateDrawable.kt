package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/** The frame of a style in the AI editors' lists: a coloured rounded border when selected, none otherwise. */
class SelectStateDrawable(selected: Boolean) : GradientDrawable() {
    init {
        cornerRadius = 16f
        setColor(Color.TRANSPARENT)
        if (selected) setStroke(4, Color.rgb(255, 92, 141))
    }
}

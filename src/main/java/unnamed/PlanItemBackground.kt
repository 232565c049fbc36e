package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/** The frame of a VIP plan card: a rounded box, outlined when the plan is [selected]. */
open class PlanItemBackground(selected: Boolean, selectedColor: Int, radius: Float) : GradientDrawable() {
    init {
        cornerRadius = radius
        setColor(if (selected) Color.argb(26, Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor)) else Color.WHITE)
        setStroke(if (selected) 4 else 2, if (selected) selectedColor else Color.LTGRAY)
    }
}

/** A plan card of the plan dialog. */
class DialogPlanItemBackground(selected: Boolean) : PlanItemBackground(selected, Color.rgb(255, 94, 58), 24f)

/** A plan card of the full VIP page. */
class FullPagePlanItemBackground(selected: Boolean) : PlanItemBackground(selected, Color.rgb(255, 200, 120), 32f)

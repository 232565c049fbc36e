package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.SidePattern

/**
 * Floating views by tag over an activity's content (the main screen's reward ball), built as EasyFloat's
 * builder is: layout, gravity with offsets, then show.
 */
object FloatWindowManager {
    private val shown = HashMap<String, View>()

    fun with(activity: Activity) = Builder(activity)

    fun isShowing(): Boolean = shown.values.any { it.parent != null }

    fun dismiss(tag: String) {
        val view = shown.remove(tag) ?: return
        (view.parent as? FrameLayout)?.removeView(view)
    }

    class Builder(private val activity: Activity) {
        private var tag = ""
        private var layoutId = 0
        private var onInflate: ((View) -> Unit)? = null
        private var gravity = 0
        private var offsetX = 0
        private var offsetY = 0

        fun setTag(tag: String) = apply { this.tag = tag }

        fun setLayout(layoutId: Int, onInflate: (View) -> Unit) = apply {
            this.layoutId = layoutId
            this.onInflate = onInflate
        }

        /** Where the view settles after a drag; this view is not dragged. */
        fun setSidePattern(pattern: SidePattern) = this

        fun setGravity(gravity: Int, offsetX: Int, offsetY: Int) = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        /** The gravity kept when the view's size changes; it is the one given to [setGravity] here. */
        fun setLayoutChangedGravity(gravity: Int) = this

        fun show() {
            dismiss(tag)
            val content = activity.findViewById<FrameLayout>(android.R.id.content)
            val view = LayoutInflater.from(activity).inflate(layoutId, content, false)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity
            )
            view.translationX = offsetX.toFloat()
            view.translationY = offsetY.toFloat()
            content.addView(view, params)
            shown[tag] = view
            onInflate?.invoke(view)
        }
    }
}

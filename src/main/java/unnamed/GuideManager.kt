/*
 * One shared instance holds at most one panel and one hint frame. Each show method that gets as
 * far as showing calls dismiss first, so opening either guide closes both. The panel's four
 * buttons and its slider forward to the caller's ActionCallback. The hint frame is a plain
 * bordered View added straight onto the window's decor view, and it is removed when tapped or on
 * dismiss.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import com.quaronia.finevideo.R

/**
 * The image editor's on-screen guides: the edit panel of a picture layer (keep, reset, replace, undo, and a
 * zoom slider) under the material list, and the hint frame around a layer whose photo can be replaced.
 */
class GuideManager private constructor() {

    /**
     * Set by showMaterialGuide and cleared by dismiss; null means no panel is open.
     */
    private var popup: PopupWindow? = null
    /**
     * The frame added by showReplaceGuide, kept so that dismiss can detach it from its parent.
     */
    private var hint: View? = null

    /** Opens the edit panel below [anchor]; its buttons report to [callback]. */
    fun showMaterialGuide(context: Context, anchor: View, cancelable: Boolean, callback: ActionSheetManager.ActionCallback) {
        dismiss()
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        val buttons = LinearLayout(context)
        // Each pair maps a label to the callback method it fires. Note that the replace label
        // calls onEditSkipped.
        listOf(
            R.string.text_edit_confirm to callback::onEditConfirmed,
            R.string.text_edit_reset to callback::onEditReset,
            R.string.text_edit_replace to callback::onEditSkipped,
            R.string.text_edit_restore to callback::onEditRestored
        ).forEach { (text, action) ->
            buttons.addView(TextView(context).apply {
                setText(text)
                setPadding(24, 24, 24, 24)
                // A button runs its action first and then closes the panel. Closing fires
                // onDialogDismissed through the popup's dismiss listener, so that call always
                // comes after the button's own callback.
                setOnClickListener {
                    action()
                    dismiss()
                }
            })
        }
        panel.addView(buttons)
        // The slider runs from 0 to 100 and starts at 0. Only moves made by the user reach
        // onProgressChanged, and letting go of the thumb reports onEditFinished.
        panel.addView(SeekBar(context).apply {
            max = 100
            progress = 0
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
                    if (fromUser) callback.onProgressChanged(value)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) = callback.onEditFinished()
            })
        })
        // The popup is focusable, so it takes touches. Outside taps close it only when cancelable
        // is true; the transparent background drawable goes with that setting.
        popup = PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = cancelable
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setOnDismissListener { callback.onDialogDismissed() }
            showAsDropDown(anchor)
        }
    }

    /** Frames [rect] (window coordinates) over [activity] until tapped. */
    fun showReplaceGuide(activity: Activity, view: View?, rect: Rect) {
        // With no view nothing is shown, and any guide already open stays as it is.
        if (view == null) return
        dismiss()
        val frame = View(activity).apply {
            background = android.graphics.drawable.GradientDrawable().apply { setStroke(4, Color.WHITE) }
            setOnClickListener { dismiss() }
        }
        val root = activity.window.decorView as ViewGroup
        // The rect's size becomes the frame's size and its top-left corner becomes the margins.
        // For example, rect (40, 100, 240, 300) gives a 200x200 frame placed 40px from the left
        // and 100px from the top.
        root.addView(frame, FrameLayout.LayoutParams(rect.width(), rect.height(), Gravity.TOP or Gravity.START).apply {
            leftMargin = rect.left
            topMargin = rect.top
        })
        hint = frame
    }

    /**
     * Closes whichever parts are open; a part that is not open is skipped. Closing the popup also
     * fires the panel's onDialogDismissed.
     */
    fun dismiss() {
        popup?.dismiss()
        popup = null
        hint?.let { (it.parent as? ViewGroup)?.removeView(it) }
        hint = null
    }

    /**
     * Holds the single shared instance, created together with the companion object.
     */
    companion object {
        private val manager = GuideManager()

        fun getInstance() = manager
    }
}

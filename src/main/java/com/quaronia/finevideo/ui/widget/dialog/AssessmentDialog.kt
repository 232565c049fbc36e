/*
 * Builds a rating prompt from the activity each time it is shown, and passes the tapped button's
 * view to the listener set for that choice.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dalritro.pipi.wallpaper.R

/** Asks the user to rate the app: "rate" and "not now" go to the listeners with the tapped button. */
class AssessmentDialog(private val activity: Activity) {
    /**
     * A listener left unset is null, and its button then only closes the dialog.
     */
    private var positive: ((View?) -> Unit)? = null
    private var negative: ((View?) -> Unit)? = null

    fun setPositiveListener(listener: (View?) -> Unit) {
        positive = listener
    }

    fun setNegativeListener(listener: (View?) -> Unit) {
        negative = listener
    }

    fun show() {
        // Nothing is shown once the activity is finishing, so a call made after the screen closes
        // does nothing.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity).setMessage(R.string.assess_message)
            .setPositiveButton(R.string.assess_rate) { d, _ ->
                positive?.invoke((d as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
            }
            .setNegativeButton(R.string.assess_later) { d, _ ->
                negative?.invoke((d as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE))
            }
            .show()
    }
}

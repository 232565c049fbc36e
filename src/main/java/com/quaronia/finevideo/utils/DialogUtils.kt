package com.quaronia.finevideo.utils

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/** Small input dialogs of the finevideo screens. */
object DialogUtils {
    interface TextInputCallback {
        /** The entered text; true closes the dialog, false keeps it open to correct the text. */
        fun onConfirm(text: String?): Boolean
        fun onDismiss()
    }

    /** Asks for a line of text, starting from [text]. */
    fun showTextInput(context: Context, text: String?, callback: TextInputCallback) {
        val input = EditText(context).apply {
            setText(text)
            setSelection(this.text.length)
        }
        val dialog = AlertDialog.Builder(context)
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { callback.onDismiss() }
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            if (callback.onConfirm(input.text.toString())) dialog.dismiss()
        }
    }
}

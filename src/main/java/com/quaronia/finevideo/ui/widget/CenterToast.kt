/*
 * Shows a short toast, centred on screen, that uses the app's centre layout with the text set on
 * each call; showMessage does the same as showText.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.quaronia.finevideo.R

/** A toast in the middle of the screen. */
open class CenterToast(private val context: Context) {

    fun showText(text: CharSequence) {
        val view = LayoutInflater.from(context).inflate(R.layout.toast_center, null)
        view.findViewById<TextView>(R.id.tv_toast_text).text = text
        // Custom views on toasts are deprecated, which is why the view assignment below is
        // suppressed.
        Toast(context.applicationContext).apply {
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
            @Suppress("DEPRECATION")
            this.view = view
        }.show()
    }

    fun showMessage(text: CharSequence) = showText(text)
}

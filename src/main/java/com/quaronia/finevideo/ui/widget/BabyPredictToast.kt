package com.quaronia.finevideo.ui.widget

import android.content.Context

/** The baby prediction screens' centred toasts: a warning or a tip. */
class BabyPredictToast(context: Context) : CenterToast(context) {
    fun showToast(text: CharSequence) = showText(text)

    fun showTip(text: CharSequence) = showText(text)
}

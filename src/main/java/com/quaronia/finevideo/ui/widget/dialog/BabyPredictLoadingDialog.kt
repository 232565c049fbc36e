/*
 * Shows a fixed loading layout in a dialog that the back key and outside taps cannot close, so
 * code must dismiss it.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import com.quaronia.finevideo.R

/** The baby prediction's modal loading spinner. */
class BabyPredictLoadingDialog(context: Context) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_baby_predict_loading)
        setCancelable(false)
    }

    fun isShowingDialog() = isShowing

    fun showDialog() = show()

    fun dismissDialog() = dismiss()
}

/*
 * Shows a plain centered popup with exit and retain buttons and reports the choice through the
 * callback as an Int. Exit sends 0 and retain sends 1, and each button closes the dialog after the
 * callback. No reference is kept, so only the buttons can close it.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.Callback2
import unnamed.PopupBuilder

@SuppressLint("ViewConstructor")
class HairChangeRetainDialog(
    context: Context,
    private val callback: Callback2<Int>
) : BaseCenterPopupView(context) {

    companion object {
        fun show(context: Context, callback: Callback2<Int>) {
            val dialog = HairChangeRetainDialog(
                context,
                callback
            )
            PopupBuilder.Builder(context)
                .asCustom(dialog)
                .show()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_hair_change_retain

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            // 0 tells the caller the user chose to exit, and the callback runs before the popup
            // closes.
            callback.call(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            // 1 tells the caller the user chose to stay.
            callback.call(1)
            dismiss()
        }
    }
}

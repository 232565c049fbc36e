package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

/**
 * Asks whether to leave a making in progress: "continue" keeps the screen, "exit" calls [onExit]. With [watermark]
 * the tips line says the watermarked result is kept.
 */
class ExitTemplateMakingDialog(context: Context, private val watermark: Boolean, private val onExit: () -> Unit) :
    BasePopupWindow(context) {

    init {
        f(SsD(R.layout.dialog_exit_template_making))
    }

    override fun vBr(contentView: View) {
        contentView.findViewById<TextView>(R.id.tv_exit_tips).visibility = if (watermark) View.VISIBLE else View.GONE
        contentView.findViewById<View>(R.id.tv_btn_continue).setOnClickListener { zFa() }
        contentView.findViewById<View>(R.id.tv_btn_exit).setOnClickListener {
            zFa()
            onExit()
        }
    }
}

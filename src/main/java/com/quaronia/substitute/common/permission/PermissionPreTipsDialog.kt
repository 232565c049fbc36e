/*
 * Shows a centered popup with the given message that a touch outside does not close. Tapping
 * confirm dismisses it and then runs the callback. Instances are made only through show.
 */
package com.quaronia.substitute.common.permission

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.zenriza.show.substitute.R
import razerdp.basepopup.BasePopupWindow

/** Says why a permission is asked before the system asks; confirming goes on to the request. */
class PermissionPreTipsDialog private constructor(
    context: Context,
    private val message: String,
    private val onConfirm: () -> Unit
) : BasePopupWindow(context) {

    init {
        setContentView(createPopupById(R.layout.substitute_dialog_permission_pre_tips))
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
    }

    override fun onViewCreated(contentView: View) {
        contentView.findViewById<TextView>(R.id.tv_message).text = message
        contentView.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // The popup is dismissed before onConfirm runs, and only a tap on the confirm view
            // calls it.
            dismiss()
            onConfirm()
        }
    }

    companion object {
        fun show(context: Context, message: String, onConfirm: () -> Unit) {
            PermissionPreTipsDialog(context, message, onConfirm).showPopupWindow()
        }
    }
}

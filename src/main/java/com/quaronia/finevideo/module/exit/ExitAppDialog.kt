package com.quaronia.finevideo.module.exit

import android.app.Activity
import android.view.View
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitAppBinding
import razerdp.basepopup.BasePopupWindow

/** Asks before leaving the app from the main screen: confirming leaves (every screen closes), cancel stays. */
class ExitAppDialog(activity: Activity) : BasePopupWindow(activity) {

    private lateinit var binding: DialogExitAppBinding

    init {
        f(SsD(R.layout.dialog_exit_app))
        binding.tvConfirm.setOnClickListener {
            zFa()
            AppContext.getInstance().exitApp()
        }
        binding.tvCancel.setOnClickListener { zFa() }
    }

    override fun vBr(contentView: View) {
        super.vBr(contentView)
        binding = DialogExitAppBinding.bind(contentView)
    }
}

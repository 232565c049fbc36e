/*
 * Shows a permission explanation popup that stays open when the user taps outside it. Callers must
 * use the companion's show because the constructor is private. The confirm button runs the
 * caller's action and then dismisses the popup.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.dalritro.pipi.wallpaper.base.databinding.DialogPermissionPreTipsBinding
import unnamed.PopupBuilder

/**
 * @description:权限说明弹窗
 */
class PermissionPreTipsDialog private constructor(context: Context, private val onConfirm: () -> Unit, private val message: String = "") :
    BaseCenterPopupView(context) {

    private lateinit var binding: DialogPermissionPreTipsBinding

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_pre_tips
    }

   override fun onCreate() {
        super.onCreate()
        // The binding is assigned here, so reading the lateinit binding before onCreate would
        // throw.
        binding = DialogPermissionPreTipsBinding.bind(contentView)
       binding.tvConfirm.setOnClickListener {
           onConfirm()
           dismiss()
       }
       // An empty message leaves the text that the layout already supplies.
       if (message.isNotEmpty()) {
           binding.tvMessage.text = message
       }
    }

    companion object PreTipsLauncher {
        fun show(context: Context, message: String = "", onConfirm: () -> Unit) {
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(PermissionPreTipsDialog(context, onConfirm, message))
                .show()
        }
    }
}

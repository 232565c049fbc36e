/*
 * Centered popup explaining that a permission was refused, with a message picked by DetainScene
 * and two buttons. The companion show builds and displays it through PopupBuilder, and each button
 * calls its ResultCallback method first and dismisses afterwards.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView

import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView

import unnamed.StringDecoder
import unnamed.PopupBuilder

class PermissionDeniedDialog(context:Context, var scene: DetainScene,var callback: ResultCallback) : BaseCenterPopupView(context) {
    // Set where declared: View's own mContext field would otherwise take the init block's assignment
    var mContext:Context = context
    companion object{
        fun show(context: Context, scene: DetainScene, callback: ResultCallback){
            PopupBuilder.Builder(context)
                .asCustom(PermissionDeniedDialog(context,scene, callback))
                .show()

        }
    }
    interface ResultCallback {
        fun onOpenSettings()
        fun onCancel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_denied
    }

    override fun bindListeners() {
        super.bindListeners()
        // The when is used as an expression with no else branch, so every DetainScene constant
        // needs a branch here or this stops compiling.
        findViewById<TextView>(R.id.tvInfo).text =when(scene) {
            DetainScene.IMAGE -> StringDecoder.decode("")
            DetainScene.CAMARE ->StringDecoder.decode("")
        }
        // The callback runs before dismiss, the opposite order to FaceCheckErrorDialog.
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            callback.onOpenSettings()
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            callback.onCancel()
            dismiss()
        }

    }
}

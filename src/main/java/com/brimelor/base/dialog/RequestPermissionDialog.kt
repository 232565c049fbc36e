/*
 * A centered permission popup with cancel and set buttons that can only be built through the
 * companion's show. Neither button calls the callback directly. Set records a flag, both buttons
 * dismiss, and onDismiss turns the flag into exactly one call to onConfirm or onCancel.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.PopupBuilder

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: PermissionCallback,
) : BaseCenterPopupView(context) {

    /**
     * This stays false unless the set button was tapped, so every dismissal that does not come
     * from set reports onCancel.
     */
    private var confirmed = false


    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_dialog
    }

    override fun getMaxWidth(): Int {
        // The width cap is the screen width minus 64 dp.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { onCancelClicked() }
        findViewById<TextView>(R.id.tvSet).setOnClickListener { onSetClicked() }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    override fun onDismiss() {
        super.onDismiss()
        // This runs once per dismissal, after the base dismiss handling.
        if (confirmed) {
            callback.onConfirm()
        } else {
            callback.onCancel()
        }
    }

    private fun onCancelClicked() {
        dismiss()
    }

    private fun onSetClicked() {
        // The flag has to be set before dismiss because onDismiss reads it to choose which
        // callback to run.
        confirmed = true
        dismiss()

    }

    interface PermissionCallback {
        fun onConfirm()
        fun onCancel()
    }

    companion object RequestLauncher {
        /**
         * This returns the companion object itself and gives another way to reach show.
         */
        val launcher: RequestLauncher get() = this

        fun show(context: Context, title: String, info: String, callback: PermissionCallback) {
            PopupBuilder.Builder(context)
                .asCustom(RequestPermissionDialog(context, title, info, callback))
                .show()
        }
    }
}

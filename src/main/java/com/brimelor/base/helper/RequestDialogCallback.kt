package com.brimelor.base.helper

import android.app.Activity
import com.brimelor.base.dialog.RequestPermissionDialog

/** The "open settings" dialog's answer: go to the app's settings, or give up (denied). */
class RequestDialogCallback(
    private val activity: Activity,
    private val requestCode: Int,
    private val callback: NaturePermissionHelper.PermissionCallback,
) : RequestPermissionDialog.PermissionCallback {
    override fun onConfirm() = NaturePermissionHelper.openAppSettings(activity, requestCode)

    override fun onCancel() = callback.onDenied()
}

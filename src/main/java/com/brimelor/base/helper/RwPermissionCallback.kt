package com.brimelor.base.helper

import android.app.Activity
import com.blankj.utilcode.util.PermissionUtils

/**
 * The answer to the storage permission request of [NaturePermissionHelper]: granted goes on; a refusal is
 * counted, and from the second one on the user is asked to grant it in the app's settings.
 */
class RwPermissionCallback(
    private val callback: NaturePermissionHelper.PermissionCallback,
    private val activity: Activity,
    private val title: String,
    private val info: String,
) : PermissionUtils.SimpleCallback {
    override fun onGranted() {
        NaturePermissionHelper.dismissHintDialog()
        callback.onGranted()
    }

    override fun onDenied() {
        NaturePermissionHelper.dismissHintDialog()
        NaturePermissionHelper.incrementRwDenyCount()
        val denyCount = NaturePermissionHelper.getRwDenyCount()
        if (denyCount == 0 || denyCount == 1) {
            callback.onDenied()
        } else {
            NaturePermissionHelper.showRequestDialog(
                activity, title, info, NaturePermissionHelper.RequestCodes.rwRequestCode, callback
            )
        }
    }
}

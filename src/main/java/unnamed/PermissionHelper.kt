package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils

/** Runtime permissions of the substitute pages. */
object PermissionHelper {

    fun hasPermissions(permissions: List<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(Utils.getApp(), it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks the system for [permissions]; [tip] says why, shown meanwhile when [showTip]. Exactly one of
     * [onGranted] or [onDenied] (with the permissions refused) is called.
     */
    fun requestPermissions(
        activity: Activity,
        permissions: List<String>,
        tip: String,
        onGranted: () -> Unit,
        onDenied: (List<String>) -> Unit,
        showTip: Boolean
    ) {
        if (showTip) ToastHelper.show(tip, activity)
        PermissionUtils.permission(*permissions.toTypedArray()).callback(PermissionUtils.SingleCallback { allGranted, _, _, denied ->
            if (allGranted) onGranted() else onDenied(denied)
        }).request()
    }
}

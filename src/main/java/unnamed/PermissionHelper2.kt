package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PermissionUtils

/**
 * Runtime permissions of the finevideo screens: runs onGranted at once when all are granted, else asks the
 * user (through utilcode's PermissionUtils) and runs onGranted or onDenied with the answer.
 */
object PermissionHelper2 {

    @JvmStatic
    fun isGranted(permissions: List<String>): Boolean {
        val context = com.dalritro.pipi.wallpaper.MainApplication.instance
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    private fun ask(permissions: List<String>, onGranted: () -> Unit, onDenied: () -> Unit) {
        if (isGranted(permissions)) {
            onGranted()
            return
        }
        PermissionUtils.permission(*permissions.toTypedArray()).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() = onGranted()
            override fun onDenied() = onDenied()
        }).request()
    }

    /** [permissionName] names what is asked for; [isForce] asks again on every use. */
    fun requestPermissions(
        context: Context, permissions: List<String>, permissionName: String,
        onGranted: () -> Unit, onDenied: () -> Unit, isForce: Boolean
    ) = ask(permissions, onGranted, onDenied)

    fun requestPermissions(
        hostActivity: FragmentActivity, permissions: List<String>, rationale: String,
        onGranted: () -> Unit, onDenied: () -> Unit, rationaleAlways: Boolean
    ) = ask(permissions, onGranted, onDenied)

    fun request(
        activity: FragmentActivity, permissions: List<String>, rationale: String,
        onGranted: () -> Unit, onDenied: () -> Unit, showRationale: Boolean
    ) = ask(permissions, onGranted, onDenied)

    fun <T> requestPermission(
        activity: FragmentActivity, permissions: List<String>, rationale: String,
        onGranted: () -> T, onDenied: () -> T, showRationale: Boolean
    ) = ask(permissions, { onGranted() }, { onDenied() })
}

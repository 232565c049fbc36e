/*
 * Checks by class name whether any running service matches the given class, using the application
 * context's ActivityManager.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import com.quaronia.finevideo.AppContext

/** Whether a service of this app is running. */
object ServiceUtil {
    @Suppress("DEPRECATION")
    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE sets no practical limit on how many running services are listed.
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
    }
}

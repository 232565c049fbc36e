/*
 * Finds the current process name. From API 28 the platform reports it directly. Before that, it is
 * looked up among the running app processes by this process's pid, giving null when none matches.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

/** The name of the process the app runs in. */
object ProcessUtils {
    @JvmStatic
    fun getCurrentProcessName(context: Context): String? {
        if (android.os.Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}

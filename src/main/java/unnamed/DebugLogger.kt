package unnamed

import android.util.Log

/** Debug log lines, with a tag of their own or the default one. */
object DebugLogger {
    private const val TAG = "DebugLogger"

    @JvmStatic
    fun log(priority: Int, tag: String?, msg: String?, error: Throwable?) {
        Log.println(priority, tag ?: TAG, msg.orEmpty() + (error?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }

    @JvmStatic
    fun log(msg: String?) = log(Log.DEBUG, TAG, msg, null)

    @JvmStatic
    fun d(msg: String?) = log(msg)

    @JvmStatic
    fun debug(msg: String?) = log(msg)
}

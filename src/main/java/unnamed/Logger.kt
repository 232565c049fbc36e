package unnamed

import android.util.Log

/** The finevideo screens' log, written to the Android log under each name its callers use. */
object Logger {
    private const val DEFAULT_TAG = "Logger"

    @JvmStatic
    fun log(priority: Int, tag: String?, msg: String?, error: Throwable?) {
        Log.println(priority, tag ?: DEFAULT_TAG, msg.orEmpty() + (error?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }

    @JvmStatic
    fun log(msg: String?) = log(Log.DEBUG, DEFAULT_TAG, msg, null)

    @JvmStatic
    fun log(tag: String?, msg: String?) = log(Log.DEBUG, tag, msg, null)

    @JvmStatic
    fun d(tag: String?, msg: String?) = log(Log.DEBUG, tag, msg, null)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = d(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = log(Log.INFO, tag, msg, null)

    @JvmStatic
    fun info(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun logStop(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = log(Log.WARN, tag, msg, null)

    @JvmStatic
    fun logWarning(tag: String?, msg: String?) = warn(tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) = log(Log.ERROR, tag, msg, null)

    @JvmStatic
    fun error(tag: String?, msg: String?) = e(tag, msg)
}

/*
 * Writes ad and analytics messages to the Android log at debug, info, warning or error level; the
 * other names forward to these four.
 */
package unnamed

import android.util.Log

/** The ad and analytics log, written to the Android log. */
object AdLogger {
    @JvmStatic
    fun log(tag: String?, msg: String?) {
        // A null tag falls back to AdLogger and a null message is logged as an empty string, the
        // same at every level.
        Log.d(tag ?: "AdLogger", msg.orEmpty())
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) = log(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag ?: "AdLogger", msg.orEmpty())
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        Log.w(tag ?: "AdLogger", msg.orEmpty())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag ?: "AdLogger", msg.orEmpty())
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) = e(tag, msg)

    @JvmStatic
    fun logError(tag: String?, msg: String?) = e(tag, msg)
}

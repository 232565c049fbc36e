package unnamed

import android.util.Log

/** Debug logging of the finevideo screens. */
object Logger2 {
    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun i(tag: String, msg: String?) = Log.i(tag, msg ?: "")
    @JvmStatic
    fun e(tag: String, msg: String?) = Log.e(tag, msg ?: "")
    fun info(tag: String, msg: String?) = i(tag, msg)
    fun error(tag: String, msg: String?) = e(tag, msg)

    fun log(priority: Int, tag: String, msg: String?, error: Throwable?) {
        Log.println(priority, tag, msg + (error?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }

    /** The other forms the finevideo screens log with. */
    /** One message under the tag "Logger" (two parts had each dropped a doubled copy, leaving none). */
    @JvmStatic
    fun log(msg: String?) = d("Logger", msg)
    @JvmStatic
    fun log(tag: String, msg: String?) = d(tag, msg)
    fun debug(tag: String, msg: String?) = d(tag, msg)
    fun logInfo(tag: String, msg: String?) = i(tag, msg)
    fun logStop(tag: String, msg: String?) = i(tag, msg)
    fun warn(tag: String, msg: String?) = Log.w(tag, msg ?: "")
    fun logWarning(tag: String, msg: String?) = warn(tag, msg)

    /** Logging of the ad flows. */
    object AdLogger {
        fun d(tag: String, msg: String?) = Log.d(tag, msg ?: "")
        fun i(tag: String, msg: String?) = Log.i(tag, msg ?: "")
        fun log(tag: String, msg: String?) = Log.d(tag, msg ?: "")
        fun info(tag: String, msg: String?) = Log.i(tag, msg ?: "")
        fun warn(tag: String, msg: String?) = Log.w(tag, msg ?: "")
    }
}

typealias Logger = Logger2

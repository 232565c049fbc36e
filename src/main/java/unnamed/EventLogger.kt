package unnamed

import android.util.Log

/** Event log lines of the splash, ad and face-fusion flows, written to the Android log. */
object EventLogger {
    @JvmStatic
    fun log(tag: String?, msg: String?) {
        Log.d(tag ?: "EventLogger", msg.orEmpty())
    }

    @JvmStatic
    fun logEvent(tag: String?, msg: String?) = log(tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) {
        Log.i(tag ?: "EventLogger", msg.orEmpty())
    }

    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        Log.w(tag ?: "EventLogger", msg.orEmpty())
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        Log.e(tag ?: "EventLogger", msg.orEmpty())
    }
}

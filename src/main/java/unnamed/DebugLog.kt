package unnamed

import android.util.Log

/** Debug log lines of the main and VIP screens. */
object DebugLog {
    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag ?: "DebugLog", msg.orEmpty())
    }

    @JvmStatic
    fun print(msg: String?) = d("DebugLog", msg)
}

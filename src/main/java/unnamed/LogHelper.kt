/*
 * Thin wrappers that write debug, info and error lines to Android's Log with no filtering.
 */
package unnamed

import android.util.Log

/** Log lines under a tag. */
object LogHelper {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}

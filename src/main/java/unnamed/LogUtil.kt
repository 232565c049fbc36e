/*
 * Writes info and warning lines to Android's Log and returns Log's int result.
 */
package unnamed

import android.util.Log

object LogUtil {
    fun i(tag: String, message: String) = Log.i(tag, message)

    fun w(tag: String, message: String) = Log.w(tag, message)
}

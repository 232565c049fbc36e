/*
 * Logging where only debug lines depend on setDebug; warnings and errors are always written.
 */
package unnamed

import android.util.Log

/** The app's switchable log. */
object LogUtils {
    @JvmField
    val instance = this

    /**
     * Starts false, so log() stays silent until setDebug(true) is called.
     */
    private var debug = false

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        if (debug) Log.d(tag, message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}

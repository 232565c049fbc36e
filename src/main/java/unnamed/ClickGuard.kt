package unnamed

import android.os.SystemClock

/** Tells a repeated tap (within half a second of the last one) from a new one. */
object ClickGuard {
    private var lastClickAt = 0L

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickAt < 500
        lastClickAt = now
        return fast
    }
}

package unnamed

import android.os.Handler
import android.os.Looper

/** Runs tasks on the main thread after a delay. */
object TaskScheduler {
    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(task: () -> Unit, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }
}

/*
 * Forwards to TaskScheduler, which posts on the main looper's Handler.
 */
package unnamed

/** Main-thread helpers. */
object UiThreadUtils {
    fun runOnUiThreadDelayed(task: () -> Unit, delayMillis: Long) = TaskScheduler.postDelayed(task, delayMillis)
}

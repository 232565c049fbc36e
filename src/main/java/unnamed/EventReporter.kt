package unnamed

import android.util.Log

/** Analytics events of the media steps; they are only logged. */
object EventReporter {
    fun report(event: String, action: String, source: String, scene: String, result: String) {
        Log.d("event", "$event $action $source $scene $result")
    }

    /** The image editor's make result, logged with its values. */
    fun reportImageMake(vararg values: Any?) = EventTracker.track("image_make", values.withIndex().associate { (i, v) -> "p$i" to v })
}

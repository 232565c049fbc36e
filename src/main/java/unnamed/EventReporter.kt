package unnamed

import android.util.Log

/** Analytics events of the media steps; they are only logged. */
object EventReporter {
    fun report(event: String, action: String, source: String, scene: String, result: String) {
        Log.d("event", "$event $action $source $scene $result")
    }
}

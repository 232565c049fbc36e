package unnamed

import android.util.Log

/** Analytics events of the finevideo screens; analytics only logs here. */
object VideoEffectTracker {
    private const val TAG = "VideoEffectTracker"

    fun report(event: String, id: String = "", type: Int = -1, time: Long = -1) {
        Log.d(TAG, "$event $id $type $time")
    }
}

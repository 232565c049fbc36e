package unnamed

import android.app.Application
import android.util.Log

/** Starts the ad SDK once the user's token is known. Stand-in: the ad SDK is not in this build (ads answer no fill). */
object AdInitializer {
    fun init(application: Application, debug: Boolean) {
        Log.d("AdInitializer", "no ad SDK in this build (debug=$debug)")
    }
}

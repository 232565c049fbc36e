/*
 * Reports connectivity through a single, eagerly created instance; any exception during the check
 * counts as offline.
 */
package unnamed

import com.quaronia.finevideo.AppContext

/** Whether the device is online. */
class NetworkMonitor private constructor() {
    fun isConnected(): Boolean = try {
        NetworkUtils.isNetworkConnected(AppContext.getContext())
    } catch (e: Exception) {
        false
    }

    companion object {
        private val instance = NetworkMonitor()

        fun getInstance() = instance
    }
}

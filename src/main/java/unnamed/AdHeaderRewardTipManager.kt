package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Which pages show an ad's reward tip now: marked showing when the ad shows, closed when it ends. */
object AdHeaderRewardTipManager {
    private val showing = ConcurrentHashMap.newKeySet<String>()

    fun markShowing(key: String) {
        showing.add(key)
    }

    fun markClosed(key: String) {
        showing.remove(key)
    }
}

package unnamed

/** The ad SDK's entry points; the SDK is not in this build. */
object AdSdkFacade {
    /** The SDK's in-app purchase part, given the app's channel; absent here. */
    interface InnerBuy {
        fun setChannel(channel: String)
    }

    fun innerBuyFunction(): InnerBuy? = null

    /** The SDK's test mode, which unlocks debug gestures; off. */
    fun isTestMode() = false
}

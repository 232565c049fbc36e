package unnamed

import android.app.Activity

/**
 * The account SDK's side of the app: its cancellation page and in-app purchase. This build has no account SDK:
 * there is no page to open (start does nothing), no purchase service, and ads are never turned off by it.
 */
object AccountCancellation {
    fun start(activity: Activity) {}

    /** The in-app purchase service; none is connected. */
    fun getInnerBuy(): InnerBuy? = null

    fun isAdFreeMode() = false

    /** Whether the account SDK lets the user cancel the account; without it, never. */
    fun isCancelAllowed() = false

    interface InnerBuy {
        fun setUserId(id: String)
    }
}

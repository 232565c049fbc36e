package unnamed

import android.app.Activity

/**
 * Account cancellation, a page of the account SDK. This build has no account SDK, so there is no page to
 * open and start does nothing.
 */
object AccountCancellation {
    fun start(activity: Activity) {}
}

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.yao.guang.base.services.function.FunctionInnerBuy

/** The launch library's services to screens: the launch check, the privacy check, messages and in-app buying. */
object ActivityUtils2 {
    /** The user's in-app messages; this app build has no message centre, so [messageManager] gives none. */
    interface MessageManager {
        fun observeUnreadState(onChanged: (Boolean) -> Unit)

        fun openMessagePage(context: Context)
    }

    /**
     * Checks whether the launch goes on: a launcher tap while the app's task already runs only brings that task
     * back (progress 2, the launcher finishes); otherwise the check completes.
     */
    @JvmStatic
    fun request(activity: Activity, listener: ProgressListener) {
        val intent = activity.intent
        if (!activity.isTaskRoot && intent?.action == Intent.ACTION_MAIN && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            listener.onProgress(2)
        } else {
            listener.onComplete()
        }
    }

    /** Answers once the user has agreed to the privacy policy (declining leaves the app). */
    @JvmStatic
    fun checkPrivacy(activity: Activity, callback: PrivacyCallback) {
        PrivacyManager.whenAgreed { if (!activity.isFinishing) callback.onResult(true) }
    }

    /** Shows the attribution scene the app runs under: natural traffic or not, A/B group, device id. */
    @JvmStatic
    fun openSceneDebug(activity: Activity) {
        android.app.AlertDialog.Builder(activity)
            .setMessage("${UnlockStatusHelper.isNatural()} ${UserManager.getAbCode()} ${UserManager.getDevice().code}")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    @JvmStatic
    fun messageManager(): MessageManager? = null

    /** The in-app purchase service (a stand-in that fails every purchase). */
    @JvmStatic
    fun innerBuyService(): FunctionInnerBuy = FunctionInnerBuy.Unavailable()

    /** Opens this app's store page to rate it. */
    fun rate(activity: Activity) = MarketHelper.rateApp(activity)
}

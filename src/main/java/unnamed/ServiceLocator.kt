package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.ServiceLoader

/** The app's services: diagnostic logging, and service interfaces registered with the class loader (META-INF/services). */
object ServiceLocator {
    /** Whether diagnostic logs are written (debug builds). */
    fun isLoggable() = AppConfig.isDebug()

    /** Whether the app talks to the test hosts (debug builds). */
    fun isTestEnv() = AppConfig.isDebug()

    fun <T> getService(serviceClass: Class<T>): T? = ServiceLoader.load(serviceClass).firstOrNull()

    // ---- the finevideo splash: privacy prompt and the base service's account ----

    private const val KEY_POLICY = "finevideo_policy_accepted"
    /** The user's agreement to the prompt: apart from [setPolicyAccepted]'s flag, which the splash clears after it. */
    private const val KEY_AGREED = "finevideo_policy_agreed"

    /** The account the base service gives the app: its token and user id. */
    class Account(val token: String?, val userId: String?)

    fun setPolicyAccepted(context: Context, accepted: Boolean) =
        context.getSharedPreferences(KEY_POLICY, Context.MODE_PRIVATE).edit().putBoolean(KEY_POLICY, accepted).apply()

    fun isPolicyAccepted(context: Context) =
        context.getSharedPreferences(KEY_POLICY, Context.MODE_PRIVATE).getBoolean(KEY_POLICY, false)

    /**
     * Asks for the privacy policy once: when it was agreed to before, the start goes on at once; otherwise a
     * prompt asks, OK records the agreement and goes on, Cancel closes the screen.
     */
    fun checkPolicy(activity: Activity, callback: PolicyCallback) {
        if (activity.getSharedPreferences(KEY_POLICY, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false)) {
            callback.onPolicyRejected()
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(StringDecoder.decode("", ""))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity.getSharedPreferences(KEY_POLICY, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply()
                callback.onPolicyResult(0)
                callback.onPolicyRejected()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> activity.finish() }
            .show()
    }

    /**
     * The base service's account for [type]. Stand-in: that service's SDK is not in this build, so the answer
     * is null (no account), delivered on the main thread; the callers then use the device id.
     */
    fun fetchConfig(type: Int, callback: (Account?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(null) }
    }
}

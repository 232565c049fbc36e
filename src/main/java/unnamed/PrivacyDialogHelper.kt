package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Asks the user to agree to the privacy policy and user agreement (their links): agreeing is kept, declining
 * leaves the app.
 */
object PrivacyDialogHelper {
    fun show(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(activity.applicationInfo.loadLabel(activity.packageManager))
            .setMessage(AppInfo.getPrivacyPolicyUrl() + "\n" + AppInfo.getUserAgreementUrl())
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> PrivacyManager.agree() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> activity.finish() }
            .show()
    }
}

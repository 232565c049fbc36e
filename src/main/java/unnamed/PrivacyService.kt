package unnamed

import android.app.Activity
import android.content.Context
import com.quaronia.finevideo.ui.activity.CommonWebActivity

/**
 * Opens the app's user agreement and privacy policy (the links of [AppInfo]) in the in-app web page. The
 * screens call it under several names; each opens one of the two pages.
 */
interface PrivacyService {
    fun showUserAgreement(context: Context) = open(context, AppInfo.getUserAgreementUrl())
    fun openUserAgreement(context: Context) = showUserAgreement(context)
    fun openServiceTerms(context: Context) = showUserAgreement(context)
    fun openServiceProtocol(context: Context) = showUserAgreement(context)

    fun showPrivacyPolicy(context: Context) = open(context, AppInfo.getPrivacyPolicyUrl())
    fun openPrivacyPolicy(context: Context) = showPrivacyPolicy(context)
    fun openPrivacyProtocol(context: Context) = showPrivacyPolicy(context)
    fun showPrivacy(context: Context) = showPrivacyPolicy(context)

    private fun open(context: Context, url: String) {
        if (context is Activity) CommonWebActivity.launch(context, "", url)
    }
}

package unnamed

import com.blankj.utilcode.util.SPUtils

/** Whether the user agreed to the privacy policy and user agreement, kept in SharedPreferences. */
object PrivacyManager {
    private const val KEY_AGREED = "privacy_agreed"

    fun isAgreed(): Boolean = SPUtils.getInstance().getBoolean(KEY_AGREED, false)

    fun agree() = SPUtils.getInstance().put(KEY_AGREED, true)

    /** The app's first launch on this device. */
    fun isFirstLaunch(): Boolean = UserManager.launchCount() <= 1
}

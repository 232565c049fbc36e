package unnamed

import com.blankj.utilcode.util.SPUtils

/** Whether the user agreed to the privacy policy and user agreement, kept in SharedPreferences. */
object PrivacyManager {
    private const val KEY_AGREED = "privacy_agreed"

    fun isAgreed(): Boolean = SPUtils.getInstance().getBoolean(KEY_AGREED, false)

    private val waiting = ArrayList<() -> Unit>()

    fun agree() {
        SPUtils.getInstance().put(KEY_AGREED, true)
        waiting.toList().forEach { it() }
        waiting.clear()
    }

    /** Runs [onAgreed] once the user has agreed (at once if already). */
    fun whenAgreed(onAgreed: () -> Unit) {
        if (isAgreed()) onAgreed() else waiting.add(onAgreed)
    }

    /** The app's first launch on this device. */
    fun isFirstLaunch(): Boolean = UserManager.launchCount() <= 1
}

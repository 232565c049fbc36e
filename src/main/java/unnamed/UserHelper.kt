package unnamed

/** The VIP page's questions about the user, answered by [VipManager]. */
object UserHelper {
    fun isVip() = VipManager.isVip()

    /** Logged in with an account rather than as a guest. */
    fun isLoggedIn() = !VipManager.isFirstLogin()

    /** Whether a guest must log in after [afterPurchase] a purchase to keep it. */
    fun shouldLogin(afterPurchase: Boolean) = afterPurchase && VipManager.isFirstLogin()

    /** Whether this user has used the free trial. */
    fun isTrialUsed() = !VipManager.hasFreeCount()

    /** Interstitial ads are shown to users who are not VIP. */
    fun canShowInteractiveAd() = !VipManager.isVip()
}

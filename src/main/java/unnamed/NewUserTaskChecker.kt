package unnamed

import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr

/** Whether the new-user cash tasks apply, once their config has been fetched. */
object NewUserTaskChecker {
    /** Waits for the new-user config (fetched at launch). */
    suspend fun awaitReady() {
        if (NewUserCashActivityMgr.loadConfig() == null) NewUserCashActivityMgr.fetchConfig()
    }

    /** True when the user is still in the new-user cash activity. */
    fun isEligible() = NewUserCashActivityMgr.isUserActive()
}

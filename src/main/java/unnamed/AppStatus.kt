package unnamed

import com.blankj.utilcode.util.AppUtils

/** Whether the app is in the foreground. */
object AppStatus {
    fun isForeground(): Boolean = AppUtils.isAppForeground()
}

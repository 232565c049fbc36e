package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.bean.DeviceUserInfo

/** The user's state as the server last reported it (VIP, signed in), kept in SharedPreferences. */
object UserStateManager {
    private const val KEY_INFO = "device_user_info"

    private var info: DeviceUserInfo? = null

    /** Loads the state saved by an earlier run. */
    fun init() {
        info = SPUtils.getInstance().getString(KEY_INFO).takeIf { it.isNotEmpty() }
            ?.let { runCatching { GsonUtils.fromJson(it, DeviceUserInfo::class.java) }.getOrNull() }
    }

    fun update(newInfo: DeviceUserInfo) {
        info = newInfo
        SPUtils.getInstance().put(KEY_INFO, GsonUtils.toJson(newInfo))
    }

    fun info(): DeviceUserInfo? = info

    fun isVip(): Boolean = info?.vip == 1

    /** Signed in: the server has tied an account (user id) to this device. */
    fun isLoggedIn(): Boolean = !info?.userId.isNullOrEmpty()
}

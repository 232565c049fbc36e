package unnamed

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.MainApplication

/** Launch-time facts of the finevideo screens: channel, device, version, debug, privacy, token, VIP. */
object ShareConfig {
    private const val KEY_TOKEN = "share_config_token"
    private const val KEY_USER_CODE = "share_config_user_code"

    /** The channel this build was published to. */
    val channel: String get() = AppInfo.getChannel()

    fun getChannel(context: Context): String = channel

    fun getDeviceId(context: Context): String = AppConfig.getDeviceId()

    fun getVersionName(): String = AppUtils.getAppVersionName()

    val isDebugMode: Boolean get() = AppConfig.isDebug()

    /** The splash's flag set through [ServiceLocator.setPolicyAccepted] (the user's agreement is kept apart). */
    val isPrivacyAccepted: Boolean get() = ServiceLocator.isPolicyAccepted(MainApplication.instance)

    val isVipUser: Boolean get() = VipManager.isVip()

    /** The token of the base service's account (or the device id when there is none). */
    var token: String
        get() = PrefsStore.getString(KEY_TOKEN)
        set(value) = PrefsStore.putString(KEY_TOKEN, value)

    fun setUserCode(userId: String?) = PrefsStore.putString(KEY_USER_CODE, userId.orEmpty())
}

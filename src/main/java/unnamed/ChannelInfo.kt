package unnamed

import com.blankj.utilcode.util.AppUtils

/** Channel and version of this build, as the settings and web pages show them. */
object ChannelInfo {
    @JvmStatic
    val channel: String get() = AppInfo.getChannel()

    /** The version shown on the settings page, with the channel when there is one. */
    @JvmStatic
    fun getChannelName(): String = getVersionName() + if (channel.isEmpty()) "" else " ($channel)"

    @JvmStatic
    fun getVersionName(): String = AppUtils.getAppVersionName()

    /** The device id sent to the web pages. */
    @JvmStatic
    fun getPhoneId(): String = AppConfig.getDeviceId()
}

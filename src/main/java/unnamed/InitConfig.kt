package unnamed

/** The app's keys and mode for the launch library (WindowFocusHelper.init). */
class InitConfig private constructor(
    val mode: Int,
    val appId: String,
    val appKey: String,
    val appSecret: String,
    val channel: String
) {
    class Builder {
        private var mode = 0
        private var appId = ""
        private var appKey = ""
        private var appSecret = ""
        private var channel = ""

        fun setMode(mode: Int) = apply { this.mode = mode }

        fun setAppId(appId: String) = apply { this.appId = appId }

        fun setAppKey(appKey: String) = apply { this.appKey = appKey }

        fun setAppSecret(appSecret: String) = apply { this.appSecret = appSecret }

        fun setChannel(channel: String) = apply { this.channel = channel }

        fun build() = InitConfig(mode, appId, appKey, appSecret, channel)
    }
}

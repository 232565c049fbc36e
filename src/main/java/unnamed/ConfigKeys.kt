package unnamed

/** The server config key whose answer carries the OSS upload settings. */
object ConfigKeys {
    private val ossConfigKey = StringDecoder.decode("", "")

    fun getKey() = ossConfigKey
    fun getConfigKey() = ossConfigKey
}

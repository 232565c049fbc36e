package unnamed

/** The ICP filing numbers shown in the Mine page, of the default and the alternate build. */
object IcpInfo {
    fun defaultNumber(): String = StringDecoder.decode("")

    fun alternateNumber(): String = StringDecoder.decode("")
}

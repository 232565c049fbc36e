package unnamed

/** 用于创建 Channel 的工厂 */
internal object ChannelFactory {
    fun <T> createChannel(): RendezvousChannel<T> =
        RendezvousChannel()
}

/*
 * Creates unbuffered rendezvous channels, with visibility checks suppressed so the internal
 * RendezvousChannel constructor can be called directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.channels.RendezvousChannel

/** 用于创建 Channel 的工厂 */
internal object ChannelFactory {
    fun <T> createChannel(): RendezvousChannel<T> =
        RendezvousChannel(null)
}

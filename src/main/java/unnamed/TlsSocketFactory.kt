/*
 * Wraps another SSLSocketFactory so that each SSLSocket it creates gets a fixed list of enabled
 * protocols. Each overridden createSocket forwards its arguments to the delegate and passes the
 * result through enableProtocols. Cipher-suite queries go straight to the delegate.
 */
package unnamed

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class TlsSocketFactory(val delegate: SSLSocketFactory) : SSLSocketFactory() {
    companion object {
        /**
         * The two protocol names come from SSLPool.decN. They are built once in the companion and
         * shared by all instances.
         */
        private val enabledProtocols = arrayOf(SSLPool.decN("",""), SSLPool.decN("",""))
    }

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket? =
            enableProtocols(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket? =
            enableProtocols(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket? =
            enableProtocols(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket? =
            enableProtocols(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket? =
        enableProtocols(delegate.createSocket(address, port, localAddress, localPort))

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    private fun enableProtocols(s: Socket): Socket {
        // Sockets that are not SSLSocket are returned unchanged, with their protocols untouched.
        if (s is SSLSocket) {
            // Replaces the socket's enabled protocols with the fixed list rather than adding to
            // them.
            s.enabledProtocols = enabledProtocols
        }
        return s
    }

}

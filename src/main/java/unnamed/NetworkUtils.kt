/*
 * Static network-state queries. Most of them fetch a ConnectivityManager through getSystemService,
 * using a name from StringDecoder, and read its active NetworkInfo. isReachable instead opens an
 * HTTP connection, getLocalIpAddress scans the device's network interfaces, and isConnectedOr3G
 * also consults a TelephonyManager. No method keeps state between calls; the companion's only
 * fields are a timeout and four mutable type codes.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import java.io.IOException
import java.net.HttpURLConnection
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URL

// 网络工具类
class NetworkUtils {

    // 网络检查核心逻辑
    companion object {
        /**
         * Bounds only the connect step in isReachable; no read timeout is set.
         */
        private const val TIMEOUT_MS = 3000  // 超时时间（毫秒）

        /**
         * Declared var, so any code can reassign these codes at runtime.
         */
        var typeWifi = 1
        var typeMobile = 2
        var typeEthernet = 3
        var typeOther = 4

        // 内部方法：检查Internet是否可达
        @JvmStatic
        private fun isReachable(): Boolean {
            // Declared outside the try so that the finally block can disconnect even when connect
            // throws.
            var con: HttpURLConnection? = null
            return try {
                val url = URL(StringDecoder.decode("", ""))
                con = url.openConnection() as HttpURLConnection  // 建立连接
                con.apply {
                    connectTimeout = TIMEOUT_MS
                }
                // No response is read, so the server's status code has no effect; opening the
                // connection within the timeout is enough for true.
                con.connect()  // 发起连接请求
                true  // 连接成功则返回true
            } catch (e: IOException) {
                // Only IOException maps to false; any other exception propagates to the caller.
                false  // 连接失败返回false
            } finally {
                con?.disconnect()  // 确保断开连接
            }
        }

        /**
         * 检查是否连接网络
         */
        fun isNetworkConnected(context: Context): Boolean {
            val mConnectivityManager = context.applicationContext
                .getSystemService(StringDecoder.decode("", "")) as ConnectivityManager?
            val mNetworkInfo = mConnectivityManager!!.activeNetworkInfo
            // Uses isConnected, so a network that is still connecting gives false; this call also
            // goes through applicationContext, unlike the mobile and Wi-Fi checks.
            return mNetworkInfo != null && mNetworkInfo.isConnected
        }

        /**
         * 检查网络是否可用
         */
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager = context.applicationContext
                .getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // isAvailable can be true before the network is connected, so this check is looser
            // than isNetworkConnected.
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable
        }

        /**
         * 检查移动数据是否可用
         */
        fun isMobileAvailable(context: Context?): Boolean {
            // A null context returns false instead of throwing; the other checks require a
            // non-null Context.
            if (context != null) {
                val connectivityManager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
                val info = connectivityManager.activeNetworkInfo
                // Both conditions are needed: a mobile network that is reported unavailable gives
                // false.
                return (info != null && info.type == ConnectivityManager.TYPE_MOBILE && info.isAvailable)
            }
            return false
        }

        /**
         * 检查数据网络是否已开启(可用或不可用)
         */
        @JvmStatic
        fun isMobileConnected(context: Context): Boolean {
            val connectivityManager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
            val info = connectivityManager.activeNetworkInfo
            // Checks only the type, so a mobile network that is not available still returns true.
            return (info != null && info.type == ConnectivityManager.TYPE_MOBILE)
        }

        /**
         * 判断网络是否为 Wifi
         */
        @JvmStatic
        fun isWifiConnected(context: Context): Boolean {
            val connectivityManager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
            val info = connectivityManager.activeNetworkInfo
            // Checks only the type; the connection state is not examined.
            return (info != null && info.type == ConnectivityManager.TYPE_WIFI)
        }

        /**
         * 检测本地IP地址
         */
        @JvmStatic
        fun getLocalIpAddress(): String {
            // Stays empty when no non-loopback address exists or when listing the interfaces
            // throws.
            var ipAddress = ""
            try {
                val networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces()
                while (networkInterfaceEnumeration.hasMoreElements()) {
                    val networkInterface = networkInterfaceEnumeration.nextElement()
                    val inetAddressEnumeration = networkInterface.inetAddresses
                    while (inetAddressEnumeration.hasMoreElements()) {
                        val inetAddress = inetAddressEnumeration.nextElement()
                        if (!inetAddress.isLoopbackAddress) {
                            ipAddress = inetAddress.hostAddress.toString()
                        }
                    }
                }
            } catch (ex: SocketException) {
                // The exception is only printed; whatever address was found before it, possibly
                // empty, is still returned.
                ex.printStackTrace()
            }
            return ipAddress
        }

        /**
         * 检查手机是否连接网络或者是3G网络
         */
        @JvmStatic
        fun isConnectedOr3G(context: Context): Boolean {
            val connectivityManager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
            val telephonyManager = context.getSystemService(StringDecoder.decode("", "")) as TelephonyManager
            // True when the active network is CONNECTED, or when the telephony network type is
            // UMTS even if there is no active network at all.
            return (connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.state == NetworkInfo.State.CONNECTED) || (telephonyManager.networkType == TelephonyManager.NETWORK_TYPE_UMTS)
        }

        /**
         * 判断是否是2G网络
         */
        @JvmStatic
        fun is2GConnected(context: Context): Boolean {
            val mTelephonyManager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
            val networkInfo = mTelephonyManager.activeNetworkInfo
            // Matches only the EDGE, GPRS and CDMA subtypes; a null active network gives false.
            return networkInfo != null && ((networkInfo.subtype == TelephonyManager.NETWORK_TYPE_EDGE) || (networkInfo.subtype == TelephonyManager.NETWORK_TYPE_GPRS) || (networkInfo.subtype == TelephonyManager.NETWORK_TYPE_CDMA))
        }
    }
}

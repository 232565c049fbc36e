package unnamed

import android.content.Context
import android.os.Build

/** The device as reported in logs and feedback. */
object DeviceInfo2 {
    @JvmStatic
    fun getDeviceId(context: Context): String = AppConfig.getDeviceId()

    /** Maker, model and Android version. */
    @JvmStatic
    fun getDeviceInfo(context: Context): String = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE

    /** A short tag of the device for logs: its model and id. */
    @JvmStatic
    fun getDeviceTag(context: Context): String = Build.MODEL + "/" + getDeviceId(context)
}

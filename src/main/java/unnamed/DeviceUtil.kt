package unnamed

import android.os.Build

/** The device maker checks of the push set-up. */
object DeviceUtil {
    fun isHuaweiDevice(): Boolean =
        Build.MANUFACTURER.equals("HUAWEI", true) || Build.BRAND.equals("HONOR", true)
}

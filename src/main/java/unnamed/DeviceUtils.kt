package unnamed

/** Devices whose wallpaper chooser gives no result back. */
object DeviceUtils {
    fun isSpecialDevice(): Boolean = DeviceCompat.needsWallpaperCheck()
}

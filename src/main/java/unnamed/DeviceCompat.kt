package unnamed

/** Devices whose wallpaper chooser gives no result back: the app checks the current wallpaper itself. */
object DeviceCompat {
    fun needsWallpaperCheck(): Boolean = DeviceUtil.isHuaweiDevice()
}

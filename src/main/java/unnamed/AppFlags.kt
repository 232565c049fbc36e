package unnamed

/**
 * Pending jumps out of the app (to the wallpaper chooser, a share target, an export): while one is pending the
 * return to the app is not a hot start.
 */
object AppFlags {
    @Volatile var wallpaperPending = false
        private set
    @Volatile var sharePending = false
        private set
    @Volatile var exportPending = false
        private set

    fun setWallpaperPending(pending: Boolean) { wallpaperPending = pending }
    fun setSharePending(pending: Boolean) { sharePending = pending }
    fun setExportPending(pending: Boolean) { exportPending = pending }
}

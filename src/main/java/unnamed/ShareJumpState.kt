package unnamed

/** Whether the result screen has sent the user out of the app (to share or set a wallpaper). */
class ShareJumpState private constructor() {
    private var shareJumpedOut = false
    private var wallpaperJumpedOut = false

    fun setShareJumpedOut(value: Boolean) { shareJumpedOut = value }
    fun setWallpaperJumpedOut(value: Boolean) { wallpaperJumpedOut = value }
    fun isJumpedOut() = shareJumpedOut || wallpaperJumpedOut
    fun setJumpedOut(value: Boolean) {
        shareJumpedOut = value
        wallpaperJumpedOut = value
    }

    companion object {
        val instance = ShareJumpState()
    }
}

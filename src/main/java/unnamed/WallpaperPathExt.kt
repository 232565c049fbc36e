package unnamed

/** A made file that can't be a live wallpaper: anything but a video. */
fun String.isUnsupportedWallpaperPath(): Boolean =
    !(endsWith(".mp4", true) || endsWith(".3gp", true) || endsWith(".webm", true))

package unnamed

/** Size of the camera preview on screen: a 3:4 portrait frame as wide as the screen, no taller than it. */
object PreviewSizeUtils {
    fun calculatePreviewHeight(width: Int, height: Int): Int = minOf(width * 4 / 3, height)
}

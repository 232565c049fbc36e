package unnamed

/**
 * The function names the server knows the scenes by (task submission, category lists).
 */
object SceneStrings {
    fun videoFaceChange() = StringDecoder.decode("")
    fun imgFaceChange() = StringDecoder.decode("")
    fun imageFaceChange() = imgFaceChange()
    fun portraitDriver() = StringDecoder.decode("")
    fun mixVideoImage() = StringDecoder.decode("")
}

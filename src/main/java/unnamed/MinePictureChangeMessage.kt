package unnamed

/** The list of the user's face photos changed: a photo was [added], or else one was deleted. */
class MinePictureChangeMessage(private val added: Boolean = false) {
    fun isDeleted() = !added
}

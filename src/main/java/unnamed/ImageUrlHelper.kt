package unnamed

/** Picks the picture of an ad: the first of its list, else its single picture. */
object ImageUrlHelper {
    fun pickUrl(urls: List<String>?, url: String?): String? = urls?.firstOrNull { it.isNotEmpty() } ?: url
}

/** Whether this URL carries [marker] (e.g. the extension of an animated picture). */
fun String.hasMarker(marker: String) = contains(marker)

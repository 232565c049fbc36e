package unnamed

/** Not null and not blank. */
fun String?.hasText(): Boolean = !isNullOrBlank()

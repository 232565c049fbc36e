package unnamed

/** A text that holds something: neither null nor blank. */
fun String?.isValid(): Boolean = !isNullOrBlank()

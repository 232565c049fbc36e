package unnamed

/** A failure of a server or cloud call: its code (or the caller's tag) and its message. */
class ErrorInfo(val code: String, val message: String) {

    /** "code: message", for logs and analytics. */
    val detail: String get() = "$code: $message"

    /** The kind of failure (its code), as the making pages log and report it. */
    val type: String get() = code

    /** What the user is told. */
    val displayText: String get() = message

    fun detailMessage(): String = detail
    fun errorDetail(): String = detail
    fun displayMessage(): String = displayText
}

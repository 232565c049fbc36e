package unnamed

/** The answer of a privacy check. */
interface PrivacyCallback {
    fun onResult(isAgree: Boolean)

    fun onError()
}

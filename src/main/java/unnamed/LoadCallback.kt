package unnamed

/** The end of a load that went through. */
interface LoadCallback {
    fun onSuccess()
}

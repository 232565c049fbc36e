package unnamed

/** Answer of TCFuncUtils.media2Base64: the file's Base64 text, or failure. */
interface Media2Base64Callback {
    fun onSuccess(content: String)

    fun onFailed()
}

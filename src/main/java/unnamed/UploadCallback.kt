package unnamed

/** The end of an upload to the app's file store: the file's URL, or failure. Callers override one pair. */
interface UploadCallback {
    fun onUploadSuccess(ossPath: String) = onSuccess(ossPath)

    fun onUploadFailed() = onFailure()

    fun onSuccess(url: String) {}

    fun onFailure() {}
}

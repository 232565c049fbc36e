package unnamed

/** The end of an upload to the file store: the file's URL, or an error. */
interface OssUploadCallback : UploadCallback {
    override fun onFailure() = onError()

    fun onError() {}
}

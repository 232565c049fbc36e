package unnamed

/** An UploadCallback under the name some callers use. */
interface UploadListener : UploadCallback

package unnamed

/** Folders of the app's file store. */
object Prefixes {
    /** The store folder for uploads of the given kind, without a trailing slash. */
    fun remotePrefix(kind: String): String = (OssUploader.getFolderPath() + kind).trimEnd('/')
}

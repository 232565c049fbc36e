package unnamed

import java.io.File

/** MD5 of a downloaded file, to check it against the one the server gave. */
object FileDigest {
    fun computeMd5(file: File): String? = Md5Util.fileMd5(file)
    fun md5(file: File): String? = computeMd5(file)
}

package unnamed

import java.io.File

/** MD5 of a file, as lowercase hex ([Md5Utils]); null when the file can't be read. */
object Md5Util {
    fun fileMd5(file: File): String? = try {
        Md5Utils.getFileMd5(file)
    } catch (e: Exception) {
        null
    }
}

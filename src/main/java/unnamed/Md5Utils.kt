package unnamed

import java.io.File
import java.security.MessageDigest

/** MD5 digests of files (hex, lower case), as the server states them for downloads. */
object Md5Utils {
    @JvmStatic
    fun getFileMd5(file: File?): String? {
        if (file == null || !file.isFile) return null
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun getFileMd5(path: String?): String? = path?.let { getFileMd5(File(it)) }
}

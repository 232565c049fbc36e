/*
 * Every entry of a zip is extracted into one directory, with folders created as needed; the first
 * entry whose resolved path lies outside that directory stops the work with an IOException.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/** Unpacks template materials. */
object ZipUtils {
    /** Unpacks the zip at [zipPath] into [targetDir]; an entry leading outside it is refused. */
    @Throws(IOException::class)
    fun unzip(zipPath: String, targetDir: String) {
        val root = File(targetDir).canonicalFile
        ZipFile(zipPath).use { zip ->
            for (entry in zip.entries()) {
                val out = File(root, entry.name).canonicalFile
                // Path.startsWith compares whole name parts, so under root /t both ../a and a path
                // resolving to /tx/a are refused; entries written before it stay on disk.
                if (!out.toPath().startsWith(root.toPath())) throw IOException("entry outside the target: " + entry.name)
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                }
            }
        }
    }
}

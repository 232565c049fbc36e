/*
 * Holds a path as a root plus segment files, and rebuilds a File from a range of those segments.
 */
package unnamed

import java.io.File

data class FilePathComponents(
    val root: File,
    val segments: List<File>
) {
    fun getRootPath(): String = root.path

    fun getSegmentCount(): Int = segments.size

    fun isRootNotEmpty(): Boolean = root.path.isNotEmpty()

    /**
     * 子路径
     */
    fun subPath(beginIndex: Int, endIndex: Int): File {
        // The range is half-open and leaves out the root: with segments a, b, c, subPath(1, 3)
        // joins b and c with File.separator.
        if (beginIndex < 0 || beginIndex > endIndex || endIndex > getSegmentCount())
            throw IllegalArgumentException()
        return File(segments.subList(beginIndex, endIndex).joinToString(File.separator))
    }
}

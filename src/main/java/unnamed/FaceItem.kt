package unnamed

import java.io.Serializable

/** A face photo kept on the device for face making: its file and when it was taken or changed. */
class FaceItem(path: String?, val modifyTime: Long = 0L) : Serializable {
    val path: String = path ?: ""
    val filePath: String get() = path
    val imagePath: String get() = path

    override fun equals(other: Any?) = other is FaceItem && other.path == path
    override fun hashCode() = path.hashCode()
}

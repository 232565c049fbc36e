package com.quaronia.finevideo.mvp.model.bean

import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import java.io.Serializable

/** An album of pictures on the device: its name, its cover picture and its files. */
class LocalFolder(
    var name: String? = null,
    var cover: String? = null,
    var localFiles: ArrayList<LocalFile> = ArrayList()
) : Serializable {
    companion object {
        /** The device's pictures, newest first: all of them (a folder with no name), then one folder per album. */
        fun queryAll(): ArrayList<LocalFolder> {
            val all = ArrayList<LocalFile>()
            val byBucket = LinkedHashMap<String, ArrayList<LocalFile>>()
            val columns = arrayOf(
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED
            )
            Utils.getApp().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val file = LocalFile(cursor.getString(0), cursor.getLong(2), cursor.getLong(3) * 1000)
                    all.add(file)
                    byBucket.getOrPut(cursor.getString(1) ?: "") { ArrayList() }.add(file)
                }
            }
            val folders = arrayListOf(LocalFolder(name = "", cover = all.firstOrNull()?.path, localFiles = all))
            byBucket.forEach { (name, files) -> folders.add(LocalFolder(name = name, cover = files[0].path, localFiles = files)) }
            return folders
        }
    }
}

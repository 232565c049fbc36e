package com.quaronia.finevideo.vm

import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The material picker: the album's photos by folder (all photos first) and the check of the chosen photo. */
class SelectMaterialVM : ViewModel() {
    var autoUseTemplate = true
    var returnJson: String? = null
    private var lastTemplate = 0

    val localFiles = MutableLiveData<ArrayList<LocalFolder>>()
    val loading = MutableLiveData(false)
    val selectedFilePath = MutableLiveData<String>()

    fun setLastTemplate(type: Int) {
        lastTemplate = type
    }

    fun getLastTemplate() = lastTemplate

    fun isLoading() = loading.value == true

    fun reset() {
        loading.value = false
    }

    fun getAllFolderData() {
        viewModelScope.launch { localFiles.value = withContext(Dispatchers.IO) { queryFolders() } }
    }

    /** Takes [file] when it is a readable image; false otherwise. */
    suspend fun selectTemplate(file: LocalFile): Boolean {
        val path = file.path ?: return false
        loading.value = true
        val readable = withContext(Dispatchers.IO) {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            options.outWidth > 0 && options.outHeight > 0
        }
        loading.value = false
        if (readable) selectedFilePath.value = path
        return readable
    }

    private fun queryFolders(): ArrayList<LocalFolder> {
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

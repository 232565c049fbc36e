/*
 * Loads the album's folders for the picker off the main thread, and publishes a chosen photo's
 * path only after checking that it decodes as an image. selectTemplate raises loading while the
 * check runs and lowers it afterwards; reset lowers it if the check is abandoned. The other fields
 * are only stored for callers.
 */
package com.quaronia.finevideo.vm

import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
        // queryAll runs on the IO dispatcher, and its result replaces the previous list on the
        // main thread.
        viewModelScope.launch { localFiles.value = withContext(Dispatchers.IO) { LocalFolder.queryAll() } }
    }

    /** Takes [file] when it is a readable image; false otherwise. */
    suspend fun selectTemplate(file: LocalFile): Boolean {
        val path = file.path ?: return false
        // The flag is set with value, not postValue, so selectTemplate must be called from the
        // main thread.
        loading.value = true
        val readable = withContext(Dispatchers.IO) {
            // inJustDecodeBounds reads only the image bounds, and no pixels are loaded. A file
            // that fails to decode leaves outWidth or outHeight at or below 0, which counts as
            // unreadable.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            options.outWidth > 0 && options.outHeight > 0
        }
        loading.value = false
        if (readable) selectedFilePath.value = path
        return readable
    }
}

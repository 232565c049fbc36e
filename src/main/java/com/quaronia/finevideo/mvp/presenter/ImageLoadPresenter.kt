package com.quaronia.finevideo.mvp.presenter

import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.ImageLoadContract
import unnamed.ResultHost

/**
 * Loads the device's pictures (newest first) on a background thread and hands them to the attached screen as
 * folders (type 1): all pictures first, then one folder per album.
 */
class ImageLoadPresenter {
    private var view: ImageLoadContract.IView? = null
    private var host: ResultHost.ResultCallback? = null
    private var task: Disposable? = null

    fun attachView(view: ImageLoadContract.IView) {
        this.view = view
    }

    fun attach(host: ResultHost.ResultCallback) {
        this.host = host
    }

    /** Loads the pictures; [refresh] is accepted for a reload (each load reads the device anew). */
    fun loadImages(refresh: Boolean) {
        task?.dispose()
        task = Observable.fromCallable { queryFolders() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ folders ->
                view?.onDataLoaded(TYPE_FOLDERS, folders)
                host?.onResult(TYPE_FOLDERS, folders)
            }, { it.printStackTrace() })
    }

    fun enableLoading(enabled: Boolean) {
        if (enabled) loadImages(false)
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

    private companion object {
        const val TYPE_FOLDERS = 1
    }
}

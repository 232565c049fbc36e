package com.quaronia.finevideo.mvp.presenter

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
        task = Observable.fromCallable { LocalFolder.queryAll() }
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

    private companion object {
        const val TYPE_FOLDERS = 1
    }
}

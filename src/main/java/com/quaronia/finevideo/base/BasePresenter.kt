package com.quaronia.finevideo.base

/** Base of the finevideo presenters: holds the view while it is attached. */
open class BasePresenter<V> {

    var view: V? = null
        private set

    open fun attachView(view: V) {
        this.view = view
    }

    open fun detachView() {
        view = null
    }

    fun isAttached(): Boolean = view != null
}

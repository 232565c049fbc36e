package com.quaronia.finevideo.base

import unnamed.EventBus
import unnamed.EventMessage

/** Base of the presenter screens: presenters bound here get their view now and lose it when the page ends. */
abstract class BaseMvpActivity : BaseActivity() {

    private val presenters = mutableListOf<BasePresenter<*>>()

    fun <V> bindPresenter(view: V, presenter: BasePresenter<V>) {
        presenter.attachView(view)
        presenters.add(presenter)
    }

    fun <V> attachPresenter(view: V, presenter: BasePresenter<V>) = bindPresenter(view, presenter)

    /** The account calls every presenter page shares. */
    fun getBasePresenter() = accountPresenter

    private val accountPresenter = AccountPresenter()

    class AccountPresenter {
        /** Tells the open pages that the user signed out (event 10002: the login state changed). */
        fun onLogout() = EventBus.getDefault().post(EventMessage(10002))
    }

    override fun onDestroy() {
        presenters.forEach { it.detachView() }
        presenters.clear()
        super.onDestroy()
    }
}

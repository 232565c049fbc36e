package com.quaronia.finevideo.base

/** Base of the presenter screens: presenters bound here get their view now and lose it when the page ends. */
abstract class BaseMvpActivity : BaseActivity() {

    private val presenters = mutableListOf<BasePresenter<*>>()

    fun <V> bindPresenter(view: V, presenter: BasePresenter<V>) {
        presenter.attachView(view)
        presenters.add(presenter)
    }

    fun <V> attachPresenter(view: V, presenter: BasePresenter<V>) = bindPresenter(view, presenter)

    override fun onDestroy() {
        presenters.forEach { it.detachView() }
        presenters.clear()
        super.onDestroy()
    }
}

/*
 * Base fragment that inflates getLayoutId and splits setup into steps run for every view and steps
 * run once, using the initialized flag to tell them apart. Views found by id are cached until the
 * view is destroyed.
 */
package com.brimelor.wallpaper.base

abstract class BaseFragment : androidx.fragment.app.Fragment() {
    private var userVisible: Boolean = false
    private var initialized: Boolean = false
    private val viewCache = mutableMapOf<Int, android.view.View>()

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        return android.view.LayoutInflater.from(context).inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the view is recreated, only initView and initListener run again; onPreInit,
        // initData and lazyInit are skipped unless setInitialized(false) was called first.
        if (!isInitialized()) onPreInit()
        initView()
        initListener()
        if (!isInitialized()) {
            initData()
            lazyInit()
        }
        initialized = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that views from the destroyed hierarchy are not returned after the view is
        // recreated.
        clearViewCache()
    }

    abstract fun getLayoutId(): Int

    open fun onPreInit() {

    }

    open fun initView() {

    }

    open fun initListener() {

    }

    open fun initData() {

    }

    open fun lazyInit() {

    }

    open fun onPostInit() {

    }

    open fun onReleaseResources() {

    }

    fun isInitialized(): Boolean = initialized

    fun setInitialized(value: Boolean) {
        this.initialized = value
    }

    fun isUserVisible(): Boolean = userVisible

    fun setUserVisible(visible: Boolean) {
        this.userVisible = visible
    }

    open fun logClassName() {
        com.brimelor.wallpaper.base.constants.Tag.log("${unnamed.StringDecoder.decode("")}${this::class.java.simpleName}")
    }

    open fun findCachedView(id: Int): android.view.View? {
        // Returns null without caching when there is no view yet or no matching id.
        return viewCache.getOrPut(id) { view?.findViewById<android.view.View>(id) ?: return null }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}

/*
 * Base activity that builds its view binding and view model by reflection from the subclass's two
 * generic type arguments, then forces orientation, sets the binding root as content, calls
 * initView with the saved state, styles the status bar and calls initData. Both lazies read
 * javaClass.genericSuperclass, so they expect the concrete subclass to extend this class directly
 * with actual classes for VB and VM. provideViewModel serves further view model classes through a
 * separate provider created on first use.
 */
package com.brimelor.wallpaper.base

abstract class BaseNatureActivity<VB : androidx.viewbinding.ViewBinding, VM : androidx.lifecycle.ViewModel> :
    androidx.appcompat.app.AppCompatActivity() {

    // Created reflectively from the first generic type argument of the subclass.
    val binding: VB by lazy {
        @Suppress("NullPointerException", "UNCHECKED_CAST")
        val superClass = javaClass.genericSuperclass ?: throw NullPointerException(unnamed.StringDecoder.decode(""))
        @Suppress("NullPointerException", "UNCHECKED_CAST")
        val type = (superClass as java.lang.reflect.ParameterizedType).actualTypeArguments[0] ?: throw NullPointerException(unnamed.StringDecoder.decode(""))
        @Suppress("UNCHECKED_CAST")
        val method = (type as Class<VB>).getDeclaredMethod(unnamed.StringDecoder.decode(""), android.view.LayoutInflater::class.java)
        val inflated = method.invoke(this, layoutInflater) ?: throw NullPointerException(unnamed.StringDecoder.decode(""))
        @Suppress("UNCHECKED_CAST")
        inflated as VB
    }

    @Suppress("NullPointerException", "UNCHECKED_CAST")
    val viewModel: VM by lazy {
        val superClass = javaClass.genericSuperclass
            ?: throw NullPointerException(unnamed.StringDecoder.decode(""))
        val vmType = (superClass as java.lang.reflect.ParameterizedType).actualTypeArguments[1]
            ?: throw NullPointerException(unnamed.StringDecoder.decode(""))
        // NewInstanceFactory creates VM through its public no-argument constructor; the lazy
        // returns the same instance on later accesses.
        androidx.lifecycle.ViewModelProvider(this, androidx.lifecycle.ViewModelProvider.NewInstanceFactory()).get(vmType as Class<VM>)
    }
    private var viewModelProvider: androidx.lifecycle.ViewModelProvider? = null
    private val viewCache = mutableMapOf<Int, android.view.View>()

    private fun updateStatusBar() {
        com.blankj.utilcode.util.BarUtils.setStatusBarColor(this, getStatusBarColor())
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    @android.annotation.SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Portrait is forced on every API level except 26 (O); any exception from setting it
            // is swallowed so that creation continues.
            if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
                requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (ignored: Exception) {
        }
        // The first access to binding triggers the reflective inflation here, before any hook
        // runs.
        setContentView(binding.root)
        initView(savedInstanceState)
        updateStatusBar()
        initData()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            unnamed.WindowFocusHelper.onWindowFocused(this)
        }
    }

    open fun initData() {

    }

    abstract fun initView(savedInstanceState: android.os.Bundle?)

    open fun <T : androidx.lifecycle.ViewModel> provideViewModel(modelClass: Class<T>): T {
        // Uses the default factory, unlike viewModel above, and one provider is reused for all
        // later calls.
        if (viewModelProvider == null)
            viewModelProvider = androidx.lifecycle.ViewModelProvider(this)
        return viewModelProvider!!.get(modelClass)
    }

    open fun isStatusBarLightMode(): Boolean {
        return true
    }

    open fun getStatusBarColor(): Int {
        return 0
    }

    open fun findCachedView(id: Int): android.view.View? {
        // Found views are cached by id; a missing view returns null and is not cached.
        return viewCache.getOrPut(id) { findViewById<android.view.View>(id) ?: return null }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}

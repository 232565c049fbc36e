package unnamed

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/** The status bar of a screen, set in a chain and applied at the end (ImmersionBar). */
class RequestManager private constructor(private val bar: ImmersionBar) {
    fun setColor(color: String): RequestManager { bar.statusBarColor(color); return this }
    fun statusBarColor(color: String) = setColor(color)
    fun setDarkFont(dark: Boolean, alpha: Float): RequestManager { bar.statusBarDarkFont(dark, alpha); return this }
    fun statusBarDarkFont(dark: Boolean, alpha: Float) = setDarkFont(dark, alpha)
    fun fitsWindow(): RequestManager { bar.fitsSystemWindows(true); return this }
    fun transparentNavigationBar(): RequestManager { bar.transparentNavigationBar(); return this }
    fun commit() = bar.init()
    fun apply() = commit()

    companion object {
        fun with(activity: Activity) = RequestManager(ImmersionBar.with(activity))
        fun apply(activity: Activity) = with(activity)
    }
}

/** The style transfer screen's status bar: the same chain. */
typealias QTXXStyleTransEditImmersionBar = RequestManager

package unnamed

import com.alibaba.android.arouter.launcher.ARouter

/** Fills a screen's injected fields (the router's extras). */
object ActivityInjector {
    val instance: ActivityInjector get() = this

    fun inject(target: Any) = ARouter.getInstance().inject(target)
}

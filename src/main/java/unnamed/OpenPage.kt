package unnamed

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

/** Opens the page registered under the route [path]. */
fun openPage(path: String, context: Context) {
    ARouter.getInstance().build(path).navigation(context)
}

package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.blankj.utilcode.util.SPUtils
import java.lang.ref.WeakReference

/** The launch library's core: the application, its init config, and the activity that last had focus. */
object WindowFocusHelper {
    @JvmField
    val instance = this

    private lateinit var application: Application
    private var config: InitConfig? = null
    private var focused = WeakReference<Activity>(null)

    @JvmStatic
    fun init(application: Application, config: InitConfig) {
        this.application = application
        this.config = config
    }

    /** Whether this is a debuggable build. */
    @JvmStatic
    fun isDebug(): Boolean = this::application.isInitialized &&
        application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The server the debug panel chose: 0 test, 1 release, 2 pre-release. */
    @JvmStatic
    fun getServerType(): Int = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)

    @JvmStatic
    fun handleFocus(activity: Activity) = onWindowFocused(activity)

    @JvmStatic
    fun onWindowFocused(activity: Activity) {
        focused = WeakReference(activity)
    }

    @JvmStatic
    fun getApplicationContext(): Context = application

    /** The activity that last had focus, or the application. */
    @JvmStatic
    fun getContext(): Context = focused.get() ?: application
}

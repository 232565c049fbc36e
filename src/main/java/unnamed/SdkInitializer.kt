package unnamed

import android.app.Application
import com.blankj.utilcode.util.Utils

/** Starts the libraries the app runs on once (the ad, push and analytics SDKs are stand-ins that need none). */
object SdkInitializer {
    @JvmStatic
    fun init(application: Application) {
        Utils.init(application)
    }
}

package unnamed

import android.app.Application
import com.blankj.utilcode.util.Utils

/** Sets up the app-wide utilities (SPUtils, ToastUtils...) with the Application. */
object AppConfigManager {
    fun init(app: Application) {
        Utils.init(app)
    }
}

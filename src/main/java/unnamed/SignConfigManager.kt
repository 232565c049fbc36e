package unnamed

import com.quaronia.finevideo.module.sign.bean.SignConfig

/** The sign-in entry of the special-effects tab: shown while the server gives a sign-in config. */
object SignConfigManager {
    fun getSignConfig(): SignConfig? = SignManager.getSignConfig()

    fun isSignEnabled() = getSignConfig() != null
}

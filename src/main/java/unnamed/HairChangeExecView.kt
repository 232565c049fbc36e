package unnamed

import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.MakingMessage

/**
 * The hair change screen: an unlocked style shows its result, a locked one the effect panel; making progress
 * goes to [onMakingStateChanged].
 */
interface HairChangeExecView : HairChangeCallback {
    fun showResult(bean: HairChangeBean)

    fun showEffectPanel(bean: HairChangeBean)

    fun onMakingStateChanged(message: MakingMessage)

    fun onStateChanged(state: Int)

    override fun onMakingMessage(message: MakingMessage) {
        onStateChanged(message.state)
        onMakingStateChanged(message)
    }

    override fun onBeanUnlocked(bean: HairChangeBean) = showResult(bean)

    override fun onBeanLocked(bean: HairChangeBean) = showEffectPanel(bean)
}

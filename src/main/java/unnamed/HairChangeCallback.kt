package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.MakingMessage

/** What HairChangeExecPresenter tells its screen: making progress, a style's lock state, and saving. */
interface HairChangeCallback {
    fun onMakingMessage(message: MakingMessage)

    fun onBeanUnlocked(bean: HairChangeBean)

    fun onBeanLocked(bean: HairChangeBean)

    fun onSaveSuccess(bean: HairChangeBean)

    fun onSaveFailed(bean: HairChangeBean, e: MediaSaveError)
}

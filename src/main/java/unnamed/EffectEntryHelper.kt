package unnamed

import android.app.Activity
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile

/** Opens the AI-effect editor for a photo picked from the main screen's effect entry. */
object EffectEntryHelper {
    fun openWithType(activity: Activity, actionType: Int, file: LocalFile, trackInfo: AIEffectTrackInfo) =
        EditorLauncher.launch(activity, actionType, file, trackInfo, null, null)

    fun openDirect(activity: Activity, file: LocalFile, trackInfo: AIEffectTrackInfo, classifyId: String, classifyUrl: String) =
        EditorLauncher.launchDirect(activity, file, trackInfo, classifyId, classifyUrl)
}

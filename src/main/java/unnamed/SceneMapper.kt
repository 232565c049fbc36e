package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * The source a scene's page reports in events.
 */
object SceneMapper {
    fun sourceOf(scene: FunctionScene) = SceneHelper.getSceneSource(scene)
}

/*
 * Gives event code two readings of a FunctionScene. Every name-style getter returns its des, and
 * every id-style getter returns its code as a string. The many functions are aliases that produce
 * only these two results.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * What events carry about a scene: its description for names, its code for ids.
 */
object SceneHelper {
    /**
     * All twelve getters from here through mapSceneToBorrowFeature return the same des, so their
     * different names carry no difference in value.
     */
    fun getSceneName(scene: FunctionScene) = scene.des
    fun sceneName(scene: FunctionScene) = scene.des
    fun getPageName(scene: FunctionScene) = scene.des
    fun getTrackName(scene: FunctionScene) = scene.des
    fun getFuncNameByScene(scene: FunctionScene) = scene.des
    fun getSceneTag(scene: FunctionScene) = scene.des
    fun getSceneSource(scene: FunctionScene) = scene.des
    fun getCategory(scene: FunctionScene) = scene.des
    fun getChangeType(scene: FunctionScene) = scene.des
    fun getEntryPoint(scene: FunctionScene) = scene.des
    fun sceneType(scene: FunctionScene) = scene.des
    fun mapSceneToBorrowFeature(scene: FunctionScene) = scene.des

    /**
     * Example: a scene with code 3 gives "3" from each of these seven functions.
     */
    fun getSceneId(scene: FunctionScene) = scene.code.toString()
    fun sceneId(scene: FunctionScene) = scene.code.toString()
    fun getSceneCode(scene: FunctionScene) = scene.code.toString()
    fun sceneCode(scene: FunctionScene) = scene.code.toString()
    fun toSceneCode(scene: FunctionScene) = scene.code.toString()
    fun convert(scene: FunctionScene) = scene.code.toString()
    fun getTemplateIdByScene(scene: FunctionScene) = scene.code.toString()
}

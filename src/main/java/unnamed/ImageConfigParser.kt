package unnamed

import com.google.gson.Gson
import com.quaronia.finevideo.mvp.model.bean.ImageConfigJson
import java.io.File

/** Reads an image template's config JSON and orders its layers. */
object ImageConfigParser {

    /** The config in the file at [path]; null when it is missing or not valid JSON. */
    fun parse(path: String): ImageConfigJson? = try {
        Gson().fromJson(File(path).readText(), ImageConfigJson::class.java)
    } catch (e: Exception) {
        null
    }

    /** Orders [layers] bottom to top (by zIndex). */
    fun sortLayers(layers: MutableList<ImageConfigJson.LayersBean>) = layers.sortBy { it.zIndex }
}

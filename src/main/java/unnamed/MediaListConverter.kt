/*
 * Serializes with a new Gson on each call; decode uses a TypeToken to keep the element type.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia

/** LocalMedia 列表与 JSON 互转，用于放进 Intent */
object MediaListConverter {
    fun encode(list: List<LocalMedia>): String = Gson().toJson(list)

    /**
     * A JSON null makes Gson return null, which is mapped here to an empty list.
     */
    fun decode(json: String): List<LocalMedia> =
        Gson().fromJson<List<LocalMedia>>(json, object : TypeToken<List<LocalMedia>>() {}.type) ?: emptyList()
}

package unnamed

import org.json.JSONObject

/** The server calls of the stickers: their categories, and a page of one category's stickers. */
object ImgStickerApi {
    fun fetchCategories(params: JSONObject, callback: JsonCallbacks.JsonCallback) =
        HttpRequester().fetchCategories(params, callback)

    fun fetchStickers(params: JSONObject, callback: JsonCallbacks.JsonCallback) =
        HttpRequester().fetchMaterials(params, callback)
}

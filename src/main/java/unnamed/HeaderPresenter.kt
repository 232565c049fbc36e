/*
 * Each presenter is built for one kind of screen, so only one of its two view references is set.
 * Callbacks meant for the other view are skipped through safe calls. Both loads post a JSON
 * request through a new HttpRequester and hand the parsed list, or an empty one, to the view on
 * success.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/** Loads the home tab's categories (for a [HomeView]) and a category's pages of templates (for a [HomeItemContract]). */
class HeaderPresenter private constructor(
    private val homeView: HomeView?,
    private val itemView: HomeItemContract?
) {
    constructor(view: HomeView) : this(view, null)

    constructor(view: HomeItemContract) : this(null, view)

    fun loadCategories(modelCode: String) {
        // On failure the home view gets showNoNetLayout with 0, and the failure body is not read.
        HttpRequester().fetchCategories(JSONObject().put("modelCode", modelCode), object : JsonCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                homeView?.showCategories(parse(data, object : TypeToken<ArrayList<CategoryBean>>() {}))
            }

            override fun onFailure(data: JSONObject?) {
                homeView?.showNoNetLayout(0)
            }
        })
    }

    /**
     * page and pageSize are sent to the server as given; no bounds are checked here.
     */
    fun loadList(category: CategoryBean, page: Int, pageSize: Int) {
        val params = JSONObject()
            .put("categoryCode", category.categoryCode)
            .put("modelCode", category.modelCode)
            .put("page", page)
            .put("pageSize", pageSize)
        HttpRequester().fetchMaterials(params, object : JsonCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                itemView?.execHomeItemList(parse(data, object : TypeToken<ArrayList<MaterialBean>>() {}))
            }

            override fun onFailure(data: JSONObject?) {
                // A failed page is reported as -1, while the categories' failure path passes 0.
                itemView?.onLoadError(-1)
            }
        })
    }

    /**
     * Reads the array under the key that StringDecoder returns. A null response or a missing array
     * parses as "[]", and a null parse result becomes an empty list, so views never receive null.
     */
    private fun <T> parse(data: JSONObject?, type: TypeToken<ArrayList<T>>): ArrayList<T> =
        GsonUtils.fromJson<ArrayList<T>>(data?.optJSONArray(StringDecoder.decode(""))?.toString() ?: "[]", type.type)
            ?: ArrayList()
}

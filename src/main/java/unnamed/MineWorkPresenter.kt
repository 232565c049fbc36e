package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import org.json.JSONArray
import org.json.JSONObject

/**
 * Loads a page of the user's works of one kind from the app's server, and deletes works there.
 * Server calls: getWorks {type, page, pageSize} -> {data: [MineWorkBean]}; deleteWorks {ids: [id]} -> {}.
 */
class MineWorkPresenter(private val view: MineWorkView) {

    fun loadWorks(type: WorkType, page: Int, pageSize: Int) {
        requestWorks(type.javaClass.simpleName, page, pageSize) {
            if (it != null) view.onDataLoaded(it) else view.onRequestError(LOAD_ERROR)
        }
    }

    fun deleteWorks(works: List<MineWorkBean>) {
        requestDelete(works) {
            if (it) view.onRefresh() else view.onRequestError(DELETE_ERROR)
        }
    }

    companion object {
        const val LOAD_ERROR = 100
        const val DELETE_ERROR = 200

        /** A page of works, or null when it could not be loaded. */
        internal fun requestWorks(
            type: String, page: Int, pageSize: Int, onDone: (ArrayList<MineWorkBeanWrapper>?) -> Unit
        ) {
            val params = JSONObject().put("type", type).put("page", page).put("pageSize", pageSize)
            postToServer("getWorks", params) { reply ->
                val works = reply?.let {
                    runCatching {
                        GsonUtils.fromJson<List<MineWorkBean>>(it.optString(StringDecoder.decode("")), GsonUtils.getListType(MineWorkBean::class.java))
                    }.getOrNull()
                }
                onDone(works?.mapTo(ArrayList()) { MineWorkBeanWrapper(it) })
            }
        }

        internal fun requestDelete(works: List<MineWorkBean>, onDone: (Boolean) -> Unit) {
            val params = JSONObject().put("ids", JSONArray(works.map { it.id }))
            postToServer("deleteWorks", params) { onDone(it != null) }
        }
    }
}

package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject

/** Loads one category's stickers page by page for a sticker list. */
class ImgStickerItemPresenter {
    private var view: ImgStickerItemView? = null

    fun attach(view: ImgStickerItemView) {
        this.view = view
    }

    fun detach() {
        view = null
    }

    fun loadStickers(category: CategoryBean, page: Int, pageSize: Int) {
        val params = JSONObject()
            .put("categoryCode", category.categoryCode)
            .put("modelCode", category.modelCode)
            .put("page", page)
            .put("pageSize", pageSize)
        ImgStickerApi.fetchStickers(params, object : JsonCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list = data?.let {
                    GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
                        it.optString(StringDecoder.decode("")), GsonUtils.getListType(ImgStickerBean::class.java)
                    )
                } ?: arrayListOf()
                view?.onListLoaded(list)
            }

            override fun onFailure(data: JSONObject?) {
                view?.onListLoaded(arrayListOf())
            }
        })
    }
}

/*
 * Manages a gallery of art filters for one chosen local image: it publishes category tabs and
 * filter items to an attached view, and when a filter is picked it either shows that filter's
 * stored state or uploads the image to OSS and posts a request whose JSON answer becomes that
 * filter's result. Results are stored on the FilterItem objects themselves, so the lazily built
 * artFilters list is the state shared by selection, submission and saving. A view must be set with
 * setListener before refreshUi or selectFilter has any visible effect, and saveSelectedResult
 * saves whatever result the last selected item holds.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import org.json.JSONObject
import unnamed.AdLoadingDialog
import unnamed.ArtFilterView
import unnamed.FilterCategory
import unnamed.FilterItem
import unnamed.HttpRequester
import unnamed.JsonCallbacks
import unnamed.MediaSaver
import unnamed.OssUploader
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadCallback

class ArtFilterPresenter {

    /**
     * 当前选中的滤镜索引
     */
    private var selectedIndex: Int = 0

    /**
     * 滤镜分类列表
     */
    private val tabs: List<FilterCategory> = listOf(
        FilterCategory(StringDecoder.decode(""), 1),
        FilterCategory(StringDecoder.decode(""), 2),
        FilterCategory(StringDecoder.decode(""), 3),
        FilterCategory(StringDecoder.decode(""), 4),
    )

    /**
     * 全部艺术滤镜数据
     */
    private val artFilters: List<FilterItem> by lazy {
        // Built once, on first access. The last constructor argument groups items under the tab
        // with the same number in tabs (1 to 4). The first item uses 0 there and a resource id of
        // 0, so it matches no tab. Because the same instances are reused, a result set on one item
        // survives repeated refreshUi calls.
        listOf(
            FilterItem(StringDecoder.decode(""), 0, 11, null, 0),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_1, 1, null, 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_2, 2, null, 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_27, 27, null, 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_8, 8, null, 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_9, 9, null, 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_16, 16, null, 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_28, 28, null, 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_23, 23, null, 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_13, 13, null, 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_15, 15, null, 1),

            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_3, 3, null, 2),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_4, 4, null, 2),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_20, 20, null, 2),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_6, 6, null, 2),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_26, 26, null, 2),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_30, 30, null, 2),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_22, 22, null, 2),

            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_19, 19, null, 3),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_29, 29, null, 3),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_5, 5, null, 3),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_25, 25, null, 3),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_24, 24, null, 3),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_12, 12, null, 3),

            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_17, 17, null, 4),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_7, 7, null, 4),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_18, 18, null, 4),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_10, 10, null, 4),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_21, 21, null, 4),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_14, 14, null, 4),
        )
    }

    /**
     * 滤镜状态监听器
     */
    private var listener: ArtFilterView? = null

    /**
     * Pushes the full flat filter list, not a per-tab subset; any grouping by category is left to
     * the view.
     */
    fun refreshUi() {
        // 设置UI相关数据
        listener?.setTabs(tabs)
        listener?.setFilters(getFilters())
    }

    /**
     * Drops the view so that later upload or request callbacks reach no listener.
     */
    fun clearListener() {
        listener = null
    }

    fun setListener(l: ArtFilterView) {
        listener = l
    }

    /**
     * id is a position in the flat filter list, not the value returned by getFilterId.
     */
    fun selectFilter(context: Context, localMedia: LocalMedia, id: Int) {
        // Out-of-range positions are ignored and leave selectedIndex unchanged.
        if (id < 0 || id >= getFilters().size) return

        val filter = getFilters()[id]
        // Locked items and items that already have a result are shown directly with no network
        // work; only an unlocked item without a result triggers the upload and request.
        if (filter.isLocked() || filter.hasResult()) {
            listener?.showSelection(FilterSelection(filter, id, filter.isLocked()))
        } else {
            // 加载滤镜操作，提交任务等待结果
            AdLoadingDialog.show()
            submitFilterTask(context, localMedia)
        }
        // Assigned after submitFilterTask is called; the upload callback reads selectedIndex later
        // to choose the filter it requests.
        selectedIndex = id
    }

    fun saveSelectedResult(c: Context) {
        val fs = getFilters()
        // Nothing happens when the selected item has no result, for example with index 0 before
        // any request has succeeded.
        if (selectedIndex >= 0 && selectedIndex < fs.size) {
            val result = getFilters()[selectedIndex].getResult()
            if (result != null) {
                AdLoadingDialog.show(StringDecoder.decode(""))
                // The loading dialog is dismissed on both outcomes; success opens
                // SaveSuccessDialog and failure shows a short toast.
                MediaSaver.save(c, result.resultUrl, object : SaveCallback {
                    override fun onSuccess() {
                        AdLoadingDialog.dismiss()
                        SaveSuccessDialog.show(c)
                    }

                    override fun onError(e: MediaSaveError) {
                        AdLoadingDialog.dismiss()
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                })
            }
        }
    }

    /**
     * 提交滤镜任务
     * @param c 上下文
     * @param localMedia 本地媒体
     */
    private fun submitFilterTask(c: Context, localMedia: LocalMedia) {
        // An empty string from uploadMediaToOss signals upload failure, so the dialog opened by
        // selectFilter is closed here and no request is sent.
        uploadMediaToOss(c, localMedia) { imgUrl ->
            if (imgUrl.isEmpty()) {
                AdLoadingDialog.dismiss()
                ToastUtils.showShort(StringDecoder.decode(""))
                return@uploadMediaToOss
            }

            // Looked up when this callback runs, so it reflects selectedIndex at that moment
            // rather than an index captured at submission.
            val f = getFilters()[selectedIndex]
            // The request body carries the uploaded image URL, a constant 1, and the chosen
            // filter's id.
            val parameters = JSONObject().apply {
                put(StringDecoder.decode(""), imgUrl)
                put(StringDecoder.decode(""), 1)
                put(StringDecoder.decode(""), f.getFilterId())
            }
            HttpRequester().request(parameters, object : JsonCallbacks.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    // Dismissed first so the dialog closes whether or not the response can be
                    // parsed.
                    AdLoadingDialog.dismiss()
                    // 任务创建成功
                    val bean = if (json == null) null else GsonUtils.fromJson(
                        json.optString(StringDecoder.decode("")), ArtFilterResultBean::class.java
                    )
                    // Stores the parsed bean, or null when json was null, on the item, so
                    // selecting it again skips the request once hasResult reports a result.
                    f.setResult(bean)
                    listener?.showSelection(FilterSelection(f, selectedIndex, f.isLocked()))
                }

                // No result is stored on failure, so choosing the same item again repeats the
                // upload and request.
                override fun onFailure(json: JSONObject?) {
                    AdLoadingDialog.dismiss()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })

        }
    }

    /**
     * 上传媒体文件到OSS
     * @param c 上下文
     * @param localMedia 本地媒体
     * @param onResult 上传结果回调
     */
    private fun uploadMediaToOss(c: Context, localMedia: LocalMedia, onResult: (String) -> Unit) {
        val ossFilePath = OssParameters().apply {
            // The object path is the image type prefix plus the media file name, so two files with
            // the same name map to the same path.
            this.ossFilePath = OssUploader.ImageType.pathPrefix() + localMedia.fileName
            contentType = OssUploader.ImageType.contentType()
            path = localMedia.realPath
        }
        OssUploader.upload(c, ossFilePath, object : UploadCallback {
            override fun onFailure() {
                // Failure is reported as an empty string, which submitFilterTask treats as its
                // error case.
                onResult.invoke("")
            }

            override fun onSuccess(url: String) {
                onResult.invoke(url)
            }
        })
    }

    /**
     * Single accessor for the list; every index check and lookup in this class goes through it.
     */
    private fun getFilters(): List<FilterItem> {
        return artFilters
    }

    /**
     * Passed to the view's showSelection; locked copies the item's isLocked value at the time of
     * the call.
     */
    data class FilterSelection(
        val filter: FilterItem,
        val index: Int,
        val locked: Boolean
    )

}

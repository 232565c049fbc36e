/*
 * Drives a sticker screen: it loads categories and sticker pages from ImgStickerApi, keeps the
 * categories so a position can be turned back into a category, and reports results to the attached
 * ImgStickerView and to registered listeners. A separate path lets the user pick a photo, uploads
 * it to OSS, posts the uploaded URL to a processing request, and decodes the Base64 result into a
 * Bitmap that goes to a BitmapCallback. setView must come before any call whose result should
 * reach the screen, and clearView drops it so late network replies are ignored. Views can also be
 * rendered and saved as images.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject
import unnamed.AdLoadingDialog
import unnamed.BitmapSaver
import unnamed.HttpRequester
import unnamed.ImgStickerApi
import unnamed.ImgStickerListener
import unnamed.ImgStickerView
import unnamed.JsonCallbacks
import unnamed.MediaPickCallback
import unnamed.MediaPicker2
import unnamed.OssUploadCallback
import unnamed.OssUploader
import unnamed.StateViews
import unnamed.StringDecoder

class ImgStickerDetailPresenter {

    /**
     * 场景配置
     */
    data class SceneConfig(
        var scene: FunctionScene = FunctionScene.IMG_STICKER
    )

    /**
     * Bitmap处理结果回调
     */
    interface BitmapCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onError(error: TaskError)
    }

    /**
     * Kept so that shrinking does not rename resultUrl, which Gson matches by field name when
     * parsing the processing response.
     */
    @Keep
    data class CaptureImgResultBean(
        var resultUrl: String = ""
    )

    /**
     * Every use goes through ?. so callbacks arriving after clearView do nothing instead of
     * touching a released screen.
     */
    private var view: ImgStickerView? = null

    /**
     * 设置View
     */
    fun setView(view: ImgStickerView) {
        this.view = view
    }

    /**
     * 清理View引用
     */
    fun clearView() {
        this.view = null
    }

    /**
     * Filled only by a successful loadCategories; selectCategory indexes into it, so it must match
     * the order shown to the user.
     */
    private val categories = mutableListOf<CategoryBean>()
    /**
     * When set, its materialId is added to every later sticker request.
     */
    private var selectedSticker: ImgStickerBean? = null
    
    // 分类选中变化的LiveData
    val categoryLiveData = MutableLiveData<CategoryBean>()

    fun getSelectedSticker(): ImgStickerBean? {
        return selectedSticker
    }

    fun setSelectedSticker(sticker: ImgStickerBean?) {
        selectedSticker = sticker
    }

    fun loadCategories() {
        ImgStickerApi.fetchCategories(JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))}, object : JsonCallbacks.JsonCallback {
                override fun onSuccess(response: JSONObject?) {
                    // A null response yields an empty list, which still clears the cache and is
                    // still passed to showCategories.
                    val list = response?.let {
                        val json = it.optString(StringDecoder.decode(""))
                        GsonUtils.fromJson<ArrayList<CategoryBean>>(
                            json, GsonUtils.getListType(CategoryBean::class.java)
                        )
                    } ?: emptyList()
                    // Clear-then-add replaces the old cache rather than appending, keeping
                    // positions aligned with the list just shown.
                    this@ImgStickerDetailPresenter.categories.also {
                        it.clear()
                        it.addAll(list)
                    }
                    view?.showCategories(list)
                }

                override fun onFailure(response: JSONObject?) {
                    view?.let { StateViews.Placeholder.show(it, 0, 1, null) }
                }
            })
    }

    /**
     * No duplicate check: a listener added twice is notified twice, and remove drops only one
     * copy.
     */
    private var listeners = mutableListOf<ImgStickerListener>()

    fun addListener(listener: ImgStickerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ImgStickerListener) {
        listeners.remove(listener)
    }

    /**
     * 选择分类
     * @param position 分类在列表中的位置
     */
    fun selectCategory(position: Int) {
        // Throws IndexOutOfBoundsException if position is outside the cache, for example when
        // called before categories have loaded. Setting LiveData.value directly must happen on the
        // main thread.
        val category = categories[position]
        // 通知LiveData分类选中变化
        categoryLiveData.value = category

    }

    /**
     * pageSize defaults to 10, so callers skipping it must pass type by name. Missing modelCode or
     * categoryCode are sent as empty strings.
     */
    fun loadStickers(category: CategoryBean, page: Int, pageSize: Int = 10, type: Int) {
        ImgStickerApi.fetchStickers(JSONObject().apply {
            put(StringDecoder.decode(""), category.modelCode ?: "")
            put(StringDecoder.decode(""), category.categoryCode ?: "")
            put(StringDecoder.decode(""), page)
            put(StringDecoder.decode(""), pageSize)
            if (selectedSticker != null) {
                put(StringDecoder.decode(""), selectedSticker?.materialId)
            }
        }, object : JsonCallbacks.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // 解析响应数据
                val list = response?.let {
                    val dataJson = it.optString(StringDecoder.decode(""))
                    GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
                        dataJson, GsonUtils.getListType(ImgStickerBean::class.java)
                    )
                } ?: arrayListOf()


                // 调用回调方法
                listeners.forEach { it.onStickersLoaded(category, list) }

                // 默认选中第一个模板
                if (type == 0 && page == 1) {
                    val template = list.firstOrNull()
                    template?.let { it ->
                        view?.showSelectedSticker(category, it)
                    }
                }
            }

            override fun onFailure(response: JSONObject?) {
            }
        })
    }

    fun notifyStickerSelected(category: CategoryBean, template: ImgStickerBean) {
        view?.showSelectedSticker(category, template)
    }

    fun pickMedia(
        act: Activity,
        sceneConfig: SceneConfig,
        callback: BitmapCallback
    ) {
        // 包装回调，结束时关闭Loading弹窗
        val mainCallback = object : BitmapCallback {
            override fun onSuccess(bitmap: Bitmap) {
                AdLoadingDialog.dismiss()
                callback.onSuccess(bitmap)
            }

            override fun onError(error: TaskError) {
                AdLoadingDialog.dismiss()
                callback.onError(error)
            }
        }

        val req = MediaPicker2.PickRequest(FunctionScene.IMG_STICKER, PageTag(""))
        MediaPicker2.pick(act, req, object : MediaPickCallback {
            override fun onMediaPicked(media: LocalMedia) {
                // 上传图片到OSS，并调用接口进行图片处理返回处理后图片链接
                uploadMedia(act, sceneConfig, media, mainCallback)
            }

            // Nothing to undo here, because the loading dialog is only shown once a file has been
            // picked.
            override fun cancel() {

            }
        })
    }

    /**
     * 上传图片并处理
     */
    private fun uploadMedia(
        activity: Activity,
        scene: SceneConfig,
        media: LocalMedia,
        callback: BitmapCallback
    ) {
        // 显示广告Loading弹窗
        AdLoadingDialog.show(StringDecoder.decode(""), activity)
        // The remote object name is the uploader's folder path followed by the picked file's name;
        // the bytes come from the media's cache file.
        val ossInfo = OssParameters().apply {
            ossFilePath = "${OssUploader.Paths.folderPath()}${media.fileName}"
            contentType = OssUploader.Paths.contentType()
            path = media.cacheFileName
        }
        // 上传原图到OSS
        OssUploader.upload(activity, ossInfo, object : OssUploadCallback {
            override fun onSuccess(url: String) {
                Tag.log(StringDecoder.decode("") + url)
                // 上传完成后，调用接口进行图片处理
                captureImage(activity, scene, media, url, callback)
            }

            override fun onError() {
                // Reaches the wrapped callback, so the dialog closes and the caller gets
                // OSS_UPLOAD_ERROR.
                callback.onError(TaskError.OSS_UPLOAD_ERROR)
            }
        })
    }

    /**
     * 获取图片处理
     */
    private fun captureImage(
        activity: Activity,
        scene: SceneConfig,
        media: LocalMedia,
        modelUrl: String,
        callback: BitmapCallback
    ) {
        // The request body carries the OSS URL of the uploaded photo together with the constant 1.
        val postFile = JSONObject().apply {
            put(StringDecoder.decode(""), modelUrl)
            put(StringDecoder.decode(""), 1)
        }


        HttpRequester().post(postFile, object : JsonCallbacks.JsonCallback {
            override fun onSuccess(response: JSONObject?) {

                response?.let { obj ->
                    val jsonStr = obj.optString(StringDecoder.decode(""))
                    val resultBean = GsonUtils.fromJson(
                        jsonStr,
                        CaptureImgResultBean::class.java
                    )
                    // The value named resultUrl is handed on as Base64 image data, not fetched as
                    // a link.
                    resultBean?.resultUrl?.let { url ->
                        Tag.log(StringDecoder.decode("") + url)
                        decodeAndDeliver(activity, url, callback)
                    }

                } ?: run {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    // 返回错误
                    callback.onError(TaskError.TASK_EXECUTE_FAILED)
                }
            }

            override fun onFailure(response: JSONObject?) {
                ToastUtils.showShort(StringDecoder.decode(""))
                // 返回错误
                callback.onError(TaskError.TASK_EXECUTE_FAILED)
            }
        })
    }

    /**
     * 解码Base64字符串并传递Bitmap
     */
    private fun decodeAndDeliver(
        activity: Activity,
        base64: String,
        callback: BitmapCallback
    ) {
        // Invalid Base64 becomes an empty array, which BitmapFactory cannot decode and returns
        // null for, so both bad text and bad image data end in the same TASK_EXECUTE_FAILED path.
        val bytes = try { Base64.decode(base64, Base64.DEFAULT) } catch (e: IllegalArgumentException) { ByteArray(0) }
        val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        if (bmp == null) callback.onError(TaskError.TASK_EXECUTE_FAILED) else callback.onSuccess(bmp)
    }

    /**
     * 保存自定义View内容为图片
     */
    fun saveViewAsImage(activity: Activity, view: View) {
        // The view is rendered as it currently looks; SaveSuccessDialog appears only when
        // BitmapSaver reports success, otherwise a short toast is shown.
        val bitmap = ConvertUtils.view2Bitmap(view)
        val success = BitmapSaver.save(activity, bitmap)
        if (success) {
            SaveSuccessDialog.show(activity)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }
}

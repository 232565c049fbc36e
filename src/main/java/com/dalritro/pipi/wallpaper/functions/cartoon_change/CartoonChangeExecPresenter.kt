/*
 * Drives the cartoon-conversion screen. A fixed two-entry list is shown through the attached
 * CartoonExecView. Choosing an entry either reports it straight back, or uploads the picked image
 * and posts its key for conversion. The upload, HTTP and save callbacks all report through the
 * nullable view, so results that arrive after detachView are dropped. selectedIndex links the
 * steps: selectCartoon sets it, requestCartoon stores the returned CartoonResultBean in that slot,
 * and saveResult saves that slot's result URL.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import org.json.JSONObject
import unnamed.AdLoadingDialog
import unnamed.CartoonExecView
import unnamed.HttpRequester
import unnamed.ImageSaver
import unnamed.JsonCallbacks
import unnamed.OssUploader
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadCallback

class CartoonChangeExecPresenter {
    /**
     * Nullable so detachView can release the view; every use goes through a safe call.
     */
    private var callback: CartoonExecView? = null

    /**
     * Written by selectCartoon, then read when a conversion response arrives and when saving.
     */
    private var selectedIndex = 0


    private val cartoonList = arrayListOf(
        CartoonChangeBean(0, 0),
        CartoonChangeBean(R.mipmap.img_cartoon_1, 1)
    )

    fun detachView() {
        this.callback = null
    }

    fun attachView(view: CartoonExecView) {
        this.callback = view
    }

    /**
     * 转换选中卡通
     */
    fun selectCartoon(context: Context, localMedia: LocalMedia, position: Int) {
        // Out-of-range positions return early and leave selectedIndex unchanged.
        if (position < 0 || position >= cartoonList.size) return

        val selectedCartoon = cartoonList[position]
        // Default or unlocked entries are reported at once, with isDefault as the third argument.
        // Any other entry starts an upload, and its result arrives later through requestCartoon.
        if (selectedCartoon.isDefault() || selectedCartoon.isUnlock()) {
            callback?.onCartoonResult(selectedCartoon, position, selectedCartoon.isDefault())
        } else {
            uploadAndConvert(context, localMedia)
        }
        // Assigned after the dispatch above, so a callback that ran synchronously inside
        // uploadAndConvert would still see the previous index.
        selectedIndex = position
    }

    fun saveResult(context: Context) {
        if (selectedIndex < 0 || selectedIndex >= cartoonList.size) return
        // Index 0 only shows a toast and does not return, so saving still goes on if that entry
        // holds a result.
        if (selectedIndex == 0) ToastUtils.showShort(StringDecoder.decode(""))
        val bean = cartoonList[selectedIndex].result
        // An entry gets a result only from requestCartoon, so entries that were never converted
        // save nothing.
        if (bean != null) {
            // Both save callbacks dismiss this loading dialog before reporting.
            AdLoadingDialog.show(StringDecoder.decode(""))
            ImageSaver.saveImage(context, bean.resultUrl, object : SaveCallback {
                override fun onSuccess() {
                    AdLoadingDialog.dismiss()
                    SaveSuccessDialog.show(context)
                }

                override fun onError(e: MediaSaveError) {
                    AdLoadingDialog.dismiss()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

            })
        }
    }

    fun refreshList() {
        callback?.showList(cartoonList)
    }

    /**
     * 上传图片==针对卡通转换
     */
    private fun uploadAndConvert(context: Context, localMedia: LocalMedia) {
        // uploadMedia passes an empty key on any upload failure. That becomes error 100 and stops
        // before the conversion request.
        uploadMedia(context, localMedia) { key ->
            if (TextUtils.isEmpty(key)) {
                callback?.onError(100)
                return@uploadMedia
            }
            requestCartoon(key)
        }
    }

    /**
     * 上传图片
     *
     * @param onResult 上传结果回调
     */
    private fun uploadMedia(
        context: Context,
        uploadMedia: LocalMedia,
        onResult: (String) -> Unit
    ) {
        // 设置上传参数
        OssUploader.upload(
            context,
            OssParameters().apply {
                // The remote object path is the uploader's prefix plus the media file name, while
                // the local file uploaded is the media's cache file.
                ossFilePath = OssUploader.UploadConfig.getPathPrefix() + uploadMedia.fileName
                contentType = OssUploader.UploadConfig.contentType()
                path = uploadMedia.cacheFileName
            },
            object : UploadCallback {
                override fun onSuccess(key: String) {
                    onResult(key)
                }

                override fun onFailure() {
                    // Failure becomes an empty string, so the single onResult lambda handles both
                    // outcomes.
                    onResult("")
                }
            }
        )
    }

    /**
     * 请求变换卡通风格
     */
    private fun requestCartoon(key: String) {
        val json = JSONObject()
        // The request body carries the uploaded object key plus the constant 1.
        json.put(StringDecoder.decode(""), key)
        json.put(StringDecoder.decode(""), 1)
        HttpRequester().post(
            json,
            object : JsonCallbacks.JsonCallback {
                override fun onSuccess(jsonObj: JSONObject?) {
                    var requestSuccess = false
                    jsonObj?.let {
                        // The field is read as a string and parsed again with Gson. A missing
                        // field yields an empty string, which Gson parses to null.
                        val urlStr = it.optString(StringDecoder.decode(""))
                        val bean = GsonUtils.fromJson(urlStr, CartoonResultBean::class.java)
                        if (bean != null) {
                            requestSuccess = true
                            // Stored on the entry at the current selectedIndex, which is where
                            // saveResult later reads it.
                            cartoonList[selectedIndex].result = bean
                            callback?.onCartoonResult(
                                cartoonList[selectedIndex],
                                selectedIndex,
                                false
                            )
                        }
                    }
                    // A null body and an unparsable field both end as error 100, the same code
                    // used for upload and HTTP failures.
                    if (!requestSuccess) callback?.onError(100)
                }

                override fun onFailure(jsonObj: JSONObject?) {
                    callback?.onError(100)

                }

            }
        )
    }

}

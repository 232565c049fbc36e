/*
 * Does the template editor's background work: it fetches a template's detail, composites the
 * edited layer onto the material picture into a PNG on disk, and stores a browsing Record. Detail
 * and merge results both go to the view's onRequestSuccess, told apart by the type taken from
 * ImageDetailContract.
 */
package com.quaronia.finevideo.mvp.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.blankj.utilcode.util.Utils
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.Record
import com.quaronia.finevideo.ui.activity.EmojiEditActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import unnamed.ImageDetailContract
import unnamed.StringDecoder
import unnamed.TypeCapture

/** The template editors' work: the template's detail from the server, the made emoji, the browsing record. */
class ImageDetailPresenter {

    private var view: ImageDetailContract.View? = null

    fun attachView(view: ImageDetailContract.View) {
        this.view = view
    }

    fun getTemplateDetail(id: String, type: Int) {
        // Only success is forwarded; this call gives RetrofitHelper no error handler.
        RetrofitHelper.request(StringDecoder.decode("", ""), VideoDetailRequest(id, type),
            object : TypeCapture<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
                    view?.onRequestSuccess(ImageDetailContract.templateDetailType(), result)
                }
            })
    }

    /** Draws the edited layer of [snapshot] over the material picture, at the output size, and saves it; answers with the file's path. */
    fun mergeGifImage(materialPath: String, snapshot: EmojiEditActivity.EmojiSnapshot) {
        // Runs on the io scheduler and answers on the main thread. A failure is answered through
        // the same merge type with an empty path instead of an error callback.
        Observable.fromCallable {
            // A null decode, such as a missing or corrupt file, throws here so that the
            // subscription's error branch runs.
            val base = BitmapFactory.decodeFile(materialPath) ?: throw IllegalStateException("unreadable $materialPath")
            // Stretches to the output size without keeping the aspect ratio, so a 500×300 material
            // with a 240×240 output becomes 240×240. The copy gives a mutable ARGB_8888 bitmap,
            // which Canvas needs to draw into.
            val out = Bitmap.createScaledBitmap(base, snapshot.outputWidth, snapshot.outputHeight, true)
                .copy(Bitmap.Config.ARGB_8888, true)
            // A null source rect draws the whole layer scaled into the full output, so the layer
            // lines up with the material whatever its own size.
            snapshot.bitmap?.let { Canvas(out).drawBitmap(it, null, Rect(0, 0, out.width, out.height), null) }
            // Uses app-specific external storage and falls back to internal files when that is
            // unavailable; the millisecond timestamp keeps names distinct across saves.
            val file = File(Utils.getApp().getExternalFilesDir(null) ?: Utils.getApp().filesDir, "emoji_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { out.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { view?.onRequestSuccess(ImageDetailContract.mergeImageType(), HttpResult(data = it)) },
            { view?.onRequestSuccess(ImageDetailContract.mergeImageType(), HttpResult(data = "")) }
        )
    }

    /** Keeps the opened template in the local browsing record. */
    fun saveRecord(
        channelId: String, name: String?, coverUrl: String?, type: Int, videoUrl: String, templateType: Int?,
        templateId: Int, topicId: String, bannerId: Int, fromPage: Int, sourceType: Int
    ) {
        // Each call builds and saves a new Record; nothing here checks for an existing one.
        Record(channelId, name, coverUrl, type, videoUrl, templateType, templateId, topicId, bannerId, fromPage, sourceType).save()
    }
}

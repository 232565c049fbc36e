package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout

/**
 * Loads the pictures of a sticker's layers (background and cut-out layers) in their order, and hands them over on
 * the main thread with the id of the request they answer.
 */
class StickerLayoutLoader(context: Context, private val sticker: ImgStickerBean, private val requestId: String) {
    private val context = context.applicationContext

    interface LoadCallback {
        fun onLoaded(layers: List<ImgStickerLayout>, resourceId: String)
    }

    fun load(callback: LoadCallback) {
        val layouts = sticker.layoutInfos.sortedBy { it.index }
        runOnCachedThread {
            val loaded = layouts.mapNotNull { layout ->
                val bitmap: Bitmap? = runCatching {
                    Glide.with(context).asBitmap().load(layout.url).submit().get()
                }.getOrNull()
                bitmap?.let { layout.copy(bitmap = it) }
            }
            runOnMainThread { callback.onLoaded(loaded, requestId) }
        }
    }
}

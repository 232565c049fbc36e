/*
 * Holds the settings of one Glide load and builds its request: request() applies the failure
 * image, the empty-address image, the disk cache strategy and an optional quarter-size thumbnail,
 * then attaches itself as the listener. Both listener methods return false, so Glide handles the
 * display itself.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * Glide 加载监听，同时带着一次加载的配置：失败图、空地址图、缓存策略和缩略图。
 * 返回 false，让 Glide 照常显示结果或失败图。
 */
class LoadListener : RequestListener<Drawable> {
    private var failedRes = 0
    private var emptyKeyRes = 0
    private var cacheStrategy = CacheStrategy.DEFAULT
    private var thumbnail = false
    /**
     * A value of 0 or less turns the file size check off.
     */
    private var thumbnailMinimumSize = 0L

    /** 加载失败时显示的图 */
    fun failedRes(@DrawableRes res: Int) = apply { failedRes = res }

    /** 地址为空时显示的图 */
    fun emptyKeyRes(@DrawableRes res: Int) = apply { emptyKeyRes = res }

    fun cacheStrategy(strategy: CacheStrategy) = apply { cacheStrategy = strategy }

    /** 先显示四分之一大小的缩略图 */
    fun emptyKeyThumbnail() = apply { thumbnail = true }

    /** 本地文件不小于 size 字节时才先出缩略图 */
    fun thumbnailMinimumSize(size: Int) = apply { thumbnailMinimumSize = size.toLong() }

    /**
     * Works on a clone, so the per-load images and cache strategy leave the caller's
     * RequestOptions unchanged.
     */
    internal fun request(manager: RequestManager, model: Any?, options: RequestOptions): RequestBuilder<Drawable> {
        // 空字符串当作没有地址，由 fallback 显示 emptyKeyRes
        val key = if (model is String && model.isEmpty()) null else model
        val builder = manager.load(key).apply(
            options.clone().error(failedRes).fallback(emptyKeyRes).diskCacheStrategy(cacheStrategy.strategy)
        ).listener(this)
        // A key that is not a readable file, such as a URL, has length 0. With a minimum of 1024,
        // such a key or a 500-byte file gets no thumbnail, while a 2048-byte file does.
        val bigEnough = thumbnailMinimumSize <= 0 || (key is String && File(key).length() >= thumbnailMinimumSize)
        // A null key never gets a thumbnail, since fallback shows emptyKeyRes instead.
        return if (thumbnail && key != null && bigEnough) builder.thumbnail(0.25f) else builder
    }

    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean = false
}

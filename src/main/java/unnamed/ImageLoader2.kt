/*
 * Wraps Glide in a single object with many entry points that load URLs, local files, bitmaps and
 * drawable resources into an ImageView, each with its own placeholder, error drawable, crop,
 * circle or corner transformation and cache strategy. A public loader builds a RequestOptions with
 * one of the private builders and hands it to a shared runner. The runner returns early for a
 * destroyed Activity, adds a cross-fade and starts the Glide request. The WebP loaders choose
 * between an animated-capable path and a rounded-corner path by the URL's ending. Other helpers
 * read files from Glide's cache on an RxJava IO thread, download synchronously, preload, or
 * enqueue a DownloadManager job; the object keeps no mutable state.
 */
package unnamed

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.utils.FileUtils
import com.zenriza.show.R

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.ExecutionException

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType

/**
 * A Kotlin object, so every caller shares the one loader, and each method builds fresh options per
 * call rather than sharing a RequestOptions between loads.
 */
object ImageLoader2 {
    /** The loader itself, for callers that reach it as an instance. */
    @get:JvmName("instanceValue")
    val instance: ImageLoader2 get() = this

    @JvmStatic
    fun getInstance(): ImageLoader2 = this

    /** Low-memory devices decode pictures as RGB_565. */
    private fun prefersRgb565(): Boolean =
        (AppContext.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager).isLowRamDevice

    /** 下载图片文件，成功时发送文件，失败时发送错误 */
    fun fetchFile(context: Context, url: String?, emitter: ObservableEmitter<File>) {
        // Declared outside the try block so that the catch branch can set it to null and the check
        // after the block sees one value on both paths.
        var target: File?
        try {
            // onlyRetrieveFromCache(true) makes this succeed only when Glide already holds the
            // data in its disk cache; otherwise the request fails, get() throws and the catch
            // turns that into a null target. submit().get() blocks the calling thread, and Glide
            // rejects get() on the main thread, so this must run on a worker thread (loadWithRx
            // subscribes it on Schedulers.io()).
            target = Glide.with(context)
                .downloadOnly()
                .load(url)
                .apply(RequestOptions().onlyRetrieveFromCache(true))
                .submit()
                .get()
        } catch (exception: Exception) {
            exception.printStackTrace()
            target = null
        }
        // A non-null File is still checked with exists(), because a cache entry can be removed
        // from disk after Glide hands back its path. Exactly one of onNext or onError is sent;
        // onComplete is never sent.
        if (target != null && target.exists()) {
            emitter.onNext(target)
        } else {
            emitter.onError(Throwable(""))
        }
    }

    /**
     * Success path of loadWithRx. It loads by url again rather than by the file, with
     * DiskCacheStrategy.ALL, so Glide can serve the bytes from the cache the file was found in. It
     * sets only an error drawable, so nothing is shown while decoding.
     */
    private fun loadCachedFile(
        errorResId: Int,
        context: Context,
        url: String?,
        imageView: ImageView,
        file: File
    ) {
        // Fixed ARGB_8888 here, unlike the shared builders, which drop to RGB_565 on low-RAM
        // devices.
        val requestOptions = RequestOptions()
            .error(errorResId)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        loadWithRequest(context, url, requestOptions, imageView)
    }

    /**
     * Failure path of loadWithRx, reached when the image was not in Glide's cache. It starts a
     * normal load of url with a placeholder shown during the download and errorRes on failure;
     * throwable is not inspected.
     */
    private fun showErrorPlaceholder(
        placeholderId: Int,
        errorRes: Int,
        context: Context,
        url: String?,
        managerImageview: ImageView,
        throwable: Throwable
    ) {
        // Same options as loadCachedFile plus a placeholder, since this path must wait for a
        // network fetch.
        val requestOptions = RequestOptions()
            .placeholder(placeholderId)
            .error(errorRes)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        loadWithRequest(context, url, requestOptions, managerImageview)
    }

    /** 先在 IO 线程下载文件，再在主线程加载图片；radius 和 margin 未使用 */
    fun loadWithRx(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes placeholder: Int = R.mipmap.img_placeholder,
        @DrawableRes error: Int = R.mipmap.img_placeholder
    ): Disposable {
        // The cache lookup runs on the IO scheduler and both callbacks run on the main thread, so
        // the Glide into() calls happen where views may be touched. The returned Disposable must
        // be disposed if the view goes away first, or the callbacks still fire on a detached view.
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<File> ->
            fetchFile(context, url, emitter)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file: File ->
                loadCachedFile(
                    error, context, url, imageView, file
                )
            }
            ) { throwable: Throwable ->
                showErrorPlaceholder(
                    placeholder, error, context, url, imageView, throwable
                )
            }
    }

    /** 加载圆形图片 */
    fun loadCircle(context: Context, url: String?, imageView: ImageView) {
        // isCircle true with no extra transformation, so buildGlideOptions leaves circleCrop as
        // the only transform.
        loadWithRequest(
            context, url, buildGlideOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                true,
                null
            ), imageView
        )
    }

    /** 占位图和错误图为同一张图 四角圆角 */
    fun loadRoundedCorners(
        context: Context,
        url: String?,
        target: ImageView,
        radius: Int,
        borderDp: Int,
        @DrawableRes placeholder: Int
    ) {
        // The radius and border are handed to RoundedCornersTransformation unchanged, with all
        // four corners rounded; buildGlideOptions runs CenterCrop before it.
        loadWithRequest(
            context, url, buildGlideOptions(
                placeholder, placeholder, false, RoundedCornersTransformation(
                    radius, borderDp, RoundedCornersTransformation.CornerType.ALL
                )
            ), target
        )
    }

    /** 加载占位图 Placeholder */
    fun loadPlaceholder(context: Context, url: String?, imageView: ImageView) {
        // CenterInside is passed as the extra transformation, so the image is first centre-cropped
        // by buildGlideOptions and then fitted inside the view's bounds.
        loadWithRequest(
            context, url,
            buildGlideOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, CenterInside()),
            imageView
        )
    }

    /** 以控件当前的 drawable 作为请求选项加载图片 */
    fun loadKeepingCurrentDrawable(context: Context, url: String?, imageView: ImageView) {
        // Using the view's current drawable as the placeholder keeps the old picture on screen
        // until the new one is ready; with no transition set, the new image replaces it directly.
        // dontAnimate disables decoders that return animated resources, so a GIF shows as a still
        // frame. This path has no destroyed-Activity check before Glide.with.
        val requestOptions = RequestOptions().placeholder(imageView.drawable).skipMemoryCache(false).dontAnimate()
        Glide.with(context).load(url).apply(requestOptions).into(imageView)
    }

    /** 加载 Bitmap 图片  */
    fun loadBitmapRounded(
        context: Context,
        bitmap: Bitmap?,
        imageView: ImageView,
        radius: Int,
        borderDp: Int,
        placeholder: Int = R.mipmap.img_placeholder,
        error: Int = R.mipmap.img_placeholder,
        type: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL,
    ) {
        // Goes through loadBitmapWithRequest, so the bitmap is run through CenterCrop and then the
        // rounded-corner transformation with the chosen corner type.
        loadBitmapWithRequest(
            context, bitmap, buildGlideOptions(
                placeholder, error, false, RoundedCornersTransformation(
                    radius, borderDp, type
                )
            ), imageView
        )
    }

    /** 加载 Resource 四角圆角 */
    fun loadResourceRoundedDefault(
        context: Context,
        redId: Int,
        imageView: ImageView,
        radius: Int,
        borderDp: Int
    ) {
        // Resource-id variant with all corners rounded and img_placeholder as the error drawable.
        loadResource(
            context, redId, buildGlideOptions(
                R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(
                    radius, borderDp, RoundedCornersTransformation.CornerType.ALL
                )
            ), imageView
        )
    }

    /** 加载资源图片 四角圆角 错误图为 img_placeholder */
    fun loadResourceRoundedCorners(
        context: Context,
        @DrawableRes drawableId: Int,
        imageView: ImageView,
        radius: Int,
        borderDp: Int,
        type: RoundedCornersTransformation.CornerType
    ) {
        // Like loadResourceRoundedDefault, but the caller picks which corners are rounded.
        loadResource(
            context, drawableId, buildGlideOptions(
                R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(
                    radius, borderDp, type
                )
            ), imageView
        )
    }

    /** 加载资源图片 占位图和错误图为同一张图 圆角 */
    fun loadResourceRoundedWithPlaceholder(
        context: Context,
        @DrawableRes drawableId: Int,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        radius: Int,
        borderDp: Int,
        type: RoundedCornersTransformation.CornerType
    ) {
        // The caller's placeholder is passed as both placeholder and error argument to
        // buildGlideOptions.
        loadResource(
            context, drawableId, buildGlideOptions(
                placeholder, placeholder, false, RoundedCornersTransformation(
                    radius, borderDp, type
                )
            ), imageView
        )
    }

    /** 加载本地文件 使用 buildDefaultOptions 的缩放和颜色蒙版 */
    fun loadFile(context: Context, file: File?, imageView: ImageView, target: RequestListener<Drawable>?) {
        // Uses buildDefaultOptions, which turns off the disk cache and applies Scale(100) followed
        // by a colour filter; the listener, if not null, sees the outcome of the load.
        loadFileWithRequest(
            context, file,
            buildDefaultOptions(),
            imageView, target
        )
    }

    /**
     * Shared runner for drawable resource ids. Glide.with refuses to start a load for a destroyed
     * Activity and throws, so the early return keeps late callbacks from crashing. A non-Activity
     * context skips the check.
     */
    private fun loadResource(
        context: Context,
        @DrawableRes drawableId: Int,
        requestOptions: RequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // The transition is set before apply(), so options passed in cannot change it, and the
        // default cross-fade plays when the resource arrives.
        Glide.with(context).load(drawableId)
            .transition(DrawableTransitionOptions().crossFade())
            .apply(requestOptions)
            .into(imageView)
    }

    /** 以 300ms 渐变过渡加载 url，Activity 已销毁时不加载 */
    fun loadWithRequest(
        context: Context,
        url: String?,
        requestOptions: RequestOptions,
        imageView: ImageView
    ) {
        // Same destroyed-Activity guard as the other runners; a null url goes on to Glide, which
        // treats it as a failed load and shows the error drawable if one is set.
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // Most URL loaders end here. The 300 ms cross-fade is fixed and the caller's options are
        // merged on top with apply().
        Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Runner for in-memory bitmaps. Glide wraps the bitmap instead of fetching anything, and the
     * options' transformations still run on it.
     */
    private fun loadBitmapWithRequest(
        context: Context,
        bitmap: Bitmap?,
        requestOptions: RequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // A null bitmap is handed on to Glide, which treats it as a failed load.
        Glide.with(context)
            .load(bitmap)
            .transition(DrawableTransitionOptions().crossFade())
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Requests a Bitmap rather than a Drawable, so no cross-fade transition is set and the result
     * is placed into the view as a bitmap.
     */
    private fun loadBitmapRequest(
        context: Context,
        url: String?,
        requestOptions: RequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        Glide.with(context)
            .asBitmap()
            .load(url)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Resource loader with no extra transformation: only the error drawable and decode format from
     * buildGlideOptions apply.
     */
    fun loadResource(context: Context, redId: Int, imageView: ImageView) {
        loadResource(
            context, redId, buildGlideOptions(
                R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, null
            ), imageView
        )
    }

    /** 加载资源图片 占位图和错误图为同一张图 */
    fun loadResourcePlaceholder(
        context: Context, @DrawableRes drawableId: Int, imageView: ImageView,
        @DrawableRes placeholder: Int
    ) {
        // Lets the caller pick one drawable for both the placeholder and error arguments.
        loadResource(
            context, drawableId,
            buildGlideOptions(placeholder, placeholder, false, null),
            imageView
        )
    }

    /** [url] cropped to the view with corners rounded by [radius] px (the AI effect preview picture).
     *  One copy only: two callers' copies were dropped at once, so it is back here. */
    fun loadImage(context: Context, url: String?, imageView: ImageView, radius: Int) {
        // buildCenterCropRequest sets centerCrop with a placeholder and error drawable, caches
        // with DiskCacheStrategy.ALL, and rounds every corner by radius with no border.
        loadWithRequest(
            context, url, buildCenterCropRequest(
                R.mipmap.img_placeholder, R.mipmap.img_placeholder, false,
                RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
            ), imageView
        )
    }

    /** 加载占位图 没有变换 */
    fun loadPlaceholderNoTransform(context: Context, url: String?, imageView: ImageView) {
        // No extra transformation, so Glide falls back to a crop derived from the ImageView's
        // scaleType.
        loadWithRequest(
            context, url,
            buildGlideOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, null),
            imageView
        )
    }

    /** 占位图和错误图为同一张图 没有变换 */
    fun loadPlaceholderResource(
        context: Context, url: String?, imageView: ImageView,
        @DrawableRes placeholder: Int
    ) {
        // Same as loadPlaceholderNoTransform with a caller-chosen drawable passed for both
        // placeholder and error.
        loadWithRequest(
            context, url,
            buildGlideOptions(placeholder, placeholder, false, null),
            imageView
        )
    }

    /** 以 Bitmap 方式加载 占位图和错误图为同一张图 */
    fun loadAsBitmapPlaceholder(
        context: Context, url: String?, imageView: ImageView,
        @DrawableRes placeholder: Int
    ) {
        // Bitmap form of loadPlaceholderResource: asBitmap with no transition.
        loadBitmapRequest(
            context, url,
            buildGlideOptions(placeholder, placeholder, false, null),
            imageView
        )
    }

    /** 加载圆形图片 可指定占位图和错误图 */
    fun loadCircleWithPlaceholder(
        context: Context, url: String?, imageView: ImageView,
        @DrawableRes placeholder: Int, @DrawableRes error: Int
    ) {
        // circleCrop only, with separate placeholder and error drawables.
        loadWithRequest(
            context, url,
            buildGlideOptions(placeholder, error, true, null),
            imageView
        )
    }

    /** 加载本地路径图片 使用默认选项  */
    fun loadWithoutTransform(context: Context, url: String?, imageView: ImageView) {
        // The url is treated as a local file path; buildOptions with defaults gives centerCrop and
        // DiskCacheStrategy.ALL.
        loadIfFileExists(
            context, url,
            buildOptions(),
            imageView
        )
    }

    /** 加载本地路径图片 可指定缩放方式、圆形、变换和缓存策略 */
    fun loadLocalImage(
        context: Context,
        path: String?,
        imageView: ImageView,
        isFitCenter: Boolean = false,
        isCircle: Boolean = false,
        transformation: Transformation<Bitmap>? = null,
        strategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ) {
        // All options are forwarded to buildOptions; nothing is loaded when the path is empty or
        // the file does not exist.
        loadIfFileExists(
            context, path,
            buildOptions(isFitCenter, isCircle, transformation, strategy),
            imageView
        )
    }

    /** 加载圆形带边框的图片  */
    fun loadCircleWithBorder(
        context: Context,
        url: String?,
        imageView: ImageView,
        width: Float,
        @ColorInt borderCorlor: Int
    ) {
        // Circle with a border of the given width and colour, drawn by CircleBorder after
        // CenterCrop.
        loadWithRequest(
            context, url, buildGlideOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                true,
                CircleBorder(width, borderCorlor)
            ), imageView
        )
    }

    /** 加载本地文件 使用 buildCenterOptions 选项  */
    fun loadFileCenter(
        context: Context, file: File?, imageView: ImageView,
        requestListener: RequestListener<Drawable>?
    ) {
        // Passing 0 for both drawables leaves the view with no placeholder and no error drawable;
        // the disk cache is off, so the file is decoded from disk on each load that misses the
        // memory cache.
        loadFileWithRequest(
            context,
            file,
            buildCenterOptions(0, 0, false, null),
            imageView,
            requestListener
        )
    }

    /** 同上，option 参数未使用  */
    fun loadFileCenter(
        context: Context, file: File?, imageView: ImageView,
        option: Boolean,
        requestListener: RequestListener<Drawable>?
    ) {
        // Same request as the overload above; the listener, when not null, is attached to it.
        loadFileWithRequest(
            context,
            file,
            buildCenterOptions(0, 0, false, null),
            imageView,
            requestListener
        )
    }

    /**
     * 同步下载文件，会阻塞当前线程
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun downloadFileSync(context: Context, url: String?): File? {
        // asFile() returns where the downloaded data is stored. Both exceptions come from get():
        // InterruptedException if the waiting thread is interrupted, ExecutionException if the
        // load fails; Glide also rejects get() when called on the main thread.
        return Glide.with(context)
            .asFile()
            .load(url)
            .submit()
            .get()
    }

    /**
     * 以文件方式加载 url 到 target
     */
    fun preloadFile(context: Context, url: String?, target: RequestListener<File>) {
        // downloadOnly fetches into Glide's cache without decoding, and preload() starts it with
        // no view target, so the listener is the only way to learn the file or the failure.
        Glide.with(context).downloadOnly().load(url).addListener(target).preload()
    }

    /** 使用系统 DownloadManager 下载文件到应用外部文件目录，并按下载状态打印日志 */
    fun downloadFile(context: Context, url: String?, fileName: String) {
        // The file goes to the app-specific external Downloads folder under fileName; an existing
        // file with that name is handled by DownloadManager, not here.
        val request = DownloadManager.Request(Uri.parse(url))
        request.setDestinationInExternalFilesDir(context, android.os.Environment.DIRECTORY_DOWNLOADS, fileName)
        // The system service is looked up by a string key and cast to DownloadManager; a service
        // of any other type would throw ClassCastException here.
        val manager = context.getSystemService(vm4.VWY("", "")) as DownloadManager
        // enqueue returns the job id, which is the only handle used to query this download.
        val enqueue = manager.enqueue(request)
        // The query runs once, right after enqueueing, so the status logged below is the state at
        // that moment; later progress and completion are not observed by this method.
        val cursor: Cursor? = manager.query(DownloadManager.Query().setFilterById(enqueue))
        // moveToFirst() is false when the job is not found, and then nothing is logged.
        if (cursor != null && cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing; the
            // next line uses getColumnIndex, which returns -1 in that case instead.
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(vm4.VWY("", "")))
            val localUri = cursor.getString(cursor.getColumnIndex(vm4.VWY("", "")))
            // Each DownloadManager status gets its own log line; any other value falls through and
            // nothing is logged.
            when (status) {
                DownloadManager.STATUS_PENDING -> LogUtils.log(vm4.VWY("", ""), vm4.VWY("", ""))
                DownloadManager.STATUS_RUNNING -> LogUtils.log(vm4.VWY("", ""), vm4.VWY("", ""))
                DownloadManager.STATUS_PAUSED -> LogUtils.log(vm4.VWY("", ""), vm4.VWY("", ""))
                DownloadManager.STATUS_SUCCESSFUL -> {
                    LogUtils.log(vm4.VWY("", ""), vm4.VWY("", ""))
                    // Only a finished download sends a broadcast, carrying the local file's Uri as
                    // the intent data.
                    context.sendBroadcast(Intent(vm4.VWY("", ""), Uri.parse(localUri)))
                }
                DownloadManager.STATUS_FAILED -> LogUtils.log(vm4.VWY("", ""), vm4.VWY("", ""))
            }
        }
        // The safe call covers the null cursor; the cursor is closed whether or not a row was
        // found.
        cursor?.close()
    }

    /**
     * Main builder behind most loaders. The decode format drops to RGB_565 on low-RAM devices: a
     * 1080 x 1920 picture then takes 2,073,600 x 2 = 4,147,200 bytes instead of 8,294,400 with
     * ARGB_8888. The PREFER_ formats let Glide keep ARGB_8888 for images with alpha.
     */
    private fun buildGlideOptions(
        @DrawableRes placeholder: Int, @DrawableRes error: Int, isCircle: Boolean,
        transformation: Transformation<Bitmap>?
    ): RequestOptions {
        // 这里只设置错误图，placeholder 未被使用
        val requestOptions: RequestOptions =
            RequestOptions().error(error).format(if (prefersRgb565()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888).priority(
                Priority.NORMAL
            )
        // The result is not reassigned: a newly built RequestOptions is not locked, so
        // circleCrop() changes this same object.
        if (isCircle) {
            requestOptions.circleCrop()
        }
        // Setting a transformation replaces any earlier one, so when isCircle is also true this
        // pair takes the place of the circle crop. The image is centre-cropped first, then passed
        // to the given transformation.
        if (transformation != null) {
            requestOptions.transform(CenterCrop(), transformation)
        }
        return requestOptions
    }

    /**
     * Builder for local-path loads with Kotlin defaults: centre crop, no circle, no extra
     * transformation, DiskCacheStrategy.ALL.
     */
    private fun buildOptions(
        isFitCenter: Boolean = false,
        isCircle: Boolean = false,
        transformation: Transformation<Bitmap>? = null,
        strategy: DiskCacheStrategy = DiskCacheStrategy.ALL,
    ): RequestOptions {
        val requestOptions = RequestOptions()
        // Each call changes requestOptions in place, and later calls replace the earlier
        // transformation. circleCrop wins over transformation, which wins over the fit-centre or
        // centre crop, though fitCenter and centerCrop also set how the image is downsampled.
        requestOptions.run {
            if (isFitCenter) fitCenter() else centerCrop()
            transformation?.let { transform(it) }
            if (isCircle) circleCrop()
            diskCacheStrategy(strategy)
        }
        return requestOptions
    }

    /**
     * Like buildGlideOptions, but with a placeholder, centerCrop and DiskCacheStrategy.NONE, so
     * nothing is written to or read from the disk cache. Priority is left at Glide's default.
     */
    private fun buildCenterOptions(
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>?
    ): RequestOptions {
        val requestOptions: RequestOptions =
            RequestOptions().centerCrop().placeholder(placeholder).error(error).format(if (prefersRgb565()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(
                DiskCacheStrategy.NONE
            )
        // As in buildGlideOptions, a later transform replaces circleCrop, and both replace the
        // centerCrop set above.
        if (isCircle) {
            requestOptions.circleCrop()
        }
        if (transformation != null) {
            requestOptions.transform(CenterCrop(), transformation)
        }
        return requestOptions
    }

    /**
     * Same as buildCenterOptions except that the disk cache strategy is a parameter defaulting to
     * ALL, so network images are cached.
     */
    private fun buildCenterCropRequest(
        @DrawableRes placeholder: Int, @DrawableRes error: Int, isCircle: Boolean,
        transformation: Transformation<Bitmap>?,
        strategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        // centerCrop, placeholder and error are set in one chain; any transformation added below
        // replaces the centerCrop with CenterCrop followed by that transformation.
        val requestOptions: RequestOptions =
            RequestOptions().centerCrop().placeholder(placeholder).error(error).format(if (prefersRgb565()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(
                strategy
            )
        if (isCircle) {
            requestOptions.circleCrop()
        }
        if (transformation != null) {
            requestOptions.transform(CenterCrop(), transformation)
        }
        return requestOptions
    }

    /**
     * Uses buildCenterOptions, so this URL load shows img_placeholder while loading and does not
     * use the disk cache.
     */
    fun loadCenterRounded(
        context: Context, url: String?, imageView: ImageView,
        radius: Int,
        borderDp: Int,
        type: RoundedCornersTransformation.CornerType
    ) {
        loadWithRequest(
            context, url, buildCenterOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                RoundedCornersTransformation(
                    radius, borderDp, type
                )
            ), imageView
        )
    }

    /** 可指定占位图和错误图的圆角加载 */
    fun loadRoundedFixed(
        context: Context, url: String?, imageView: ImageView,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        radius: Int,
        borderDp: Int,
        type: RoundedCornersTransformation.CornerType
    ) {
        // Goes through buildRequest, which sets the transformation alone with no CenterCrop in
        // front of it.
        loadWithRequest(
            context, url, buildRequest(
                placeholder,
                error,
                false,
                RoundedCornersTransformation(
                    radius,
                    borderDp,
                    type
                )
            ),
            imageView
        )
    }

    /**
     * Runner for local file paths. An empty or null path, or a file that does not exist, returns
     * without starting Glide, so the view keeps whatever it showed and no error drawable appears.
     */
    private fun loadIfFileExists(
        context: Context,
        url: String?,
        requestOptions: RequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        val file: File?
        if (!TextUtils.isEmpty(url)) {
            // The File is only used for the existence check; Glide is given the path string
            // itself.
            file = File(url)
            if (file.exists()) { // 仅当本地文件存在时才加载
                Glide.with(context).load(url)
                    .transition(DrawableTransitionOptions().crossFade())
                    .apply(requestOptions)
                    .into(imageView)
            }
        }
    }

    /**
     * Unlike the other builders, the transformation is set on its own with no CenterCrop before
     * it. Because a transformation is set, into(ImageView) does not add a crop from the view's
     * scaleType, so the corners are rounded on the image at its decoded shape.
     */
    private fun buildRequest(
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>,
        strategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        val requestOptions = RequestOptions()
            .placeholder(placeholder)
            .error(error)
            .format(if (prefersRgb565()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888)
            .transform(transformation)
            .diskCacheStrategy(strategy)
        return requestOptions
    }

    private fun buildDefaultOptions(): RequestOptions {
        // Disk cache off: each load that misses the memory cache decodes the file again.
        val requestOptions = RequestOptions().diskCacheStrategy(
            DiskCacheStrategy.NONE
        )
        val blur = BlurTransformation()
        // Two transformations run in order: Scale(100), then a colour filter whose colour is
        // parsed from a string. Color.parseColor throws IllegalArgumentException if it cannot
        // parse that string.
        requestOptions.transform(
            Scale(
                100
            ), ColorFilterTransformation(Color.parseColor(vm4.VWY("", "")))
        )
        return requestOptions
    }


    /** 加载 file  */
    private fun loadFileWithRequest(
        context: Context, file: File?,
        requestOptions: RequestOptions, imageView: ImageView,
        target: RequestListener<Drawable>?
    ) {
        // Same destroyed-Activity guard as the other runners.
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // setCrossFadeEnabled(true) fades the placeholder out while the image fades in, so a
        // transparent picture does not show the placeholder behind it.
        val options =
            DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        // The listener is attached after apply(); a null listener attaches nothing.
        Glide.with(context).load(file).transition(
            DrawableTransitionOptions.withCrossFade(options)
        )
            .apply(requestOptions)
            .listener(target)
            .into(imageView)
    }


    /** 加载图片的基本方法  */
    fun loadWithRequestAndTarget(
        context: Context,
        url: String?,
        requestOptions: RequestOptions,
        imageView: ImageView,
        target: RequestListener<Drawable>?
    ) {
        // Public runner that adds a listener; same destroyed-Activity guard as loadWithRequest.
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // The same fading-out cross-fade as loadFileWithRequest, at the factory's default duration
        // rather than the fixed 300 ms of loadWithRequest.
        val options =
            DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

        val crossFadeFactory = DrawableTransitionOptions.withCrossFade(options)
        Glide.with(context)
            .load(url)
            .transition(crossFadeFactory)
            .apply(requestOptions)
            .listener(target)
            .into(imageView)
    }

    /** 圆角加载并传入回调 */
    fun loadRoundedWithCallback(
        context: Context,
        url: String,
        imageView: ImageView,
        radius: Int,
        borderDp: Int,
        @DrawableRes placeholder: Int = R.mipmap.img_placeholder,
        @DrawableRes error: Int = R.mipmap.img_placeholder,
        type: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL,
        callback: RequestListener<Drawable>?
    ) {
        // The callback goes to loadWithRequestAndTarget, so it sees the success or failure of this
        // rounded load.
        loadWithRequestAndTarget(
            context, url, buildGlideOptions(
                placeholder,
                error, false, RoundedCornersTransformation(radius, borderDp, type)
            ), imageView, callback
        )
    }

    /** 四角圆角 placeholder 和 error 参数未使用  */
    fun loadRoundedCenterCrop(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        borderDp: Int,
        @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder
    ) {
        // The default img_placeholder is passed for both placeholder and error, centre cropped,
        // all four corners rounded, with disk caching.
        loadWithRequest(
            context, url, buildCenterCropRequest(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                RoundedCornersTransformation(
                    radius, borderDp, RoundedCornersTransformation.CornerType.ALL
                )
            ), imageView
        )
    }

    /** 占位图和错误图可指定 没有变换 */
    fun loadCenterCropPlaceholder(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int
    ) {
        // No transformation, so only the centerCrop from buildCenterCropRequest shapes the image.
        loadWithRequest(
            context, url, buildCenterCropRequest(
                placeholder,
                error,
                false,
                null
            ), imageView
        )
    }

    /**
     * Profile avatar: no placeholder (0), ic_mine_default_avatar on error, and a 1-pixel-wide
     * circle border whose colour is parsed from a string; parseColor throws if it cannot read it.
     */
    fun loadProfileAvatar(
        context: Context,
        url: String?,
        imageView: ImageView
    ) {
        val color = Color.parseColor(vm4.VWY("", ""))
        val circleCrop = CircleBorder(1f, color)
        val diskCacheStrategy = DiskCacheStrategy.ALL
        // isCircle is true, but the CircleBorder transformation replaces the circle crop inside
        // buildGlideOptions, so the shape comes from CenterCrop followed by CircleBorder.
        loadWithRequest(
            context, url,
            buildGlideOptions(
                0,
                R.mipmap.ic_mine_default_avatar,
                true,
                circleCrop
            ), imageView
        )
    }

    /** 加载圆角图片  */
    fun loadRoundedPlaceholder(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        borderDp: Int,
        @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder,
        type: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL
    ) {
        // Caller-chosen placeholder, error and corner type, with Kotlin defaults of
        // img_placeholder and all corners.
        loadWithRequest(
            context, url, buildGlideOptions(
                placeholder,
                error, false, RoundedCornersTransformation(radius, borderDp, type)
            ), imageView
        )
    }

    /** 加载圆角图片 错误图为 img_placeholder */
    fun loadRounded(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        borderDp: Int,
        type: RoundedCornersTransformation.CornerType
    ) {
        // Rounded load with the corner type chosen by the caller and img_placeholder as the error
        // drawable.
        loadWithRequest(
            context, url, buildGlideOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, borderDp, type)
            ), imageView
        )
    }



    /**
     * Loads the app's launcher icon resource with a circle crop.
     */
    fun loadLauncherIcon(context: Context, imageView: ImageView) {
        loadResource(
            context, R.mipmap.ic_launcher, buildGlideOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, true, null), imageView
        )
    }

    /**
     * If webpUrl is non-empty and ends with the suffix below, webpUrl is loaded on a path that can
     * keep WebP animation; otherwise url is loaded with 5 dp rounded corners. The listener is
     * attached on both paths.
     */
    fun loadImageOrWebpWithTarget(
        context: Context, target: RequestListener<Drawable>?,
        url: String?, webpUrl: String?,
        imageView: ImageView
    ) {
        if (StringChecks.isNotEmpty(webpUrl) && webpUrl!!.endsWith(vm4.VWY("", ""))) {
            // The 5 is handed to CornerTransform as is, while the other branch converts 5 dp to
            // pixels with ScreenMetrics.dpToPx.
            val cornerTransform = CornerTransform(
                context, 5
            )
            // Two optionalTransform calls are needed: the first rounds static bitmaps, the second
            // wraps the same transform so each frame of an animated WebpDrawable is rounded too.
            // Optional transforms are skipped, not failed, for resource types they cannot handle.
            // This path has no destroyed-Activity check.
            Glide.with(context).load(webpUrl).listener(target).transition(DrawableTransitionOptions.withCrossFade(300)).error(R.mipmap.img_placeholder)
                .optionalTransform(cornerTransform).optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(cornerTransform)).into(
                    imageView
                )
        } else {
            // No placeholder (0), img_placeholder on error, all four corners rounded by 5 dp
            // converted to pixels with no border.
            Glide.with(context).load(url).listener(target).transition(DrawableTransitionOptions.withCrossFade(300))
                .apply(
                    buildGlideOptions(
                        0, R.mipmap.img_placeholder, false,
                        RoundedCornersTransformation(
                            ScreenMetrics.dpToPx(5F), 0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    ))
                .into(
                    imageView
                )
        }
    }

    /** [loadImageOrWebp] under the name the template making page calls. */
    fun loadImage(context: Context, index: Int, url: String?, webpUrl: String?, imageView: ImageView) =
        loadImageOrWebp(context, index, url, webpUrl, imageView)
    /**
     * Another name for loadImageOrWebp with the same arguments.
     */
    fun load(context: Context, index: Int, url: String?, webpUrl: String?, imageView: ImageView) =
        loadImageOrWebp(context, index, url, webpUrl, imageView)

    /**
     * Same choice as loadImageOrWebpWithTarget without a listener: the WebP branch loads webpUrl
     * with corner transforms, and otherwise url goes through loadWithError.
     */
    fun loadImageOrWebp(
        context: Context, index: Int, url: String?, webpUrl: String?, imageView: ImageView
    ) {
        if (StringChecks.isNotEmpty(webpUrl) && webpUrl!!.endsWith(vm4.VWY("", ""))) {
            val cornerTransform = CornerTransform(
                context,
                5
            )
            Glide.with(context).load(webpUrl).transition(DrawableTransitionOptions.withCrossFade(300)).error(R.mipmap.img_placeholder)
                .optionalTransform(cornerTransform).optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(cornerTransform)).into(
                    imageView
                )
        } else {
            // Only errorId is given among the drawables, so loadWithError uses img_placeholder as
            // the error drawable and no placeholder, with 5 dp rounded corners converted to pixels
            // and no border.
            loadWithError(
                context, url, imageView, R.mipmap.img_placeholder, ScreenMetrics.dpToPx(5F), 0, RoundedCornersTransformation.CornerType.ALL
            )
        }
    }

    /** 符合条件的 url 以 webp 方式加载，否则按圆角加载 */
    fun loadWebpOrRounded(
        context: Context, url: String?, imageView: ImageView, radius: Int
    ) {
        // Here the suffix test is on url itself, so a single address decides between the two
        // paths; this WebP branch sets no transition.
        if (StringChecks.isNotEmpty(url) && url!!.endsWith(vm4.VWY("", ""))) {
            val cornerTransform = CornerTransform(
                context,
                radius
            )
            Glide.with(context).load(url).error(R.mipmap.img_placeholder)
                .optionalTransform(cornerTransform).optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(cornerTransform)).into(
                    imageView
                )
        } else {
            // radius is taken in dp on this path and converted with ScreenMetrics.dpToPx, while
            // the WebP path passes it to CornerTransform unchanged.
            loadWithError(
                context, url, imageView, R.mipmap.img_placeholder, ScreenMetrics.dpToPx(radius), 0, RoundedCornersTransformation.CornerType.ALL
            )
        }
    }

    /**
     * Rounded URL load with separate placeholder and error drawables and caller-chosen corner
     * type.
     */
    fun loadRoundedWithErrorPlaceholder(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        radius: Int,
        borderDp: Int,
        type: CornerType
    ) {
        loadWithRequest(
            context, url, buildGlideOptions(
                placeholder,
                error, false, RoundedCornersTransformation(
                    radius,
                    borderDp,
                    type
                )
            ), imageView
        )
    }

    /** Rounded; the named form takes a [placeholder], an [errorPlaceHolderRes] and a [cornerType]. */
    fun loadWithError(
        context : Context, url: String?,
        imageView: ImageView,
        @DrawableRes errorId: Int = 0, radius: Int, borderDp : Int = 0, type: CornerType = CornerType.ALL,
        @DrawableRes placeholder: Int = 0, @DrawableRes errorPlaceHolderRes: Int = 0, cornerType: CornerType? = null
    ) {
        // The named parameters take priority: a non-zero errorPlaceHolderRes replaces errorId and
        // a non-null cornerType replaces type. For example errorId = A, errorPlaceHolderRes = B,
        // type = ALL, cornerType = TOP gives error drawable B with only the top corners rounded.
        // With errorId and errorPlaceHolderRes both 0, no error drawable is set.
        loadWithRequest(
            context, url, buildGlideOptions(
                placeholder,
                if (errorPlaceHolderRes != 0) errorPlaceHolderRes else errorId, false, RoundedCornersTransformation(
                    radius, borderDp,
                    cornerType ?: type
                )
            ), imageView
        )
    }

    /**
     * Drawable-resource version of the WebP path: CornerTransform with 6 applied to static and
     * animated WebP results, with no placeholder, error drawable or transition.
     */
    fun loadWebpResource(
        context: Context, resource: Int,
        imageView: ImageView
    ) {
        val cornerDp = 6
        val cornerTransform = CornerTransform(
            context,
            cornerDp
        )
        Glide.with(context).load(resource).optionalTransform(
            cornerTransform
        )
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(cornerTransform))
            .into(imageView)
    }

    /**
     * Bitmap request from a URL, centre cropped and rounded; with asBitmap the result is not
     * animated and no cross-fade is set.
     */
    fun loadAsBitmap(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        borderDp: Int,
        type: RoundedCornersTransformation.CornerType
    ) {
        loadBitmapRequest(
            context,
            url,
            buildGlideOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                RoundedCornersTransformation(
                    radius, borderDp, type
                )
            ), imageView
        )
    }


    /**
     * The placeholder drawable is also used as the error drawable.
     */
    fun loadRoundedSizedPlaceholder(
        context: Context, url: String?, imageView: ImageView,
        radius: Int,
        borderDp: Int, type: RoundedCornersTransformation.CornerType, placeholder: Int, width: Int, height: Int
    ) {
        var requestOptions = buildGlideOptions(placeholder, placeholder, false, RoundedCornersTransformation(
            radius, borderDp, type
        ))
        // override() is applied after building, so Glide decodes at width x height pixels instead
        // of the view's measured size; the rounded corners are then cut at that size.
        requestOptions = requestOptions.override(width, height)
        loadWithRequest(context, url, requestOptions, imageView)
    }

    /**
     * Same request as loadRoundedSizedPlaceholder with the parameters in a different order.
     */
    fun loadRoundedOverride(
        context: Context, url: String?, imageView: ImageView, placeholder: Int,
        radius: Int,
        borderDp: Int,
        type: RoundedCornersTransformation.CornerType,
        width: Int,
        height: Int
    ) {
        var requestOptions =
            buildGlideOptions(
                placeholder, placeholder, false, RoundedCornersTransformation(
                    radius, borderDp, type
                )
            )
        // override returns the options; it is reassigned here even though the unlocked options
        // would also change in place.
        requestOptions = requestOptions.override(width, height)
        loadWithRequest(context, url, requestOptions, imageView)
    }

    /**
     * Centre-cropped, disk-cached rounded load with separate placeholder and error drawables.
     */
    fun loadCenterCropRounded(
        context: Context, url: String?, imageView: ImageView,
        @DrawableRes placeholder: Int, @DrawableRes error: Int, radius: Int,
        borderDp: Int,
        type: RoundedCornersTransformation.CornerType
    ) {
        loadWithRequest(
            context, url, buildCenterCropRequest(placeholder, error, false, RoundedCornersTransformation(
                radius, borderDp, type
            )), imageView
        )
    }

    /**
     * All corners rounded, decoded at the given pixel size via override, with placeholder and
     * error defaulting to img_placeholder.
     */
    fun loadRoundedResized(
        context: Context, url: String?, imageView: ImageView,
        radius: Int,
        borderDp: Int,
        width: Int, height: Int,
        @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder
    ) {
        var requestOptions =
            buildGlideOptions(placeholder, error, false, RoundedCornersTransformation(radius, borderDp, CornerType.ALL))
        requestOptions = requestOptions.override(width, height)
        loadWithRequest(context, url, requestOptions, imageView)
    }

    /**
     * Resource load rounded on all corners, with optional placeholder and error drawables.
     */
    fun loadResourceRounded(
        context: Context,
        @DrawableRes drawableId: Int, imageView: ImageView,
        radius: Int,
        borderDp: Int, @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder
    ) {
        loadResource(
            context, drawableId, buildGlideOptions(
                placeholder,
                error, false, RoundedCornersTransformation(
                    radius, borderDp, CornerType.ALL
                )
            ), imageView
        )
    }

    /**
     * Like loadRoundedResized with the corner type chosen by the caller and img_placeholder as the
     * error drawable.
     */
    fun loadRoundedSizedDefault(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        borderDp: Int,
        type: RoundedCornersTransformation.CornerType,
        width: Int,
        height: Int
    ) {
        var requestOptions =
            buildGlideOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                RoundedCornersTransformation(radius, borderDp, type)
            )
        requestOptions = requestOptions.override(width, height)
        loadWithRequest(context, url, requestOptions, imageView)
    }

    /**
     * Rounded on all four corners with radius and border passed through in the units
     * RoundedCornersTransformation takes.
     */
    fun loadRoundedDefault(
        context: Context, url: String?, imageView: ImageView,
        radius: Int,
        borderDp: Int
    ) {
        loadWithRequest(
            context, url, buildGlideOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                RoundedCornersTransformation(
                    radius,
                    borderDp,
                    RoundedCornersTransformation.CornerType.ALL
                )
            ),
            imageView
        )
    }

    /**
     * Bitmap load through buildCenterOptions: centre crop, placeholder and error drawables, disk
     * cache off, then rounded corners.
     */
    fun loadBitmapRoundedCenter(
        context: Context, bitmap: Bitmap?,
        imageView: ImageView,
        radius: Int,
        borderDp: Int,
        type: RoundedCornersTransformation.CornerType
    ) {
        loadBitmapWithRequest(
            context, bitmap, buildCenterOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                RoundedCornersTransformation(
                    radius, borderDp, type
                )
            ), imageView
        )
    }

    /** 加载资源图片 四角圆角  */
    fun loadResourceSized(
        context: Context, @DrawableRes drawableId: Int,
        imageView: ImageView,
        radius: Int,
        borderDp: Int
    ) {
        // Same request as loadResourceRoundedDefault.
        loadResource(
            context, drawableId, buildGlideOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false, RoundedCornersTransformation(
                    radius, borderDp, CornerType.ALL
                )
            ), imageView
        )
    }

    /** 白色边框的头像  */
    fun loadAvatarWhite(
        context: Context,
        url: String?,
        imageView: ImageView,
        circle: Boolean
    ) {
        // Resources.getColor resolves the colour resource to an ARGB int, which CircleBorder takes
        // as the border colour; the 1f is its width.
        val colorResId: Int = context.resources.getColor(R.color.white)
        val circleCrop = CircleBorder(1f, colorResId)
        // No placeholder, ic_empty_head on error; because a transformation is passed, the
        // CircleBorder path replaces the circle crop whether circle is true or false.
        loadWithRequest(
            context, url, buildGlideOptions(
                0,
                R.mipmap.ic_empty_head,
                circle,
                circleCrop
            ),
            imageView
        )
    }

    /** 带边框的资源头像，vip 决定边框颜色，circle 参数未使用  */
    fun loadAvatarWithBorder(
        context: Context, @DrawableRes drawableId: Int,
        imageView: ImageView,
        circle: Boolean,
        vip: Boolean,
        isFromLocal: Boolean = false
    ) {
        // A vip user gets color_e5bb70, anyone else a transparent border, so the border width
        // stays the same either way.
        val colorResId: Int = context.resources.getColor(
            if (vip) R.color.color_e5bb70 else R.color.transparent
        )
        val circleCrop = CircleBorder(1f, colorResId)
        // A local source skips the disk cache; any other source caches both source data and the
        // transformed result.
        val diskCacheStrategy = if (isFromLocal) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL
        // Built by hand rather than through a builder so that the placeholder, error drawable,
        // dontAnimate and cache choice can be combined. The later transform(CenterCrop(),
        // circleCrop) replaces both centerCrop() and circleCrop(), so the final shape is
        // CenterCrop followed by CircleBorder.
        val requestOptions: RequestOptions =
            RequestOptions().centerCrop().placeholder(R.mipmap.ic_empty_head).error(R.mipmap.ic_empty_head).format(
                if (prefersRgb565()
                ) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
            ).priority(
                Priority.NORMAL
            ).dontAnimate().circleCrop()
                .transform(
                    CenterCrop(), circleCrop
                ).diskCacheStrategy(diskCacheStrategy)
        // Goes through loadResource, so the destroyed-Activity guard and cross-fade still apply.
        loadResource(context, drawableId, requestOptions, imageView)
    }

    /** 带边框的进度条头像  */
    fun loadProgressAvatar(
        context: Context,
        url: String?, imageView: ImageView,
        circle: Boolean
    ) {
        // Border colour comes from bg_progress_reached; ic_mine_default_avatar is shown on error
        // and there is no placeholder.
        val colorResId: Int = context.resources.getColor(R.color.bg_progress_reached)
        val circleCrop = CircleBorder(1f, colorResId)
        loadWithRequest(
            context, url, buildGlideOptions(
                0,
                R.mipmap.ic_mine_default_avatar,
                circle,
                circleCrop
            ),
            imageView
        )
    }


    /**
     * CircleBorder : 根据标识判断边框色值
     */
    fun loadAvatarWithFlag(
        context: Context, url: String?,
        imageView: ImageView,
        circle: Boolean,
        vip: Boolean
    ) {
        // Same colour choice as loadAvatarWithBorder, applied to a URL load through
        // buildGlideOptions with ic_empty_head on error.
        val colorResId = if (vip) context.resources.getColor(
            R.color.color_e5bb70
        ) else context.resources.getColor(R.color.transparent)
        val circleCrop = CircleBorder(1f, colorResId)
        loadWithRequest(
            context, url, buildGlideOptions(
                0,
                R.mipmap.ic_empty_head,
                circle,
                circleCrop
            ),
            imageView
        )
    }

    /**
     * 加载 Bitmap 占位图和错误图为同一张图
     */
    fun loadBitmapPlaceholder(context: Context, bitmap: Bitmap?, imageView: ImageView, drawableId: Int) {
        // Bitmap load with no transformation; the decode format follows the low-RAM check.
        loadBitmapWithRequest(
            context, bitmap, buildGlideOptions(
                drawableId,
                drawableId,
                false,
                null
            ), imageView
        )
    }

    /** 加载 Bitmap 使用 buildCenterOptions 选项 占位图和错误图为同一张图 */
    fun loadBitmapCenterPlaceholder(context: Context, bitmap: Bitmap?, imageView: ImageView, @DrawableRes drawableId: Int) {
        // As loadBitmapPlaceholder but through buildCenterOptions: centre crop, placeholder and
        // error drawables, disk cache off.
        loadBitmapWithRequest(
            context, bitmap, buildCenterOptions(
                drawableId,
                drawableId,
                false,
                null
            ), imageView
        )
    }

    /**
     * Bitmap rounded on all corners with img_placeholder as the error drawable.
     */
    fun loadBitmapRoundedDefault(context: Context, bitmap: Bitmap?, imageView: ImageView, radius: Int, borderDp: Int) {
        loadBitmapWithRequest(
            context, bitmap, buildGlideOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                RoundedCornersTransformation(
                    radius, borderDp, CornerType.ALL
                )
            ), imageView
        )
    }

    /**
     * 加载 Bitmap 使用 buildCenterOptions 选项 占位图和错误图为同一张图 圆角
     */
    fun loadAsBitmapRoundedCenter(
        context: Context,
        bitmap: Bitmap?,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        radius: Int,
        borderDp: Int,
        type: RoundedCornersTransformation.CornerType
    ) {
        // The caller's placeholder is used as both placeholder and error drawable; the bitmap is
        // centre cropped, then rounded with the chosen corner type.
        loadBitmapWithRequest(
            context,
            bitmap,
            buildCenterOptions(
                placeholder,
                placeholder,
                false,
                RoundedCornersTransformation(
                    radius, borderDp, type
                )
            ), imageView
        )
    }

    /**
     * 加载模糊效果
     */
    fun loadTransformed(
        context: Context, url: String?,
        imageView: ImageView,
        placeholder: Int, errorId: Int,
        blurRadius: Int
    ) {
        // BlurTransformation is given only the radius, so its other settings stay at their
        // defaults; it runs after CenterCrop in buildGlideOptions.
        val transformation: Transformation<Bitmap> = BlurTransformation(blurRadius)
        val glideOptions =
            buildGlideOptions(placeholder, errorId, false, transformation)
        loadWithRequest(context, url, glideOptions, imageView)
    }

    // ---- the other names the screens load with ----

    /** With the default placeholder. */
    fun loadWithRequest(context: Context, url: String?, imageView: ImageView) =
        loadWithRequest(context, url, buildGlideOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, null), imageView)

    /** Rounded by [radius] dp. */
    fun loadWithRadius(context: Context, url: String?, imageView: ImageView, radius: Int) =
        loadRoundedDefault(context, url, imageView, ScreenMetrics.dpToPx(radius), 0)

    /**
     * Delegates to loadRoundedFixed, so the placeholder is shown while loading and reused as the
     * error drawable, with the transformation set without a CenterCrop in front.
     */
    fun loadRoundImage(
        context: Context, url: String?, imageView: ImageView, @DrawableRes placeholder: Int,
        radius: Int, borderDp: Int, type: RoundedCornersTransformation.CornerType
    ) = loadRoundedFixed(context, url, imageView, placeholder, placeholder, radius, borderDp, type)

    /** A circle, with [placeholder] while loading and [error] when it fails. */
    fun loadCircleResource(
        context: Context, url: String?, imageView: ImageView, @DrawableRes placeholder: Int, @DrawableRes error: Int
    ) = loadWithRequest(context, url, buildGlideOptions(placeholder, error, true, null), imageView)

    /**
     * Another name for loadPlaceholderNoTransform.
     */
    fun showPlaceholderNoTransform(context: Context, url: String?, imageView: ImageView) =
        loadPlaceholderNoTransform(context, url, imageView)

    /** Resource ids start at package 0x01 (android) or 0x7f (the app). */
    private const val RESOURCE_ID_MIN = 0x01000000
}

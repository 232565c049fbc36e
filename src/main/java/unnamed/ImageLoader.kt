package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Glide 加载入口：with(...) 取得加载器，load / asBitmap 之前可叠加选项（圆形裁剪、加载配置）
 */
class ImageLoader private constructor(
    private val manager: RequestManager,
    private val options: RequestOptions = RequestOptions(),
    private val loadListener: LoadListener? = null
) {

    /** 加载 url、文件、资源 id、Uri、Bitmap 或字节数组；不给模型时只显示占位图 */
    fun load(model: Any? = null): RequestBuilder<Drawable> =
        loadListener?.request(manager, model, options) ?: manager.load(model).apply(options)

    fun asBitmap(): RequestBuilder<Bitmap> = manager.asBitmap().apply(options)

    fun <T> asType(type: Class<T>): RequestBuilder<T> = manager.`as`(type).apply(options)

    fun circleCrop() = ImageLoader(manager, options.clone().circleCrop(), loadListener)

    /** 丢掉之前叠加的选项，重新开始 */
    fun newRequest() = ImageLoader(manager)

    fun loadListener(listener: LoadListener) = ImageLoader(manager, options, listener)

    companion object {
        fun with(context: Context) = ImageLoader(Glide.with(context))

        fun with(fragment: Fragment) = ImageLoader(Glide.with(fragment))

        fun with(view: View) = ImageLoader(Glide.with(view))

        fun getInstance(context: Context) = with(context)

        /** A drawable resource [res], cropped and rounded like [loadRoundImage] (the hairstyle list's original photo). */
        fun loadResourceWithSize(
            context: Context, @DrawableRes res: Int, view: ImageView, @DrawableRes placeholder: Int,
            radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType
        ) {
            with(context).load(res).placeholder(placeholder)
                .transform(CenterCrop(), RoundedCornersTransformation(radius, margin, cornerType)).into(view)
        }

        fun load(context: Context, url: String?, view: ImageView) {
            with(context).load(url).into(view)
        }

        /** [url] cropped to the view and rounded by [radius] px at [cornerType], [placeholder] while it loads. */
        fun loadRoundImage(
            context: Context, url: String?, view: ImageView, @DrawableRes placeholder: Int,
            radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType
        ) {
            with(context).load(url).placeholder(placeholder)
                .transform(CenterCrop(), RoundedCornersTransformation(radius, margin, cornerType)).into(view)
        }

        fun loadRounded(
            context: Context, url: String?, view: ImageView, @DrawableRes placeholder: Int,
            radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType
        ) = loadRoundImage(context, url, view, placeholder, radius, margin, cornerType)

        fun loadRoundedImage(
            context: Context, url: String?, view: ImageView, @DrawableRes placeholder: Int,
            radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType
        ) = loadRoundImage(context, url, view, placeholder, radius, margin, cornerType)
    }
}

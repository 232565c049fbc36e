package unnamed

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * 按控件加载网络或本地图片
 */
object ImageLoadUtils {

    fun loadImage(view: ImageView, url: String?, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = 0) {
        Glide.with(view).load(url).placeholder(placeholder).error(error).into(view)
    }

    fun load(view: ImageView, url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) =
        loadImage(view, url, placeholder, error)

    fun loadUrl(view: ImageView, url: String?, @DrawableRes placeholder: Int) = loadImage(view, url, placeholder = placeholder)

    /** 居中裁剪并切 radius 像素的圆角 */
    fun loadImage(view: ImageView, url: String?, radius: Int) {
        Glide.with(view).load(url).transform(CenterCrop(), RoundedCorners(radius)).into(view)
    }

    fun loadRoundedImage(view: ImageView, url: String?, radius: Int) = loadImage(view, url, radius)

    fun loadRoundImage(view: ImageView, url: String?, radius: Int) = loadImage(view, url, radius)
}

package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a picture (path or url) into an image view. */
object ImageLoadHelper {
    fun loadImage(context: Context, path: String?, view: ImageView) {
        Glide.with(context).load(path).into(view)
    }
}

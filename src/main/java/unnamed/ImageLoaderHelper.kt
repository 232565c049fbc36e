package unnamed

import android.content.Context

object ImageLoaderHelper {
    fun createImageLoader(context: Context) = ImageLoader.with(context)
}

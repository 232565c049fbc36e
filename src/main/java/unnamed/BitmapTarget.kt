package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A Glide target for a loaded resource; subclasses take it in [onResourceReady]. */
open class BitmapTarget<T : Any> : CustomTarget<T>() {
    override fun onResourceReady(resource: T, transition: Transition<in T>?) {}

    override fun onLoadCleared(placeholder: Drawable?) {}
}

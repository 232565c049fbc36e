package unnamed

import com.bumptech.glide.request.transition.Transition

/** [BitmapTarget] that hands the resource to [zFa] (its shrunk name). */
open class sy2<T : Any> : BitmapTarget<T>() {
    override fun onResourceReady(resource: T, transition: Transition<in T>?) = zFa(resource, transition)

    open fun zFa(resource: T, transition: Transition<in T>?) {}
}

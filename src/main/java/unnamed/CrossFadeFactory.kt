package unnamed

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** Glide's cross-fade transition of a given duration. */
object CrossFadeFactory {
    fun create(durationMs: Int): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade(durationMs)
}

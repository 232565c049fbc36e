package unnamed

/** Glide's types under the names the finevideo code uses for them. */
typealias ImageTransition<R> = com.bumptech.glide.request.transition.Transition<R>
typealias NotificationImageTarget = com.bumptech.glide.request.target.NotificationTarget
typealias RoundedCornerTransformation = com.bumptech.glide.load.resource.bitmap.RoundedCorners
typealias DrawableTransform = com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation

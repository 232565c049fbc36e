package unnamed

import com.bumptech.glide.request.RequestOptions

/** Glide options that round the picture's corners by [radius] px. */
class RoundedCorners(radius: Int) : RequestOptions() {
    init {
        transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius))
    }
}

/** Glide's rounded-corners transformation. */
typealias RoundedCornersTransform = com.bumptech.glide.load.resource.bitmap.RoundedCorners

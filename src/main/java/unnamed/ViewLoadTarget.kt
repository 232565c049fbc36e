package unnamed

import com.bumptech.glide.request.target.ViewTarget

/** A Glide target bound to a view of the app's own (the change-face crop view), under the app's name for it. */
typealias ViewLoadTarget<T, Z> = ViewTarget<T, Z>

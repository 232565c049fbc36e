package unnamed

import android.widget.ImageView

/** Loads the picture at [url] into this view. */
fun ImageView.loadImage(url: String) = ImageLoadUtils.loadImage(this, url)

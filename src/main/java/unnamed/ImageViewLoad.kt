package unnamed

import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop

fun ImageView.load(url: String?) {
    ImageLoader.with(this).load(url).into(this)
}

fun ImageView.loadRounded(url: String?, radius: Int) {
    ImageLoader.with(this).load(url).transform(CenterCrop(), RoundedCornersTransform(radius)).into(this)
}

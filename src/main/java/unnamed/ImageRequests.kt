package unnamed

import android.app.Activity
import com.bumptech.glide.Glide

/** Image requests of the emoji screens, through Glide. */
object ImageRequests {
    fun with(activity: Activity) = Glide.with(activity)
}

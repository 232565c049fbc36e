package unnamed

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity

/** Hands an activity's result on to the fragments it shows, which may have asked for it. */
object ActivityResultHelper {
    @Suppress("DEPRECATION")
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }
}

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/** The launch's extras (e.g. a widget entry's code) and the hand-over from the launch to the main screen. */
object ExtraKeys {
    /** The widget entries' codes. */
    object Codes {
        const val keyOne = 1
        const val keyTwo = 2
        const val keyThree = 3
    }

    /** The launch is done: the main screen named in AppInfo opens with the launch's extras. */
    @JvmStatic
    fun markLaunched(activity: Activity) {
        val main = Intent().setClassName(activity, AppInfo.getMainActivityName())
        activity.intent?.extras?.let { main.putExtras(it) }
        activity.startActivity(main)
    }

    /** Drops the extras the screen was started with. */
    @JvmStatic
    fun clearAll(context: Context) {
        (context as? Activity)?.intent?.replaceExtras(Bundle())
    }
}

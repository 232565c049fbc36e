package unnamed

import android.content.Context
import android.util.Log

/** Reports an entry into the new-user cash activity to analytics (which only logs here). */
object EntryReporter {
    fun report(context: Context) {
        Log.d("EntryReporter", context.javaClass.simpleName)
    }
}

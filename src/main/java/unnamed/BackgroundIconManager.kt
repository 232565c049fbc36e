package unnamed

import androidx.core.app.NotificationManagerCompat

/** The app's notifications in the status bar. */
object BackgroundIconManager {
    /** Clears them (the app is open in front of the user). */
    fun cancel() = NotificationManagerCompat.from(WindowFocusHelper.getApplicationContext()).cancelAll()
}

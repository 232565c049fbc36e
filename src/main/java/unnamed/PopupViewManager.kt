package unnamed

import android.view.View

/**
 * The app's popups that are showing, in the order they were shown.
 */
object PopupViewManager {
    private val popups = mutableListOf<View>()

    fun addPopup(popup: View) {
        popups.add(popup)
    }

    fun removePopup(popup: View) {
        popups.remove(popup)
    }
}

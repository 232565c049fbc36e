package unnamed

import android.content.Context

/**
 * [PopupBuilder] under its short name.
 */
object Popup {
    class Builder(context: Context) : PopupBuilder.Builder(context)
}

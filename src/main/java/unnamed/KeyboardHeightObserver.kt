package unnamed

/** Told when the soft keyboard's height changes (0: hidden). */
interface KeyboardHeightObserver {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}

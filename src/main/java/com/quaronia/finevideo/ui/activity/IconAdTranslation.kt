/*
 * Moves the first child of the icon ad container down by 60% of the root view's height, printing
 * any exception instead of throwing it.
 */
package com.quaronia.finevideo.ui.activity

internal object IconAdTranslation {
    fun run(activity: MainActivity) {
        try {
            val container = activity.binding.flIconAdContainer.getChildAt(0)
            container?.apply {
                // For example, a root 1000 px tall shifts the child 600 px down; an empty
                // container gives a null child, so nothing moves.
                translationY = activity.binding.root.height * 0.6f
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * A predicate that answers true for every flag value, full video or not.
 */
package com.quaronia.finevideo.ui.activity

internal object InteractiveAdAlwaysTrue : (Boolean) -> Boolean {
    override fun invoke(isFullVideo: Boolean): Boolean = true
}

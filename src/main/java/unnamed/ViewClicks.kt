@file:JvmName("ViewClicks")

package unnamed

import android.view.View
import com.blankj.utilcode.util.ClickUtils

/** A click listener that ignores a second tap within the debounce window. */
fun View.click(action: (View) -> Unit) = ClickUtils.applySingleDebouncing(this) { action(it) }

/** Same as [click]. */
fun View.noDoubleClick(action: (View) -> Unit) = click(action)

/*
 * Holds process-wide, mutable defaults for list load-more behaviour: click and long-click
 * handlers, child view ids, state layouts, a mode and a delay. The @JvmStatic setters let Java
 * code assign the same fields that Kotlin code sets directly, and each assignment replaces the
 * previous default.
 */
package unnamed

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import kotlin.jvm.JvmStatic

object LoadMoreConfig {
  @JvmStatic
  fun setDefaultClickListener(block: kotlin.Function2<android.view.View, kotlin.Any?, kotlin.Unit>) {
    onClick = block
  }

  @JvmStatic
  fun setDefaultLongClickListener(block: kotlin.Function2<android.view.View, kotlin.Any?, kotlin.Unit>) {
    onLongClick = block
  }

  @JvmStatic
  fun setDefaultChildClickListener(block: kotlin.Function2<android.view.View, kotlin.Any?, kotlin.Unit>) {
    onChildClick = block
  }

  @JvmStatic
  fun setDefaultChildLongClickListener(block: kotlin.Function2<android.view.View, kotlin.Any?, kotlin.Unit>) {
    onChildLongClick = block
  }

  @JvmStatic
  fun setDefaultChildIds(@IdRes vararg ids: Int) {
    // Stores the vararg array itself, replacing any earlier ids.
    LoadMoreConfig.childIds = ids
  }

  var onClick: Function2<View, Any?, Unit>? = null

  var onLongClick: Function2<View, Any?, Unit>? = null

  var onChildClick: Function2<View, Any?, Unit>? = null

  var onChildLongClick: Function2<View, Any?, Unit>? = null

  var childIds: IntArray? = null

  /**
   * -1 marks a layout that has not been set; the same sentinel is used for the loading and error
   * layouts below.
   */
  @LayoutRes
  @JvmStatic
  var emptyLayoutRes: Int = -1

  @LayoutRes
  @JvmStatic
  var loadingLayoutRes: Int = -1

  @LayoutRes
  @JvmStatic
  var errorLayoutRes: Int = -1

  @JvmStatic
  var mode: LoadMoreMode = LoadMoreMode.DEFAULT

  @JvmStatic
  var delay: Long = 500L
}

package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils

/**
 * The tips over a playing ad, by tag, in the window of the activity on top ([WindowViewManager]): a given view,
 * a text tip, or the standard tip. A tip stays until removed by its tag.
 */
object TipLogger {
    fun addTip(tag: String, view: View, params: WindowManager.LayoutParams) = WindowViewManager.addView(tag, view, params)
    fun show(tag: String, view: View, params: WindowManager.LayoutParams) = addTip(tag, view, params)
    fun showView(tag: String, view: View, params: WindowManager.LayoutParams) = addTip(tag, view, params)
    fun showTip(tag: String, view: View, params: WindowManager.LayoutParams) = addTip(tag, view, params)
    fun showTipView(tag: String, view: View, layoutParams: WindowManager.LayoutParams) = addTip(tag, view, layoutParams)
    fun showCenterTip(tag: String, view: View, params: WindowManager.LayoutParams) = addTip(tag, view, params)

    /** A text tip (the standard one when [text] is empty). */
    fun showMessage(text: String?, tag: String) {
        val activity = ActivityUtils.getTopActivity() ?: return
        addTip(tag, TipViewFactory.createTipView(LayoutInflater.from(activity), text), TipViewFactory.createLayoutParams(activity))
    }

    fun showSide(text: String?, tag: String) = showMessage(text, tag)
    fun showSideTip(text: String?, tag: String) = showMessage(text, tag)
    fun showTipWithTag(text: String?, tag: String) = showMessage(text, tag)
    fun logEvent(text: String?, tag: String) = showMessage(text, tag)

    /** The standard tip. */
    fun show(tag: String) = showMessage(null, tag)
    fun showTip(tag: String) = show(tag)
    fun showHeaderTip(tag: String) = show(tag)
    fun addHeaderTip(tag: String) = show(tag)
    fun logShow(tag: String) = show(tag)

    fun removeTip(tag: String) = WindowViewManager.removeView(tag)
    fun remove(tag: String) = removeTip(tag)
    fun hide(tag: String) = removeTip(tag)
    fun dismissTip(tag: String) = removeTip(tag)
    fun logDismiss(tag: String) = removeTip(tag)
}

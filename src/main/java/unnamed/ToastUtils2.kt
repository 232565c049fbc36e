/*
 * Each method ends in ToastHelper.show, so its empty-text rule holds here too, and the context is
 * passed along without being read.
 */
package unnamed

import android.content.Context
import androidx.annotation.StringRes

/** Short toasts of the finevideo screens (over [ToastHelper]); empty texts show nothing. */
object ToastUtils2 {
    fun show(text: CharSequence?, context: Context?) = ToastHelper.show(text, context)
    fun showToast(text: CharSequence?, context: Context?) = show(text, context)
    fun showText(text: CharSequence?, context: Context?) = show(text, context)
    fun showTextToast(text: CharSequence?, context: Context?) = show(text, context)
    fun showToastText(text: CharSequence?, context: Context?) = show(text, context)

    /**
     * The id goes through context.getString before showing, and showRes and showToastRes make this
     * same call.
     */
    fun showToast(@StringRes res: Int, context: Context) = show(context.getString(res), context)
    fun showRes(@StringRes res: Int, context: Context) = showToast(res, context)
    fun showToastRes(@StringRes res: Int, context: Context) = showToast(res, context)
}

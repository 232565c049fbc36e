/*
 * Every entry point funnels into show, which hands non-empty text to ToastUtils.showShort. The
 * context is passed along, but show never reads it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ToastUtils

/** 短提示，空文字不提示 */
object ToastHelper {
    fun show(text: CharSequence?, context: Context?) {
        if (!text.isNullOrEmpty()) ToastUtils.showShort(text)
    }

    fun showToast(text: CharSequence?, context: Context?) = show(text, context)

    fun showText(text: CharSequence?, context: Context?) = show(text, context)

    fun showTextToast(text: CharSequence?, context: Context?) = show(text, context)

    /**
     * The id is resolved to text first, so an empty string resource shows nothing.
     */
    fun showToast(@StringRes res: Int, context: Context) = show(context.getString(res), context)

    fun showRes(@StringRes res: Int, context: Context) = showToast(res, context)

    /** 页面已在关闭时不提示 */
    fun safeShowToast(activity: Activity, text: CharSequence?) {
        if (!activity.isFinishing && !activity.isDestroyed) show(text, activity)
    }
}

/**
 * The extension form of show, for any non-null text.
 */
fun CharSequence.showToast(context: Context) = ToastHelper.show(this, context)

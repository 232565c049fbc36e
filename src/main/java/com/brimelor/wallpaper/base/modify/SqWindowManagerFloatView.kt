/*
 * Builds a floating 50dp button on DragViewLayout from a single TextView. A click requests
 * permissions through PermissionUtils, then opens DebugAct if they are granted or shows a toast if
 * they are denied. Because of the parent's touch handling, a drag that ends on the button does not
 * count as a click.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.StringDecoder

class SqWindowManagerFloatView(context: Activity) : DragViewLayout(context) {

    init {
        isClickable = true
        val textView = TextView(context)
        textView.text = StringDecoder.decode("")
        textView.textSize = 14f
        textView.gravity = Gravity.CENTER
        textView.setBackgroundResource(R.drawable.bg_debug_view)
        textView.setTextColor(Color.parseColor(StringDecoder.decode("")))
        textView.setOnClickListener {
            // Ignores a second click on this view within 1000 ms of the last accepted one.
            if (!DebouncingUtils.isValid(textView, 1000)) return@setOnClickListener
            PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode("")).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // The context is the Activity passed in, so startActivity runs from an
                    // activity context.
                    context.startActivity(Intent(context, DebugAct::class.java))
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
                    .request()

        }
        val relativeLayoutParams = RelativeLayout.LayoutParams(
            ConvertUtils.dp2px(50f),
            ConvertUtils.dp2px(50f)
        )
        addView(textView, relativeLayoutParams)
    }

    override fun getCachedView(id: Int): View? {
        // This lookup uses its own map, separate from the parent's private viewCache.
        return cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }
    }

    override fun clearCache() {
        cachedViews.clear()
    }

    private val cachedViews: MutableMap<Int, View> =
            mutableMapOf()
}

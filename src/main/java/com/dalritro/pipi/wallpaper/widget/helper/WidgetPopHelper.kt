/*
 * Asks for the quick-entry widget to be pinned with a single WidgetManager call, passing the
 * activity, the widget class and the QUICK_ENTRY code; nothing here waits for the user's answer.
 */
package com.dalritro.pipi.wallpaper.widget.helper

import android.app.Activity
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget

/** 添加小组件提示：请求系统把快捷入口小组件加到桌面（系统弹出确认框，结果回到 AddWidgetReceiver） */
object WidgetPopHelper {
    fun show(activity: Activity) {
        WidgetManager.requestPinWidget(activity, QuickEntryAppWidget::class.java, AddWidgetRequestCode.QUICK_ENTRY)
    }
}

/*
 * Runs a quick-entry home-screen widget on top of BaseAppWidget. onReceive lets the base class
 * handle the broadcast first, then acts only when the context and intent are present and an int
 * extra equals 1003. In that case it reports an event and asks ViewUpdater for material, and the
 * callback binds a new WidgetBean for the intent's widget id through WidgetManager. getWidgetBean
 * gives the base class a bean that has the id and a fixed code, and onDeleted reports an event
 * after the base removal handling.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.content.Context
import android.content.Intent

import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.ViewUpdater

/**
 * 快捷入口Widget
 */
class QuickEntryAppWidget : BaseAppWidget() {

    private fun reportEvent() {
        EventTracker.report(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionName = StringDecoder.decode(""),
                state = StringDecoder.decode("")
            )
        )
    }

    private fun execChange(context: Context, intent: Intent) {
        // The bean is built and bound inside the callback, so binding waits until requestMaterial
        // calls it back.
        ViewUpdater.requestMaterial(true) {
            val appWidgetId = intent.getIntExtra(StringDecoder.decode(""), -1)
            Tag.log(StringDecoder.decode("") + appWidgetId)
            // A missing id extra reads as -1, and then nothing is bound.
            if (appWidgetId != -1) {
                val currentBean = WidgetBean(appWidgetId)
                currentBean.code = StringDecoder.decode("")
                WidgetManager.bindWidget(context, appWidgetId, currentBean)
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        EventTracker.report(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionName = StringDecoder.decode("")
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        if (context == null || intent == null)
            return
        val intExtra = intent.getIntExtra(StringDecoder.decode(""), -1)
        // For example, an extra of 1003 goes on to refresh, while 0 or a missing extra (-1)
        // returns early.
        if (intExtra != 1003)
            return

        reportEvent()
        // 执行刷新
        execChange(context, intent)
    }

    /**
     * Each call makes a new bean that holds only the id and code, with the other fields left at
     * their defaults.
     */
    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        val currentBean = WidgetBean(appWidgetId)
        currentBean.code = StringDecoder.decode("")
        return currentBean
    }

}

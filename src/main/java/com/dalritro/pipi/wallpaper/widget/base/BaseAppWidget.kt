/*
 * Maps widget-host broadcasts onto WidgetManager: an update asks the subclass for a WidgetBean for
 * each id and passes it to updateOrCreateWidget, a deletion removes each id, and enabling or
 * disabling does nothing here.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

abstract class BaseAppWidget : AppWidgetProvider() {
    
    abstract fun getWidgetBean(appWidgetId: Int): WidgetBean
    
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // getWidgetBean is called once per id on every update broadcast, including ids that
            // are already placed.
            WidgetManager.updateOrCreateWidget(context, getWidgetBean(appWidgetId))
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            WidgetManager.removeWidget(context, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }
}

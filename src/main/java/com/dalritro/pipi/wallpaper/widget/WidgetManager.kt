/*
 * Keeps an in-memory map from app-widget id to its RemoteViews wrapper and mirrors the bound
 * WidgetBean list as JSON in SharedPreferences, so widgets can be recreated after a process
 * restart. restoreWidgets rebuilds the map from that JSON. bindWidget and updateOrCreateWidget
 * create views, rebuild them and persist the bean, and removeWidget drops both the map entry and
 * the stored record. refreshWidgetOnUiThread posts a tick to the main thread, and each widget
 * refreshes on ticks divisible by its layoutId. requestPinWidget asks the launcher, on API 26+, to
 * pin a widget and routes the result to AddWidgetReceiver.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.ViewUpdater
import unnamed.WidgetViewsFactory
import java.util.Collections
import java.util.HashMap

/**
 * @describe 小组件管理
 */
object WidgetManager {
    @JvmField
    val EXTRA_CODE = StringDecoder.decode("")
    @JvmField
    val ACTION_WIDGET_PIN = StringDecoder.decode("")
    @JvmField
    val ACTION_WIDGET_UPDATE = StringDecoder.decode("")
    @JvmField
    val PREF_KEY_WIDGETS = StringDecoder.decode("")  // SharedPre中维护已经创建的小组件列表
    @JvmField
    val PREF_KEY_CODE = StringDecoder.decode("")
    @JvmField
    val EXTRA_WIDGET_ID = StringDecoder.decode("")

    /**
     * Keyed by appWidgetId with one views object per widget. Binding the same id again replaces
     * the entry.
     */
    private val widgetViews: MutableMap<Int, BaseRemoteViews> =
        Collections.synchronizedMap(HashMap<Int, BaseRemoteViews>())
    /**
     * A bean waiting to be attached to the next widget that updateOrCreateWidget creates. It is
     * consumed once and then cleared.
     */
    private var pendingBean: WidgetBean? = null

    private fun loadSavedWidgets(context: Context) {
        // Storage is read only while the map is empty, so a later call does not replace live views
        // with stored copies.
        if (widgetViews.isEmpty()) {
            val widgetStr = SPUtils.getInstance().getString(PREF_KEY_WIDGETS)
            Tag.log(StringDecoder.decode("") + widgetStr)
            if (!TextUtils.isEmpty(widgetStr)) {
                val listType = GsonUtils.getListType(WidgetBean::class.java)
                val widgets: ArrayList<WidgetBean> =
                    GsonUtils.fromJson<ArrayList<WidgetBean>>(widgetStr, listType)
                widgets.forEach {
                    Tag.log(StringDecoder.decode("") + it)
                    widgetViews[it.appWidgetId] = WidgetViewsFactory.create(context, it)
                }
            }
        }

        // This is registered on every call, outside the empty check. Because it is sticky, a
        // MaterialWidgetBean posted earlier is also delivered. Each delivery rebinds every widget
        // whose code matches, which recreates its views and saves it again.
        ViewUpdater.observe<MaterialWidgetBean>(
            sticky = true, onReceive = { materialW ->
                widgetViews.values.forEach {
                    val bean = it.widgetBean
                    if (bean.code == StringDecoder.decode("")) {
                        Tag.log(StringDecoder.decode("") + bean)
                        bindWidget(context, bean.appWidgetId, bean)
                    }
                }
            })
    }

    private fun updatePendingBean(bean: WidgetBean) {
        pendingBean = bean
    }

    private fun refreshWidgetsForTick(tickCount: Int) {
        widgetViews.entries.forEach { entry ->
            entry.value?.let {
                // A widget is refreshed when tickCount is a multiple of its layoutId. For example,
                // layoutId 3 fires at ticks 0, 3, 6 and so on. A layoutId of 0 is skipped, which
                // avoids a modulo by zero.
                if (it.layoutId != 0 && tickCount % it.layoutId == 0) {
                    // Animated widgets are rebound, which creates a new views object and persists
                    // the bean. Other widgets only refresh their existing views.
                    if (it.isAnimated()) {
                        bindWidget(
                            MainApplication.instance,
                            it.widgetBean.appWidgetId,
                            it.widgetBean
                        )
                    } else {
                        it.refresh()
                    }
                }
            }
        }
    }

    private fun saveWidgetBean(bean: WidgetBean) {
        // A bean whose id is -1 is never written to storage.
        if (bean.appWidgetId == -1) {
            return
        }
        Tag.log(StringDecoder.decode("") + bean)
        val widgetStr = SPUtils.getInstance().getString(PREF_KEY_WIDGETS)
        if (!TextUtils.isEmpty(widgetStr)) {
            val listType = GsonUtils.getListType(WidgetBean::class.java)
            val widgets: ArrayList<WidgetBean> =
                GsonUtils.fromJson<ArrayList<WidgetBean>>(widgetStr, listType)
            var removeBean: WidgetBean? = null
            // The stored list is treated as keyed by appWidgetId. Saving a bean for id 7 drops the
            // last stored id-7 entry and appends the new bean at the end.
            for (w in widgets) {
                if (w.appWidgetId == bean.appWidgetId) {
                    removeBean = w
                }
            }
            if (removeBean != null) {
                widgets.remove(removeBean)
            }
            widgets.add(bean)
            val newWidgetStr = GsonUtils.toJson(widgets)
            SPUtils.getInstance().put(PREF_KEY_WIDGETS, newWidgetStr)
        } else {
            val widgets: MutableList<WidgetBean> = ArrayList()
            widgets.add(bean)
            val newWidgetStr = GsonUtils.toJson(widgets)
            SPUtils.getInstance().put(PREF_KEY_WIDGETS, newWidgetStr)
        }
    }

    /**
     * Unlike updateOrCreateWidget, this always builds new views, even when the id is already
     * mapped, and it ignores pendingBean.
     */
    fun bindWidget(context: Context, widgetId: Int, bean: WidgetBean) {
        bean.appWidgetId = widgetId
        val views = WidgetViewsFactory.create(context, bean)
        widgetViews[widgetId] = views
        views.rebuild()
        saveWidgetBean(bean)
    }

    fun updateOrCreateWidget(context: Context, bean: WidgetBean) {
        // When the id is already mapped, the existing views are only rebuilt. pendingBean stays
        // untouched and nothing is saved.
        if (widgetViews.containsKey(bean.appWidgetId)) {
            widgetViews[bean.appWidgetId]?.rebuild()
            return
        }
        var widgetBean = bean
        // A pending bean takes over the incoming id and is used in place of the passed bean. It is
        // then cleared, so it applies to one widget only.
        pendingBean?.let {
            it.appWidgetId = bean.appWidgetId
            pendingBean = null
            widgetBean = it
        }

        val views = WidgetViewsFactory.create(context, widgetBean)
        views.rebuild()
        widgetViews[widgetBean.appWidgetId] = views
        saveWidgetBean(widgetBean)
    }

    fun restoreWidgets(context: Context) {
        loadSavedWidgets(context)
    }

    fun refreshWidgetOnUiThread(tickCount: Int) {
        ThreadUtils.runOnUiThread(Runnable { refreshWidgetsForTick(tickCount) })
    }

    fun removeWidget(context: Context?, widgetId: Int) {
        // The map entry is removed first, then the stored list is rewritten without the matching
        // bean. When nothing is stored, only the map changes.
        widgetViews.remove(widgetId)
        val widgetStr = SPUtils.getInstance().getString(PREF_KEY_WIDGETS)
        if (!TextUtils.isEmpty(widgetStr)) {
            val listType = GsonUtils.getListType(WidgetBean::class.java)
            val widgets: ArrayList<WidgetBean> =
                GsonUtils.fromJson<ArrayList<WidgetBean>>(widgetStr, listType)
            var removeBean: WidgetBean? = null
            for (w in widgets) {
                if (w.appWidgetId == widgetId) {
                    removeBean = w
                }
            }
            // If no entry matched, removeBean is null and the list is written back unchanged.
            widgets.remove(removeBean)
            val newWidgetStr = GsonUtils.toJson(widgets)
            SPUtils.getInstance().put(PREF_KEY_WIDGETS, newWidgetStr)
        }
        if (widgetViews.isEmpty()) {
        }

    }

    fun requestPinWidget(context: Context, clz: Class<*>, code: AddWidgetRequestCode) {
        // Pinning needs API 26. On older devices, or launchers without pin support, the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            val mAppWidgetManager: AppWidgetManager = context.getSystemService(
                AppWidgetManager::class.java
            )
            val componentName = ComponentName(context, clz)
            if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildProperties(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        actionName = StringDecoder.decode("")
                    )
                )
                val pinnedWidgetCallbackIntent = Intent(context, AddWidgetReceiver::class.java)
                pinnedWidgetCallbackIntent.setPackage(context.getPackageName())
                pinnedWidgetCallbackIntent.setAction(StringDecoder.decode(""))
                // The request code travels in the callback intent and also serves as the
                // PendingIntent request code. Each code therefore gets its own PendingIntent, and
                // FLAG_UPDATE_CURRENT replaces its extras on reuse.
                pinnedWidgetCallbackIntent.putExtra(StringDecoder.decode(""), code.code)
                mAppWidgetManager.requestPinAppWidget(
                    componentName, null,
                    PendingIntent.getBroadcast(
                        context, code.code,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
        }
    }

}

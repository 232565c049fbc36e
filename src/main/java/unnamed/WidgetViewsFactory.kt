package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews

/** The views of a home-screen widget by its kind (WidgetBean.code); the quick entry is the one kind there is. */
object WidgetViewsFactory {
    fun create(context: Context, bean: WidgetBean): BaseRemoteViews = QuickEntryRemoteViews(context, bean)
}

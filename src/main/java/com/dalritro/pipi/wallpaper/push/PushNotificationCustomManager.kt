/*
 * Turns a push's JSON extras into a NotificationCustomBean and RemoteViews, posts a high-priority
 * notification whose tap opens MyLauncherActivity, and reads that tap back. attachContentIntent
 * stamps each intent with PUSH_EXTRA_FLAG and the url, and isPushIntent checks the same flag, so
 * both must keep one key. The object holds one mutable counter, pendingRequestCode, which each
 * attached intent advances. Contexts come from WindowFocusHelper instead of the caller, except for
 * the package name used by the layout.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.BackgroundIconManager
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.WindowFocusHelper

object PushNotificationCustomManager {

    @JvmField
    val PUSH_EXTRA_FLAG = StringDecoder.decode("")
    private val CHANNEL_ID = StringDecoder.decode("")

    @SuppressLint("RemoteViewLayout")
    fun showPushNotification(context: Context, extras: String) {

        // Gson fills matching properties, and any key missing from the JSON leaves that field at
        // its declared default, such as an empty string or an empty list.
        var notificationCustomBean: NotificationCustomBean =
            GsonUtils.fromJson(extras, NotificationCustomBean::class.java)

        //创建远程视图
        val remoteViews = RemoteViews(context.packageName, R.layout.custom_push_layout_1)
        remoteViews.setTextViewText(
            R.id.copywritingContent,
            notificationCustomBean.copywritingContent
        )

        applyBackground(notificationCustomBean, remoteViews) {
            notificationCustomBean.imageArrList.size
        }
    }


    /**
     * Colour takes precedence over image. A non-empty backgroundColor is applied to the root view,
     * tm runs, and the method ends. Otherwise backgroundImage is read, and an empty value returns
     * without touching the views.
     */
    private fun applyBackground(
        notificationCustomBean: NotificationCustomBean,
        views: RemoteViews,
        tm: () -> Unit
    ) {
        if (!TextUtils.isEmpty(notificationCustomBean.backgroundColor)) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else; for example, "#FF0000" gives opaque red.
            views.setInt(
                R.id.pusRooView,
                StringDecoder.decode(""),
                Color.parseColor(
                    notificationCustomBean.backgroundColor
                )
            )
            tm()
            return
        }

        var backImage = notificationCustomBean.backgroundImage

        if (TextUtils.isEmpty(backImage)) {
            return
        }
    }

    /**
     * The same RemoteViews serves as both the collapsed and the expanded layout, so both show
     * identical content.
     */
    private fun showNotification(views: RemoteViews, url: String) {
        val notificationManager =
            WindowFocusHelper.getApplicationContext().getSystemService(StringDecoder.decode(""))
                    as NotificationManager
        val builder =
            NotificationCompat.Builder(
                WindowFocusHelper.getApplicationContext()
            )
        //设置状态栏小图标
        builder.setSmallIcon(R.mipmap.icon)
        //设置点击后自动取消
        builder.setAutoCancel(true)
        // Priority governs devices below Android 8.0, while the channel's IMPORTANCE_HIGH governs
        // 8.0 and later.
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setCategory(StringDecoder.decode(""))

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        builder.setCategory(StringDecoder.decode(""))

        //设置通知渠道（android8.0以上）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val CHANNEL_ID = CHANNEL_ID
            val notificationChannel = NotificationChannel(
                CHANNEL_ID,
                StringDecoder.decode(""),
                NotificationManager.IMPORTANCE_HIGH
            )
            // Creating a channel whose ID already exists does not change it, so repeating this for
            // each notification keeps the first created settings.
            notificationManager.createNotificationChannel(notificationChannel)
            builder.setChannelId(CHANNEL_ID)
        }
        builder.setContent(views)
        builder.setCustomBigContentView(views)
        attachContentIntent(builder, url)

        // The fixed ID 101 makes each new notification replace the one still showing from an
        // earlier call instead of stacking.
        notificationManager.notify(101, builder.build())
        EventTracker.trackEvent(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                0
            )
        )
    }

    // PendingIntent 的请求码，每次递增以免覆盖之前的通知
    private var pendingRequestCode = 1
    /**
     * Request codes run from 2 through 10001. The counter is raised before use, and once it
     * exceeds 10000 it is reset to 1 first, so 10001 is followed by 2.
     */
    private fun attachContentIntent(builder: NotificationCompat.Builder, url: String) {
        val intent = Intent()
        intent.putExtra(PUSH_EXTRA_FLAG, true)
        intent.putExtra(StringDecoder.decode(""), url)
        // The explicit class routes the tap to MyLauncherActivity, and the flag set above lets
        // isPushIntent tell this launch apart from an ordinary one.
        intent.setClass(WindowFocusHelper.getContext(), MyLauncherActivity::class.java)

        if (pendingRequestCode > 10000) {
            pendingRequestCode = 1
        }
        pendingRequestCode++

        val pendingIntent = PendingIntent.getActivity(
            WindowFocusHelper.getContext(),
            pendingRequestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(pendingIntent)
    }

    /**
     * 处理点击通知
     */
    fun handleNotificationClick(activity: Activity, intent: Intent) {
        val extras = intent.getStringExtra(StringDecoder.decode(""))
        var notificationCustomBean: NotificationCustomBean? = null
        // A parse failure is caught and printed, which leaves the bean null, so the fallback tag
        // below is used.
        try {
            notificationCustomBean = GsonUtils.fromJson(extras, NotificationCustomBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var pageTag = notificationCustomBean?.targetPage_2 ?: PageTag("")
        val extra = notificationCustomBean?.extra

        // BackgroundIconManager.cancel() runs only when the resolved tag equals this comparison
        // tag and MainActivity reports that it is running; in every other case nothing happens.
        if (pageTag == PageTag("")) {
            if (MainActivity.isRunning()) {
                BackgroundIconManager.cancel()
            }
        }
    }

    /**
     * 是否是推送打开的
     */
    fun isPushIntent(intent: Intent): Boolean {
        // A missing extra defaults to false, so ordinary launches count as not coming from a push.
        return intent.getBooleanExtra(PUSH_EXTRA_FLAG, false)
    }

}

/*
 * Fetches top-banner configurations and turns them into notifications. A background-type response
 * stores backgroundPicUrl and posts a big-image notification, and a list-type response replaces
 * topBannerConfigs and starts NiceForegroundService. requestTopBanners sends both requests, and
 * one callback class tells them apart by the captured request type. The big-image path posts the
 * notification with its layout first, then loads the picture through Glide into a target that
 * holds the same notification and id. Analytics events go through VideoEffectTracker after the
 * notification is posted and before the service is started.
 */
package unnamed

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRequest
import com.quaronia.finevideo.module.notification.NiceForegroundService
import com.quaronia.finevideo.module.splash.SplashActivity
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.zenriza.show.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * 特效更新通知栏
 */
object SpecialEffectNotifier {
    const val REQUEST_UNUSED = 53
    /**
     * These request types are sent in SpecialEffectTopBannerRequest, and the response callback
     * branches on the same value to decide whether it received a banner list or a background
     * picture.
     */
    const val REQUEST_LIST = 55
    const val REQUEST_BACKGROUND = 56
    /**
     * Serves both as the big-image notification's channel id and as the tag for log lines.
     */
    val CHANNEL_ID = StringDecoder.decode("", "")
    object NotificationIds {
        // A fixed id, so each new big-image notification replaces the previous one instead of
        // stacking. The image load also receives this id.
        const val BIG_IMAGE_NOTIFICATION_ID = 101
        const val SERVICE_NOTIFICATION_ID = 102
    }

    /**
     * Request code for the content PendingIntent. It changes before every use, so each
     * notification gets a distinct PendingIntent rather than updating an earlier one.
     */
    private var pendingIntentCounter = 1
    /**
     * Picture URL from the latest background response. While it is null or empty,
     * showBigImageNotification returns without posting.
     */
    var backgroundPicUrl: String? = ""
    /**
     * Replaced only by a list response carrying at least four entries. A shorter response leaves
     * the previous list in place.
     */
    var topBannerConfigs: ArrayList<SpecialEffectTopBannerConfig> = ArrayList()
    /**
     * Triggers both request kinds. Each response is handled separately by the callback in
     * fetchTopBanners.
     */
    fun requestTopBanners() {
        fetchTopBanners(REQUEST_BACKGROUND)
        fetchTopBanners(REQUEST_LIST)
    }

    private fun fetchTopBanners(requestType: Int) {
        // When requests are disabled, this path neither posts a notification nor starts the
        // service.
        if (AppConfig.isRequestDisabled()) {
            return
        }
        RetrofitHelper.post(
            StringDecoder.decode("", ""),
            SpecialEffectTopBannerRequest(requestType),
            object : TypeCapture<HttpResult<List<SpecialEffectTopBannerConfig>>>() {
                // requestType is captured from the enclosing call, which lets one anonymous
                // callback serve both request kinds.
                override fun write(result: HttpResult<List<SpecialEffectTopBannerConfig>>) {
                    if (requestType == REQUEST_LIST) {
                        // A list with 0 to 3 entries is ignored. For example, three configs leave
                        // topBannerConfigs and the service untouched.
                        if (!result.data.isNullOrEmpty() && result.data!!.size >= 4) {
                            // 更新对应的数据
                            topBannerConfigs.clear()
                            val topBannerDatas = ArrayList<SpecialEffectTopBannerConfig>()
                            topBannerDatas.addAll(result.data!!)
                            // topBannerConfigs now holds its own ArrayList copy of the response
                            // entries, and the foreground service is started only after the new
                            // list is in place.
                            topBannerConfigs = topBannerDatas
                            // 更新最新数据
                            startForegroundNotificationService()
                        }

                    } else if (requestType == REQUEST_BACKGROUND) {
                        if (!result.data.isNullOrEmpty()) {
                            // Only the first entry's backPicUrl is used. If that value is null or
                            // empty, nothing is shown.
                            backgroundPicUrl = result.data!![0].backPicUrl
                            if (backgroundPicUrl.isNullOrEmpty()) {
                                return
                            }
                            // 更新大通栏
                            showDefaultBigImageNotification()
                        }
                    }
                }
            })
    }

    private fun reportEvent(event: String, detailFrom: String?) {
        VideoEffectTracker.track(
            StringDecoder.decode("", ""), event, -1, detailFrom, -1
        )
    }

    /**
     * Returns true only for a running service whose class name matches NiceForegroundService and
     * which is in the foreground. A missing ActivityManager or no match returns false.
     */
    private fun isNotificationServiceRunning(context: Context): Boolean {
        val activityManager =
            context.getSystemService(StringDecoder.decode("", "")) as? ActivityManager
        activityManager?.let {
            // Passing Int.MAX_VALUE as the limit asks for the whole list of running services.
            for (service in it.getRunningServices(Int.MAX_VALUE)) {
                if (NiceForegroundService::class.qualifiedName == service.service.className && service.foreground) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * 显示大图通知
     */
    private fun showBigImageNotification(remoteViews: RemoteViews) {
        // The guard is repeated here because showDefaultBigImageNotification is public and may run
        // before any background response has arrived.
        if (backgroundPicUrl.isNullOrEmpty()) {
            return
        }

        val context = Utils.getApp()
        val notificationManager =
            context.getSystemService(StringDecoder.decode("", "")) as NotificationManager
        val builder =
            NotificationCompat.Builder(context)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setAutoCancel(true)
        // Before Android O, maximum priority with public visibility governs heads-up and
        // lock-screen display. From O on, the channel's IMPORTANCE_HIGH decides this instead.
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setCategory(StringDecoder.decode("", ""))
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        builder.setCategory(StringDecoder.decode("", ""))
        // From Android O, a channel must exist and be set on the builder before notify. Creating a
        // channel with an existing id again is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, StringDecoder.decode("", ""), NotificationManager.IMPORTANCE_HIGH)
            )
            builder.setChannelId(CHANNEL_ID)
        }
        // The same RemoteViews serves as both the collapsed and the expanded layout, so the later
        // image load changes the views behind both.
        builder.setContent(remoteViews)
        builder.setCustomBigContentView(remoteViews)
        setContentClickIntent(builder)
        // The notification is built and posted before any picture is fetched, so it first appears
        // with the layout's own content.
        val notification = builder.build()
        notificationManager.notify(NotificationIds.BIG_IMAGE_NOTIFICATION_ID, notification)
        // Passes the push tracking helper the same manager, id and notification object that were
        // just posted.
        PushAutoTrackHelper.onNotify(notificationManager, NotificationIds.BIG_IMAGE_NOTIFICATION_ID, notification)
        // 事件上报
        reportEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        // Records the notification-enabled status after posting. The picture is then requested
        // with the image view id, the fallback drawable (used for an invalid URL or a thrown
        // exception) and the same notification id. The !! on backgroundPicUrl relies on the
        // emptiness check at the top.
        reportNotificationStatus(
            context,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            notificationManager
        )
        // 图片加载
        loadNotificationImageFast(
            context,
            notification,
            R.id.iv_big_img,
            remoteViews,
            backgroundPicUrl!!,
            R.mipmap.img_notification_style_fallback,
            NotificationIds.BIG_IMAGE_NOTIFICATION_ID
        )
    }

    /**
     * 显示默认大图
     */
    fun showDefaultBigImageNotification() {
        // Logs under CHANNEL_ID as the tag, then inflates a fresh big-image layout on every call,
        // so nothing set on an earlier notification's views carries over.
        Logger2.AdLogger.log(CHANNEL_ID, StringDecoder.decode("", ""))
        val context = Utils.getApp()
        val remoteViews =
            RemoteViews(context.packageName, R.layout.layout_notification_style_big_img)
        showBigImageNotification(remoteViews)
    }


    /**
     * 创建通知渠道
     */
    fun createNotificationChannelInternal(context: Context) {
        // Channels exist only from Android O, so older versions return without doing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val channelId = StringDecoder.decode("", "")
        // The channel name is the app name with a suffix appended. The same text is also used as
        // the channel description.
        val channelName =
            AppContext.Companion.getContext().getString(R.string.app_name) + StringDecoder.decode("", "")
        try {
            val manager =
                context.getSystemService(StringDecoder.decode("", "")) as NotificationManager
            manager.apply {
                // An existing channel with this id is left as it is. Only a missing one is
                // created, so repeated calls create it once.
                getNotificationChannel(channelId) ?: run {
                    NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                        setShowBadge(true)
                        setDescription(channelName)
                        enableLights(true)
                        enableVibration(true)
                        setShowBadge(true)
                        lightColor = Color.GREEN
                        manager.createNotificationChannel(this)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while getting the manager or creating the channel is printed and
            // swallowed, so callers never see an exception.
            e.printStackTrace()
        }
    }

    /**
     * 设置通知跳转
     */

    private fun setContentClickIntent(builder: NotificationCompat.Builder) {
        val app = Utils.getApp()
        val intent = Intent()
        // Every tap opens SplashActivity with one boolean extra set to true.
        intent.setClass(app,SplashActivity::class.java)
        intent.putExtra(StringDecoder.decode("",""),true)

        // The counter is checked before it is incremented, so it runs 2, 3, …, 10001 and then back
        // to 2. For example, at 10001 the check resets it to 1 and the increment yields 2.
        if (pendingIntentCounter > 10000) pendingIntentCounter = 1
        pendingIntentCounter += 1
        // The hook calls before and after getActivity receive exactly the same request code,
        // intent and flags as the real call.
        PushAutoTrackHelper.hookIntentGetActivity(app, pendingIntentCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // FLAG_UPDATE_CURRENT refreshes the extras if a matching PendingIntent already exists.
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
        val appIntent = PendingIntent.getActivity(app, pendingIntentCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        PushAutoTrackHelper.hookPendingIntentGetActivity(appIntent, app, pendingIntentCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder.setContentIntent(appIntent)
    }

    /**
     * The event name is a prefix plus one of two status strings, chosen by whether notifications
     * are enabled. From Android N the platform manager answers this; below N,
     * NotificationManagerCompat does.
     */
    fun reportNotificationStatus(context: Context, reportEventType: String, content: String, notificationManager: NotificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val notificationStatus = if (notificationManager.areNotificationsEnabled()) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            VideoEffectTracker.track(
                StringDecoder.decode("", "") + notificationStatus, reportEventType, -1, content, -1
            )
        } else {
            val notificationStatus = if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            VideoEffectTracker.track(
                StringDecoder.decode("", "") + notificationStatus, reportEventType, -1, content, -1
            )
        }
    }

    /**
     * @param notification     创建的Notification
     * @param viewId           控件Id
     * @param views            RemoteViews
     */
    fun loadNotificationImage(
        context: Context,
        notification: Notification,
        viewId: Int,
        views: RemoteViews,
        url: String,
        defaultResource: Int,
        notificationId: Int
    ) {
        // Differs from loadNotificationImageFast only in that it passes 68, 108 and 12 through
        // intDpToPxInt, for Glide's override size and the rounded-corner radius.
        try {
            // An invalid URL, or an exception while starting the request, falls back to
            // defaultResource. Glide loads asynchronously, so failures during the download itself
            // are not caught here.
            if (TextUtils2.isValidUrl(url)) {
                val notificationTarget = NotificationImageTarget(
                    context,
                    viewId,
                    views,
                    notification,
                    notificationId
                )
                val imageWidthPx = intDpToPxInt(68, context)
                val imageHeightPx = intDpToPxInt(108, context)
                val radiusPx = intDpToPxInt(12, context)
                Glide.with(context)
                    .asBitmap()
                    .load(Uri.parse(url))
                    .override(imageWidthPx, imageHeightPx)
                    .transform(RoundedCornerTransformation(radiusPx))
                    .into(notificationTarget)
            } else {
                // Sets the fallback on the views only. Nothing is posted again here, so the change
                // is not pushed to the notification already on screen.
                views.setImageViewResource(viewId, defaultResource)
            }
        } catch (e: Exception) {
            views.setImageViewResource(viewId, defaultResource)
        }
    }

    fun loadNotificationImageFast(
        context: Context,
        notification: Notification,
        viewId: Int,
        views: RemoteViews,
        url: String,
        defaultResource: Int,
        notificationId: Int
    ) {
        try {
            // No override or transform is applied, so the bitmap arrives at whatever size Glide
            // decodes by default.
            if (TextUtils2.isValidUrl(url)) {
                val notificationTarget = NotificationImageTarget(
                    context,
                    viewId,
                    views,
                    notification,
                    notificationId
                )

                Glide.with(context)
                    .asBitmap()
                    .load(Uri.parse(url))
                    .into(notificationTarget)
            } else {
                views.setImageViewResource(viewId, defaultResource)
            }
        } catch (e: Exception) {
            views.setImageViewResource(viewId, defaultResource)
        }
    }

    /**
     * 开启常驻通知服务
     */
    private fun startForegroundNotificationService() {
        // The event is reported before the start call, so it is recorded even if starting the
        // service throws.
        Logger2.AdLogger.log(CHANNEL_ID ,StringDecoder.decode("", ""))
        val context = Utils.getApp()
        var intentService = Intent(context , NiceForegroundService::class.java)
        reportEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        // From Android O, startForegroundService must be used to start a service while the app may
        // be in the background, and that service must call startForeground soon after. Older
        // versions use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intentService)
        } else{
            context.startService(intentService)
        }
    }

    object Constants {
        /**
         * Both keys are resolved once, when Constants is first accessed.
         */
        val KEY_PRIMARY = StringDecoder.decode("", "")
        val KEY_SECONDARY = StringDecoder.decode("", "")
    }
}

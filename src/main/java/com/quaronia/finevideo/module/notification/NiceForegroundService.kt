/*
 * Keeps an ongoing, high-importance foreground notification whose custom layout shows a receive
 * button and four banner slots filled from SpecialEffectNotifier.topBannerConfigs. onCreate drives
 * the whole path: createBannerViews wires click PendingIntents into one RemoteViews,
 * createNotification wraps it (creating the channel on Android O and later), startForeground posts
 * it under id 102, and only then does loadBannerImages ask SpecialEffectNotifier to load the
 * banner images into the same notification and views. Each click target opens MainActivity with
 * extras carrying a banner index, a target and whether the receive button was pressed.
 */
package com.quaronia.finevideo.module.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.MainActivity
import unnamed.Logger
import unnamed.SpecialEffectNotifier
import unnamed.StringDecoder

class NiceForegroundService : Service() {

    companion object {
        val CHANNEL_ID = StringDecoder.decode("", "")
    }

    //下一个申请的RequestCode
    private var nextRequestCode = 40000

    //创建远程Banner列表
    private fun createBannerViews(): RemoteViews {
        val bannerViews =
            RemoteViews(packageName, R.layout.notification_foreground_banner_list)
        //获取banner配置
        val bannerConfigs = SpecialEffectNotifier.topBannerConfigs
        // The receive button is wired before the size check, so it stays clickable even when there
        // are too few banner configs.
        bannerViews.setOnClickPendingIntent(
            R.id.iv_btn_receive,
            createPendingIntent(receiveBtnClick = true)
        )
        // With fewer than four configs none of the banner slots gets a click handler; entries past
        // the fourth are never used.
        if (bannerConfigs.isEmpty() || bannerConfigs.size < 4) {
            return bannerViews
        }

        val bannerConfig1 = bannerConfigs[0]
        // A config's redirectUrl holds JSON rather than a plain URL; the inner redirectUrl parsed
        // from it becomes the click target, and an unparsable or null value yields an empty
        // target.
        val bannerConfig1ExtraData = parseExtraConfig(bannerConfig1.redirectUrl)
        bannerViews.setOnClickPendingIntent(
            R.id.iv_banner1,
            createPendingIntent(0, bannerConfig1ExtraData.redirectUrl ?: "")
        )

        val bannerConfig2 = bannerConfigs[1]
        val bannerConfig2ExtraData = parseExtraConfig(bannerConfig2.redirectUrl)
        bannerViews.setOnClickPendingIntent(
            R.id.iv_banner2,
            createPendingIntent(1, bannerConfig2ExtraData.redirectUrl ?: "")
        )

        val bannerConfig3 = bannerConfigs[2]
        val bannerConfig3ExtraData = parseExtraConfig(bannerConfig3.redirectUrl)
        bannerViews.setOnClickPendingIntent(
            R.id.iv_banner3,
            createPendingIntent(2, bannerConfig3ExtraData.redirectUrl ?: "")
        )

        val bannerConfig4 = bannerConfigs[3]
        val bannerConfig4ExtraData = parseExtraConfig(bannerConfig4.redirectUrl)
        bannerViews.setOnClickPendingIntent(
            R.id.iv_banner4,
            createPendingIntent(3, bannerConfig4ExtraData.redirectUrl ?: "")
        )
        return bannerViews
    }

    //loadBannerImages 加载Banner图片
    private fun loadBannerImages(notification: Notification, bannerViews: RemoteViews) {
        val bannerConfigs = SpecialEffectNotifier.topBannerConfigs
        // Uses the same four-entry threshold as createBannerViews, so images are only loaded into
        // slots that also received click handlers.
        if (bannerConfigs.isEmpty() || bannerConfigs.size < 4) {
            return
        }
        // Every slot falls back to the same default banner drawable and passes 102, the id
        // onCreate gives to startForeground.
        SpecialEffectNotifier.loadNotificationImage(
            this,
            notification,
            R.id.iv_banner1,
            bannerViews,
            bannerConfigs[0].backPicUrl,
            R.mipmap.ic_appwidget_default_banner4,
            102
        )

        SpecialEffectNotifier.loadNotificationImage(
            this,
            notification,
            R.id.iv_banner2,
            bannerViews,
            bannerConfigs[1].backPicUrl,
            R.mipmap.ic_appwidget_default_banner4,
            102
        )

        SpecialEffectNotifier.loadNotificationImage(
            this,
            notification,
            R.id.iv_banner3,
            bannerViews,
            bannerConfigs[2].backPicUrl,
            R.mipmap.ic_appwidget_default_banner4,
            102
        )

        SpecialEffectNotifier.loadNotificationImage(
            this,
            notification,
            R.id.iv_banner4,
            bannerViews,
            bannerConfigs[3].backPicUrl,
            R.mipmap.ic_appwidget_default_banner4,
            102
        )
    }

    //createNotification 创建通知栏对象
    private fun createNotification(remoteViews: RemoteViews): Notification {
        val channelId = CHANNEL_ID
        val channelName = channelId
        val manager = getSystemService(StringDecoder.decode("", "")) as NotificationManager
        // Notification channels exist only from Android O; the channel's name and description are
        // both the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH
            )
            channel.setDescription(channelId)
            manager.createNotificationChannel(channel)
        }
        // The same RemoteViews serves as both the collapsed and the expanded layout;
        // setOngoing(true) with setAutoCancel(false) keeps the notification from being swiped away
        // or cleared by a tap.
        return NotificationCompat.Builder(this)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(StringDecoder.decode("", ""))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setCategory(StringDecoder.decode("", ""))
            .setContent(remoteViews)
            .setAutoCancel(false)
            .setOngoing(true)
            .setCustomBigContentView(remoteViews)
            .setChannelId(CHANNEL_ID).build()
    }

    /**
     * The defaults describe the receive button: index -1 and an empty target. Banner calls pass
     * their slot index 0 to 3.
     */
    private fun createPendingIntent(
        imgIndex: Int = -1,
        targetId: String = "",
        receiveBtnClick: Boolean = false
    ): PendingIntent {
        val intent = Intent(this, MainActivity::class.java)
        intent.action = StringDecoder.decode("", "")
        intent.putExtra(StringDecoder.decode("", ""), targetId)
        intent.putExtra(StringDecoder.decode("", ""), receiveBtnClick)
        intent.putExtra(StringDecoder.decode("", ""), imgIndex)
        // Distinct request codes matter because PendingIntents that differ only in extras compare
        // equal, and FLAG_UPDATE_CURRENT would then overwrite one banner's extras with another's.
        // In onCreate the receive button gets 40000 and banners one to four get 40001 to 40004.
        val requestCode = nextRequestCode
        nextRequestCode++
        return PendingIntent.getActivity(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun onCreate() {
        super.onCreate()
        val bannerViews = createBannerViews()
        //创建通知栏
        val notification = createNotification(bannerViews)
        SpecialEffectNotifier.reportNotificationStatus(
            this,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            getSystemService(StringDecoder.decode("", "")) as NotificationManager
        )
        //创建Notification的时候给与id，使之成为服务的前置通知栏，相当于一直在后台服务
        startForeground(102, notification)
        // Runs after startForeground, so image loading begins only once the notification is
        // already posted under id 102.
        loadBannerImages(notification, bannerViews)
        Logger.log(CHANNEL_ID, StringDecoder.decode("", ""))
    }

    override fun onDestroy() {
        super.onDestroy()
        // 结束前台服务，并取消通知栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        Logger.logStop(CHANNEL_ID, StringDecoder.decode("", ""))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.log(CHANNEL_ID, StringDecoder.decode("", ""))
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Any failure, including text that is not a JSON object, returns a config with an empty
     * redirectUrl instead of throwing.
     */
    private fun parseExtraConfig(redirectUrl: String): ForegroundServiceExtraConfig {
        return try {
            JsonParser.parseString(redirectUrl)
                .asJsonObject
                .let {
                    Gson().fromJson(it, object :
                            TypeToken<ForegroundServiceExtraConfig>() {}.type)
                }
        } catch (e: Exception) {
            ForegroundServiceExtraConfig("")
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        Logger.log(CHANNEL_ID, StringDecoder.decode("", ""))
        // Returning null means clients cannot bind; the service runs only by being started.
        return null
    }
}

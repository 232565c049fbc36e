/*
 * Builds and posts the app's notifications. A download notification with a custom layout is posted
 * by initNotification under NOTIFY_ID_PROGRESS and refreshed by updateProgress.
 * showCompleteNotification cancels it and posts the filled layout under NOTIFY_ID_FINAL. General
 * notifications go through showNotification, which picks the platform builder with a channel on
 * Android 8 and above and the compat builder below. The shared notification, pendingIntent and a
 * lazily fetched NotificationManager link these calls. initNotification has to run first, and each
 * post is also passed to PushAutoTrackHelper.onNotify.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.AppUtils;
import com.quaronia.finevideo.AppContext;
import com.quaronia.finevideo.module.splash.SplashActivity;
import com.zenriza.show.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationHelper extends ContextWrapper {

    /**
     * Id of the download progress notification; posting again under it replaces the shown one.
     */
    public static final int NOTIFY_ID_PROGRESS = 1000;
    /**
     * Separate id for the finished notification, so cancelling the progress id leaves it in place.
     */
    public static final int NOTIFY_ID_FINAL = 1001;
    /**
     * Channel used by createBuilder and createDefaultChannel for general notifications.
     */
    public static final String CHANNEL_ID = StringDecoder.decode("","");
    /**
     * Channel used only by initNotification, created with lights, vibration and sound off.
     */
    public static final String CHANNEL_ID_SILENT = StringDecoder.decode("","");
    /**
     * Set by initNotification and then changed in place by updateProgress and
     * showCompleteNotification, which read its contentView.
     */
    public Notification notification;
    public static final String CHANNEL_NAME = StringDecoder.decode("","");
    public NotificationManager notificationManager;
    /**
     * Built lazily by showCompleteNotification unless setPendingIntent supplied one first.
     */
    public PendingIntent pendingIntent;

    public static boolean isNotificationEnabled(Context context) {
        // Reports whether the user has allowed notifications for this app at all.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openSplashActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // The action and extras differ by platform level: Android 8 and above gets only the
        // package name, and older versions also get the application uid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(StringDecoder.decode("",""));
            intent.putExtra(StringDecoder.decode("",""), context.getPackageName());
        } else {
            intent.setAction(StringDecoder.decode("",""));
            intent.putExtra(StringDecoder.decode("",""), context.getPackageName());
            intent.putExtra(StringDecoder.decode("",""), context.getApplicationInfo().uid);
        }
        // Required because the context may not be an activity, and starting an activity from a
        // non-activity context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public NotificationHelper(Context base) {
        super(base);
    }

    /**
     * 下载完成后，通知栏消息提示
     */
    public synchronized void showCompleteNotification() {
        Intent intent = new Intent(this, SplashActivity.class);
        // Built once and reused, so later calls keep the first intent.
        if (pendingIntent == null) {
            // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is added
            // there; older versions get flags 0. The tracking hooks wrap each getActivity call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                PushAutoTrackHelper.hookPendingIntentGetActivity(activity, this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                pendingIntent = activity;
            }else{
                PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, 0);
                PendingIntent activity = PendingIntent.getActivity(this, 0, intent, 0);
                PushAutoTrackHelper.hookPendingIntentGetActivity(activity, this, 0, intent, 0);
                pendingIntent = activity;
            }
        }
        // Dereferences notification with no null check, so initNotification must have run first.
        notification.contentIntent = pendingIntent;
        notification.contentView.setTextViewText(R.id.tv_download_tip, StringDecoder.decode("",""));
        notification.contentView.setTextViewText(R.id.tv_progress, StringDecoder.decode("",""));
        // Shows a full, determinate bar: 100 of 100.
        notification.contentView.setProgressBar(R.id.pb_download, 100, 100, false);
        // Plain assignment, so this replaces every earlier flag with auto-cancel alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Cancels the progress entry first, so only the finished one remains.
        cancelNotification(NOTIFY_ID_PROGRESS);
        Notification _notification = notification;
        getNotificationManager().notify(NOTIFY_ID_FINAL, _notification);
        NotificationManager notificationManager = getNotificationManager();

        PushAutoTrackHelper.onNotify(notificationManager, NOTIFY_ID_FINAL, _notification);
    }

    /**
     * 更新完成度
     */
    public synchronized void updateProgress(int progress) {
        // Does nothing before initNotification. The bar's maximum is 100, so progress is a
        // percentage: 42 fills 42 of 100, and the text shows 42 followed by a suffix.
        if (notification != null) {
            DebugLogger.debug(StringDecoder.decode("","") + progress);
            notification.contentView.setTextViewText(R.id.tv_progress, progress + StringDecoder.decode("",""));
            notification.contentView.setProgressBar(R.id.pb_download, 100, progress, false);
            Notification _notification = notification;
            getNotificationManager().notify(NOTIFY_ID_PROGRESS, _notification);
            NotificationManager notificationManager = getNotificationManager();
            PushAutoTrackHelper.onNotify(notificationManager, NOTIFY_ID_PROGRESS, _notification);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder createBuilder(PendingIntent pi, String title, String content,
                                              long uniqueId) {
        // Needs Android 8 for the channel constructor. The uniqueId argument is used as the shown
        // timestamp, and sound and vibration come from the system defaults.
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                            .setContentTitle(title)
                            .setContentText(content)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory
                                    .decodeResource(this.getResources(), R.mipmap.ic_launcher))
                            .setAutoCancel(true)
                            .setWhen(uniqueId)
                            .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                            .setContentIntent(pi);
    }

    public void showNotification(PendingIntent pi, int uniqueId, String title, String content,long dateline) {
        // On Android 8 and above the channel is created before building, because the notification
        // cannot be shown without it. Posting under the same uniqueId replaces the earlier
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 安卓8及以上版本，应用通知渠道到系统中
            createDefaultChannel();
            Notification.Builder builder = createBuilder(pi, title, content,dateline);
            Notification _notification = builder.build();
            NotificationManager notificationManager = getNotificationManager();
            notificationManager.notify(uniqueId,_notification);
            PushAutoTrackHelper.onNotify(notificationManager, uniqueId, _notification);
        } else {
            NotificationCompat.Builder builder = createCompatBuilder(pi, title, content,dateline);
            Notification _notification = builder.build();
            NotificationManager notificationManager = getNotificationManager();
            notificationManager.notify(uniqueId, _notification);
            PushAutoTrackHelper.onNotify(notificationManager, uniqueId, _notification);
        }
    }

    /**
     * 创建渠道
     *
     * @param id   渠道标识
     * @param name 渠道名称
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel2(String id, String name, int importance) {
        try {
            // Creates the channel only when the lookup returns null; any exception is printed and
            // swallowed. The description is the app name followed by a suffix.
            if (getNotificationManager().getNotificationChannel(StringDecoder.decode("","")) == null) {
                NotificationChannel channel = new NotificationChannel(id, name, importance);
                channel.setShowBadge(true);
                channel.setDescription(AppContext.getInstance().getString(com.qq.e.R.string.app_name) + StringDecoder.decode("",""));
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setShowBadge(true);
                channel.setLightColor(Color.GREEN);
                getNotificationManager().createNotificationChannel(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除通知栏
     *
     * @param id 通知栏id
     */
    public void cancelNotification(int id) {
        // Null-guarded, so cancelling before a manager is available does nothing.
        if (getNotificationManager() != null) {
            getNotificationManager().cancel(id);
        }
    }

    /**
     * 初始化通知栏
     */
    public void initNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance, but lights, vibration and sound are all turned off, so progress
            // updates post without alerting.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_SILENT, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            getNotificationManager().createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_SILENT);
            // Both branches give the notification the custom download layout; updateProgress and
            // showCompleteNotification later edit its views by id.
            builder.setCustomContentView(new RemoteViews(getPackageName(), R.layout.layout_notification));
            builder.setSmallIcon(R.mipmap.ic_launcher);
            // Sets alerting to the summary-only mode of notification groups.
            builder.setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
            notification = builder.build();
            Notification _notification = notification;
            getNotificationManager().notify(NOTIFY_ID_PROGRESS, _notification);
            NotificationManager notificationManager = getNotificationManager();
            PushAutoTrackHelper.onNotify(notificationManager, NOTIFY_ID_PROGRESS, _notification);
        } else {
            // Below Android 8 the notification is filled through its public fields instead of a
            // builder.
            notification = new Notification();
            notification.tickerText = StringDecoder.decode("","");
            notification.icon = R.mipmap.ic_launcher;
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.layout_notification);
            notification.contentView = contentView;
            notification.defaults = 8;
            Notification _notification = notification;
            NotificationManager notificationManager = getNotificationManager();
            notificationManager.notify(NOTIFY_ID_PROGRESS, _notification);
            PushAutoTrackHelper.onNotify(notificationManager, NOTIFY_ID_PROGRESS, _notification);
        }
    }

    public final NotificationManager getNotificationManager() {
        // Fetched on first use and cached for later calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(StringDecoder.decode("",""));
        }
        return notificationManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createDefaultChannel() {
        // Named after the app through AppUtils and created with high importance; it is created
        // again on every showNotification call on Android 8 and above.
        NotificationChannel channel =
                new NotificationChannel(CHANNEL_ID, AppUtils.getAppName(), NotificationManager.IMPORTANCE_HIGH);
        getNotificationManager().createNotificationChannel(channel);
    }

    public NotificationCompat.Builder createCompatBuilder(PendingIntent pi,
                                                          String title, String content, long when) {

        // Used only below Android 8, where no channel is needed; otherwise its settings match
        // createBuilder.
        return new NotificationCompat.Builder(getApplicationContext())
                            .setContentTitle(title)
                            .setContentText(content)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory
                                    .decodeResource(this.getResources(), R.mipmap.ic_launcher))
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                            .setWhen(when) // 设置时间戳
                            .setContentIntent(pi);

    }

    /**
     * Setting this before showCompleteNotification makes that method use it instead of building
     * its own intent.
     */
    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}

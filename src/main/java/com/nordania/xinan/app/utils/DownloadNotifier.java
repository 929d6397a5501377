/*
 * Downloads a file with xUtils and reports its progress in a single system notification. The
 * constructor registers a low-importance channel on Android O and up and creates one
 * Notification.Builder, which is reused for every update. download configures the builder and
 * starts the request. Its loading and success callbacks change the text and progress bar and
 * repost the notification under the same id, so each update replaces the one before. On success
 * the caller's callback runs, and then every notification of the app is cleared.
 */
package com.nordania.xinan.app.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.config.AppConfig;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Suppresses the API-level lint check for the whole class, since some builder calls below are
 * newer than the minimum SDK.
 */
@SuppressLint("NewApi")
public class DownloadNotifier {
    /**
     * This is the same bit as Notification.DEFAULT_LIGHTS; it is ORed into the defaults when
     * lights are requested.
     */
    private static final int LIGHTS_FLAG = 0x00000004; // 呼吸灯
    private static final String CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    private NotificationManager notificationManager;
    private Notification notification;
    private Context context;
    private Notification.Builder builder;
    private int notificationId;
    PendingIntent pendingIntent;
    int startUptime = (int) SystemClock.uptimeMillis();

    /**
     * The channel has to exist before a notification that names CHANNEL_ID can be shown on O and
     * up. The builder made here carries all later updates.
     */
    public DownloadNotifier(Context context, int notificationId) {
        this.notificationId = notificationId;
        this.context = context;
        this.notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        builder = new Notification.Builder(this.context);
    }

    /**
     * The defaults combine as bit flags: sound plus lights gives DEFAULT_SOUND (1) | 4 = 5. Sound
     * is assigned first and the others are ORed in, so the order of the three checks does not
     * change the result.
     */
    private void buildNotification(PendingIntent intent, int smallIconId, String tickerText,
                                   String contentTitle, String contentText, boolean soundEnable,
                                   boolean vibrateEnable, boolean lightsEnable) {
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        builder.setSmallIcon(smallIconId);
        builder.setTicker(tickerText);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setWhen(System.currentTimeMillis());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);// 设置渠道才能通知出
        }
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_MAX);
        int defaults = 0;
        if (soundEnable) {
            defaults = Notification.DEFAULT_SOUND;
        }
        if (vibrateEnable) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lightsEnable) {
            defaults |= LIGHTS_FLAG;
        }
        builder.setDefaults(defaults);
    }


    DownloadCallback callback;

    public interface DownloadCallback {
        void onDownloaded(File file);

        void onError(Throwable ex, String err);
    }

    /**
     * The file goes to the app's APK directory as fileName plus ".apk"; for example, "app_2" is
     * saved as <apkDir>/app_2.apk. Auto-rename is off, so the name is used exactly as given. The
     * request is sent as a POST, and results go to the callback parameter, not the field set by
     * setCallback.
     */
    public void download(Context context, PendingIntent intent, int smallIconId, String tickerText,
                         String contentTitle, String contentText, boolean soundEnable,
                         boolean vibrateEnable, boolean lightsEnable, String url, String fileName,
                         final DownloadCallback callback) {
        this.pendingIntent = intent;
        buildNotification(null, smallIconId, tickerText, contentTitle, contentText, soundEnable,
                vibrateEnable, lightsEnable);
        // 下载路径
        String dFile = AppConfig.getApkDir(context) + File.separator + fileName + ".apk";
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(dFile);
        params.setAutoRename(false);
        org.xutils.x.http().post(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onError(Throwable throwable, boolean b) {
                callback.onError(throwable, "下载失败");
                LogUtils.debug("下载", "onStart: 下载失败"+throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(File file) {
                // The bar is filled to 100 of 100 and shown before the caller is told. The clear
                // that follows removes this completed notification as well.
                builder.setContentText("下载完成").setProgress(100, 100, false);
                showNotification();

                callback.onDownloaded(file);
                // This clears every notification the app has posted, not only this notifier's id.
                cancelAllNotifications();
                LogUtils.debug("下载", "onStart: 下载完成");
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                LogUtils.debug("下载", "onStart: 开始下载");

            }

            @Override
            public void onLoading(long l, long l1, boolean b) {
                LogUtils.debug("下载", "onLoading:" + "总共: " + l + "已下" + l1);
                // xUtils passes the total first and the bytes so far second, and these map to
                // setProgress(max, progress). For example, a total of 2,000,000 with 500,000
                // loaded draws a bar a quarter full.
                builder.setContentText("下载中").setProgress((int) l, (int) l1, false);
                showNotification();

            }
        });

    }

    /**
     * Each call builds a fresh Notification from the shared builder and posts it under the same
     * id, replacing the previous one. Assigning flags discards any other flags the builder had
     * set.
     */
    private void showNotification() {
        notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * 清除所有通知
     */
    public static void cancelAllNotifications() {
        NotificationManager notificationManager =
                (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * 清除notification
     */
    public void cancelAll2() {
        notificationManager.cancelAll();
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }
}

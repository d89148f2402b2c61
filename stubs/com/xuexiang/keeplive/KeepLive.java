// Stand-in for the KeepLive keep-alive library (com.xuexiang.keeplive.KeepLive). Keeping a process
// alive is the device's business and is not rebuilt: startWork tells the service it is working and,
// when the notification is to be shown, posts it as an ongoing notification whose tap reaches its
// click listener.
package com.xuexiang.keeplive;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.xuexiang.keeplive.config.ForegroundNotification;
import com.xuexiang.keeplive.config.KeepLiveService;

public final class KeepLive {
    /**
     * This stub has only ROGUE and ignores the runMode passed to startWork; the library's RunMode
     * also has ENERGY, and the mode changes how it keeps the process alive.
     */
    public enum RunMode {
        ROGUE
    }

    private static final int NOTIFICATION_ID = 20000;
    private static final String CHANNEL_ID = "keep_live";
    private static final String ACTION_CLICK = "com.xuexiang.keeplive.NOTIFICATION_CLICK";

    public static void startWork(Application application, RunMode runMode,
                                 ForegroundNotification foregroundNotification, KeepLiveService keepLiveService) {
        if (foregroundNotification.isShow()) {
            showNotification(application, foregroundNotification);
        }
        // onWorking is called once, right away, on the caller's thread, and this stub never calls
        // onStop.
        keepLiveService.onWorking();
    }

    private static void showNotification(Application application, final ForegroundNotification notification) {
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notification.getForegroundNotificationClickListener().onNotificationClick(context, intent);
            }
        }, new IntentFilter(ACTION_CLICK));
        Intent click = new Intent(ACTION_CLICK).setPackage(application.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, NOTIFICATION_ID, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(application)
                .setSmallIcon(notification.getIconRes())
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getDescription())
                .setOngoing(true)
                .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, notification.getTitle(),
                    NotificationManager.IMPORTANCE_MIN));
            builder.setChannelId(CHANNEL_ID);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

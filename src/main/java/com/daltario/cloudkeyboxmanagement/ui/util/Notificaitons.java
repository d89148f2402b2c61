/*
 * Builds and posts the app's Android notifications through one lazily created shared instance.
 * Event alerts pass an action string and a record id to NotificationService through a
 * PendingIntent. Each alert gets a fresh id from a counter on the instance, so earlier alerts stay
 * visible. A single progress notification and an ongoing top notification are built separately.
 * The icons, and the top title, follow the running package name. On API 26 and up each kind uses
 * its own channel ("001", "002", "003"), created just before use. clearTopNotification works only
 * after sendTopNotification has stored its manager.
 */
package com.daltario.cloudkeyboxmanagement.ui.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.service.NotificationService;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;

/**
 * <p>发送通知类
 */
public class Notificaitons {

    /**
     * volatile is needed by the double-checked locking in getInstance, so a thread that skips the
     * lock never sees a partly built instance.
     */
    private volatile static Notificaitons sInstance;
    /**
     * Every caller of the singleton shares this counter. It is used both as the notify id and as
     * the PendingIntent request code for alerts.
     */
    private int notificationId = 0;//通知id
    private Notificaitons(){}


    /**
     * Locks only while the instance is still null. The second null check stops two threads that
     * both passed the first check from building two instances.
     */
    public static Notificaitons getInstance() {
        if (null == sInstance) {
            synchronized (Notificaitons.class) {
                if (null == sInstance) {
                    sInstance = new Notificaitons();
                }
            }
        }
        return sInstance;
    }

    /** * 系统通知*/
    public static final String NOTIFICATION_ACTION_TYPE_SYSTEM = "com.daltario.SYSTEM";// 系统通知

    /** * 临时钥匙申请*/
    public static final String NOTIFICATION_ACTION_TYPE_TEMP = "com.daltario.TEMP";// 申请

    /** * 临时钥匙通过*/
    public static final String NOTIFICATION_ACTION_TYPE_TEMP_PASS = "com.daltario.TEMP_PASS";// 通过

    /** * 临时钥匙拒绝*/
    public static final String NOTIFICATION_ACTION_TYPE_TEMP_REFUSE = "com.daltario.TEMP_REFUSE";// 拒绝

    /** * 临时钥匙催办*/
    public static final String NOTIFICATION_ACTION_TYPE_TEMP_URGE = "com.daltario.TEMP_URGE";// 临时钥匙催办

    /** * 长期钥匙申请*/
    public static final String NOTIFICATION_ACTION_TYPE_APPOINTMENT = "com.daltario.APPOINTMENT";// 申请

    /** * 长期钥匙通过*/
    public static final String NOTIFICATION_ACTION_TYPE_APPOINTMENT_PASS = "com.daltario.APPOINTMENT_PASS";// 通过

    /** * 长期钥匙拒绝*/
    public static final String NOTIFICATION_ACTION_TYPE_APPOINTMENT_REFUSE = "com.daltario.APPOINTMENT_REFUSE";// 拒绝

    /** * 长期钥匙催办*/
    public static final String NOTIFICATION_ACTION_TYPE_APPOINTMENT_URGE = "com.daltario.APPOINTMENT_URGE";// 催办

    /** * 异常开门*/
    public static final String NOTIFICATION_ACTION_TYPE_ILLEGAL_OPEN_DOOR = "com.daltario.ILLEGAL_OPEN_DOOR";// 异常开门

    /** * 超时门未关*/
    public static final String NOTIFICATION_ACTION_TYPE_OVER_TIME_CLOSE_DOOR = "com.daltario.OVER_TIME_CLOSE_DOOR";// 超时门未关

    /** * 登录错误*/
    public static final String NOTIFICATION_ACTION_TYPE_ERROR_LOGIN = "com.daltario.RROR_LOGIN";// 登录错误

    /** * 钥匙错位*/
    public static final String NOTIFICATION_ACTION_TYPE_KEY_DISLOCATION = "com.daltario.KEY_DISLOCATION";// 钥匙错位

    /** * 开锁错误*/
    public static final String NOTIFICATION_ACTION_TYPE_ERROR_OPEN_DOOR = "com.daltario.ERROR_OPEN_DOOR";// 开锁错误
    /** * 钥匙超时未还*/
    public static final String NOTIFICATION_ACTION_TYPE_OVER_TIME_RETURN = "com.daltario.OVER_TIME";// 钥匙超时未还

    /** * 异物检测*/
    public static final String NOTIFICATION_ACTION_TYPE_FOREIGN_OBJECT = "com.daltario.FOREIGN_OBJECT";// 异物检测


    /** * 安装app*/
    public static final String NOTIFICATION_ACTION_TYPE_INSTALL = "INSTALL";




    //系统通知
    public static final String messageType = "messageType";
    public static final int NOTIFICATION_TYPE_SYSTEM = 6;//系统通知

    //临时钥匙申请
    public static final int NOTIFICATION_TYPE_TEMP = 0;//申请
    public static final int NOTIFICATION_TYPE_TEMP_PASS = 1;//通过
    public static final int NOTIFICATION_TYPE_TEMP_REFUSE = 2;//拒绝
    public static final int NOTIFICATION_TYPE_TEMP_URGE = 7;//催办

    //长期钥匙申请
    public static final int NOTIFICATION_TYPE_APPOINTMENT = 3;//申请
    public static final int NOTIFICATION_TYPE_APPOINTMENT_PASS = 4;//通过
    public static final int NOTIFICATION_TYPE_APPOINTMENT_REFUSE = 5;//拒绝
    public static final int NOTIFICATION_TYPE_APPOINTMENT_URGE = 8;//长期钥匙催办

    public static final int NOTIFICATION_TYPE_ILLEGAL_OPEN_DOOR = 9;// 异常开门
    public static final int NOTIFICATION_TYPE_OVER_TIME_CLOSE_DOOR = 10;// 超时门未关
    public static final int NOTIFICATION_TYPE_ERROR_LOGIN = 11;// 登录错误
    public static final int NOTIFICATION_TYPE_ERROR_OPEN_DOOR = 12;// 开锁错误
    public static final int NOTIFICATION_TYPE_KEY_DISLOCATION = 13;// 钥匙错位
    public static final int NOTIFICATION_TYPE_FOREIGN_OBJECT = 14;// 异物检测
    public static final int NOTIFICATION_TYPE_OVER_TIME_RETURN = 15;// 钥匙超时未还




    /** * 发送通知*/
    public void sendNotification(Context context, String title, String content, String actionType, long dataId){
        // The id is incremented before use, so the first alert gets id 1, the next 2, and so on. A
        // new alert never replaces an older one.
        this.notificationId++;
        Trace.e("notificationId=="+notificationId);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent putIntent = new Intent(context, NotificationService.class);
        // The action string tells NotificationService which event was tapped, and the DataId extra
        // carries the related record id.
        putIntent.setAction(actionType);
        putIntent.putExtra("DataId",dataId);
        // Extras are not part of PendingIntent identity, so the notification id is the request
        // code: each notification keeps its own DataId.
        PendingIntent pendingIntent = PendingIntent.getService(context,notificationId,putIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder;
        builder = new Notification.Builder(context);



        // The package name chooses the icon. A package named "com.daltario.longest" gets
        // icon_longest, "com.daltario.ninenineplus" gets icon_99_plus, and any other gets the
        // default icon.
        if(PhoneUtils.getPackageName(context).equals("com.daltario.longest")){

            builder.setSmallIcon(R.mipmap.icon_longest);//设置图标
            Bitmap bmproket = BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_longest);
            builder.setLargeIcon(bmproket);
        }else if(PhoneUtils.getPackageName(context).equals("com.daltario.ninenineplus")){

            builder.setSmallIcon(R.mipmap.icon_99_plus);//设置图标
            Bitmap bmproket = BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_99_plus);
            builder.setLargeIcon(bmproket);
        }else{//主包

            builder.setSmallIcon(R.mipmap.icon);//设置图标
            Bitmap bmproket = BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon);
            builder.setLargeIcon(bmproket);
        }

        builder.setContentTitle(title);//设置标题
        builder.setContentText(content);//设置内容
        builder.setAutoCancel(true);//用户触摸时，自动关闭
        builder.setShowWhen(true);//设置发生通知的时间
        builder.setDefaults(Notification.DEFAULT_SOUND);//向通知添加声音、闪灯和振动效果的最简单、最一致的方式是使用当前的用户默认设置
        // setDefaults replaces the earlier value rather than adding to it, so only DEFAULT_ALL
        // takes effect: default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);//使用默认声音、震动等设置
        builder.setContentIntent(pendingIntent);//设置 PendingIntent
        // Priority only governs display below API 26. From API 26 the channel importance set below
        // decides instead.
        builder.setPriority(Notification.PRIORITY_MAX);//最高优先级

        if (android.os.Build.VERSION.SDK_INT >= 26) {
            //NotificationChannel.IMPORTANCE_HIGH 重要且紧急，允许有视觉和听觉的打断
            NotificationChannel notificationChannel = new NotificationChannel("001", "my_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(true);
            // The channel is created again on every call. The system keeps an existing channel's
            // importance and keeps user changes, so edits to these settings don't reach an
            // installed channel.
            manager.createNotificationChannel(notificationChannel);
            builder.setChannelId("001");//修改ChannelId
        }

        // The device is woken before posting. The badge is then set to 1 whatever number of alerts
        // is showing.
        PhoneUtils.wakeLock(context);
        manager.notify(notificationId,builder.build());
        PhoneUtils.setBadgeNum(context,1);//设置桌面 badge 的数字
    }


    /**
     * Holds the last progress value posted, so repeated values are skipped. It is reset to 0 after
     * a finish (100) or failure (-1).
     */
    private int currentProgress = 0;
    public void sendProgressViewNotification(NotificationManager manager, Context context, int progress){

        // For calls with 5, 5, 6 the second call returns here and only 5 and 6 are posted. A first
        // call with 0 is also skipped, since the field starts at 0.
        if (currentProgress == progress) {
            return;
        }

        String title;

        Intent putIntent = new Intent(context, NotificationService.class);
        putIntent.putExtra("progress",progress);
        putIntent.setAction(NOTIFICATION_ACTION_TYPE_INSTALL);

        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must state whether it is mutable, so FLAG_IMMUTABLE is used
        // there. Older versions use FLAG_ONE_SHOT instead.
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            // Request code 0 and a fixed action make every call refer to the same PendingIntent.
            // FLAG_UPDATE_CURRENT puts the latest progress extra into it.
            pendingIntent = PendingIntent.getService(context,0,putIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getService(context,0,putIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        currentProgress = progress;

        // The reset lets a later run post the same end value again; for example, a second 100 is
        // not skipped.
        if (progress == 100) {
            currentProgress = 0;
            title = context.getString(R.string.notification_title_progress_done);
        }else if(progress == -1){
            currentProgress = 0;
            title = context.getString(R.string.notification_title_progress_fail);
        }else {
            title = context.getString(R.string.notification_title_progress_ing);
        }

        int icon = R.mipmap.icon;
        if(PhoneUtils.getPackageName(context).equals("com.daltario.longest")){
            icon = R.mipmap.icon_longest;
        }else if(PhoneUtils.getPackageName(context).equals("com.daltario.ninenineplus")){
            icon = R.mipmap.icon_99_plus;
        }

        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(String.valueOf(progress)+"%")
                .setAutoCancel(true)
                .setShowWhen(true)
                .setContentIntent(pendingIntent)
                .setProgress(100,progress,false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//适用于 API 26 或更高版本
            String channelId="002";
            // Low importance keeps each progress update from making sound or popping up.
            NotificationChannel channel = new NotificationChannel(channelId, "my_channel", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.setLightColor(Color.GREEN);
            channel.setShowBadge(false);
            builder.setChannelId(channelId);
            manager.createNotificationChannel(channel);
        }

        // The fixed id 1001 makes each call replace the same progress notification instead of
        // adding a new one.
        manager.notify(1001,builder.build());
    }



    /**
     * Builds the notification but does not post it; the caller must post the returned
     * Notification. The manager it looks up is kept in nmTop.
     */
    public Notification sendTopNotification(Context context) {
        Trace.e("notificationId=="+notificationId);
        nmTop = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent putIntent = new Intent(context, MainActivity.class);
        // Tapping opens MainActivity. Request code 0 with FLAG_IMMUTABLE gives a PendingIntent
        // that carries no extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0, putIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context);

        String content = context.getString(R.string.common_app_name_2);
        String title;

        if(PhoneUtils.getPackageName(context).equals("com.daltario.longest")){

            builder.setSmallIcon(R.mipmap.icon_longest);//设置图标
            Bitmap bmproket = BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_longest);
            builder.setLargeIcon(bmproket);
            title = context.getString(R.string.app_name_longest);
        }else if(PhoneUtils.getPackageName(context).equals("com.daltario.ninenineplus")){

            builder.setSmallIcon(R.mipmap.icon_99_plus);//设置图标
            Bitmap bmproket = BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_99_plus);
            builder.setLargeIcon(bmproket);
            title = context.getString(R.string.app_name_99_plus);
        }else{//主包

            builder.setSmallIcon(R.mipmap.icon);//设置图标
            Bitmap bmproket = BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon);
            builder.setLargeIcon(bmproket);
            title = context.getString(R.string.app_name);
        }

        builder.setContentTitle(title);//设置标题
        builder.setContentText(content);//设置内容
        // Ongoing together with no auto cancel means the user cannot swipe the notification away
        // or dismiss it by tapping.
        builder.setOngoing(true);//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
        builder.setAutoCancel(false);//用户触摸时，不自动关闭
        builder.setShowWhen(false);//不显示发生通知的时间

        builder.setDefaults(Notification.DEFAULT_LIGHTS);//使用默认闪灯设置
        builder.setContentIntent(pendingIntent);//设置 PendingIntent
        builder.setPriority(Notification.PRIORITY_LOW);//设置可以显示通知,但优先级别不够显示在状态栏

        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // Minimum importance with no sound keeps this notification silent and out of the way.
            NotificationChannel channel = new NotificationChannel("003", "my_channel", NotificationManager.IMPORTANCE_MIN);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setShowBadge(false);
            builder.setChannelId("003");
            nmTop.createNotificationChannel(channel);
        }

        return builder.build();
    }


    /**
     * Stays null until sendTopNotification runs.
     */
    NotificationManager nmTop;
    public void clearTopNotification() {
        if(nmTop!=null) {
            // cancelAll removes every notification this app has posted, including alerts and
            // progress, not just the top one.
            nmTop.cancelAll();
        }
    }

    /**
     * Cancels all of the app's notifications through the manager the caller passes in.
     */
    public void clearAllNotification(NotificationManager nm){ nm.cancelAll(); }
}

// Stand-in for the Getui push SDK's receiving service (com.igexin.sdk.GTIntentService): each start
// Intent (built by PushManager) carries one event, handed to the matching on... callback.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String EXTRA_EVENT = "com.igexin.sdk.EVENT";
    static final int EVENT_CLIENT_ID = 1;
    static final int EVENT_MESSAGE = 2;

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            switch (intent.getIntExtra(EXTRA_EVENT, 0)) {
                case EVENT_CLIENT_ID:
                    // registration: the service learns its process, its client id, and that it is online
                    onReceiveServicePid(this, Process.myPid());
                    onReceiveClientId(this, intent.getStringExtra("clientId"));
                    onReceiveOnlineState(this, true);
                    break;
                case EVENT_MESSAGE:
                    onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("messageId"),
                            intent.getStringExtra("taskId"), intent.getStringExtra("payloadId"),
                            intent.getByteArrayExtra("payload"), intent.getStringExtra("appid"),
                            intent.getStringExtra("clientId"), intent.getStringExtra("pkgName")));
                    break;
                // In this stub onReceiveCommandResult and both notification callbacks are never
                // called, and the online state is only ever reported as true, unlike the Getui
                // SDK, which calls them as its server sends commands and notifications.
                default:
                    break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * A start-only service that logs when it is started and destroyed, and returns START_STICKY so the
 * system restarts it after its process is killed.
 */
package com.daltario.cloudkeyboxmanagement.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.daltario.cloudkeyboxmanagement.common.log.Trace;

public class NotificationTopService extends Service {

    /**
     * Messages sent to this handler are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Trace.e("20230726", "NotificationTopService--onStartCommand");

        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Trace.e("20230726", "NotificationTopService--onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}

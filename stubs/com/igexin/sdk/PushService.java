// Stand-in for the Getui push SDK's connection service (com.igexin.sdk.PushService). The push cloud
// is a server that can't be had, so this service holds no connection; PushManager hands what is
// delivered on this machine straight to the app's GTIntentService.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

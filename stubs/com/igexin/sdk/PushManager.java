// Stand-in for the Getui push SDK's entry point (com.igexin.sdk.PushManager). The push cloud is a
// server that can't be had: initialize() registers this device under a client id of its own and
// hands it to the app's GTIntentService (found among the services in the manifest); what is pushed
// on this machine (deliver) reaches that service as a start Intent.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "com.igexin.sdk";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Registers the device (a client id kept across runs) and hands the id to the intent service. */
    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientId", clientId).apply();
        }
        Intent intent = intentFor(context, GTIntentService.EVENT_CLIENT_ID);
        if (intent != null) {
            context.startService(intent.putExtra("clientId", clientId));
        }
    }

    /** The client id given by initialize, or null before the device is registered. */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("clientId", null);
    }

    /**
     * Pushes a transmission message with {@code payload} to this device: starts the app's
     * GTIntentService, whose onReceiveMessageData gets it. Returns the start Intent, or null when
     * the device is not registered (no initialize yet) or the app declares no GTIntentService.
     */
    public static Intent deliver(Context context, byte[] payload) {
        String clientId = INSTANCE.getClientid(context);
        Intent intent = intentFor(context, GTIntentService.EVENT_MESSAGE);
        if (clientId == null || intent == null) {
            return null;
        }
        String appid = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appid = info.metaData == null ? null : info.metaData.getString("GETUI_APPID");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        intent.putExtra("messageId", UUID.randomUUID().toString())
                .putExtra("taskId", UUID.randomUUID().toString())
                .putExtra("payloadId", UUID.randomUUID().toString())
                .putExtra("payload", payload)
                .putExtra("appid", appid)
                .putExtra("clientId", clientId)
                .putExtra("pkgName", context.getPackageName());
        context.startService(intent);
        return intent;
    }

    /** An Intent for the app's GTIntentService subclass declared in its manifest, or null. */
    private static Intent intentFor(Context context, int event) {
        ServiceInfo[] services;
        try {
            services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
            try {
                Class<?> type = Class.forName(service.name, false, context.getClassLoader());
                if (GTIntentService.class.isAssignableFrom(type)) {
                    return new Intent(context, type).putExtra(GTIntentService.EXTRA_EVENT, event);
                }
            } catch (ClassNotFoundException | LinkageError ignored) {
                // a declared service that is not in this build
            }
        }
        return null;
    }
}

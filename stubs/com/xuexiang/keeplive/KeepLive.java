// Stand-in for the KeepLive keep-alive library (com.xuexiang.keeplive.KeepLive). Keeping a process
// alive is the device's business and is not rebuilt: startWork keeps the notification and the
// service callbacks and tells the service it is working.
package com.xuexiang.keeplive;

import android.app.Application;

import com.xuexiang.keeplive.config.ForegroundNotification;
import com.xuexiang.keeplive.config.KeepLiveService;

public final class KeepLive {
    public enum RunMode {
        ROGUE
    }

    public static ForegroundNotification foregroundNotification;
    public static KeepLiveService keepLiveService;
    public static RunMode runMode;

    public static void startWork(Application application, RunMode runMode,
                                 ForegroundNotification foregroundNotification, KeepLiveService keepLiveService) {
        KeepLive.runMode = runMode;
        KeepLive.foregroundNotification = foregroundNotification;
        KeepLive.keepLiveService = keepLiveService;
        keepLiveService.onWorking();
    }
}

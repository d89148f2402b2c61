// Stand-in for KeepLive's service callbacks (com.xuexiang.keeplive.config.KeepLiveService).
package com.xuexiang.keeplive.config;

public interface KeepLiveService {
    void onWorking();

    void onStop();
}

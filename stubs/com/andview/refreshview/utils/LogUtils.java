// Stand-in for XRefreshView's log helper (com.andview.refreshview.utils.LogUtils): writes to logcat.
package com.andview.refreshview.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "XRefreshView";

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}

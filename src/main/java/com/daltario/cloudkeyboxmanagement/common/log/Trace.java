package com.daltario.cloudkeyboxmanagement.common.log;

import android.util.Log;

/**
 * 日志: error-level logging over android.util.Log.
 */
public class Trace {

    private static final String TAG = "CloudKeyBox";

    private Trace() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 异常日志: the message of a caught exception.
     */
    public static void elog(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

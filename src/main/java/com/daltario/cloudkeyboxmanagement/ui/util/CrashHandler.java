/*
 * Installs itself once as the process-wide handler for uncaught exceptions. init stores the
 * context and the previous default handler; uncaughtException logs the crash with the thread name
 * and package name, then passes it to that previous handler, or kills the process itself when
 * there was none. init has to run before any crash for the context to be set.
 */
package com.daltario.cloudkeyboxmanagement.ui.util;

import android.content.Context;
import android.util.Log;

/**
 * 崩溃处理: logs an uncaught exception, then hands it on to the handler that was installed before
 * (which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    /**
     * Created eagerly, so getInstance always returns the same object.
     */
    private static final CrashHandler instance = new CrashHandler();

    private Context context;

    /**
     * The handler that was the default before init; null when none was installed.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Calling init a second time must not record this object as the previous handler, or
        // uncaughtException would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // context is non-null here because this handler is only installed by init, which sets it
        // first.
        Log.e(TAG, "Uncaught exception in " + thread.getName() + " (" + context.getPackageName() + ")", ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // Without a previous handler the process is ended directly, so the app does not stay
            // on in a broken state.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}

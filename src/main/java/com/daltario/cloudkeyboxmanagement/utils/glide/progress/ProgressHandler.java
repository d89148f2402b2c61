/*
 * Applies download progress messages to a ProgressImageView on the main thread, and ignores them
 * once the weakly held Activity has been collected.
 */
package com.daltario.cloudkeyboxmanagement.utils.glide.progress;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ProgressHandler extends Handler {
    private final WeakReference<Activity> mActivity;
    private final ProgressImageView mProgressImageView;

    public ProgressHandler(Activity activity, ProgressImageView mProgressImageView) {
        // Binding to the main looper makes handleMessage, and so setProgress, run on the UI thread
        // even when messages come from a loader thread.
        super(Looper.getMainLooper());
        mActivity = new WeakReference<>(activity);
        this.mProgressImageView = mProgressImageView;
    }

    /**
     *
     * @param msg msg.what 图片定义状态  msg.arg1 当前大小 msg.arg2 总大小
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        final Activity activity = mActivity.get();
        // Progress for an Activity that has been garbage-collected is dropped.
        if (activity == null) {
            return;
        }

        if (msg.what == 1) {
            // For example, arg1 = 512 and arg2 = 2048 give 512 * 100 / 2048 = 25. If arg2 is 0,
            // this throws ArithmeticException.
            int percent = msg.arg1 * 100 / msg.arg2;
            mProgressImageView.setProgress(percent);
        }

    }
}

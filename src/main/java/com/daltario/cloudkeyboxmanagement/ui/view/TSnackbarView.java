/*
 * Shows a one-off Snackbar over the activity's content view when constructed; the object keeps no
 * state and needs no further call. Errors stay for LENGTH_LONG on a red background, and other
 * messages use the default look for LENGTH_SHORT.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * 消息提示条：构造即显示。isError 为 true 时红底（错误、警告），false 时默认样式（成功、普通提示）。
 * Callers may construct it off the main thread (e.g. download callbacks); the bar is then shown
 * through the main looper.
 */
public class TSnackbarView {

    public TSnackbarView(final Activity activity, final String msg, final boolean isError) {
        // A null activity shows nothing.
        if (activity == null) {
            return;
        }
        Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                View content = activity.findViewById(android.R.id.content);
                // If the content view can't be found, nothing is shown.
                if (content == null) {
                    return;
                }
                // A null message is shown as empty text.
                Snackbar snackbar = Snackbar.make(content, msg == null ? "" : msg,
                        isError ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
                if (isError) {
                    snackbar.getView().setBackgroundColor(
                            ContextCompat.getColor(activity, android.R.color.holo_red_dark));
                }
                snackbar.show();
            }
        };
        // Views may only be touched on the main thread, so a caller on any other thread has the
        // work posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showRunnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showRunnable);
        }
    }
}

/*
 * Scrolls itself continuously: start posts a task to the view's handler, and the task scrolls 2 px
 * and re-posts itself every 16 ms while running is true. stop clears the flag and removes any
 * pending task, and start can then begin again.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 自动滚动的列表：start 开始匀速滚动，stop 停止。两者可重复调用。
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long TIME_AUTO_POLL = 16; //每次滚动间隔（毫秒）
    private static final int SCROLL_STEP = 2; //每次滚动距离（px）
    private boolean running;

    /**
     * One Runnable instance is used throughout, so removeCallbacks in stop can find and remove it.
     */
    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            // The flag check stops a run that was already queued when stop was called.
            if (running) {
                // RecyclerView applies only the axes its layout manager can scroll, so a vertical
                // list moves 2 px down per step, about 125 px per second at 16 ms.
                scrollBy(SCROLL_STEP, SCROLL_STEP);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Without this guard a second start would post a second task and double the speed.
        if (running) {
            return;
        }
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        // Removing the pending task makes the stop immediate instead of waiting for the next run.
        removeCallbacks(autoPollTask);
    }
}

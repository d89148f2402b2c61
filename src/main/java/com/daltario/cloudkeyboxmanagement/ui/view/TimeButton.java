/*
 * Button that counts down for lenght milliseconds after setTimer. During the count it is disabled
 * and shows the remaining seconds through time_button_countdown; at the end it restores its
 * earlier text and enables itself. The running CountDownTimer is held in timer and is null when
 * idle, which is how setTimer tells a fresh start from a restart. onDestroy cancels a running
 * countdown so that no further tick touches the button.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * 获取验证码按钮：setTimer 后倒计时，期间不可点击并显示剩余秒数，结束后恢复原文字。
 */
public class TimeButton extends Button {

    private long lenght = 60 * 1000; //倒计时时长（毫秒）
    private CountDownTimer timer;
    private CharSequence textBefore; //倒计时前的文字

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置倒计时时长（毫秒），下次 setTimer 生效
     */
    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    /**
     * 开始倒计时；已在倒计时时从新时长重新开始
     */
    public void setTimer() {
        // On a restart the text on screen is already a countdown, so textBefore is only captured
        // when no timer is running.
        if (timer != null) {
            timer.cancel();
        } else {
            textBefore = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(lenght, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: with 59,400 ms left it shows 60, and with 1 ms left it shows 1, never
                // 0.
                setText(getContext().getString(R.string.time_button_countdown, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Cleared first so that the next setTimer is treated as a fresh start and captures
                // the text again.
                timer = null;
                setText(textBefore);
                setEnabled(true);
            }
        };
        timer.start();
    }

    /**
     * 界面销毁时取消倒计时
     */
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

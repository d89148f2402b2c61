/*
 * Shows a modal loading dialog with an animated icon and a line of text, and the text can be set
 * before or after the dialog is shown. setContent stores the string, and show applies it once the
 * layout exists, because the views are only looked up in onCreate.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * 加载文字对话框
 */
public class WaitTextDialog extends Dialog {

    private Context mContext;

    private ImageView icon;
    private TextView content;

    /**
     * This is the default text, used when setContent is never called.
     */
    private String contentString = "加载中...";

    private Animation animation = null;

    public WaitTextDialog(Context context) {
        super(context, R.style.normal_text_dialog);
        mContext = context;
    }

    public WaitTextDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_loading);
        initWidget();
        init();
    }

    private void initWidget() {
        icon = findViewById(R.id.dialog_wait_icon);
        content = findViewById(R.id.dialog_wait_content);
    }

    private void init() {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading);
        animation.setInterpolator(new LinearInterpolator());
    }

    private void setAnimation() {
        icon.startAnimation(animation);
    }

    /**
     * 设置内容
     *
     * @param contentString
     */
    public void setContent(String contentString) {
        this.contentString = contentString;
        // Before the first show the views are still null, so the text is only kept here and
        // applied later by show.
        if (content != null) {
            content.setText(contentString);
        }
    }

    @Override
    public void show() {
        // The first super.show call runs onCreate, so the views and the animation exist for the
        // two lines after it.
        super.show();
        setAnimation();
        content.setText(contentString);
    }
}

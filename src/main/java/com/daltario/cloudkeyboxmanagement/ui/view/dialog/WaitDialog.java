/*
 * Loading dialog that shows an animated AVLoadingIndicatorView, tinted by the app's domain number.
 * Its content view is set in onCreate, which the platform runs on the first show(), so the
 * indicator is found and colored only at that point.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.wang.avi.AVLoadingIndicatorView;

public class WaitDialog extends Dialog {

    private Context mContext;
    private AVLoadingIndicatorView avi;


    public WaitDialog(Context context) {
        super(context, R.style.normal_dialog);
        this.mContext = context;
    }

    public WaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        initWidget();

    }

    private void initWidget() {
        avi = findViewById(R.id.avi);
        // Domains 3 and 4 each get their own color resource; any other value uses theme_color.
        if (App.getInstances().getDomainNoInteger() == 3){
            avi.setIndicatorColor(getContext().getResources().getColor(R.color.longest26_new_user_tab_bg));
        } else if (App.getInstances().getDomainNoInteger() == 4) {
            avi.setIndicatorColor(getContext().getResources().getColor(R.color.theme_color_v_200));
        } else {
            avi.setIndicatorColor(getContext().getResources().getColor(R.color.theme_color));
        }
    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * Left empty, so calling hide() leaves the dialog on screen. Dismissing it is the way to
     * remove it.
     */
    @Override
    public void hide() {
    }
}

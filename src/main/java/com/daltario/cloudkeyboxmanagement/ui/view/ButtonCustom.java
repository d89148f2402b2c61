/*
 * Styles a button by the domain number from App: domain 3 and domain 4 each get their own
 * background selector and text color list, any other value gets the default confirm style, and
 * text is always centered.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.App;

public class ButtonCustom extends Button {
    Context context;

    public ButtonCustom(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public ButtonCustom(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor with defStyleAttr 0; that constructor has
        // already run init() when this one runs it again.
        this(context, attrs, 0);
        this.context=context;
        init();
    }

    public ButtonCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    private void init() {
        // App.getInstances() is read on every construction, so it has to be available before any
        // of these buttons is created.
        if (App.getInstances().getDomainNoInteger() == 3) {
            setBackgroundResource(R.drawable.selector_btn_longest26_2);
            setTextColor(getResources().getColorStateList(R.color.color_btn_submit_longest));
        }else if (App.getInstances().getDomainNoInteger() == 4) {
            setBackgroundResource(R.drawable.selector_btn_99_plus);
            setTextColor(getResources().getColorStateList(R.color.selector_btn_confirm_99_plus));
        }else {
            setBackgroundResource(R.drawable.selector_btn_confirm_bg);
            setTextColor(getResources().getColorStateList(R.color.selector_btn_confirm));
        }
        setGravity(Gravity.CENTER);

    }
}

/*
 * Sets an edit text's background from the domain number in App: domains 3 and 4 also get a custom
 * cursor, domains 2 and 1 only a background, and any other value keeps the default look.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.App;

public class EditTextCustom extends EditText {
    Context context;

    public EditTextCustom(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public EditTextCustom(Context context, AttributeSet attrs) {
        // Passing android.R.attr.editTextStyle keeps the platform's default edit-text style when
        // the view is inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
        this.context=context;
        init();
    }

    public EditTextCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    private void init() {
        // App.getInstances() must return an instance by the time this view is created.
        if (App.getInstances().getDomainNoInteger() == 3) {
            setBackgroundResource(R.drawable.selector_login_et_bg_longest26_2);
            // setTextCursorDrawable exists only from API 29, so older devices keep the default
            // cursor.
            if (Build.VERSION.SDK_INT>=29){
                setTextCursorDrawable(R.drawable.shape_edittext_cursor);
            }
        }else if (App.getInstances().getDomainNoInteger() == 4) {
            setBackgroundResource(R.drawable.selector_login_et_bg_99_plus);
            if (Build.VERSION.SDK_INT>=29){
                setTextCursorDrawable(R.drawable.shape_edittext_cursor_99_plus);
            }
        }else if (App.getInstances().getDomainNoInteger() == 2) {
            setBackgroundResource(R.drawable.selector_login_edittext_bg_vds);
        }else if (App.getInstances().getDomainNoInteger() == 1) {
            setBackgroundResource(R.drawable.selector_login_edittext_bg_alaguanjia);
        }
    }
}

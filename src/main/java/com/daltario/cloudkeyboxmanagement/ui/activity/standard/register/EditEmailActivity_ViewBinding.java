/*
 * Connects EditEmailActivity to its layout. The constructor looks up each required view in source,
 * stores it in the matching field of target, and sends btn_confirm clicks to target.onViewClicked.
 * unbind undoes this when the screen is done. The constructor must run before the activity uses
 * those fields, and unbind can run only once per binding.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class EditEmailActivity_ViewBinding<T extends EditEmailActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the binding has already
     * been released.
     */
    protected T target;

    private View view2131689667;

    public EditEmailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class. The quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_user_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_again_pwd, "field 'etAgainPwd'", EditText.class);
        target.tvPwdError = Utils.findRequiredViewAsType(source, R.id.tv_user_no_error, "field 'tvPwdError'", TextView.class);
        target.tvAgainPwdError = Utils.findRequiredViewAsType(source, R.id.tv_pwd_error, "field 'tvAgainPwdError'", TextView.class);
        target.lineNewPwd = Utils.findRequiredView(source, R.id.line_new_pwd, "field 'lineNewPwd'");
        target.lineNewPwdAgain = Utils.findRequiredView(source, R.id.line_new_pwd_again, "field 'lineNewPwdAgain'");
        view2131689667 = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        // The debouncing listener drops taps that arrive before it re-enables itself, so a fast
        // double tap reaches onViewClicked only once.
        view2131689667.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here with a clear message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etNewPwd = null;
        target.etAgainPwd = null;
        target.tvPwdError = null;
        target.tvAgainPwdError = null;
        target.lineNewPwd = null;
        target.lineNewPwdAgain = null;

        // Removing the listener means the button no longer holds the captured target after
        // release.
        view2131689667.setOnClickListener(null);
        view2131689667 = null;
    }
}

/*
 * Binds ForgotPasswordActivity's declared view fields to the views in its layout. It also forwards
 * btn_confirm taps to onViewClicked, which starts the password reset. The constructor fills the
 * fields from source. unbind clears the fields and the click listener, and it must be called only
 * once.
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

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses the null value to detect a repeated
     * call.
     */
    protected T target;

    private View view2131689667;

    public ForgotPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws at once, and the message names the
        // field quoted here.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_user_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_again_pwd, "field 'etAgainPwd'", EditText.class);
        target.tvPwdError = Utils.findRequiredViewAsType(source, R.id.tv_user_no_error, "field 'tvPwdError'", TextView.class);
        target.tvAgainPwdError = Utils.findRequiredViewAsType(source, R.id.tv_pwd_error, "field 'tvAgainPwdError'", TextView.class);
        target.lineNewPwd = Utils.findRequiredView(source, R.id.line_new_pwd, "field 'lineNewPwd'");
        target.lineNewPwdAgain = Utils.findRequiredView(source, R.id.line_new_pwd_again, "field 'lineNewPwdAgain'");
        view2131689667 = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        // The debouncing listener ignores taps made before it re-enables itself, so fast repeat
        // taps send a single reset request.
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
        // Refuses a second release instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etNewPwd = null;
        target.etAgainPwd = null;
        target.tvPwdError = null;
        target.tvAgainPwdError = null;
        target.lineNewPwd = null;
        target.lineNewPwdAgain = null;

        // The click listener is detached because it captured target, so the button no longer
        // refers to the activity.
        view2131689667.setOnClickListener(null);
        view2131689667 = null;
    }
}

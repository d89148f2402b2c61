/*
 * Binds EditPasswordActivity's annotated fields to views found in the source layout and wires the
 * cancel and confirm buttons to onViewClicked. The constructor fills the fields. unbind reverses
 * this by nulling each field, detaching both click listeners and dropping the target, so it can
 * succeed only once.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class EditPasswordActivity_ViewBinding<T extends EditPasswordActivity> implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Kept so unbind can detach the cancel button's listener; view2131296312 does the same for
     * confirm.
     */
    private View view2131296311;

    private View view2131296312;

    @UiThread
    public EditPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. So whichever layout getLayout chooses must supply each of these ids with a
        // matching type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_user_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_again_pwd, "field 'etAgainPwd'", EditText.class);
        target.tvPwdError = Utils.findRequiredViewAsType(source, R.id.tv_user_no_error, "field 'tvPwdError'", TextView.class);
        target.tvAgainPwdError = Utils.findRequiredViewAsType(source, R.id.tv_pwd_error, "field 'tvAgainPwdError'", TextView.class);
        target.tvOldPwdError = Utils.findRequiredViewAsType(source, R.id.tv_old_pwd_error, "field 'tvOldPwdError'", TextView.class);
        target.etUserOldPwd = Utils.findRequiredViewAsType(source, R.id.et_user_old_pwd, "field 'etUserOldPwd'", EditText.class);
        target.lineOldPwd = Utils.findRequiredView(source, R.id.line_old_pwd, "field 'lineOldPwd'");
        target.lineNewPwd = Utils.findRequiredView(source, R.id.line_new_pwd, "field 'lineNewPwd'");
        target.lineNewPwdAgain = Utils.findRequiredView(source, R.id.line_new_pwd_again, "field 'lineNewPwdAgain'");
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        view2131296311 = view;
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself
        // after the previous one, which cuts down repeated confirms from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        view2131296312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.etNewPwd = null;
        target.etAgainPwd = null;
        target.tvPwdError = null;
        target.tvAgainPwdError = null;
        target.tvOldPwdError = null;
        target.etUserOldPwd = null;
        target.lineOldPwd = null;
        target.lineNewPwd = null;
        target.lineNewPwdAgain = null;

        // Removing the listeners drops the anonymous classes' hold on target, and the view fields
        // are nulled for the same reason.
        view2131296311.setOnClickListener(null);
        view2131296311 = null;
        view2131296312.setOnClickListener(null);
        view2131296312 = null;

        this.target = null;
    }
}

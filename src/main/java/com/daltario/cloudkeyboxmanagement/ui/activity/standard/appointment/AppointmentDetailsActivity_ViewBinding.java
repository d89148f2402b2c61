/*
 * Binds the toolbar, labels and revoke button of AppointmentDetailsActivity through ButterKnife's
 * required lookups. The revoke button is stored in a field and also gets a debouncing click
 * listener that calls onViewClicked. unbind clears the fields and the listener and throws if it is
 * called a second time.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class AppointmentDetailsActivity_ViewBinding<T extends AppointmentDetailsActivity> implements Unbinder {
    protected T target;

    private View view2131296332;

    public AppointmentDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        // One lookup serves both the btnRevoke field and the click listener; castView checks that
        // the view is a Button before assigning it.
        view = Utils.findRequiredView(source, R.id.btn_revoke, "field 'btnRevoke' and method 'onViewClicked'");
        target.btnRevoke = Utils.castView(view, R.id.btn_revoke, "field 'btnRevoke'", Button.class);
        view2131296332 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'tvKeyName'", TextView.class);
        target.tvBoxName = Utils.findRequiredViewAsType(source, R.id.tv_box_name, "field 'tvBoxName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tvDepartment = null;
        target.tvEndTime = null;
        target.btnRevoke = null;
        target.tvKeyName = null;
        target.tvBoxName = null;

        // Removing the listener drops its reference to target, so the button no longer reaches the
        // activity after unbinding.
        view2131296332.setOnClickListener(null);
        view2131296332 = null;

        this.target = null;
    }
}

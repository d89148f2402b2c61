/*
 * Connects AppointmentActivity's view fields and its click handler to the inflated layout. The
 * constructor looks up each view by id through ButterKnife's required lookups, which throw if an
 * id is missing or has the wrong type. It routes clicks on the start-time row, the end-time row
 * and the appointment button to onViewClicked through debouncing listeners that ignore rapid
 * repeated clicks. unbind reverses all of this and may run only once.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class AppointmentActivity_ViewBinding<T extends AppointmentActivity> implements Unbinder {
    /**
     * Held until unbind; a null value means the bindings were already cleared.
     */
    protected T target;

    /**
     * The three clickable views are kept here only so that unbind can remove their listeners.
     */
    private View view2131296568;
    private View view2131296552;
    private View view2131296308;

    public AppointmentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvAppointmentDepartment = Utils.findRequiredViewAsType(source, R.id.tv_appointment_department, "field 'tvAppointmentDepartment'", TextView.class);
        target.tvAppointmentBox = Utils.findRequiredViewAsType(source, R.id.tv_appointment_box, "field 'tvAppointmentBox'", TextView.class);
        target.tvApplyStartTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_start_time, "field 'tvApplyStartTime'", TextView.class);
        target.tvApplyEndTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_end_time, "field 'tvApplyEndTime'", TextView.class);
        target.tvAppointmentKey = Utils.findRequiredViewAsType(source, R.id.tv_appointment_key, "field 'tvAppointmentKey'", TextView.class);
        target.tvAppointmentError = Utils.findRequiredViewAsType(source, R.id.tv_appointment_error, "field 'tvAppointmentError'", TextView.class);
        target.tv_key_take_time = Utils.findRequiredViewAsType(source, R.id.tv_key_take_time, "field 'tv_key_take_time'", TextView.class);
        target.lin_key_take_time = Utils.findRequiredViewAsType(source, R.id.lin_key_take_time, "field 'lin_key_take_time'", LinearLayout.class);
        // All three views share onViewClicked, and the activity tells them apart by their view id.
        view = Utils.findRequiredView(source, R.id.lin_start_time, "method 'onViewClicked'");
        view2131296568 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_end_time, "method 'onViewClicked'");
        view2131296552 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_appointment, "method 'onViewClicked'");
        view2131296308 = view;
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
        // Guard against a second unbind, which would otherwise dereference the view fields after
        // they have been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tvAppointmentDepartment = null;
        target.tvAppointmentBox = null;
        target.tvApplyStartTime = null;
        target.tvApplyEndTime = null;
        target.tvAppointmentKey = null;
        target.tvAppointmentError = null;
        target.tv_key_take_time = null;
        target.lin_key_take_time = null;

        // Detaching the listeners drops their references to target, so the views no longer reach
        // the activity after unbinding.
        view2131296568.setOnClickListener(null);
        view2131296568 = null;
        view2131296552.setOnClickListener(null);
        view2131296552 = null;
        view2131296308.setOnClickListener(null);
        view2131296308 = null;

        this.target = null;
    }
}

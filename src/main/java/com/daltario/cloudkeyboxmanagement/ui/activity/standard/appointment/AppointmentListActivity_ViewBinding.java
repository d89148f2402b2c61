/*
 * Binds the four view fields of AppointmentListActivity from its inflated layout and clears them
 * again on unbind. The constructor looks up each id in the source view and casts it to the field's
 * type; a missing view makes findRequiredViewAsType throw, naming the field. unbind nulls every
 * field and drops the target.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.daltario.cloudkeyboxmanagement.R;

public class AppointmentListActivity_ViewBinding<T extends AppointmentListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AppointmentListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyAppointmentList = Utils.findRequiredViewAsType(source, R.id.recy_appointment_list, "field 'recyAppointmentList'", RecyclerView.class);
        target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshview'", XRefreshView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.recyAppointmentList = null;
        target.xRefreshview = null;
        target.tvTitle = null;

        this.target = null;
    }
}

/*
 * Connects a RecordAlcohollDetailsActivity to its view tree. The constructor fills ten view fields
 * on the target with required, type-checked lookups. It gives the back row a debounced listener
 * that forwards to onViewClicked. unbind nulls those fields, detaches the listener and drops the
 * target, so it can succeed only once.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class RecordAlcohollDetailsActivity_ViewBinding<T extends RecordAlcohollDetailsActivity> implements Unbinder {
    /**
     * Null once unbind has run, which makes any later unbind throw.
     */
    protected T target;

    /**
     * Kept only so that unbind can detach the back row's listener.
     */
    private View view2131296545;

    public RecordAlcohollDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or the view has another class. Both
        // layout variants chosen by getLayout must therefore contain all ten ids with these widget
        // types.
        target.tvBoxName = Utils.findRequiredViewAsType(source, R.id.tv_box_name, "field 'tvBoxName'", TextView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.linUser = Utils.findRequiredViewAsType(source, R.id.lin_user, "field 'linUser'", LinearLayout.class);
        target.linKey = Utils.findRequiredViewAsType(source, R.id.lin_key, "field 'linKey'", LinearLayout.class);
        target.tvRecordUser = Utils.findRequiredViewAsType(source, R.id.tv_record_user, "field 'tvRecordUser'", TextView.class);
        target.tv_alochol_value = Utils.findRequiredViewAsType(source, R.id.tv_alochol_value, "field 'tv_alochol_value'", TextView.class);
        target.tv_drink_driving_value = Utils.findRequiredViewAsType(source, R.id.tv_drink_driving_value, "field 'tv_drink_driving_value'", TextView.class);
        target.tv_drunk_driving_value = Utils.findRequiredViewAsType(source, R.id.tv_drunk_driving_value, "field 'tv_drunk_driving_value'", TextView.class);
        target.recy_photo = Utils.findRequiredViewAsType(source, R.id.recy_photo, "field 'recy_photo'", RecyclerView.class);
        // The back row has no field in the activity. It is looked up only to receive the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
        view2131296545 = view;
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
        // A second unbind throws, because the first one cleared target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBoxName = null;
        target.tvRecordTime = null;
        target.tvState = null;
        target.linUser = null;
        target.linKey = null;
        target.tvRecordUser = null;
        target.tv_alochol_value = null;
        target.tv_drink_driving_value = null;
        target.tv_drunk_driving_value = null;
        target.recy_photo = null;

        // Detaching the listener stops the back row from calling into the activity after
        // unbinding.
        view2131296545.setOnClickListener(null);
        view2131296545 = null;

        // Cleared last, so that a failure in any earlier step leaves the binding still counted as
        // bound.
        this.target = null;
    }
}

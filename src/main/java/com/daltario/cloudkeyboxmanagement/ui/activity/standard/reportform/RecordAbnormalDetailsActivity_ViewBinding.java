/*
 * Connects a RecordAbnormalDetailsActivity to its view tree. The constructor fills ten view fields
 * of the target with required lookups. It gives the handle button and the back row debounced click
 * listeners, and both forward to the target's onViewClicked. unbind undoes this: it nulls those
 * fields, detaches both listeners and drops the target. Because the target is dropped, unbind can
 * succeed only once, and a second call throws.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class RecordAbnormalDetailsActivity_ViewBinding<T extends RecordAbnormalDetailsActivity> implements Unbinder {
    /**
     * Held from construction until unbind. A null value here is how unbind detects that it has
     * already run.
     */
    protected T target;

    /**
     * These views are kept only so that unbind can remove the click listeners attached in the
     * constructor.
     */
    private View view2131296316;
    private View view2131296545;

    public RecordAbnormalDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup is required and also checks the view's type, so the layout must contain
        // every one of these ids with the matching widget class.
        target.tvBoxName = Utils.findRequiredViewAsType(source, R.id.tv_box_name, "field 'tvBoxName'", TextView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.recyRecored = Utils.findRequiredViewAsType(source, R.id.recy_recored, "field 'recyRecored'", RecyclerView.class);
        // The handle button is both a bound field and a click source. It is found once as a plain
        // View, cast for the field, and the same View receives the listener.
        View view = Utils.findRequiredView(source, R.id.btn_handle, "field 'btnHandle' and method 'onViewClicked'");
        target.btnHandle = Utils.castView(view, R.id.btn_handle, "field 'btnHandle'", ImageButton.class);
        view2131296316 = view;
        // The debouncing listener collapses rapid repeated clicks before calling doClick, which
        // passes the clicked view on unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linUser = Utils.findRequiredViewAsType(source, R.id.lin_user, "field 'linUser'", LinearLayout.class);
        target.linKey = Utils.findRequiredViewAsType(source, R.id.lin_key, "field 'linKey'", LinearLayout.class);
        target.tvRecordUser = Utils.findRequiredViewAsType(source, R.id.tv_record_user, "field 'tvRecordUser'", TextView.class);
        target.tvRecordKey = Utils.findRequiredViewAsType(source, R.id.tv_record_key, "field 'tvRecordKey'", TextView.class);
        // The back row has no field. It is looked up only to receive a listener, and the same
        // local variable is reused for it.
        view = Utils.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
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
        // Guards against a second call, because the last step of a successful unbind clears
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBoxName = null;
        target.tvRecordTime = null;
        target.tvType = null;
        target.tvState = null;
        target.recyRecored = null;
        target.btnHandle = null;
        target.linUser = null;
        target.linKey = null;
        target.tvRecordUser = null;
        target.tvRecordKey = null;

        // Listeners are removed before the references are dropped, so that later clicks no longer
        // reach the activity.
        view2131296316.setOnClickListener(null);
        view2131296316 = null;
        view2131296545.setOnClickListener(null);
        view2131296545 = null;

        this.target = null;
    }
}

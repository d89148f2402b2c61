/*
 * Connects KeyMessageActivity's view fields to the views in its layout and routes filter-button
 * taps to onViewClicked. The constructor looks up each view by id; ButterKnife's findRequired
 * helpers throw if a view is missing or has the wrong type. unbind clears every field and the
 * click listener and may run only once, because a second call throws.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.work;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class KeyMessageActivity_ViewBinding<T extends KeyMessageActivity> implements Unbinder {
    /**
     * Activity whose fields are filled in; it is set to null by unbind, which is how a repeated
     * call is detected.
     */
    protected T target;

    /**
     * Kept separately so unbind can detach the listener after the target's field has been cleared.
     */
    private View ivbtnSelectTypeView;

    public KeyMessageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyKeyMessage = Utils.findRequiredViewAsType(source, R.id.recy_key_message, "field 'recyKeyMessage'", RecyclerView.class);

        View view;
        // The button is looked up as a plain View first, so the listener can be attached to it and
        // the view kept for unbind.
        view = Utils.findRequiredView(source, R.id.ivbtn_select_type, "field 'ivbtnSelectType' and method 'onViewClicked'");
        target.ivbtnSelectType = Utils.castView(view, R.id.ivbtn_select_type, "field 'ivbtnSelectType'", ImageButton.class);
        ivbtnSelectTypeView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not open the
        // popup and then immediately dismiss it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.tvKeyUsed = Utils.findRequiredViewAsType(source, R.id.tv_key_used, "field 'tvKeyUsed'", TextView.class);
        target.tvKeyFree = Utils.findRequiredViewAsType(source, R.id.tv_key_free, "field 'tvKeyFree'", TextView.class);
        target.tvKeyAppointment = Utils.findRequiredViewAsType(source, R.id.tv_key_appointment, "field 'tvKeyAppointment'", TextView.class);
        target.tvKeyOverTime = Utils.findRequiredViewAsType(source, R.id.tv_key_over_time, "field 'tvKeyOverTime'", TextView.class);
        target.tvKeyWarning = Utils.findRequiredViewAsType(source, R.id.tv_key_warning, "field 'tvKeyWarning'", TextView.class);
        target.linWarningCount = Utils.findRequiredViewAsType(source, R.id.lin_warning_count, "field 'linWarningCount'", LinearLayout.class);
        target.linOverTimeCount = Utils.findRequiredViewAsType(source, R.id.lin_over_time_count, "field 'linOverTimeCount'", LinearLayout.class);
        target.hsTop = Utils.findRequiredViewAsType(source, R.id.hs_top, "field 'hsTop'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbar = null;
        target.recyKeyMessage = null;
        target.ivbtnSelectType = null;
        target.tvKeyUsed = null;
        target.tvKeyFree = null;
        target.tvKeyAppointment = null;
        target.tvKeyOverTime = null;
        target.tvKeyWarning = null;
        target.linWarningCount = null;
        target.linOverTimeCount = null;
        target.hsTop = null;

        // Removing the listener drops its reference to the activity once the bindings are
        // released.
        ivbtnSelectTypeView.setOnClickListener(null);
        ivbtnSelectTypeView = null;

        this.target = null;
    }
}

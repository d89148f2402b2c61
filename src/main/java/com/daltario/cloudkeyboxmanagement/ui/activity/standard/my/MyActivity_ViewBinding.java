/*
 * Binds MyActivity's toolbar, three text views and the interval row to views in the source layout.
 * It routes clicks on the interval, phone and email rows to onViewClicked. unbind nulls those
 * fields, detaches the three listeners and clears target, and throws if called again.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class MyActivity_ViewBinding<T extends MyActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the listeners of the interval, phone and email rows.
     */
    private View view2131296693;

    private View view2131296690;

    private View view2131296689;

    @UiThread
    public MyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_take_key_over_time = Utils.findRequiredViewAsType(source, R.id.tv_take_key_over_time, "field 'tv_take_key_over_time'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        // The interval row is both a bound field and a click source. The view is looked up once,
        // cast to RelativeLayout for the field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.rela_my_time, "field 'relaMyTime' and method 'onViewClicked'");
        target.relaMyTime = Utils.castView(view, R.id.rela_my_time, "field 'relaMyTime'", RelativeLayout.class);
        view2131296693 = view;
        // Each row's listener is debounced: a click arriving before the listener re-enables itself
        // after the previous click is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_my_phone, "method 'onViewClicked'");
        view2131296690 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_my_email, "method 'onViewClicked'");
        view2131296689 = view;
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
        // Throws on a second call, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tv_take_key_over_time = null;
        target.tv_phone = null;
        target.tv_email = null;
        target.relaMyTime = null;

        // Clearing the listeners drops the anonymous classes' hold on target.
        view2131296693.setOnClickListener(null);
        view2131296693 = null;
        view2131296690.setOnClickListener(null);
        view2131296690 = null;
        view2131296689.setOnClickListener(null);
        view2131296689 = null;

        this.target = null;
    }
}

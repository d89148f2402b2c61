/*
 * Binder that finds the activity's toolbar, tab layout and pager in the given root view, and
 * routes clicks on the select-type button to onViewClicked.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class MyApprovalActivity_ViewBinding<T extends MyApprovalActivity> implements Unbinder {
    protected T target;

    private View selectTypeView;

    public MyApprovalActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayoutApproval = Utils.findRequiredViewAsType(source, R.id.tab_layout_approval, "field 'tabLayoutApproval'", TabLayout.class);
        target.vpApproval = Utils.findRequiredViewAsType(source, R.id.vp_approval, "field 'vpApproval'", ViewPager.class);
        // The button is kept in a field so unbind can detach its listener;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        selectTypeView = Utils.findRequiredView(source, R.id.ivbtn_select_type, "method 'onViewClicked'");
        selectTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first call clears target; nulling the view fields
        // and the click listener drops the references to the views.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tabLayoutApproval = null;
        target.vpApproval = null;
        selectTypeView.setOnClickListener(null);
        selectTypeView = null;

        this.target = null;
    }
}

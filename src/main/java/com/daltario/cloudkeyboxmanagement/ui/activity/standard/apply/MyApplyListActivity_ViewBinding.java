/*
 * Fills MyApplyListActivity's toolbar, list, refresh view and title fields from the given root by
 * id, failing if any of them is missing. unbind nulls them again, once. The nulled xRefreshview is
 * what the activity's stopRefresh and success callback test to skip replies that arrive after
 * unbinding.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.daltario.cloudkeyboxmanagement.R;

public class MyApplyListActivity_ViewBinding<T extends MyApplyListActivity> implements Unbinder {
  protected T target;

  public MyApplyListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The list is looked up by the appointment-list id, so both layout variants returned by
    // getLayout must provide it.
    target.recyApplyList = Utils.findRequiredViewAsType(source, R.id.recy_appointment_list, "field 'recyApplyList'", RecyclerView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.recyApplyList = null;
    target.xRefreshview = null;
    target.tvTitle = null;

    this.target = null;
  }
}

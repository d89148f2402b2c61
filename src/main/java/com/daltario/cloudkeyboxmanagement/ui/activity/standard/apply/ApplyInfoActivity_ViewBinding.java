/*
 * Fills ApplyInfoActivity's toolbar, list, refresh view and title fields from the given root by
 * id, failing if any of them is missing. unbind sets them all back to null, once. Nulling
 * xRefreshview here is what the activity's stopRefresh and success callback check in order to
 * ignore replies after unbinding.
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

public class ApplyInfoActivity_ViewBinding<T extends ApplyInfoActivity> implements Unbinder {
  protected T target;

  public ApplyInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyApplyIno = Utils.findRequiredViewAsType(source, R.id.recy_apply_info, "field 'recyApplyIno'", RecyclerView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call is rejected here rather than
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.recyApplyIno = null;
    target.xRefreshview = null;
    target.tvTitle = null;

    this.target = null;
  }
}

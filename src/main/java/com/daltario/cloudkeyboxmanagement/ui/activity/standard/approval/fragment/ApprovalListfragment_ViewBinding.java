/*
 * Links an ApprovalListfragment to its list and refresh views by ID when constructed, failing if
 * either is missing or of another class; unbind clears both fields and the target.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.daltario.cloudkeyboxmanagement.R;

public class ApprovalListfragment_ViewBinding<T extends ApprovalListfragment> implements Unbinder {
  protected T target;

  public ApprovalListfragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyApprovalList = Utils.findRequiredViewAsType(source, R.id.recy_approval_list, "field 'recyApprovalList'", RecyclerView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshview'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is cleared a repeated unbind throws here, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyApprovalList = null;
    target.xRefreshview = null;

    this.target = null;
  }
}

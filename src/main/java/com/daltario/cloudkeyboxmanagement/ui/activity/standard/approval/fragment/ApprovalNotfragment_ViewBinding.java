/*
 * Links an ApprovalNotfragment to four views by ID: the list, the refresh wrapper, and the query
 * row and panel, which the fragment then hides. unbind clears all four fields and the target.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.daltario.cloudkeyboxmanagement.R;

public class ApprovalNotfragment_ViewBinding<T extends ApprovalNotfragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its ID is missing from source or the view is not of the named class, so
   * the layout must provide all four.
   */
  public ApprovalNotfragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyApprovalList = Utils.findRequiredViewAsType(source, R.id.recy_approval_list, "field 'recyApprovalList'", RecyclerView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.rela_query = Utils.findRequiredViewAsType(source, R.id.rela_query, "field 'rela_query'", RelativeLayout.class);
    target.scrollview_query = Utils.findRequiredViewAsType(source, R.id.scrollview_query, "field 'scrollview_query'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyApprovalList = null;
    target.xRefreshview = null;
    target.rela_query = null;
    target.scrollview_query = null;

    this.target = null;
  }
}

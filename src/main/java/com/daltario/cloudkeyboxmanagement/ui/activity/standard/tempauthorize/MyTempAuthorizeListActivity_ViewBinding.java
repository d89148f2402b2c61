/*
 * Binds the activity's four view fields to views found by id under the given root and clears them
 * on unbind. findRequiredViewAsType fails when a view is missing or of another type, and names the
 * field in its message. Because unbind nulls target, a second unbind throws.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.daltario.cloudkeyboxmanagement.R;

public class MyTempAuthorizeListActivity_ViewBinding<T extends MyTempAuthorizeListActivity> implements Unbinder {
  protected T target;

  public MyTempAuthorizeListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The ids must exist in both layouts that getLayout can return.
    target.recyApplyList = Utils.findRequiredViewAsType(source, R.id.recy_appointment_list, "field 'recyApplyList'", RecyclerView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind; target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyApplyList = null;
    target.xRefreshview = null;
    target.tvTitle = null;

    this.target = null;
  }
}

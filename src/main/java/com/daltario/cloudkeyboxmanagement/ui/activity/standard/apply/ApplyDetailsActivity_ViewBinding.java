/*
 * Connects ApplyDetailsActivity's view fields to the views found by id under the given root, and
 * wires the confirm and cancel buttons to the activity's single onViewClicked handler. The
 * constructor does every lookup and listener setup at once. unbind reverses this by nulling each
 * field on the activity and detaching both click listeners. It may run only once, because a second
 * call finds target null and throws.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class ApplyDetailsActivity_ViewBinding<T extends ApplyDetailsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which marks the binding as
   * spent.
   */
  protected T target;

  /**
   * Keeps the confirm button view so unbind can still remove its click listener after the
   * activity's own field has been nulled.
   */
  private View view2131296312;

  /**
   * Keeps the cancel button view for the same purpose as the confirm one.
   */
  private View view2131296311;

  public ApplyDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    // findRequiredView fails with the quoted description if the id is absent, so a layout without
    // this button stops binding here. The view is cast separately because it is also kept and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296312 = view;
    // The debouncing listener drops clicks that come too close together, so a double tap does not
    // call onViewClicked twice. Both buttons share this one handler, which must tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linBtn = Utils.findRequiredViewAsType(source, R.id.lin_btn, "field 'linBtn'", LinearLayout.class);
    target.recyApprovalList = Utils.findRequiredViewAsType(source, R.id.recy_approval_user, "field 'recyApprovalList'", RecyclerView.class);
    target.recyKeyPremission = Utils.findRequiredViewAsType(source, R.id.recy_key_premission, "field 'recyKeyPremission'", RecyclerView.class);
    target.recyOperationLog = Utils.findRequiredViewAsType(source, R.id.recy_operation_log, "field 'recyOperationLog'", RecyclerView.class);
    target.tvMultiTakeReturn = Utils.findRequiredViewAsType(source, R.id.tv_multi_take_return, "field 'tvMultiTakeReturn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.tvDepartment = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvState = null;
    target.tvReason = null;
    target.btnConfirm = null;
    target.btnCancel = null;
    target.linBtn = null;
    target.recyApprovalList = null;
    target.recyKeyPremission = null;
    target.recyOperationLog = null;
    target.tvMultiTakeReturn = null;

    // Listeners are detached through the kept views, since the activity's button fields were
    // already set to null above.
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;

    this.target = null;
  }
}

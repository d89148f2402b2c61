/*
 * Connects an ApplyActivity's view fields to the views in its layout and sends clicks on the
 * start-time row, end-time row and apply button to the activity's onViewClicked. The constructor
 * looks up twelve fields by resource id through Butterknife's Utils, which throws if a view is
 * missing or has the wrong type. It also keeps the three clickable views so that unbind can detach
 * their listeners later. unbind is meant to run once after construction; a second call throws.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class ApplyActivity_ViewBinding<T extends ApplyActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the lin_start_time view.
   */
  private View view2131296568;

  private View view2131296552;

  private View view2131296306;

  public ApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each of the three clickable lookups below; each view is also copied into its own
    // field before the next lookup replaces it.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvApplyDepartment = Utils.findRequiredViewAsType(source, R.id.tv_apply_department, "field 'tvApplyDepartment'", TextView.class);
    target.tvApplyBox = Utils.findRequiredViewAsType(source, R.id.tv_apply_box, "field 'tvApplyBox'", TextView.class);
    target.tvApplyStartTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_start_time, "field 'tvApplyStartTime'", TextView.class);
    target.tvApplyEndTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_end_time, "field 'tvApplyEndTime'", TextView.class);
    target.tvApplyKey = Utils.findRequiredViewAsType(source, R.id.tv_apply_key, "field 'tvApplyKey'", TextView.class);
    target.etApplyReason = Utils.findRequiredViewAsType(source, R.id.et_apply_reason, "field 'etApplyReason'", EditText.class);
    target.recyApprovalList = Utils.findRequiredViewAsType(source, R.id.recy_approval_list, "field 'recyApprovalList'", RecyclerView.class);
    target.linApproval = Utils.findRequiredViewAsType(source, R.id.lin_approval, "field 'linApproval'", LinearLayout.class);
    target.rgMultiTakeReturn = Utils.findRequiredViewAsType(source, R.id.rg_multi_take_return, "field 'rgMultiTakeReturn'", RadioGroup.class);
    target.tv_key_take_time = Utils.findRequiredViewAsType(source, R.id.tv_key_take_time, "field 'tv_key_take_time'", TextView.class);
    target.lin_key_take_time = Utils.findRequiredViewAsType(source, R.id.lin_key_take_time, "field 'lin_key_take_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_start_time, "method 'onViewClicked'");
    view2131296568 = view;
    // A debouncing listener makes rapid repeat taps on this row reach onViewClicked once rather
    // than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, so the activity must tell them apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_end_time, "method 'onViewClicked'");
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onViewClicked'");
    view2131296306 = view;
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
    // Guards against a second unbind, because the fields and views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvApplyDepartment = null;
    target.tvApplyBox = null;
    target.tvApplyStartTime = null;
    target.tvApplyEndTime = null;
    target.tvApplyKey = null;
    target.etApplyReason = null;
    target.recyApprovalList = null;
    target.linApproval = null;
    target.rgMultiTakeReturn = null;
    target.tv_key_take_time = null;
    target.lin_key_take_time = null;

    // Each anonymous listener captures the final target, so clearing it stops these views from
    // keeping the activity reachable.
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;

    // Cleared last, so any later unbind call fails at the guard above.
    this.target = null;
  }
}

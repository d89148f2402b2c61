/*
 * Attaches TempAuthorizeActivity's views and click handling to a given root view. The constructor
 * looks up each required view by id and assigns it to the target's package-private fields. Clicks
 * on the start time row, end time row and apply button all go to onViewClicked. unbind reverses
 * all of this and may be called only once.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class TempAuthorizeActivity_ViewBinding<T extends TempAuthorizeActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View view2131296568;

  private View view2131296552;

  private View view2131296306;

  public TempAuthorizeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the id is absent or has another
    // type, so both layout variants need every id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvApplyDepartment = Utils.findRequiredViewAsType(source, R.id.tv_apply_department, "field 'tvApplyDepartment'", TextView.class);
    target.tvApplyBox = Utils.findRequiredViewAsType(source, R.id.tv_apply_box, "field 'tvApplyBox'", TextView.class);
    target.tvApplyStartTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_start_time, "field 'tvApplyStartTime'", TextView.class);
    target.tvApplyEndTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_end_time, "field 'tvApplyEndTime'", TextView.class);
    target.tvApplyKey = Utils.findRequiredViewAsType(source, R.id.tv_apply_key, "field 'tvApplyKey'", TextView.class);
    target.rgMultiTakeReturn = Utils.findRequiredViewAsType(source, R.id.rg_multi_take_return, "field 'rgMultiTakeReturn'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.lin_start_time, "method 'onViewClicked'");
    view2131296568 = view;
    // Butter Knife's debouncing listener ignores repeat clicks that arrive before it re-enables
    // itself on the main thread, which keeps a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvApplyDepartment = null;
    target.tvApplyBox = null;
    target.tvApplyStartTime = null;
    target.tvApplyEndTime = null;
    target.tvApplyKey = null;
    target.rgMultiTakeReturn = null;

    // Removing the listeners drops the views' references to the target activity.
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;

    this.target = null;
  }
}

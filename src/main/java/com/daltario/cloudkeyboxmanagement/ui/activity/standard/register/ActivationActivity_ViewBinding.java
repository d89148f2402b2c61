/*
 * Attaches ActivationActivity's layout views to its fields and routes clicks on the activate
 * button and scan icon to onViewClicked. unbind reverses every step and may run only once.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class ActivationActivity_ViewBinding<T extends ActivationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View btnActivationView;

  private View ivScanView;

  /**
   * Each lookup throws if its id is absent from the layout, so the layout must keep all six ids.
   */
  public ActivationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etBoxNo = Utils.findRequiredViewAsType(source, R.id.et_box_no, "field 'etBoxNo'", EditText.class);
    target.tvBoxNoError = Utils.findRequiredViewAsType(source, R.id.tv_box_no_error, "field 'tvBoxNoError'", TextView.class);
    target.lineBoxNo = Utils.findRequiredView(source, R.id.line_box_no, "field 'lineBoxNo'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_activation, "method 'onViewClicked'");
    btnActivationView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which helps keep a double tap from
    // opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.etBoxNo = null;
    target.tvBoxNoError = null;
    target.lineBoxNo = null;

    btnActivationView.setOnClickListener(null);
    btnActivationView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;

    this.target = null;
  }
}

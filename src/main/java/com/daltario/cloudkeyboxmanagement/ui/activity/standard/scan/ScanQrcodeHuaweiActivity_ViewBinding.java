/*
 * Wires the back button of activity_scan_qrcode_huawei to ScanQrcodeHuaweiActivity.onViewClicked
 * with a debounced listener. unbind removes that listener and clears the target, and a second call
 * throws IllegalStateException.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.scan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * Routes the back button of activity_scan_qrcode_huawei to onViewClicked.
 */
public class ScanQrcodeHuaweiActivity_ViewBinding<T extends ScanQrcodeHuaweiActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View ibtnBackView;

  public ScanQrcodeHuaweiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws at construction if the layout has no ibtn_back.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onViewClicked'");
    ibtnBackView = view;
    // Debouncing stops a quick double tap from calling finish twice through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    ibtnBackView.setOnClickListener(null);
    ibtnBackView = null;

    this.target = null;
  }
}

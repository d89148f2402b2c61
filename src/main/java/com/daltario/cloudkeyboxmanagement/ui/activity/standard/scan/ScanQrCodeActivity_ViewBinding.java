/*
 * Binds ScanQrCodeActivity to its inflated layout. The constructor finds the scanner view and
 * flash button by id, stores them in the activity's fields, and sends clicks on the flash, back
 * and close controls to onViewClicked through debouncing listeners. unbind undoes every step: it
 * nulls the fields, detaches the listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.scan;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.daltario.cloudkeyboxmanagement.R;

public class ScanQrCodeActivity_ViewBinding<T extends ScanQrCodeActivity> implements Unbinder{
  protected T target;

  /**
   * Each clickable view is kept only so unbind can detach its listener.
   */
  private View view2131296432;

  private View view2131296431;

  private View view2131296476;

  public ScanQrCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mQRCodeView'", ZBarView.class);
    // One lookup serves both the ibFlash field and the click listener.
    view = Utils.findRequiredView(source, R.id.ibtn_flash, "field 'ibFlash' and method 'onViewClicked'");
    target.ibFlash = Utils.castView(view, R.id.ibtn_flash, "field 'ibFlash'", ImageButton.class);
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) { target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onViewClicked'");
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) { target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) { target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQRCodeView = null;
    target.ibFlash = null;

    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;

    this.target = null;
  }
}

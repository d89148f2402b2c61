/*
 * Binds IPSettingActivity's toolbar, five text fields and OK button from its layout, and routes
 * clicks on the OK button and the IP title to onViewClicked. unbind clears those fields, detaches
 * both listeners and may be called only once.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.about;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class IPSettingActivity_ViewBinding<T extends IPSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the OK button's listener; the next field does the same for the IP
   * title view.
   */
  private View view2131296327;

  private View view2131296911;

  public IPSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etIp = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'etIp'", EditText.class);
    target.etPort = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'etPort'", EditText.class);
    target.etWebsoceketIp = Utils.findRequiredViewAsType(source, R.id.et_websocket_ip, "field 'etWebsoceketIp'", EditText.class);
    target.etWebsoceketPort = Utils.findRequiredViewAsType(source, R.id.et_websocket_port, "field 'etWebsoceketPort'", EditText.class);
    target.etImgIp = Utils.findRequiredViewAsType(source, R.id.et_img_ip, "field 'etImgIp'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is looked up only for its click, so the activity has no field for it. Its taps
    // feed the one-second double-tap check in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_ip_title, "method 'onViewClicked'");
    view2131296911 = view;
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
    // A second call throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etIp = null;
    target.etPort = null;
    target.etWebsoceketIp = null;
    target.etWebsoceketPort = null;
    target.etImgIp = null;
    target.btnOk = null;

    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;

    // Dropping the activity reference is the last step, so any later unbind is rejected by the
    // check above.
    this.target = null;
  }
}

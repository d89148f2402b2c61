/*
 * Connects SendPhoneCodeActivity's fields to views in the inflated layout and sends clicks on the
 * get-code and next buttons to the single onViewClicked, which tells them apart by view id. Each
 * lookup fails at once if its view is missing or has the wrong type, so both layouts that
 * getLayout can return need every id used here. unbind clears the fields, detaches both listeners
 * and then drops the target, so calling it twice throws IllegalStateException.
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
import com.daltario.cloudkeyboxmanagement.ui.view.TimeButton;

public class SendPhoneCodeActivity_ViewBinding<T extends SendPhoneCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the get-code button so that unbind can detach its listener.
   */
  private View view2131296315;

  /**
   * Holds the next button, which has no activity field, so that unbind can detach its listener.
   */
  private View view2131296326;

  public SendPhoneCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
    target.tvPhoneCodeError = Utils.findRequiredViewAsType(source, R.id.tv_phone_code_error, "field 'tvPhoneCodeError'", TextView.class);
    // The get-code button is both a field and a click target: the view is found once, cast to
    // TimeButton for the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_get_phone, "field 'btnGetPhone' and method 'onViewClicked'");
    target.btnGetPhone = Utils.castView(view, R.id.btn_get_phone, "field 'btnGetPhone'", TimeButton.class);
    view2131296315 = view;
    // The debouncing listener ignores clicks in quick succession, so one tap does not send two SMS
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linePhone = Utils.findRequiredView(source, R.id.line_phone, "field 'linePhone'");
    target.linePhoneCode = Utils.findRequiredView(source, R.id.line_phone_code, "field 'linePhoneCode'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The next button only needs a listener, so it is looked up without being stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view2131296326 = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.etPhone = null;
    target.etPhoneCode = null;
    target.tvPhoneError = null;
    target.tvPhoneCodeError = null;
    target.btnGetPhone = null;
    target.linePhone = null;
    target.linePhoneCode = null;
    target.tv_title = null;

    // Both listeners are detached so that neither button keeps a reference to the target after
    // unbinding.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;

    this.target = null;
  }
}

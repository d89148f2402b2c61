/*
 * Connects ForgotPwdSendPhoneCodeActivity's view fields to views found under a given root, using
 * ButterKnife's Utils lookups. It also routes clicks on the get-code button, the mode switch and
 * the next button to the activity's onViewClicked. The constructor fills every field and keeps the
 * three clickable views. unbind clears them again and detaches their listeners, and it may run
 * only once.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.view.TimeButton;

/**
 * The type parameter lets the same binding fill the fields of a subclass of the activity.
 */
public class ForgotPwdSendPhoneCodeActivity_ViewBinding<T extends ForgotPwdSendPhoneCodeActivity> implements Unbinder {
  /**
   * The bound activity; it is nulled by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Holds the get-code button so unbind can detach its listener.
   */
  private View view2131296315;

  /**
   * Holds the retrieve-type switch so unbind can detach its listener.
   */
  private View view2131296978;

  /**
   * Holds the next button so unbind can detach its listener.
   */
  private View view2131296326;

  public ForgotPwdSendPhoneCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field if the id is missing from
    // the root or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
    target.tvPhoneCodeError = Utils.findRequiredViewAsType(source, R.id.tv_phone_code_error, "field 'tvPhoneCodeError'", TextView.class);
    // The plain lookup is kept in view, so the listener goes on the same object that is cast into
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_get_phone, "field 'btnGetPhone' and method 'onViewClicked'");
    target.btnGetPhone = Utils.castView(view, R.id.btn_get_phone, "field 'btnGetPhone'", TimeButton.class);
    view2131296315 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before doClick
    // forwards the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linePhone = Utils.findRequiredView(source, R.id.line_phone, "field 'linePhone'");
    target.linePhoneCode = Utils.findRequiredView(source, R.id.line_phone_code, "field 'linePhoneCode'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.linPhone = Utils.findRequiredViewAsType(source, R.id.lin_phone, "field 'linPhone'", LinearLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.lineEmail = Utils.findRequiredView(source, R.id.line_email, "field 'lineEmail'");
    target.tvEmailError = Utils.findRequiredViewAsType(source, R.id.tv_email_error, "field 'tvEmailError'", TextView.class);
    target.linEmail = Utils.findRequiredViewAsType(source, R.id.lin_email, "field 'linEmail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retrieve_type, "field 'tvRetrieveType' and method 'onViewClicked'");
    target.tvRetrieveType = Utils.castView(view, R.id.tv_retrieve_type, "field 'tvRetrieveType'", TextView.class);
    view2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClicked'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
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
    // A second call throws, because the first call nulled target.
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
    target.linPhone = null;
    target.etEmail = null;
    target.lineEmail = null;
    target.tvEmailError = null;
    target.linEmail = null;
    target.tvRetrieveType = null;
    target.btn_next = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;

    this.target = null;
  }
}

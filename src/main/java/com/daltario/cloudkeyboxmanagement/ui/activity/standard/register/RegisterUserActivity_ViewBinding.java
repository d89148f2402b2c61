/*
 * Connects RegisterUserActivity's fields to views in the inflated layout and routes clicks on the
 * register button to onViewClicked. The constructor looks up each view by id and fails at once if
 * a view is missing or has the wrong type, so every layout returned by getLayout must contain all
 * of these ids. unbind reverses the work: it clears each field, detaches the click listener and
 * drops the target, so a second call throws IllegalStateException.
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

public class RegisterUserActivity_ViewBinding<T extends RegisterUserActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the register button so that unbind can detach its listener; the activity has no field
   * for it.
   */
  private View view2131296329;

  public RegisterUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    target.tvUserNameError = Utils.findRequiredViewAsType(source, R.id.tv_user_name_error, "field 'tvUserNameError'", TextView.class);
    target.tvPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_password_error, "field 'tvPasswordError'", TextView.class);
    target.tvPasswordAgainError = Utils.findRequiredViewAsType(source, R.id.tv_password_again_error, "field 'tvPasswordAgainError'", TextView.class);
    target.lineUserName = Utils.findRequiredView(source, R.id.line_user_name, "field 'lineUserName'");
    target.linePassword = Utils.findRequiredView(source, R.id.line_password, "field 'linePassword'");
    target.linePasswordAgain = Utils.findRequiredView(source, R.id.line_password_again, "field 'linePasswordAgain'");
    // The register button only needs a click listener, so it is looked up without being stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    view2131296329 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap does not
    // start several register() calls.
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
    target.etUserName = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.tvUserNameError = null;
    target.tvPasswordError = null;
    target.tvPasswordAgainError = null;
    target.lineUserName = null;
    target.linePassword = null;
    target.linePasswordAgain = null;

    // Clearing the listener removes the button's reference to the target before the target is
    // dropped.
    view2131296329.setOnClickListener(null);
    view2131296329 = null;

    this.target = null;
  }
}

/*
 * Connects LoginActivity's view fields and click handlers to the views found in the inflated
 * source view. The constructor looks up each required id, casts it to its field type, and keeps
 * the six clickable views so that unbind can detach their listeners. All six clicks route through
 * DebouncingOnClickListener to onViewClicked. unbind nulls the target's view fields and listeners
 * and then clears target, so a second call throws IllegalStateException.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.login;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.view.EditTextCustom;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null until unbind runs. Null marks the bindings as cleared.
   */
  protected T target;

  /**
   * These six view references exist only so that unbind can remove the click listeners later.
   */
  private View viewLogin;

  private View viewUserNoDelete;

  private View viewUserPwdDelete;

  private View viewUserPwdEye;

  private View viewForgetPwd;

  private View viewRegister;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, with this description naming the field. Every
    // layout that getLayout can choose must therefore contain all of these ids.
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEtUser'", EditTextCustom.class);
    target.mRlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'mRlUser'", RelativeLayout.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditTextCustom.class);
    target.mRlPwd = Utils.findRequiredViewAsType(source, R.id.rlPwd, "field 'mRlPwd'", RelativeLayout.class);
    // The view is found and cast in separate steps because the same view is both a field and a
    // click source.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewLogin = view;
    // Debouncing suppresses rapid repeated clicks across the bound views, which helps keep toLogin
    // from running twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvErrorUserNo = Utils.findRequiredViewAsType(source, R.id.tv_error_user_no, "field 'tvErrorUserNo'", TextView.class);
    target.tvErrorPwd = Utils.findRequiredViewAsType(source, R.id.tv_error_pwd, "field 'tvErrorPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_no_delete, "field 'ivUserNoDelete' and method 'onViewClicked'");
    target.ivUserNoDelete = Utils.castView(view, R.id.iv_user_no_delete, "field 'ivUserNoDelete'", ImageView.class);
    viewUserNoDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_pwd_delete, "field 'ivUserPwdDelete' and method 'onViewClicked'");
    target.ivUserPwdDelete = Utils.castView(view, R.id.iv_user_pwd_delete, "field 'ivUserPwdDelete'", ImageView.class);
    viewUserPwdDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_pwd_eye, "field 'ivUserPwdEye' and method 'onViewClicked'");
    target.ivUserPwdEye = Utils.castView(view, R.id.iv_user_pwd_eye, "field 'ivUserPwdEye'", ImageView.class);
    viewUserPwdEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.relaRegister = Utils.findRequiredViewAsType(source, R.id.rela_register, "field 'relaRegister'", RelativeLayout.class);
    // Forget-password and register have click handlers only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because target is nulled at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.mEtUser = null;
    target.mRlUser = null;
    target.mEtPwd = null;
    target.mRlPwd = null;
    target.mBtnLogin = null;
    target.tvErrorUserNo = null;
    target.tvErrorPwd = null;
    target.ivUserNoDelete = null;
    target.ivUserPwdDelete = null;
    target.ivUserPwdEye = null;
    target.relaRegister = null;

    // Each listener captures target, so removing them breaks the reference from the views back to
    // the activity.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewUserNoDelete.setOnClickListener(null);
    viewUserNoDelete = null;
    viewUserPwdDelete.setOnClickListener(null);
    viewUserPwdDelete = null;
    viewUserPwdEye.setOnClickListener(null);
    viewUserPwdEye = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;

    // Marks the bindings as cleared, which the check at the top of unbind relies on.
    this.target = null;
  }
}

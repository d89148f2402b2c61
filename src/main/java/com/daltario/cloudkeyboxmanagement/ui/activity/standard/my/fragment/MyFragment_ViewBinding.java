/*
 * Connects the views of MyFragment's layout to the fragment's fields and sends clicks on twelve of
 * them to the fragment's single onViewClicked method. The constructor looks up each view by id in
 * source, and a missing view or a view of the wrong type stops binding with an exception. Thirteen
 * fields on target receive views. Five more views get a click listener but have no field on
 * target, so this class keeps its own reference to every clickable view. unbind must run once
 * after the fragment's views are gone: it clears the fragment's fields, removes every listener and
 * marks the binding as used.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * T lets a subclass of MyFragment use this same binding, since only fields and onViewClicked
 * declared on MyFragment are touched.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  protected T target;

  /**
   * This field and the eleven View fields after it hold the clickable views, so unbind can detach
   * their listeners even for views that have no field on target.
   */
  private View tvUserNameView;

  private View relaMyApprovaView;

  private View relaMyTempUserView;

  private View relaMyApplyView;

  private View relaAboutView;

  private View ivUserPhotoView;

  private View relaMyTempAuthorizeView;

  private View relaExitView;

  private View relaMyUpdataPwdView;

  private View relaMyAppointmentView;

  private View ivQrcodeView;

  private View relaMyUpdataUserInfoView;

  /**
   * source is the root view in which the ids are searched, and target is the fragment whose fields
   * are filled; the fragment's fields are not usable before this constructor returns.
   */
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one step; the quoted text names the field in the exception message when
    // the id is absent or the view is not a TextView.
    target.tvUserNo = Utils.findRequiredViewAsType(source, R.id.tv_user_no, "field 'tvUserNo'", TextView.class);
    target.tvDepartName = Utils.findRequiredViewAsType(source, R.id.tv_depart_name, "field 'tvDepartName'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    // Found and cast in two steps because the same view is both a field and a click source; the
    // raw View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    // The debouncing listener filters out rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        // Every listener here calls the same method with the clicked view, so onViewClicked must
        // tell the views apart by v.getId().
        target.onViewClicked(v);
      }
    });
    target.tvUserNameAll = Utils.findRequiredViewAsType(source, R.id.tv_user_name_all, "field 'tvUserNameAll'", TextView.class);
    target.tvMessageRed = Utils.findRequiredViewAsType(source, R.id.tv_message_red, "field 'tvMessageRed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_my_approva, "field 'relaMyApprova' and method 'onViewClicked'");
    target.relaMyApprova = Utils.castView(view, R.id.rela_my_approva, "field 'relaMyApprova'", RelativeLayout.class);
    relaMyApprovaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_my_temp_user, "field 'relaMyTempUser' and method 'onViewClicked'");
    target.relaMyTempUser = Utils.castView(view, R.id.rela_my_temp_user, "field 'relaMyTempUser'", RelativeLayout.class);
    relaMyTempUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_my_apply, "field 'relaMyApply' and method 'onViewClicked'");
    target.relaMyApply = Utils.castView(view, R.id.rela_my_apply, "field 'relaMyApply'", RelativeLayout.class);
    relaMyApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    // The fragment field is named rela_about, while the reference kept here is relaAboutView; the
    // quoted text uses the field's own name.
    view = Utils.findRequiredView(source, R.id.rela_about, "field 'rela_about' and method 'onViewClicked'");
    target.rela_about = Utils.castView(view, R.id.rela_about, "field 'rela_about'", RelativeLayout.class);
    relaAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_photo, "field 'ivUserPhoto' and method 'onViewClicked'");
    target.ivUserPhoto = Utils.castView(view, R.id.iv_user_photo, "field 'ivUserPhoto'", ImageView.class);
    ivUserPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAboutRed = Utils.findRequiredViewAsType(source, R.id.tv_about_red, "field 'tvAboutRed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_my_temp_authorize, "field 'relaMyTempAuthorize' and method 'onViewClicked'");
    target.relaMyTempAuthorize = Utils.castView(view, R.id.rela_my_temp_authorize, "field 'relaMyTempAuthorize'", RelativeLayout.class);
    relaMyTempAuthorizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are click targets only: the message mentions just the method, and
    // nothing is assigned on target.
    view = Utils.findRequiredView(source, R.id.rela_exit, "method 'onViewClicked'");
    relaExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_my_updata_pwd, "method 'onViewClicked'");
    relaMyUpdataPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_my_appointment, "method 'onViewClicked'");
    relaMyAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onViewClicked'");
    ivQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_my_updata_user_info, "method 'onViewClicked'");
    relaMyUpdataUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or unbind after a failed clear, ends here instead of calling
    // setOnClickListener on null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from holding views after its layout is destroyed;
    // using any of them after this point gives a NullPointerException.
    target.tvUserNo = null;
    target.tvDepartName = null;
    target.tvUserType = null;
    target.tvUserName = null;
    target.tvUserNameAll = null;
    target.tvMessageRed = null;
    target.relaMyApprova = null;
    target.relaMyTempUser = null;
    target.relaMyApply = null;
    target.rela_about = null;
    target.ivUserPhoto = null;
    target.tvAboutRed = null;
    target.relaMyTempAuthorize = null;

    // Each listener captures target, so removing it breaks the link from the view back to the
    // fragment before the reference is dropped.
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    relaMyApprovaView.setOnClickListener(null);
    relaMyApprovaView = null;
    relaMyTempUserView.setOnClickListener(null);
    relaMyTempUserView = null;
    relaMyApplyView.setOnClickListener(null);
    relaMyApplyView = null;
    relaAboutView.setOnClickListener(null);
    relaAboutView = null;
    ivUserPhotoView.setOnClickListener(null);
    ivUserPhotoView = null;
    relaMyTempAuthorizeView.setOnClickListener(null);
    relaMyTempAuthorizeView = null;
    relaExitView.setOnClickListener(null);
    relaExitView = null;
    relaMyUpdataPwdView.setOnClickListener(null);
    relaMyUpdataPwdView = null;
    relaMyAppointmentView.setOnClickListener(null);
    relaMyAppointmentView = null;
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
    relaMyUpdataUserInfoView.setOnClickListener(null);
    relaMyUpdataUserInfoView = null;

    // Set last, so the null check at the start of unbind only passes while all bindings are still
    // in place.
    this.target = null;
  }
}

/*
 * Binds the views of the temp-authorize details screen to fields of the target activity, and sends
 * clicks on the revoke, save-QR-code and share buttons to one onViewClicked method. The
 * constructor looks up each view in the source layout and fails if any view is missing or of the
 * wrong type. It keeps the three clickable views so that unbind can detach their listeners. unbind
 * may run only once, and afterwards the target holds no view references.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * Holds the target until unbind clears it, so a non-null target means the bindings are live.
 */
public class TempAuthorizeDetailsActivity_ViewBinding<T extends TempAuthorizeDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the next two fields serve
   * the same purpose.
   */
  private View view2131296332;

  private View view2131296333;

  private View view2131296336;

  public TempAuthorizeDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvBoxName = Utils.findRequiredViewAsType(source, R.id.tv_box_name, "field 'tvBoxName'", TextView.class);
    target.tvKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'tvKeyName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvMultiTakeReturn = Utils.findRequiredViewAsType(source, R.id.tv_multi_take_return, "field 'tvMultiTakeReturn'", TextView.class);
    View view;
    // The view is fetched untyped first because the same reference is cast into the field and also
    // kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.btn_revoke, "field 'btnRevoke' and method 'onViewClicked'");
    target.btnRevoke = Utils.castView(view, R.id.btn_revoke, "field 'btnRevoke'", Button.class);
    view2131296332 = view;
    // The debouncing listener drops rapid repeated taps, and all three buttons share one handler
    // that tells them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_qrcode, "field 'btnSaveQrcode' and method 'onViewClicked'");
    target.btnSaveQrcode = Utils.castView(view, R.id.btn_save_qrcode, "field 'btnSaveQrcode'", Button.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linearQrcode = Utils.findRequiredViewAsType(source, R.id.linear_qrcode, "field 'linearQrcode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.tvBoxName = null;
    target.tvKeyName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvState = null;
    target.ivQrcode = null;
    target.tvMultiTakeReturn = null;
    target.btnRevoke = null;
    target.btnSaveQrcode = null;
    target.btnShare = null;
    target.linearQrcode = null;

    // Listeners are removed so the anonymous listeners, which capture target, no longer keep the
    // activity reachable through the views.
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;

    // Clearing target last is what makes the check above reject a second unbind.
    this.target = null;
  }
}

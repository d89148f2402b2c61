/*
 * Implements ButterKnife's `Unbinder` for `RealRecordragment`. The constructor looks up each
 * required view in `source`, assigns it to the fragment's field, and routes clicks on the
 * select-type button to `onViewClicked`. `unbind` later nulls those fields and removes the click
 * listener, and it may run only once.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.longest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class RealRecordragment_ViewBinding<T extends RealRecordragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view so `unbind` can remove its listener after the fragment's field has been
   * nulled.
   */
  private View view2131296532;

  public RealRecordragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvKeyUsed = Utils.findRequiredViewAsType(source, R.id.tv_key_used, "field 'tvKeyUsed'", TextView.class);
    target.tvKeyFree = Utils.findRequiredViewAsType(source, R.id.tv_key_free, "field 'tvKeyFree'", TextView.class);
    target.tvKeyAppointment = Utils.findRequiredViewAsType(source, R.id.tv_key_appointment, "field 'tvKeyAppointment'", TextView.class);
    target.tvKeyOverTime = Utils.findRequiredViewAsType(source, R.id.tv_key_over_time, "field 'tvKeyOverTime'", TextView.class);
    target.tvKeyWarning = Utils.findRequiredViewAsType(source, R.id.tv_key_warning, "field 'tvKeyWarning'", TextView.class);
    target.recyKeyRecord = Utils.findRequiredViewAsType(source, R.id.recy_key_record, "field 'recyKeyRecord'", RecyclerView.class);
    target.linWarningCount = Utils.findRequiredViewAsType(source, R.id.lin_warning_count, "field 'linWarningCount'", LinearLayout.class);
    target.linOverTimeCount = Utils.findRequiredViewAsType(source, R.id.lin_over_time_count, "field 'linOverTimeCount'", LinearLayout.class);
    // The select-type button is looked up once and used both as a field and as a click source;
    // `castView` then checks that it is an `ImageButton`.
    view = Utils.findRequiredView(source, R.id.ivbtn_select_type, "field 'ivbtnSelectType' and method 'onViewClicked'");
    target.ivbtnSelectType = Utils.castView(view, R.id.ivbtn_select_type, "field 'ivbtnSelectType'", ImageButton.class);
    view2131296532 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding to
    // `onViewClicked`.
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
    // A second `unbind` throws, because the first call sets `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvKeyUsed = null;
    target.tvKeyFree = null;
    target.tvKeyAppointment = null;
    target.tvKeyOverTime = null;
    target.tvKeyWarning = null;
    target.recyKeyRecord = null;
    target.linWarningCount = null;
    target.linOverTimeCount = null;
    target.ivbtnSelectType = null;

    // Removing the listener stops the button from holding a reference to the fragment after
    // unbinding.
    view2131296532.setOnClickListener(null);
    view2131296532 = null;

    this.target = null;
  }
}

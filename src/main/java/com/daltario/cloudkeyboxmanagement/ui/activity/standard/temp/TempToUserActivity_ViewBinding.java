/*
 * Binds TempToUserActivity to its inflated layout. The constructor looks up the toolbar, the
 * number field, the error and user text views and the underline view by id, assigns them to the
 * activity, and routes clicks on the search and confirm buttons to onViewClicked through
 * debouncing listeners. unbind nulls every field, detaches both listeners and drops the target, so
 * calling it twice throws IllegalStateException.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class TempToUserActivity_ViewBinding<T extends TempToUserActivity> implements Unbinder{
  protected T target;

  /**
   * Both button views are held only so unbind can remove their listeners.
   */
  private View view2131296334;

  private View view2131296312;

  public TempToUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserNo = Utils.findRequiredViewAsType(source, R.id.tv_user_no, "field 'tvUserNo'", TextView.class);
    // The underline is bound as a plain View since the activity only changes its visibility and
    // background colour.
    target.linePhone = Utils.findRequiredView(source, R.id.line_phone, "field 'linePhone'");
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) { target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) { target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etPhone = null;
    target.tvPhoneError = null;
    target.tvUserName = null;
    target.tvUserNo = null;
    target.linePhone = null;

    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;

    this.target = null;
  }
}

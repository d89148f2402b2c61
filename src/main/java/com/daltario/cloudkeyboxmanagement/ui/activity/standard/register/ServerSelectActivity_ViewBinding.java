/*
 * Connects ServerSelectActivity's bound fields and its activation-button click to views looked up
 * in the source view. unbind reverses each link so the activity and its views can be released.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class ServerSelectActivity_ViewBinding<T extends ServerSelectActivity> implements Unbinder {
  protected T target;

  private View view2131296303;

  public ServerSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rb_server_type = Utils.findRequiredViewAsType(source, R.id.rb_server_type, "field 'rb_server_type'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_activation, "method 'onViewClicked'");
    // The button is kept so unbind can detach its listener later.
    view2131296303 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked is not run twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.rb_server_type = null;

    view2131296303.setOnClickListener(null);
    view2131296303 = null;

    this.target = null;
  }
}

/*
 * Looks up the toolbar, title, handle button and pager of TakeAndReturnKeyActivity and sends
 * clicks on the handle and filter buttons to its onViewClicked. unbind() nulls the four fields,
 * detaches both listeners and clears target; a second call throws IllegalStateException.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.view.NoScrollViewPager;

public class TakeAndReturnKeyActivity_ViewBinding<T extends TakeAndReturnKeyActivity> implements Unbinder {
  protected T target;

  private View view2131296316;
  private View view2131296532;

  public TakeAndReturnKeyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_handle, "field 'btnHandle' and method 'onViewClicked'");
    target.btnHandle = Utils.castView(view, R.id.btn_handle, "field 'btnHandle'", ImageButton.class);
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", NoScrollViewPager.class);
    // The filter button is bound for its click only and gets no field, so the activity reaches it
    // only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivbtn_select_type, "method 'onViewClicked'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.btnHandle = null;
    target.vpRecord = null;

    // Detaching the listeners stops the buttons from calling into an activity whose fields are now
    // null.
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;

    this.target = null;
  }
}

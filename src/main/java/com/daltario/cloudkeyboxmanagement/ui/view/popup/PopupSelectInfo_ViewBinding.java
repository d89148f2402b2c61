/*
 * Connects PopupSelectInfo's six record-type views to its fields and gives each a debounced click
 * listener that calls the popup's onViewClicked with the tapped view. The lookups run in a fixed
 * order and throw at the first id missing from the inflated layout, leaving later fields unset.
 * unbind() clears all six fields, removes each listener and then drops the target, after which a
 * further unbind() throws.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class PopupSelectInfo_ViewBinding<T extends PopupSelectInfo> implements Unbinder {
  /**
   * The popup being bound; null once unbind() has run.
   */
  protected T target;

  /**
   * Each listener view is kept so that unbind() can detach its listener.
   */
  private View tvTypeAllListenerView;

  private View tvTypeTakeListenerView;

  private View tvTypeReturnListenerView;

  private View tvTypeAppointmentListenerView;

  private View tvTypeOverTimeListenerView;

  private View tvTypeWarningListenerView;

  public PopupSelectInfo_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every lookup; the saved listener fields keep the individual views.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_type_all, "field 'tvTypeAll' and method 'onViewClicked'");
    target.tvTypeAll = Utils.castView(view, R.id.tv_type_all, "field 'tvTypeAll'", TextView.class);
    tvTypeAllListenerView = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread has run the
    // re-enable step it posts after each click, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view passed on is the tapped one, whose id the popup switches on.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_take, "field 'tvTypeTake' and method 'onViewClicked'");
    target.tvTypeTake = Utils.castView(view, R.id.tv_type_take, "field 'tvTypeTake'", TextView.class);
    tvTypeTakeListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_return, "field 'tvTypeReturn' and method 'onViewClicked'");
    target.tvTypeReturn = Utils.castView(view, R.id.tv_type_return, "field 'tvTypeReturn'", TextView.class);
    tvTypeReturnListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_appointment, "field 'tvTypeAppointment' and method 'onViewClicked'");
    target.tvTypeAppointment = Utils.castView(view, R.id.tv_type_appointment, "field 'tvTypeAppointment'", TextView.class);
    tvTypeAppointmentListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_over_time, "field 'tvTypeOverTime' and method 'onViewClicked'");
    target.tvTypeOverTime = Utils.castView(view, R.id.tv_type_over_time, "field 'tvTypeOverTime'", TextView.class);
    tvTypeOverTimeListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_warning, "field 'tvTypeWarning' and method 'onViewClicked'");
    target.tvTypeWarning = Utils.castView(view, R.id.tv_type_warning, "field 'tvTypeWarning'", TextView.class);
    tvTypeWarningListenerView = view;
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
    // Guards against a second unbind() after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared first so the popup no longer holds the views; the listeners are detached
    // next.
    target.tvTypeAll = null;
    target.tvTypeTake = null;
    target.tvTypeReturn = null;
    target.tvTypeAppointment = null;
    target.tvTypeOverTime = null;
    target.tvTypeWarning = null;

    // Removing each listener lets the views drop their reference to the target.
    tvTypeAllListenerView.setOnClickListener(null);
    tvTypeAllListenerView = null;
    tvTypeTakeListenerView.setOnClickListener(null);
    tvTypeTakeListenerView = null;
    tvTypeReturnListenerView.setOnClickListener(null);
    tvTypeReturnListenerView = null;
    tvTypeAppointmentListenerView.setOnClickListener(null);
    tvTypeAppointmentListenerView = null;
    tvTypeOverTimeListenerView.setOnClickListener(null);
    tvTypeOverTimeListenerView = null;
    tvTypeWarningListenerView.setOnClickListener(null);
    tvTypeWarningListenerView = null;

    this.target = null;
  }
}

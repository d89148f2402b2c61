/*
 * Wires the four report rows of fragment_query to QueryFragment.onViewClicked when constructed.
 * Each row is found by id, kept in a private field and given a debounced click listener that
 * forwards the clicked view. unbind removes all four listeners, drops the view references and
 * clears the target, and a second call throws IllegalStateException. No fragment fields are
 * assigned, since only click handling is bound.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * Routes the four report rows of fragment_query to QueryFragment.onViewClicked.
 */
public class QueryFragment_ViewBinding<T extends QueryFragment> implements Unbinder {
  protected T target;

  /**
   * The row views are kept only so that unbind can detach their listeners.
   */
  private View relaRecordKeyView;

  private View relaRecordLogView;

  private View relaRecordAbnormalView;

  private View relaRecordAlcoholView;

  public QueryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for each lookup; the per-row fields keep the references.
    View view;
    view = Utils.findRequiredView(source, R.id.rela_record_key, "method 'onViewClicked'");
    relaRecordKeyView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a row starts its
    // report screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can tell the rows apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_record_log, "method 'onViewClicked'");
    relaRecordLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_record_abnormal, "method 'onViewClicked'");
    relaRecordAbnormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_record_alcohol, "method 'onViewClicked'");
    relaRecordAlcoholView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // No target fields were assigned, so only the check on the target is needed here.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener lets the view drop its reference to the anonymous listener, which
    // holds the fragment.
    relaRecordKeyView.setOnClickListener(null);
    relaRecordKeyView = null;
    relaRecordLogView.setOnClickListener(null);
    relaRecordLogView = null;
    relaRecordAbnormalView.setOnClickListener(null);
    relaRecordAbnormalView = null;
    relaRecordAlcoholView.setOnClickListener(null);
    relaRecordAlcoholView = null;

    this.target = null;
  }
}

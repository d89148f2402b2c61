/*
 * Binds a RecordAbnormalFragment to its layout once, when constructed. The constructor finds each
 * view in the source view, stores 16 of them in the fragment's fields, and gives 12 clickable
 * views a debounced listener that calls target.onViewClicked with the clicked view. Five views are
 * both a field and a click source; the other seven clickable views are held only in private fields
 * of this class. unbind reverses everything: it nulls the 16 fragment fields, removes the 12
 * listeners, drops the private references and clears the target, so it may run only once.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * Binds the query form, pager bars and list of a RecordAbnormalFragment. The clickable views all
 * route to onViewClicked(View), which tells them apart by id.
 */
public class RecordAbnormalFragment_ViewBinding<T extends RecordAbnormalFragment> implements Unbinder {
  protected T target;
  /**
   * The private View fields exist only so unbind can remove each listener; none of them are read
   * elsewhere in this class.
   */
  private View relaAbnormalView;
  private View linSelectPagerView;
  private View btnQueryView;
  private View btnSelectorView;
  private View btnCancelView;
  private View relaKeyBoxView;
  private View relaDepartView;
  private View relaStartTimeView;
  private View relaEndTimeView;
  /**
   * rela_last and rela_next are bound only as click sources; the fragment has no fields for them.
   */
  private View relaLastView;
  private View relaNextView;
  private View relaHandView;

  public RecordAbnormalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For views that are both a field and a click source, findRequiredView gets the plain View for
    // the listener and castView checks the type for the field. A missing id or wrong type throws
    // at construction.
    view = Utils.findRequiredView(source, R.id.rela_abnormal, "field 'rela_abnormal' and method 'onViewClicked'");
    // The field name rela_abnormal differs in style from the other fields; the binding uses the
    // fragment's name as it stands.
    target.rela_abnormal = Utils.castView(view, R.id.rela_abnormal, "field 'rela_abnormal'", RelativeLayout.class);
    relaAbnormalView = view;
    // The same pattern repeats for every clickable view: a debounced listener that forwards to
    // onViewClicked, so that method has to switch on view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_abnormal, "field 'tvAbnormal'", TextView.class);
    // lin_pager_selector is declared as a RelativeLayout although its id reads like the
    // LinearLayout fields; the type here must match the layout or the lookup throws.
    target.linPagerSelector = Utils.findRequiredViewAsType(source, R.id.lin_pager_selector, "field 'linPagerSelector'", RelativeLayout.class);
    target.linPagerDown = Utils.findRequiredViewAsType(source, R.id.lin_pager_down, "field 'linPagerDown'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_select_pager, "field 'linSelectPager' and method 'onViewClicked'");
    target.linSelectPager = Utils.castView(view, R.id.lin_select_pager, "field 'linSelectPager'", LinearLayout.class);
    linSelectPagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPagerNum and the text fields below are bound as fields only and get no click handling.
    target.tvPagerNum = Utils.findRequiredViewAsType(source, R.id.tv_pager_num, "field 'tvPagerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onViewClicked'");
    target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyRecordAbnormal is bound without an adapter or layout manager; those are left to the
    // fragment.
    target.recyRecordAbnormal = Utils.findRequiredViewAsType(source, R.id.recy_record_abnormal, "field 'recyRecordAbnormal'", RecyclerView.class);
    target.scrollviewQuery = Utils.findRequiredViewAsType(source, R.id.scrollview_query, "field 'scrollviewQuery'", ScrollView.class);
    // The five text views below are fields only; their rows (rela_hand, rela_start_time,
    // rela_end_time, rela_key_box, rela_depart) are bound separately as click sources.
    target.tvHand = Utils.findRequiredViewAsType(source, R.id.tv_hand, "field 'tvHand'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvKeyBox = Utils.findRequiredViewAsType(source, R.id.tv_key_box, "field 'tvKeyBox'", TextView.class);
    target.tvDepart = Utils.findRequiredViewAsType(source, R.id.tv_depart, "field 'tvDepart'", TextView.class);
    // btn_selector and btn_cancel are bound as TextView, not Button, so the layout may use any
    // TextView subclass for them.
    view = Utils.findRequiredView(source, R.id.btn_selector, "field 'btnSelector' and method 'onViewClicked'");
    target.btnSelector = Utils.castView(view, R.id.btn_selector, "field 'btnSelector'", TextView.class);
    btnSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, each row is bound only as a click source, with no fragment field.
    view = Utils.findRequiredView(source, R.id.rela_key_box, "method 'onViewClicked'");
    relaKeyBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_depart, "method 'onViewClicked'");
    relaDepartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_start_time, "method 'onViewClicked'");
    relaStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_end_time, "method 'onViewClicked'");
    relaEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_last, "method 'onViewClicked'");
    relaLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_next, "method 'onViewClicked'");
    relaNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the 12 listeners; unbind removes them all.
    view = Utils.findRequiredView(source, R.id.rela_hand, "method 'onViewClicked'");
    relaHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the check and the field clearing use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment fields are nulled first, in the order they were bound, so that the fragment
    // drops its views.
    target.rela_abnormal = null;
    target.tvAbnormal = null;
    target.linPagerSelector = null;
    target.linPagerDown = null;
    target.linSelectPager = null;
    target.tvPagerNum = null;
    target.btnQuery = null;
    target.recyRecordAbnormal = null;
    target.scrollviewQuery = null;
    target.tvHand = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvKeyBox = null;
    target.tvDepart = null;
    target.btnSelector = null;
    target.btnCancel = null;

    // Each listener is removed before its reference is dropped; removing it afterwards would hit a
    // null view and throw.
    relaAbnormalView.setOnClickListener(null);
    relaAbnormalView = null;
    linSelectPagerView.setOnClickListener(null);
    linSelectPagerView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
    btnSelectorView.setOnClickListener(null);
    btnSelectorView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    relaKeyBoxView.setOnClickListener(null);
    relaKeyBoxView = null;
    relaDepartView.setOnClickListener(null);
    relaDepartView = null;
    relaStartTimeView.setOnClickListener(null);
    relaStartTimeView = null;
    relaEndTimeView.setOnClickListener(null);
    relaEndTimeView = null;
    relaLastView.setOnClickListener(null);
    relaLastView = null;
    relaNextView.setOnClickListener(null);
    relaNextView = null;
    relaHandView.setOnClickListener(null);
    relaHandView = null;

    // Clearing the target makes a later unbind throw instead of touching views that are already
    // released.
    this.target = null;
  }
}

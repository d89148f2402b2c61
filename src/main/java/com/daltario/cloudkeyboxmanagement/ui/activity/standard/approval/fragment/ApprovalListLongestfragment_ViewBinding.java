/*
 * Connects an ApprovalListLongestfragment to the views of its inflated layout. The constructor
 * looks up each required view by ID and assigns ten of them to the fragment's fields. It also
 * attaches a click listener to the query button and to five row views, and every one of these
 * listeners forwards to the fragment's single onViewClicked method. Each clickable view is kept in
 * a field here so that unbind can later detach its listener, clear the fragment's fields and drop
 * the target; unbind works once per binding.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.daltario.cloudkeyboxmanagement.R;

public class ApprovalListLongestfragment_ViewBinding<T extends ApprovalListLongestfragment> implements Unbinder {
  protected T target;

  /**
   * Holds the query button only so unbind can remove its click listener; the five fields below do
   * the same for the row views.
   */
  private View view2131296328;

  private View view2131296680;

  private View view2131296723;

  private View view2131296679;

  private View view2131296711;

  private View view2131296674;

  /**
   * A missing view ID, or a view of the wrong class, makes the Utils lookups throw, with the
   * quoted text naming the field or method that needed it, so the layout must contain every ID
   * used here.
   */
  public ApprovalListLongestfragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyApprovalList = Utils.findRequiredViewAsType(source, R.id.recy_approval_list, "field 'recyApprovalList'", RecyclerView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.tvKeyBox = Utils.findRequiredViewAsType(source, R.id.tv_key_box, "field 'tvKeyBox'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.ivUserArrow = Utils.findRequiredViewAsType(source, R.id.iv_user_arrow, "field 'ivUserArrow'", ImageView.class);
    target.scrollviewQuery = Utils.findRequiredViewAsType(source, R.id.scrollview_query, "field 'scrollviewQuery'", ScrollView.class);
    // The button is fetched as a plain View first because it serves two roles, field and click
    // source; the cast on the next line checks its type for the btnQuery field.
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onViewClicked'");
    target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
    view2131296328 = view;
    // The debouncing listener drops further clicks until a re-enable step posted to the main
    // thread has run, so rapid taps reach onViewClicked once; target is final so this anonymous
    // class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row views get no field on the fragment, so onViewClicked receives the clicked view and
    // is left to tell the six sources apart.
    view = Utils.findRequiredView(source, R.id.rela_key_box, "method 'onViewClicked'");
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_user, "method 'onViewClicked'");
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_key, "method 'onViewClicked'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_start_time, "method 'onViewClicked'");
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_end_time, "method 'onViewClicked'");
    view2131296674 = view;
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
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyApprovalList = null;
    target.xRefreshview = null;
    target.tvKeyBox = null;
    target.tvUser = null;
    target.tvKey = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.ivUserArrow = null;
    target.scrollviewQuery = null;
    target.btnQuery = null;

    // Listeners are removed because each anonymous listener captures target, and it would
    // otherwise keep the fragment reachable from any view that outlives this binding.
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;

    // Clearing target last is what makes a later unbind fail the check above.
    this.target = null;
  }
}

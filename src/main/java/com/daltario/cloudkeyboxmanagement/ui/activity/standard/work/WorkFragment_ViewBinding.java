/*
 * Connects a WorkFragment to the views of its inflated layout and routes their clicks back to it,
 * under ButterKnife's Unbinder contract. The constructor looks up each required view in source and
 * stores it on a field of the target. For the clickable views it installs a debouncing listener
 * that calls target.onViewClicked with the clicked view, and keeps the view in a field here.
 * unbind must run once, after the constructor: it clears the target's fields, strips those
 * listeners and drops the stored target, and a second call throws.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.work;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.view.AutoPollRecyclerView;
import com.daltario.cloudkeyboxmanagement.ui.view.MaxHeightRecyclerView;
import com.daltario.cloudkeyboxmanagement.ui.view.MaxHeightRelative;

import me.relex.circleindicator.CircleIndicator;

public class WorkFragment_ViewBinding<T extends WorkFragment> implements Unbinder {
  /**
   * Fragment whose fields get filled; it stays set until unbind, which nulls it and then uses null
   * as its already-cleared marker.
   */
  protected T target;

  /**
   * Each view field of this kind holds one view that was given a click listener, so unbind can
   * reach it again and set that listener to null; views bound only as fields are not kept here.
   */
  private View view2131296471;

  private View view2131296931;

  private View view2131296916;

  private View view2131296913;

  private View view2131296922;

  private View view2131296932;

  private View view2131296529;

  private View view2131296528;

  private View view2131296530;

  private View view2131296531;

  private View view2131296681;

  private View view2131296685;

  private View view2131296515;

  /**
   * Every lookup goes through Utils.findRequired..., which throws an IllegalStateException
   * carrying the quoted description when the id is absent from source, so the layout must contain
   * all of these views; castView and findRequiredViewAsType likewise fail if a view is not of the
   * named class.
   */
  public WorkFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is first fetched, then cast into the
    // target field, kept in a view field, and given its listener.
    View view;
    target.tvDepartName = Utils.findRequiredViewAsType(source, R.id.tv_depart_name, "field 'tvDepartName'", TextView.class);
    target.tvMessageRed = Utils.findRequiredViewAsType(source, R.id.tv_message_red, "field 'tvMessageRed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296471 = view;
    // The debouncing listener drops further clicks until the reset it posts after a click has run,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share onViewClicked, so the fragment has to tell them apart by the
        // view passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.recyBoxList = Utils.findRequiredViewAsType(source, R.id.recy_box_list, "field 'recyBoxList'", MaxHeightRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_key_used, "field 'tvKeyUsed' and method 'onViewClicked'");
    target.tvKeyUsed = Utils.castView(view, R.id.tv_key_used, "field 'tvKeyUsed'", TextView.class);
    view2131296931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key_free, "field 'tvKeyFree' and method 'onViewClicked'");
    target.tvKeyFree = Utils.castView(view, R.id.tv_key_free, "field 'tvKeyFree'", TextView.class);
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key_appointment, "field 'tvKeyAppointment' and method 'onViewClicked'");
    target.tvKeyAppointment = Utils.castView(view, R.id.tv_key_appointment, "field 'tvKeyAppointment'", TextView.class);
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key_over_time, "field 'tvKeyOverTime' and method 'onViewClicked'");
    target.tvKeyOverTime = Utils.castView(view, R.id.tv_key_over_time, "field 'tvKeyOverTime'", TextView.class);
    view2131296922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key_warning, "field 'tvKeyWarning' and method 'onViewClicked'");
    target.tvKeyWarning = Utils.castView(view, R.id.tv_key_warning, "field 'tvKeyWarning'", TextView.class);
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBoxOfflineHint = Utils.findRequiredViewAsType(source, R.id.tv_box_offline_hint, "field 'tvBoxOfflineHint'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viepager, "field 'viewPager'", ViewPager.class);
    target.relaKey = Utils.findRequiredViewAsType(source, R.id.rela_key, "field 'relaKey'", MaxHeightRelative.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.ivbtn_pager_left_top, "field 'ivbtnPagerLeftTop' and method 'onViewClicked'");
    target.ivbtnPagerLeftTop = Utils.castView(view, R.id.ivbtn_pager_left_top, "field 'ivbtnPagerLeftTop'", ImageButton.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivbtn_pager_left_last, "field 'ivbtnPagerLeftLast' and method 'onViewClicked'");
    target.ivbtnPagerLeftLast = Utils.castView(view, R.id.ivbtn_pager_left_last, "field 'ivbtnPagerLeftLast'", ImageButton.class);
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivbtn_pager_right_next, "field 'ivbtnPagerRightNext' and method 'onViewClicked'");
    target.ivbtnPagerRightNext = Utils.castView(view, R.id.ivbtn_pager_right_next, "field 'ivbtnPagerRightNext'", ImageButton.class);
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivbtn_pager_right_top, "field 'ivbtnPagerRightTop' and method 'onViewClicked'");
    target.ivbtnPagerRightTop = Utils.castView(view, R.id.ivbtn_pager_right_top, "field 'ivbtnPagerRightTop'", ImageButton.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPagerCount = Utils.findRequiredViewAsType(source, R.id.tv_pager_count, "field 'tvPagerCount'", TextView.class);
    target.linBottomPager = Utils.findRequiredViewAsType(source, R.id.lin_bottom_pager, "field 'linBottomPager'", LinearLayout.class);
    target.recyKeyRecord = Utils.findRequiredViewAsType(source, R.id.recy_key_record, "field 'recyKeyRecord'", AutoPollRecyclerView.class);
    target.linWarningCount = Utils.findRequiredViewAsType(source, R.id.lin_warning_count, "field 'linWarningCount'", LinearLayout.class);
    target.linOverTimeCount = Utils.findRequiredViewAsType(source, R.id.lin_over_time_count, "field 'linOverTimeCount'", LinearLayout.class);
    target.hsTop = Utils.findRequiredViewAsType(source, R.id.hs_top, "field 'hsTop'", HorizontalScrollView.class);
    target.relaBoxList = Utils.findRequiredViewAsType(source, R.id.rela_box_list, "field 'relaBoxList'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rela_key_message, "field 'relaKeyMessage' and method 'onViewClicked'");
    target.relaKeyMessage = Utils.castView(view, R.id.rela_key_message, "field 'relaKeyMessage'", RelativeLayout.class);
    view2131296681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBoxNum = Utils.findRequiredViewAsType(source, R.id.tv_box_num, "field 'tvBoxNum'", TextView.class);
    // rela_message and iv_scan are bound only for clicks: no target field receives them, but they
    // must still exist in the layout or the lookup throws.
    view = Utils.findRequiredView(source, R.id.rela_message, "method 'onViewClicked'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy so the null test and the field clearing work on the same reference.
    T target = this.target;
    // A second unbind, or one after target was cleared, fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment outlive its view without holding the old hierarchy;
    // fragment code must not use these fields after unbind.
    target.tvDepartName = null;
    target.tvMessageRed = null;
    target.ivBack = null;
    target.recyBoxList = null;
    target.tvKeyUsed = null;
    target.tvKeyFree = null;
    target.tvKeyAppointment = null;
    target.tvKeyOverTime = null;
    target.tvKeyWarning = null;
    target.tvBoxOfflineHint = null;
    target.viewPager = null;
    target.relaKey = null;
    target.swipeRefreshLayout = null;
    target.indicator = null;
    target.ivbtnPagerLeftTop = null;
    target.ivbtnPagerLeftLast = null;
    target.ivbtnPagerRightNext = null;
    target.ivbtnPagerRightTop = null;
    target.tvPagerCount = null;
    target.linBottomPager = null;
    target.recyKeyRecord = null;
    target.linWarningCount = null;
    target.linOverTimeCount = null;
    target.hsTop = null;
    target.relaBoxList = null;
    target.relaKeyMessage = null;
    target.tvBoxNum = null;

    // Each listener captures target, so removing them breaks the link from the views back to the
    // fragment; the stored view is then dropped too.
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;

    // Cleared last so the guard at the top trips on any later call.
    this.target = null;
  }
}

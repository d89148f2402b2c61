/*
 * Implements ButterKnife's `Unbinder` for `WorkFragmentLongest`. The constructor fills eight view
 * fields from `source` and attaches debouncing click listeners to three views: the box area, the
 * message area and the scan icon. All three listeners call the same `onViewClicked`, so that
 * method must tell the clicks apart by view id. `unbind` nulls the fields, detaches the three
 * listeners and then refuses to run again.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.longest.main;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

import me.relex.circleindicator.CircleIndicator;

public class WorkFragmentLongest_ViewBinding<T extends WorkFragmentLongest> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so `unbind` can detach their listeners; only the
   * first of them is also a field on the fragment.
   */
  private View view2131296669;

  private View view2131296685;

  private View view2131296515;

  public WorkFragmentLongest_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBoxName = Utils.findRequiredViewAsType(source, R.id.tv_box_name, "field 'tvBoxName'", TextView.class);
    target.tvMessageRed = Utils.findRequiredViewAsType(source, R.id.tv_message_red, "field 'tvMessageRed'", TextView.class);
    target.tvBoxOfflineHint = Utils.findRequiredViewAsType(source, R.id.tv_box_offline_hint, "field 'tvBoxOfflineHint'", TextView.class);
    // The layout id is spelled `viepager`; the field and the id must keep matching, or the lookup
    // throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viepager, "field 'viewPager'", ViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    // The box area is both a bound field and a click source, so it is looked up once and cast to
    // `RelativeLayout` afterwards.
    view = Utils.findRequiredView(source, R.id.rela_box, "field 'relaBox' and method 'onViewClicked'");
    target.relaBox = Utils.castView(view, R.id.rela_box, "field 'relaBox'", RelativeLayout.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSelectBoxArrow = Utils.findRequiredViewAsType(source, R.id.iv_select_box_arrow, "field 'ivSelectBoxArrow'", ImageView.class);
    // The message area and the scan icon are needed only for clicks, so they are stored here and
    // not assigned to fragment fields.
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
    T target = this.target;
    // Calling `unbind` twice throws, because `target` is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBoxName = null;
    target.tvMessageRed = null;
    target.tvBoxOfflineHint = null;
    target.viewPager = null;
    target.swipeRefreshLayout = null;
    target.indicator = null;
    target.relaBox = null;
    target.ivSelectBoxArrow = null;

    // Detaching every listener drops the views' references to the fragment; each saved view is
    // nulled afterwards.
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;

    this.target = null;
  }
}

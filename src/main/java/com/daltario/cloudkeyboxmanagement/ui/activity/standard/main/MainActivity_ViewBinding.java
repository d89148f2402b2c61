/*
 * Binds MainActivity's views by resource id and routes clicks on its four tab radio buttons to
 * onViewClicked, using Butterknife's helpers. The constructor looks up each required view in
 * source, assigns it to the activity's field, and keeps the four clickable views so unbind can
 * detach their listeners later. unbind nulls all seven bound fields, removes the four listeners
 * and clears target. A second call to unbind throws.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.view.NoScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the same view instance it was set on.
   */
  private View rbMyClickView;
  private View rbTabWorkClickView;
  private View rbTabQueryClickView;
  private View rbTabRealRecordClickView;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.rb_my, "field 'rbMy' and method 'onViewClicked'");
    target.rbMy = Utils.castView(view, R.id.rb_my, "field 'rbMy'", RadioButton.class);
    rbMyClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled on the
    // main thread after the previous bound click, so rapid taps yield one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four tabs share one handler; the activity tells them apart by the view passed in as
        // p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_work, "field 'rbTabWork' and method 'onViewClicked'");
    target.rbTabWork = Utils.castView(view, R.id.rb_tab_work, "field 'rbTabWork'", RadioButton.class);
    rbTabWorkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_query, "field 'rbTabQuery' and method 'onViewClicked'");
    target.rbTabQuery = Utils.castView(view, R.id.rb_tab_query, "field 'rbTabQuery'", RadioButton.class);
    rbTabQueryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_real_record, "field 'rbTabRealRecord' and method 'onViewClicked'");
    target.rbTabRealRecord = Utils.castView(view, R.id.rb_tab_real_record, "field 'rbTabRealRecord'", RadioButton.class);
    rbTabRealRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no listeners, so unbind only nulls their fields.
    target.viwePagerGuide = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'viwePagerGuide'", NoScrollViewPager.class);
    target.relaWorkChecked = Utils.findRequiredViewAsType(source, R.id.rela_work_checked, "field 'relaWorkChecked'", RelativeLayout.class);
    target.tvMyRed = Utils.findRequiredViewAsType(source, R.id.tv_my_red, "field 'tvMyRed'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, whose listener cleanup below would otherwise
    // run on already-nulled click-view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbMy = null;
    target.rbTabWork = null;
    target.rbTabQuery = null;
    target.rbTabRealRecord = null;
    target.viwePagerGuide = null;
    target.relaWorkChecked = null;
    target.tvMyRed = null;

    // Each listener captures target, so removing it drops the reference from the view back to the
    // activity.
    rbMyClickView.setOnClickListener(null);
    rbMyClickView = null;
    rbTabWorkClickView.setOnClickListener(null);
    rbTabWorkClickView = null;
    rbTabQueryClickView.setOnClickListener(null);
    rbTabQueryClickView = null;
    rbTabRealRecordClickView.setOnClickListener(null);
    rbTabRealRecordClickView = null;

    // Cleared last; this null is what the guard at the top of unbind checks.
    this.target = null;
  }
}

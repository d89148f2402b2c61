/*
 * Connects AboutActivity's view fields and click handling to its inflated layout, and later undoes
 * both. The constructor looks up each view by id and casts it into the activity's field. For the
 * five clickable views it keeps the view in a private field and attaches a
 * DebouncingOnClickListener that passes the view to onViewClicked. unbind clears the activity's
 * fields, detaches those listeners and drops its own reference, and may run only once.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.about;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.view.CheckBoxSwitchButton;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the logo's listener; the next four fields do the same for the
   * reset-activation, cancellation, privacy and update views.
   */
  private View view2131296505;

  private View view2131296708;

  private View view2131296671;

  private View view2131296963;

  private View view2131296722;

  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from whichever layout getLayout returned, and
    // the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'onViewClicked'");
    // castView fails when the view is not an ImageView, so the field type and the layout element
    // must match.
    target.iv_logo = Utils.castView(view, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    view2131296505 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap on a row acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_reset_activation, "field 'relaResetActivation' and method 'onViewClicked'");
    target.relaResetActivation = Utils.castView(view, R.id.rela_reset_activation, "field 'relaResetActivation'", RelativeLayout.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_cancellation, "field 'relaCancellation' and method 'onViewClicked'");
    target.relaCancellation = Utils.castView(view, R.id.rela_cancellation, "field 'relaCancellation'", RelativeLayout.class);
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    view2131296963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch gets no click listener here; AboutActivity attaches its own checked-change
    // listener after restoring the saved state.
    target.cbsbPowerType = Utils.findRequiredViewAsType(source, R.id.cbsb_power_type, "field 'cbsbPowerType'", CheckBoxSwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rela_updata, "field 'relaUpdata' and method 'onViewClicked'");
    target.relaUpdata = Utils.castView(view, R.id.rela_updata, "field 'relaUpdata'", RelativeLayout.class);
    view2131296722 = view;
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
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvVersionName = null;
    target.tvNewVersion = null;
    target.iv_logo = null;
    target.relaResetActivation = null;
    target.relaCancellation = null;
    target.tvPrivacy = null;
    target.cbsbPowerType = null;
    target.relaUpdata = null;

    // Removing the listeners drops their hold on the activity through target.
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296963.setOnClickListener(null);
    view2131296963 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;

    this.target = null;
  }
}

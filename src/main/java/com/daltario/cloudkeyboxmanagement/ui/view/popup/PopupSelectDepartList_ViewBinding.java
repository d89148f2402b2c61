/*
 * Wires PopupSelectDepartList's views to its fields. Clicks on the cancel button, back text,
 * background layout and title go to its onViewClicked through ButterKnife's debouncing listener,
 * so rapid repeat taps are not all delivered. unbind() reverses this by nulling the fields and
 * detaching every listener.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.popup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class PopupSelectDepartList_ViewBinding<T extends PopupSelectDepartList> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept so unbind() can remove its listener after the target's fields are
   * cleared.
   */
  private View btnCancelListenerView;

  private View tvBackListenerView;

  private View relaPopupListenerView;

  private View tvTitleListenerView;

  public PopupSelectDepartList_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing from the inflated layout; the list gets no
    // click listener.
    target.recyPager = Utils.findRequiredViewAsType(source, R.id.recy_pager, "field 'recyPager'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share one handler, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_popup, "field 'relaPopup' and method 'onViewClicked'");
    target.relaPopup = Utils.castView(view, R.id.rela_popup, "field 'relaPopup'", RelativeLayout.class);
    relaPopupListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleListenerView = view;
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
    // A second unbind() fails here because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyPager = null;
    target.btnCancel = null;
    target.tvBack = null;
    target.relaPopup = null;
    target.tvTitle = null;

    btnCancelListenerView.setOnClickListener(null);
    btnCancelListenerView = null;
    tvBackListenerView.setOnClickListener(null);
    tvBackListenerView = null;
    relaPopupListenerView.setOnClickListener(null);
    relaPopupListenerView = null;
    tvTitleListenerView.setOnClickListener(null);
    tvTitleListenerView = null;

    // Dropping the target releases the popup and marks the binding as used.
    this.target = null;
  }
}

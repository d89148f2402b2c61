/*
 * Wires a PopupSelectList's views into its fields and routes its clicks, then undoes that wiring.
 * The constructor looks up each required view in the source layout and stores it on the target. It
 * attaches a debounced click listener to the cancel button and to the popup's outer layout, and
 * both forward to the target's onViewClicked. Those two clickable views are kept in fields so that
 * unbind can detach their listeners; unbind may run only once per binding.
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

public class PopupSelectList_ViewBinding<T extends PopupSelectList> implements Unbinder {
  protected T target;

  private View view2131296311;

  private View view2131296698;

  /**
   * Each required lookup throws if its id is absent from source, and the quoted field name goes
   * into the message, so the layout must contain all four ids.
   */
  public PopupSelectList_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyPager = Utils.findRequiredViewAsType(source, R.id.recy_pager, "field 'recyPager'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_popup, "field 'relaPopup' and method 'onViewClicked'");
    target.relaPopup = Utils.castView(view, R.id.rela_popup, "field 'relaPopup'", RelativeLayout.class);
    view2131296698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyPager = null;
    target.btnCancel = null;
    target.relaPopup = null;
    target.tvTitle = null;

    // Removing the listeners drops the anonymous objects that captured target, so the views no
    // longer reach it after unbind.
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296698.setOnClickListener(null);
    view2131296698 = null;

    this.target = null;
  }
}

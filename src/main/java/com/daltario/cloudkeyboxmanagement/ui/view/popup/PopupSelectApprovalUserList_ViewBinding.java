/*
 * Binds the views of PopupSelectApprovalUserList. The constructor finds the list, title and
 * counter views by id in source, stores them in the target's fields, and attaches click handlers
 * for the cancel button, the background and the confirm button that forward to onViewClicked.
 * unbind reverses every step and may run only once.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class PopupSelectApprovalUserList_ViewBinding<T extends PopupSelectApprovalUserList> implements Unbinder {
  protected T target;

  private View viewBtnCancel;

  private View viewRelaPopup;

  private View viewBtnConfirm;

  @UiThread
  public PopupSelectApprovalUserList_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is absent or the view has another type, naming the
    // field or method in the message.
    target.recyPager = Utils.findRequiredViewAsType(source, R.id.recy_pager, "field 'recyPager'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_popup, "method 'onViewClicked'");
    viewRelaPopup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyPager = null;
    target.tvTitle = null;
    target.tvCount = null;

    // The listeners are removed so the views no longer hold the target through them.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewRelaPopup.setOnClickListener(null);
    viewRelaPopup = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    this.target = null;
  }
}

/*
 * ButterKnife binding for PopupSelectBox. The constructor finds recy_box_list in the source view
 * and assigns it to target.recyBoxList, failing if the view is missing or is not a RecyclerView.
 * unbind clears that field and the target, so a second unbind throws IllegalStateException.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.popup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * Binds the box list of popup_select_box.
 */
public class PopupSelectBox_ViewBinding<T extends PopupSelectBox> implements Unbinder {
  protected T target;

  public PopupSelectBox_ViewBinding(T target, View source) {
    this.target = target;

    target.recyBoxList = Utils.findRequiredViewAsType(source, R.id.recy_box_list, "field 'recyBoxList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyBoxList = null;

    this.target = null;
  }
}

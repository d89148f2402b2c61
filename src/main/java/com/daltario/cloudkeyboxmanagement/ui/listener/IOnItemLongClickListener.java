/*
 * Long-click callback receiving the pressed View and its int position.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import android.view.View;

public interface IOnItemLongClickListener {
    void onItemLongClick(View view,int position);
}

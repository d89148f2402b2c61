/*
 * Item click callback receiving the clicked View and its position p.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import android.view.View;

public interface IOnItemClickListener {
    void onItemClick(View v, int p);
}

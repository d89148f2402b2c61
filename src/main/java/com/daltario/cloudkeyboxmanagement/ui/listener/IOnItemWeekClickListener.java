/*
 * Callback that reports only the int position of a week item.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface IOnItemWeekClickListener {
    void onItemWeekClick(int position);
}

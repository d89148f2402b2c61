/*
 * Callback receiving the Week entity tied to an item plus its position p.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import com.daltario.cloudkeyboxmanagement.entity.Week;

public interface IOnItemTakeTimeWeekClickListener {
    void onItemClick(Week week, int p);
}

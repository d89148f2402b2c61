/*
 * Delete callback carrying the Week entity and its int position together.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import com.daltario.cloudkeyboxmanagement.entity.Week;

public interface IOnTakeTimeWeekDeleteListener {
    void setOnDeleteListener(Week week, int position);
}

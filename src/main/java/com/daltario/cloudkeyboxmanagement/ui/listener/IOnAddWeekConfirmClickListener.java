/*
 * Callback that hands over a list of LoginSchedule entries in one call.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import com.daltario.cloudkeyboxmanagement.entity.LoginSchedule;

import java.util.List;

public interface IOnAddWeekConfirmClickListener {
    void onAddWeekConfirmClick(List<LoginSchedule> loginSchedules);
}

/*
 * Callback contract a task uses to deliver a fetched appointment list or a failure message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.view;

import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;

import java.util.List;

public interface IOnGetAppointmentListListener {
    void onGetAppointmentListSuccess(List<TempAndReserveDataList> data);

    void onGetAppointmentListFail(String value);
}

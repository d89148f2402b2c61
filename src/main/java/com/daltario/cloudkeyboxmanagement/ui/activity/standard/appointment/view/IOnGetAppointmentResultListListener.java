/*
 * View-side callbacks for fetching appointments, extending LoadingView so the presenter can toggle
 * loading before forwarding the list or error.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.view;

import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IOnGetAppointmentResultListListener extends LoadingView {
    void onGetAppointmentListSuccess(List<TempAndReserveDataList> data);

    void onGetAppointmentListFail(String value);
}

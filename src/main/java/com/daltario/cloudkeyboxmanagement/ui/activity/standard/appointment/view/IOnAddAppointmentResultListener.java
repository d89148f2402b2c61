/*
 * View-side counterpart of the add-appointment callbacks, extending LoadingView so the presenter
 * can show and hide loading around the request and forward each outcome.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.view;

import com.daltario.cloudkeyboxmanagement.entity.AppointmentRepeat;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IOnAddAppointmentResultListener extends LoadingView {
    void onAddAppointmentSuccess();

    void onAddAppointmentFail(String value);

    void onTimeRepeat(String error, List<AppointmentRepeat> data);

    void onAddAppointmentTimeFail();
}

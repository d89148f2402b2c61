/*
 * Callback contract a task uses to report the four outcomes of adding an appointment, including a
 * time conflict with its conflicting entries.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.view;

import com.daltario.cloudkeyboxmanagement.entity.AppointmentRepeat;

import java.util.List;

public interface IOnAddAppointmentListener {
    void onAddAppointmentSuccess();

    void onAddAppointmentFail(String value);

    void onTimeRepeat(String message, List<AppointmentRepeat> data);

    void onAddAppointmentTimeFail();
}

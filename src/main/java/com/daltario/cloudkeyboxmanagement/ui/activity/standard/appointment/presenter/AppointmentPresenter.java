/*
 * Mediates between the appointment screens and AppointmentTask: each public method turns on the
 * caller's loading indicator, starts the task request with an inner listener, and on every
 * callback hides the indicator before passing the outcome on. Adding an appointment has four
 * outcomes. In the time-conflict case the presenter narrows the returned appointments to those
 * whose parsed time range DataUtils.isOverlap reports as overlapping the requested range. The
 * Context given at construction is shared by the task and the date-format lookup.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.AppointmentAdd;
import com.daltario.cloudkeyboxmanagement.entity.AppointmentRepeat;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.model.AppointmentTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.view.IOnAddAppointmentListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.view.IOnAddAppointmentResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.view.IOnGetAppointmentListListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.view.IOnGetAppointmentResultListListener;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointmentPresenter {

    /**
     * Kept both to build the task and to read the date-and-time format string used when parsing
     * times in onTimeRepeat.
     */
    private Context context;
    private AppointmentTask appointmentTask;

    public AppointmentPresenter(Context context) {
        this.context = context;
        appointmentTask = new AppointmentTask(this.context);
    }

    /**
     * The result listener must be non-null, since showLoading is called on it before the request
     * starts; each of the four outcomes calls hideLoading, so the indicator is cleared whichever
     * outcome the task reports.
     */
    public void addAppointment(AppointmentAdd appointmentAdd,
                               final IOnAddAppointmentResultListener onAddAppointmentResultListener) {
        onAddAppointmentResultListener.showLoading(true);
        appointmentTask.addAppointment(appointmentAdd, new IOnAddAppointmentListener() {
            @Override
            public void onAddAppointmentSuccess() {
                onAddAppointmentResultListener.hideLoading();
                onAddAppointmentResultListener.onAddAppointmentSuccess();
            }

            @Override
            public void onAddAppointmentFail(String error) {
                onAddAppointmentResultListener.hideLoading();
                onAddAppointmentResultListener.onAddAppointmentFail(error);
            }

            @Override
            public void onTimeRepeat(String error, List<AppointmentRepeat> data) {
                // Requested and returned start and end times are all parsed with the same
                // R.string.date_and_time pattern, so the millisecond values compare on one scale;
                // data must be non-null for the loop.
                List<AppointmentRepeat> lst = new ArrayList();
                long startSec = TimeUtils.stringDateToMillisecond(appointmentAdd.getStartTime(), context.getString(R.string.date_and_time));
                long endSec = TimeUtils.stringDateToMillisecond(appointmentAdd.getEndTime(), context.getString(R.string.date_and_time));
                for (int i = 0; i < data.size(); i ++){
                    AppointmentRepeat appointmentRepeat = data.get(i);
                    long start = TimeUtils.stringDateToMillisecond(appointmentRepeat.getStartTime(), context.getString(R.string.date_and_time));
                    long end = TimeUtils.stringDateToMillisecond(appointmentRepeat.getEndTime(), context.getString(R.string.date_and_time));
                    boolean isOverLap = DataUtils.isOverlap(startSec, endSec, start, end);
                    // Only overlapping entries are kept: if the task returns three repeats and
                    // isOverlap is true for just the second, the view receives a one-element list
                    // holding it, with the original order kept.
                    if (isOverLap) {
                        lst.add(appointmentRepeat);
                    }
                }
                onAddAppointmentResultListener.hideLoading();
                onAddAppointmentResultListener.onTimeRepeat(error, lst);
            }

            @Override
            public void onAddAppointmentTimeFail() {
                onAddAppointmentResultListener.hideLoading();
                onAddAppointmentResultListener.onAddAppointmentTimeFail();
            }
        });
    }

    /**
     * Same loading pattern as addAppointment; on success the list from the task is forwarded
     * unchanged.
     */
    public void getAppointmentList(Request request,
                                   final IOnGetAppointmentResultListListener onGetAppointmentResultListListenet) {
        onGetAppointmentResultListListenet.showLoading(true);
        appointmentTask.getAppointmentList(request, new IOnGetAppointmentListListener() {
            @Override
            public void onGetAppointmentListSuccess(List<TempAndReserveDataList> data) {
                onGetAppointmentResultListListenet.hideLoading();
                onGetAppointmentResultListListenet.onGetAppointmentListSuccess(data);
            }

            @Override
            public void onGetAppointmentListFail(String error) {
                onGetAppointmentResultListListenet.hideLoading();
                onGetAppointmentResultListListenet.onGetAppointmentListFail(error);
            }
        });
    }
}

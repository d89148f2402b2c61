/*
 * Sends appointment requests to the server: adding a new appointment and fetching one page of the
 * user's appointment list. Each method checks connectivity first, converts the entity to JSON with
 * the inherited gson, and posts it through OkHttpManager to baseUrl plus a versioned path and
 * method name. The response is parsed as a BaseArray, and its result code decides which listener
 * callback runs. Other codes and parse errors become messages prefixed by a localized failure
 * string. Transport failures report no network if the connection is gone, and otherwise pass on
 * the raw message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.AppointmentAdd;
import com.daltario.cloudkeyboxmanagement.entity.AppointmentRepeat;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.view.IOnAddAppointmentListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.view.IOnGetAppointmentListListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.List;

/**
 * 申请业务请求类
 */

public class AppointmentTask extends BaseHttp {
    private Context context;

    /**
     * These method names end the request URLs: adding posts under "login/v2_1" and listing posts
     * under "login/v2".
     */
    public final static String MethodNameAddLoginReserve = "addLoginReserve";
    public final static String MethodNameGetLoginReserveList = "getLoginReserveList";


    public AppointmentTask(Context context) {
        super("");
        this.context = context;
    }

    public void addAppointment(final AppointmentAdd appointmentAdd, final IOnAddAppointmentListener onAddAppointmentListener) {
        // Offline is reported as getErrorMsg(ERROR_NO_NETWORK), the same message onFailed uses when the
        // connection is gone.
        if (!NetworkUtil.isNetworkConnected(context)) {
            onAddAppointmentListener.onAddAppointmentFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        // The time check runs only when an apply end time is set, and it fails before any request
        // is sent. For example, with a reserve interval of 30 minutes at 10:00, the earliest end
        // is 10:30; an end time of 10:20 gives onAddAppointmentTimeFail.
        if (!TextUtils.isEmpty(appointmentAdd.getApplyEndTime())) {
            long applyEndLong = System.currentTimeMillis() + appointmentAdd.getReserveTimeInterval() * 60 * 1000;
            if (applyEndLong > TimeUtils.stringDateToMillisecond(appointmentAdd.getApplyEndTime(), "yyyy-MM-dd HH:mm")) {
                onAddAppointmentListener.onAddAppointmentTimeFail();
                return;
            }
        }
        String json = gson.toJson(appointmentAdd);
        final String url = baseUrl + "login/v2_1" + "/" + MethodNameAddLoginReserve;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    BaseArray<AppointmentRepeat> baseArray = gson.fromJson(response, new TypeToken<BaseArray<AppointmentRepeat>>() {
                    }.getType());
                    // On success the returned data is not used; only the callback fires.
                    if (baseArray.getResultCode() == SUCCESS_CODE) {
                        onAddAppointmentListener.onAddAppointmentSuccess();
                    } else if (baseArray.getResultCode() == ERROR_REPEAT) {
                        // For a repeat code the server returns the clashing entries. The listener
                        // gets a failure message with the list appended as text, and also
                        // onTimeRepeat with the list itself.
                        List<AppointmentRepeat> appointmentRepeatList = baseArray.getData();
                        onAddAppointmentListener.onAddAppointmentFail(context.getString(R.string.appointment_new_add_fail) + ":" + context.getString(R.string.appointment_info_existed) + ":" + appointmentRepeatList);
                        onAddAppointmentListener.onTimeRepeat(context.getString(R.string.appointment_new_add_fail) + ":" + context.getString(R.string.appointment_info_existed), appointmentRepeatList);
                    } else {
                        onAddAppointmentListener.onAddAppointmentFail(context.getString(R.string.appointment_new_add_fail) + ":" + getErrorMsg(baseArray.getResultCode()));
                    }
                } catch (Exception e) {
                    // Parse errors, including a response that parses to null, end here. So does an
                    // exception thrown inside a listener callback above, since those calls sit
                    // within the try.
                    onAddAppointmentListener.onAddAppointmentFail(context.getString(R.string.appointment_new_add_fail));
                }
            }

            @Override
            public void onFailed(String msg) {
                // Connectivity is checked again so that a lost connection gives the standard
                // no-network message instead of the transport error text.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onAddAppointmentListener.onAddAppointmentFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onAddAppointmentListener.onAddAppointmentFail(context.getString(R.string.appointment_new_add_fail) + ":" + msg);
                }
            }
        });
    }

    /**
     * The request is sent as the caller built it, including login id, page number and row count;
     * this method adds nothing to it.
     */
    public void getAppointmentList(final Request request, final IOnGetAppointmentListListener onGetAppointmentListListenet) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onGetAppointmentListListenet.onGetAppointmentListFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String json = gson.toJson(request);
        final String url = baseUrl + "login/v2" + "/" + MethodNameGetLoginReserveList;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    BaseArray<TempAndReserveDataList> baseArray = gson.fromJson(response, new TypeToken<BaseArray<TempAndReserveDataList>>() {
                    }.getType());
                    if (baseArray.getResultCode() == SUCCESS_CODE) {
                        // The page of rows is passed to the listener unchanged; the caller decides
                        // whether to replace its rows or append them.
                        onGetAppointmentListListenet.onGetAppointmentListSuccess(baseArray.getData());
                    } else {
                        // A non-success code is turned into text by getErrorMsg and appended after
                        // the localized list-failure prefix.
                        onGetAppointmentListListenet.onGetAppointmentListFail(context.getString(R.string.appointment_list_fail) + ":" + getErrorMsg(baseArray.getResultCode()));
                    }
                } catch (Exception e) {
                    onGetAppointmentListListenet.onGetAppointmentListFail(context.getString(R.string.appointment_list_fail));
                }
            }

            @Override
            public void onFailed(String msg) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onGetAppointmentListListenet.onGetAppointmentListFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onGetAppointmentListListenet.onGetAppointmentListFail(context.getString(R.string.appointment_list_fail) + ":" + msg);
                }
            }
        });
    }
}

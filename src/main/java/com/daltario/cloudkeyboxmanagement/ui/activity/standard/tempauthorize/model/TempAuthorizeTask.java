/*
 * Creates, lists and deletes temporary key authorizations by sending each request as JSON in a
 * POST to baseUrl plus an endpoint name, then reports the outcome to a view listener. Each method
 * checks connectivity first and reports the no-network message without sending anything.
 * addTempKeyAuth also checks the time range locally and sets formatted start and end strings
 * before serializing. Replies are parsed with Gson into a result envelope, and a success result
 * code passes the data on. Other codes, parse errors and transport failures become a localized
 * failure message, and delete reuses the add listener, so its success arrives as a success with
 * value 0.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.DeleteTempAuthorizeRequest;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.TempAuthResult;
import com.daltario.cloudkeyboxmanagement.entity.TempAuthorizeAddRequest;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.view.IOnAddTempAuthorizeListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.view.IOnGetTempAuthorizeListListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

public class TempAuthorizeTask extends BaseHttp {
    /**
     * Each full request URL is baseUrl followed by one of these three names.
     */
    public static final String MethodNameDeleteTempKeyAuth = "deleteTempKeyAuth";
    public static final String MethodNameAddTempKeyAuth = "addTempKeyAuth";
    public static final String MethodNameGetTempKeyAuthList = "getTempKeyAuth";

    public TempAuthorizeTask() {
        super("login/v2_1/");
    }

    /**
     * The check order decides which message wins: no network, missing start, missing end, equal
     * times, reversed range, start too old, end too old. A millisecond value of zero counts as
     * unset. Every failure returns before any network call, and only when all checks pass are the
     * time strings set and the request sent.
     */
    public void addTempKeyAuth(final Context context, TempAuthorizeAddRequest request, final IOnAddTempAuthorizeListener onAddTempAuthorizeListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onAddTempAuthorizeListener.onAddTempAuthorizeFailedListener(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }

        if (request.getStartTimeLong() == 0) {
            onAddTempAuthorizeListener.onAddTempAuthorizeFailedListener(context.getString(R.string.apply_new_apply_start_time_hint));
            return;
        }

        if (request.getEndTimeLong() == 0) {
            onAddTempAuthorizeListener.onAddTempAuthorizeFailedListener(context.getString(R.string.apply_new_apply_end_time_hint));
            return;
        }
        // Both getters return boxed Long values, so comparing their long values avoids an identity
        // comparison that could treat equal times as different.
        if (request.getStartTimeLong().longValue() == request.getEndTimeLong().longValue()) {
            onAddTempAuthorizeListener.onAddTempAuthorizeFailedListener(context.getString(R.string.appointment_new_appointment_time_same_hint));
            return;
        }
        // Equal times were rejected above, so a start greater than the end here means the range is
        // reversed.
        if (request.getStartTimeLong() > request.getEndTimeLong()) {
            onAddTempAuthorizeListener.onAddTempAuthorizeFailedListener(context.getString(R.string.appointment_new_appointment_time_hint));
            return;
        }
        // Times may lie at most two minutes in the past
        if (request.getStartTimeLong() < (System.currentTimeMillis() - 120000)) {
            // If now is 1,000,000 ms, the earliest accepted start is 1,000,000 − 120,000 = 880,000
            // ms, and any earlier start ends here.
            onAddTempAuthorizeListener.onAddTempAuthorizeFailedListener(context.getString(R.string.appointment_new_start_time_error_hint));
            return;
        }
        if (request.getEndTimeLong() < (System.currentTimeMillis() - 120000)) {
            onAddTempAuthorizeListener.onAddTempAuthorizeFailedListener(context.getString(R.string.appointment_new_end_time_error_hint));
            return;
        }
        // The server gets the times as "yyyy-MM-dd HH:mm:ss" strings written into the request
        // object just before serialization, so the caller's request object is changed too.
        request.setStartTime(TimeUtils.millisecondToString(request.getStartTimeLong(), "yyyy-MM-dd HH:mm:ss"));
        request.setEndTime(TimeUtils.millisecondToString(request.getEndTimeLong(), "yyyy-MM-dd HH:mm:ss"));
        String json = gson.toJson(request);
        String url = baseUrl + MethodNameAddTempKeyAuth;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The TypeToken keeps the generic type so Gson builds a BaseObject<Integer>,
                    // and that Integer data goes to the success listener.
                    BaseObject<Integer> temp = gson.fromJson(result, new TypeToken<BaseObject<Integer>>() {
                    }.getType());
                    if (temp.getResultCode() == SUCCESS_CODE) {
                        onAddTempAuthorizeListener.onAddTempAuthorizeSuccessListener(temp.getData());
                    } else {
                        onAddTempAuthorizeListener.onAddTempAuthorizeFailedListener(context.getString(R.string.temp_authorize_add_fail) + ":" + getErrorMsg(temp.getResultCode()));
                    }
                } catch (Exception e) {
                    // A parse failure, or any exception thrown while handling the envelope
                    // (including one from the listener), ends here with only the generic failure
                    // text.
                    onAddTempAuthorizeListener.onAddTempAuthorizeFailedListener(context.getString(R.string.temp_authorize_add_fail));
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // Connectivity is checked again on a transport failure, so a dropped connection
                // gives the no-network message rather than the raw error text.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onAddTempAuthorizeListener.onAddTempAuthorizeFailedListener(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onAddTempAuthorizeListener.onAddTempAuthorizeFailedListener(context.getString(R.string.temp_authorize_add_fail) + ":" + errorMsg);
                }
            }
        });
    }

    /**
     * Uses the same connectivity guard and reply handling as addTempKeyAuth but does no local
     * checking of the request, and passes the list envelope's data to the listener unchanged.
     */
    public void getTempKeyAuthList(final Context context, Request request, final IOnGetTempAuthorizeListListener onGetApplyListListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onGetApplyListListener.onGetTempAuthorizeListFailedListener(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String json = gson.toJson(request);
        String url = baseUrl + MethodNameGetTempKeyAuthList;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseArray<TempAuthResult> array = gson.fromJson(result, new TypeToken<BaseArray<TempAuthResult>>() {
                    }.getType());
                    if (array.getResultCode() == SUCCESS_CODE) {
                        onGetApplyListListener.onGetTempAuthorizeListListener(array.getData());
                    } else {
                        onGetApplyListListener.onGetTempAuthorizeListFailedListener(context.getString(R.string.temp_authoriz_get_fail) + ":" + getErrorMsg(array.getResultCode()));
                    }
                } catch (Exception e) {
                    // Unlike the other handlers, this one appends the exception text straight
                    // after the failure string, with no colon between them.
                    onGetApplyListListener.onGetTempAuthorizeListFailedListener(context.getString(R.string.temp_authoriz_get_fail) + e.toString());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onGetApplyListListener.onGetTempAuthorizeListFailedListener(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onGetApplyListListener.onGetTempAuthorizeListFailedListener(context.getString(R.string.temp_authoriz_get_fail) + ":" + errorMsg);
                }
            }
        });
    }

    /**
     * Reports through the add listener: success is signalled with 0 and the reply's String data is
     * ignored, and failures use the cancel-failure text.
     */
    public void deleteTempKeyAuth(final Context context, DeleteTempAuthorizeRequest request, final IOnAddTempAuthorizeListener addTempAuthorizeResultListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            addTempAuthorizeResultListener.onAddTempAuthorizeFailedListener(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String json = gson.toJson(request);
        String url = baseUrl + MethodNameDeleteTempKeyAuth;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseObject<String> temp = gson.fromJson(result, new TypeToken<BaseObject<String>>() {
                    }.getType());
                    if (temp.getResultCode() == SUCCESS_CODE) {
                        addTempAuthorizeResultListener.onAddTempAuthorizeSuccessListener(0);
                    } else {
                        addTempAuthorizeResultListener.onAddTempAuthorizeFailedListener(context.getString(R.string.approval_cancel_fail) + ":" + getErrorMsg(temp.getResultCode()));
                    }
                } catch (Exception e) {
                    addTempAuthorizeResultListener.onAddTempAuthorizeFailedListener(context.getString(R.string.approval_cancel_fail));
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // As with the other requests, a lost connection takes precedence over the
                // transport's own error message.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    addTempAuthorizeResultListener.onAddTempAuthorizeFailedListener(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    addTempAuthorizeResultListener.onAddTempAuthorizeFailedListener(context.getString(R.string.approval_cancel_fail) + ":" + errorMsg);
                }
            }
        });
    }
}

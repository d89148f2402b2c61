/*
 * Sends the user's "apply" requests to the server and turns each JSON reply into a success or
 * failure callback on the listener the caller passes in. Every method follows the same path: check
 * connectivity, serialize a request with the inherited gson, POST it through the shared
 * OkHttpManager, then parse the reply in the callback. A result code of 0 means success, and any
 * other code becomes a localized message. addApply is the one method that checks its input first:
 * it validates the chosen time range and writes formatted time strings onto the request before
 * sending it. The class holds no state of its own, so one instance can serve repeated calls.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.ApplyAdd;
import com.daltario.cloudkeyboxmanagement.entity.ApplyResult;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.RequestApplyInfo;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.entity.TempDetails;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnAddApplyListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApplyDetailListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApplyInfoListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApplyListListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

public class ApplyTask extends BaseHttp {
    /**
     * Endpoint names appended to baseUrl after a version segment: the first three go under
     * "login/v2/" and the last one, used by getApplyInfo, goes under "login/v2_1/".
     */
    public final static String MethodNameAaddLoginApply = "addLoginApply";
    public static final String MethodNameGetLoginApplyList = "getLoginApplyList";
    public final static String MethodNameGetLoginApplyDetail = "getLoginApplyDetail";
    public final static String MethodNameGetLoginApplyValidList = "getLoginApplyValidList";

    /**
     * Each method builds its full URL from baseUrl plus its own version segment and method name,
     * so the constructor argument adds no path here.
     */
    public ApplyTask() {
        super("");
    }

    /**
     * 新增申请
     *
     * @param context             上下文
     * @param add                 申请对象
     * @param onAddApplyListener 监听
     */
    public void addApply(final Context context, ApplyAdd add, final IOnAddApplyListener onAddApplyListener) {
        // Failing fast when offline skips validation and the HTTP call, and the listener gets the
        // shared no-network message.
        if (!NetworkUtil.isNetworkConnected(context)) {
            onAddApplyListener.onAddApplyFailedListener(getErrorMsg(ERROR_NO_NETWORK));
            return;
        } else {
            // The checks run in order and the first one that fails wins, so a request with both
            // times unset reports only the missing start time. Equal times are rejected before the
            // ordering test, so that case gets its own message.
            if (add.getStartTimeLong() == 0) {
                onAddApplyListener.onAddApplyFailedListener(context.getString(R.string.apply_new_apply_start_time_hint));
                return;
            } else if (add.getEndTimeLong() == 0) {
                onAddApplyListener.onAddApplyFailedListener(context.getString(R.string.apply_new_apply_end_time_hint));
                return;
            } else if (add.getStartTimeLong() == add.getEndTimeLong()) {
                onAddApplyListener.onAddApplyFailedListener(context.getString(R.string.appointment_new_appointment_time_same_hint));
                return;
            } else if (add.getStartTimeLong() > add.getEndTimeLong()) {
                onAddApplyListener.onAddApplyFailedListener(context.getString(R.string.appointment_new_appointment_time_hint));
                return;
            } else if (add.getStartTimeLong() < System.currentTimeMillis() - 2 * 60 * 1000) {
                onAddApplyListener.onAddApplyFailedListener(context.getString(R.string.appointment_new_start_time_error_hint));
                return;
            } else if (add.getEndTimeLong() < System.currentTimeMillis() - 2 * 60 * 1000) {
                onAddApplyListener.onAddApplyFailedListener(context.getString(R.string.appointment_new_end_time_error_hint));
                return;
            } else {
                // This changes the caller's ApplyAdd object, so the formatted strings remain on it
                // after the call. The "yyyy-MM-dd HH:mm" pattern drops seconds, so 10:05:59 is
                // sent as "10:05".
                add.setStartTime(TimeUtils.millisecondToString(add.getStartTimeLong(), "yyyy-MM-dd HH:mm"));
                add.setEndTime(TimeUtils.millisecondToString(add.getEndTimeLong(), "yyyy-MM-dd HH:mm"));
                String json = gson.toJson(add);
                String url = baseUrl + "login/v2/" + MethodNameAaddLoginApply;
                // The reply arrives later in one of the two callbacks below. Their context and
                // listener are the final parameters captured from this call.
                OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // A TypeToken keeps the generic type, so getData() returns an
                            // ApplyResult. Malformed JSON, or a null body that makes baseObject
                            // null, throws inside the try and ends in the catch.
                            BaseObject<ApplyResult> baseObject = gson.fromJson(json, new TypeToken<BaseObject<ApplyResult>>() {
                            }.getType());
                            switch (baseObject.getResultCode()) {
                                case 0:
                                    onAddApplyListener.onAddApplySuccessListener();
                                    break;
                                // Code 1002 carries the clashing apply's time range. The message
                                // becomes the fail text, a comma, the repeat hint, then a new line
                                // and "start - end". If getData() is null, the resulting exception
                                // falls through to the generic failure in the catch.
                                case 1002:
                                    ApplyResult result = baseObject.getData();
                                    onAddApplyListener.onAddApplyFailedListener(context.getString(R.string.apply_add_fail)
                                            + ","
                                            + context.getString(R.string.apply_repet_hint)
                                            + "\n"
                                            + result.getStartTime()
                                            + " - "
                                            + result.getEndTime());
                                    break;
                                // Any other non-zero code is turned into text by the inherited
                                // getErrorMsg and appended after a colon.
                                default:
                                    onAddApplyListener.onAddApplyFailedListener(context.getString(R.string.apply_add_fail)
                                            + ":"
                                            + getErrorMsg(baseObject.getResultCode()));
                                    break;
                            }
                        } catch (Exception e) {
                            onAddApplyListener.onAddApplyFailedListener(context.getString(R.string.apply_add_fail));
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        // Connectivity is checked again so that a connection lost during the
                        // request shows the no-network message instead of the raw transport
                        // message.
                        if (!NetworkUtil.isNetworkConnected(context)) {
                            onAddApplyListener.onAddApplyFailedListener(getErrorMsg(ERROR_NO_NETWORK));
                        } else {
                            onAddApplyListener.onAddApplyFailedListener(context.getString(R.string.apply_add_fail)
                                    + ":"
                                    + message);
                        }
                    }
                });
            }

        }
    }

    /**
     * 获取申请列表
     *
     * @param context              上下文
     * @param onGetApplyListListener 监听
     */
    public void getApplyList(final Context context, Request request, final IOnGetApplyListListener onGetApplyListListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onGetApplyListListener.onAddApplyFailedListener(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String json = gson.toJson(request);
        String url = baseUrl + "login/v2/" + MethodNameGetLoginApplyList;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    BaseArray<TempAndReserveDataList> baseArray = gson.fromJson(json, new TypeToken<BaseArray<TempAndReserveDataList>>() {
                    }.getType());
                    switch (baseArray.getResultCode()) {
                        case 0:
                            // The list from getData() is passed on as is. Whether it can be null
                            // or empty depends on the server's reply.
                            onGetApplyListListener.onAddApplySuccessListener(baseArray.getData());
                            break;
                        default:
                            onGetApplyListListener.onAddApplyFailedListener(context.getString(R.string.appointment_list_fail)
                                    + ":"
                                    + getErrorMsg(baseArray.getResultCode()));
                            break;
                    }
                } catch (Exception e) {
                    // Unlike the other catch blocks, this one joins the exception's toString()
                    // directly to the fail text, with no separator.
                    onGetApplyListListener.onAddApplyFailedListener(context.getString(R.string.appointment_list_fail)+e);
                }
            }

            @Override
            public void onFailed(String message) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onGetApplyListListener.onAddApplyFailedListener(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onGetApplyListListener.onAddApplyFailedListener(context.getString(R.string.appointment_list_fail)
                            + ":"
                            + message);
                }
            }
        });
    }

    /**
     * 获取申请详情
     *
     * @param context             上下文
     * @param request             请求参数
     * @param onGetApplyDetailListener 监听
     */
    public void getApplyDetails(final Context context, Request request, final IOnGetApplyDetailListener onGetApplyDetailListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onGetApplyDetailListener.onGetApplyDetailFailedListener(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String json = gson.toJson(request);
        String url = baseUrl + "login/v2/" + MethodNameGetLoginApplyDetail;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    BaseObject<TempDetails> baseObject = gson.fromJson(json, new TypeToken<BaseObject<TempDetails>>() {
                    }.getType());
                    switch (baseObject.getResultCode()) {
                        case 0:
                            onGetApplyDetailListener.onGetApplyDetailSuccessListener(baseObject.getData());

                            break;
                        default:
                            // Failures here use the same appointment_list_fail prefix as the list
                            // request.
                            onGetApplyDetailListener.onGetApplyDetailFailedListener(context.getString(R.string.appointment_list_fail)
                                    + ":"
                                    + getErrorMsg(baseObject.getResultCode()));
                            break;
                    }

                } catch (Exception e) {
                    onGetApplyDetailListener.onGetApplyDetailFailedListener(context.getString(R.string.appointment_list_fail));
                }
            }

            @Override
            public void onFailed(String message) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onGetApplyDetailListener.onGetApplyDetailFailedListener(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onGetApplyDetailListener.onGetApplyDetailFailedListener(context.getString(R.string.appointment_list_fail)
                            + ":"
                            + message);
                }

            }
        });
    }

    /**
     * Fetches valid apply entries using a RequestApplyInfo. The reply is parsed into the same
     * TempAndReserveDataList array type that getApplyList uses.
     */
    public void getApplyInfo(final Context context, RequestApplyInfo requestApplyInfo, final IOnGetApplyInfoListener onGetApplyDetailListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onGetApplyDetailListener.onGetApplyInfoFailedListener(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String json = gson.toJson(requestApplyInfo);
        // This endpoint sits under the "login/v2_1/" segment, not "login/v2/".
        String url = baseUrl + "login/v2_1/" + MethodNameGetLoginApplyValidList;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    BaseArray<TempAndReserveDataList> baseArray = gson.fromJson(json, new TypeToken<BaseArray<TempAndReserveDataList>>() {
                    }.getType());
                    switch (baseArray.getResultCode()) {
                        case 0:
                            onGetApplyDetailListener.onGetApplyInfoSuccessListener(baseArray.getData());
                            break;
                        default:
                            onGetApplyDetailListener.onGetApplyInfoFailedListener(context.getString(R.string.appointment_list_fail)
                                    + ":"
                                    + getErrorMsg(baseArray.getResultCode()));
                            break;
                    }
                } catch (Exception e) {
                    onGetApplyDetailListener.onGetApplyInfoFailedListener(context.getString(R.string.appointment_list_fail));
                }
            }

            @Override
            public void onFailed(String message) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onGetApplyDetailListener.onGetApplyInfoFailedListener(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onGetApplyDetailListener.onGetApplyInfoFailedListener(context.getString(R.string.appointment_list_fail)
                            + ":"
                            + message);
                }
            }
        });
    }
}

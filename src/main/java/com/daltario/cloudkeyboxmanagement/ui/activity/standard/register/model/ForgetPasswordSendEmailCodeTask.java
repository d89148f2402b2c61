/*
 * Sends and checks e-mail verification codes for two flows, registration and password reset. Each
 * flow is a pair of a create call and a check call, posted to the endpoint named by the matching
 * constant. Every method first tests connectivity, then posts the RequestCheckRegisterSms as Gson
 * JSON and turns the reply's result code into listener calls. The create calls report through
 * IGetEmailCodeListener, which separates success, a still-running wait period, an unknown e-mail
 * and other failures. The check calls report plain success or failure through
 * IRequestCallBackListener. The only field set here is the context.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.RequestCheckRegisterSms;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IGetEmailCodeListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

public class ForgetPasswordSendEmailCodeTask extends BaseHttp {
    /**
     * 创建一个用于注册的验证码
     */
    public static final String TempMethodNameCreateRegisterEmail = "createRegisterEmail";
    /**
     * 校验验证码
     */
    public static final String TempMethodNameCheckRegisterEmail = "checkRegisterEmail";

    /**
     * 创建一个用于修改密码的验证码
     */
    public static final String TempMethodNameResetPwdEmail = "resetPwdEmail";
    /**
     * 校验验证码
     */
    public static final String TempMethodNameCheckResetPwdEmail = "checkResetPwdEmail";

    /**
     * Used both for connectivity checks and for localized message strings inside the callbacks, so
     * it must stay valid until the replies arrive.
     */
    private Context context;

    public ForgetPasswordSendEmailCodeTask(Context context) {
        super("email/v2/");
        this.context = context;
    }

    /**
     * Requests a password-reset code. Code 0 means success. Code 3004 leads to the wait-time
     * callback. Code 3010 calls onEmailError. Any other code gives a failure message. For 3004
     * with a remaining time that is already past, no listener method is called at all.
     */
    public void resetPwdEmail(final RequestCheckRegisterSms requestCheckRegisterSms, final IGetEmailCodeListener requestCallBackListener) {
        // Without a network nothing is posted, and the failure is reported at once on the calling
        // thread.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackListener.onGetEmailCodeFail(getErrorMsg(ERROR_NO_NETWORK));
        } else {
            String s = gson.toJson(requestCheckRegisterSms);
            // baseUrl comes from BaseHttp and the endpoint name is appended directly, so the
            // constant must match the server path exactly.
            String url = baseUrl + TempMethodNameResetPwdEmail;
            OkHttpManager.getInstance().post(url, s, new IRequestCallBack() {
                @Override
                public void onSuccess(String json) {
                    try {
                        // The data field holds the end of the wait period as text and is used only
                        // in the wait branch below.
                        BaseObject<String> stringBaseObject = gson.fromJson(json, new TypeToken<BaseObject<String>>() {}.getType());
                        if (stringBaseObject.getResultCode() == SUCCESS_CODE) {
                            requestCallBackListener.onGetSmsPhoneCodeSuccess();
                        } else if (stringBaseObject.getResultCode() == ERROR_EMAIL_CODE_TIME_SHORTD) {
                            // Example: a returned time 45 s after now yields l of about 45000,
                            // passed on as the remaining wait in milliseconds. Since "now" is the
                            // device clock, a device clock running ahead of the server shortens
                            // the wait or drops it.
                            long l = TimeUtils.stringDateToMillisecond(stringBaseObject.getData(), "yyyy-MM-dd HH:mm:ss");
                            l = l - System.currentTimeMillis();
                            // Only a remaining time above 0 ms is passed on.
                            // For example, a time already past is dropped.
                            if (l > 0) {
                                requestCallBackListener.onGetSmsPhoneCodeTimeError(l);
                            }
                        } else if (stringBaseObject.getResultCode() == ERROR_EMAIL_NO_USER_FAIL) {
                            requestCallBackListener.onEmailError();
                        } else {
                            requestCallBackListener.onGetEmailCodeFail(context.getString(R.string.register_get_phone_code_fail) + ":" + getErrorMsg(stringBaseObject.getResultCode()));
                        }
                    } catch (Exception e) {
                        requestCallBackListener.onGetEmailCodeFail(context.getString(R.string.register_get_phone_code_fail));
                    }
                }

                @Override
                public void onFailed(String error) {
                    // Connectivity is rechecked so that a dropped connection gets the no-network
                    // message instead of the raw error text.
                    if (!NetworkUtil.isNetworkConnected(context)) {
                        requestCallBackListener.onGetEmailCodeFail(getErrorMsg(ERROR_NO_NETWORK));
                    } else {
                        requestCallBackListener.onGetEmailCodeFail(context.getString(R.string.register_get_phone_code_fail) + ":" + error);
                    }
                }
            });
        }
    }


    /**
     * Checks a reset code. Only the result code is read, so any non-success code is reported as a
     * wrong code, with the text getErrorMsg gives for that code appended.
     */
    public void checkResetPwdEmail(RequestCheckRegisterSms requestCheckRegisterSms, final IRequestCallBackListener requestCallBackListener) {
        // Same immediate no-network report as the create calls, with nothing posted.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
        } else {
            String s = gson.toJson(requestCheckRegisterSms);
            String url = baseUrl + TempMethodNameCheckResetPwdEmail;
            OkHttpManager.getInstance().post(url, s, new IRequestCallBack() {
                @Override
                public void onSuccess(String json) {
                    try {
                        // The raw BaseObject type is enough because the data field is never used
                        // here.
                        BaseObject stringBaseObject = gson.fromJson(json, new TypeToken<BaseObject>() {}.getType());
                        if (stringBaseObject.getResultCode() == SUCCESS_CODE) {
                            requestCallBackListener.onRequestSuccess();
                        } else {
                            requestCallBackListener.onRequestFail(context.getString(R.string.register_phone_code_error) + ":" + getErrorMsg(stringBaseObject.getResultCode()));
                        }
                    } catch (Exception e) {
                        // The exception is logged, and the listener then hears only a generic hint
                        // without details.
                        Trace.e("PhoneCodeTask==" + e);
                        requestCallBackListener.onRequestFail(context.getString(R.string.register_phone_code_fail_hint));
                    }
                }

                @Override
                public void onFailed(String error) {
                    if (!NetworkUtil.isNetworkConnected(context)) {
                        requestCallBackListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
                    } else {
                        requestCallBackListener.onRequestFail(context.getString(R.string.register_phone_code_fail_hint) + ":" + error);
                    }
                }
            });
        }
    }

    /**
     * Requests a registration code. Handling matches resetPwdEmail exactly except for the
     * endpoint, so the wait-time and unknown-e-mail cases behave the same.
     */
    public void createRegisterEmail(RequestCheckRegisterSms requestCheckRegisterSms, final IGetEmailCodeListener requestCallBackListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackListener.onGetEmailCodeFail(getErrorMsg(ERROR_NO_NETWORK));
        } else {
            String s = gson.toJson(requestCheckRegisterSms);
            String url = baseUrl + TempMethodNameCreateRegisterEmail;
            OkHttpManager.getInstance().post(url, s, new IRequestCallBack() {
                @Override
                public void onSuccess(String json) {
                    try {
                        BaseObject<String> stringBaseObject = gson.fromJson(json, new TypeToken<BaseObject<String>>() {}.getType());
                        if (stringBaseObject.getResultCode() == SUCCESS_CODE) {
                            // Success passes no data to the listener; the wait period is reported
                            // only in the branch below.
                            requestCallBackListener.onGetSmsPhoneCodeSuccess();
                        } else if (stringBaseObject.getResultCode() == ERROR_EMAIL_CODE_TIME_SHORTD) {
                            long l = TimeUtils.stringDateToMillisecond(stringBaseObject.getData(), "yyyy-MM-dd HH:mm:ss");
                            l = l - System.currentTimeMillis();
                            // As in the reset flow, a wait of zero or less calls no listener
                            // method, so the caller gets no callback for that reply.
                            if (l > 0) {
                                requestCallBackListener.onGetSmsPhoneCodeTimeError(l);
                            }
                        } else if (stringBaseObject.getResultCode() == ERROR_EMAIL_NO_USER_FAIL) {
                            requestCallBackListener.onEmailError();
                        } else {
                            requestCallBackListener.onGetEmailCodeFail(context.getString(R.string.register_get_phone_code_fail) + ":" + getErrorMsg(stringBaseObject.getResultCode()));
                        }
                    } catch (Exception e) {
                        requestCallBackListener.onGetEmailCodeFail(context.getString(R.string.register_get_phone_code_fail));
                    }
                }

                @Override
                public void onFailed(String error) {
                    // Connectivity is rechecked as in resetPwdEmail to choose between the
                    // no-network text and the raw error.
                    if (!NetworkUtil.isNetworkConnected(context)) {
                        requestCallBackListener.onGetEmailCodeFail(getErrorMsg(ERROR_NO_NETWORK));
                    } else {
                        requestCallBackListener.onGetEmailCodeFail(context.getString(R.string.register_get_phone_code_fail) + ":" + error);
                    }
                }
            });
        }
    }

    /**
     * Checks a registration code against the checkRegisterEmail endpoint; success and failure map
     * exactly as in checkResetPwdEmail.
     */
    public void checkRegisterEmail(RequestCheckRegisterSms requestCheckRegisterSms, final IRequestCallBackListener requestCallBackListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
        } else {
            String s = gson.toJson(requestCheckRegisterSms);
            String url = baseUrl + TempMethodNameCheckRegisterEmail;
            OkHttpManager.getInstance().post(url, s, new IRequestCallBack() {
                @Override
                public void onSuccess(String json) {
                    try {
                        BaseObject stringBaseObject = gson.fromJson(json, new TypeToken<BaseObject>() {}.getType());
                        if (stringBaseObject.getResultCode() == SUCCESS_CODE) {
                            requestCallBackListener.onRequestSuccess();
                        } else {
                            requestCallBackListener.onRequestFail(context.getString(R.string.register_phone_code_error) + ":" + getErrorMsg(stringBaseObject.getResultCode()));
                        }
                    } catch (Exception e) {
                        // The log text is the same as in the reset check, so the two cannot be
                        // told apart in the log by that text alone.
                        Trace.e("PhoneCodeTask==" + e);
                        requestCallBackListener.onRequestFail(context.getString(R.string.register_phone_code_fail_hint));
                    }
                }

                @Override
                public void onFailed(String error) {
                    // Same connectivity recheck as the other methods, deciding between the
                    // no-network text and the hint plus the raw error.
                    if (!NetworkUtil.isNetworkConnected(context)) {
                        requestCallBackListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
                    } else {
                        requestCallBackListener.onRequestFail(context.getString(R.string.register_phone_code_fail_hint) + ":" + error);
                    }
                }
            });
        }
    }
}

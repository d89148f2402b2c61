/*
 * Sends and verifies registration SMS codes. createRegisterSms asks the server to send a code, and
 * checkRegisterSms verifies the code the user entered. Each method short-circuits when offline,
 * posts the serialized RequestCheckRegisterSms through the OkHttpManager singleton, and maps the
 * response's result code to a single listener call. The result codes checked differ from the
 * password-reset flow: ERROR_PHONE_REGISTERED leads to onPhoneError. A time-short response outside
 * the accepted wait window is reported as a general failure.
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
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IGetSmsPhoneCodeListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

public class PhoneCodeTask extends BaseHttp {
    /**
     * Each constant holds the whole path after baseUrl, including its version segment, so the
     * methods append nothing else.
     */
    public static final String TempMethodNameCreateRegisterSms = "sms/v2_1/createRegisterSms";
    public static final String TempMethodNameCheckRegisterSms = "sms/v2/checkRegisterSms";
    private Context context;

    /**
     * Keeps the Context that the callbacks use for the connectivity re-check and for string
     * resources after the request returns.
     */
    public PhoneCodeTask(Context context) {
        super("");
        this.context = context;
    }

    /**
     * 注册获取短信验证码请求
     */
    public void createRegisterSms(RequestCheckRegisterSms requestCheckPhoneCode, IGetSmsPhoneCodeListener requestCallBackListener) {
        // When offline, the listener is told synchronously and no request is made.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackListener.onGetSmsPhoneCodeFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }

        String json = gson.toJson(requestCheckPhoneCode);
        String url = baseUrl + TempMethodNameCreateRegisterSms;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Typed as BaseObject<String> so the time-short branch can read data as a date
                    // string. An unparsable or empty body ends in the catch with the generic
                    // failure text.
                    BaseObject<String> baseObject = gson.fromJson(result, new TypeToken<BaseObject<String>>() {
                    }.getType());
                    if (baseObject.getResultCode() == SUCCESS_CODE) {
                        requestCallBackListener.onGetSmsPhoneCodeSuccess();
                    } else if (baseObject.getResultCode() == ERROR_PHONE_CODE_TIME_SHORT) {
                        // Parsed with the given pattern into epoch milliseconds; subtracting now
                        // gives the remaining wait. For example, 30000 ms ahead gives nowSms =
                        // 30000 and a time-error callback, while -5000 takes the else branch.
                        long sms = TimeUtils.stringDateToMillisecond(baseObject.getData(), "yyyy-MM-dd HH:mm:ss");
                        long nowSms = sms - System.currentTimeMillis();
                        // Only a remaining wait between 0 and 60000 ms reaches the time-error callback.
                        // Otherwise a 3001 response is reported as a general failure.
                        if (nowSms>0 && nowSms<60 * 1000) {
                            requestCallBackListener.onGetSmsPhoneCodeTimeError(nowSms);
                        } else {
                            requestCallBackListener.onGetSmsPhoneCodeFail(context.getString(R.string.register_get_phone_code_fail)
                                    + ":" + getErrorMsg(baseObject.getResultCode()));
                        }
                    } else if (baseObject.getResultCode() == ERROR_PHONE_REGISTERED) {
                        // A phone number reported as already registered gets its own callback
                        // instead of a failure message.
                        requestCallBackListener.onPhoneError();
                    } else {
                        // Other codes produce the failure text, a colon, and BaseHttp's message
                        // for the code.
                        requestCallBackListener.onGetSmsPhoneCodeFail(context.getString(R.string.register_get_phone_code_fail)
                                + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
                    requestCallBackListener.onGetSmsPhoneCodeFail(context.getString(R.string.register_get_phone_code_fail));
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // Re-checks connectivity so a connection lost mid-request yields the no-network
                // message rather than the transport's errorMsg.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    requestCallBackListener.onGetSmsPhoneCodeFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    requestCallBackListener.onGetSmsPhoneCodeFail(context.getString(R.string.register_get_phone_code_fail) + ":" + errorMsg);
                }
            }
        });
    }

    /**
     * 注册验证短信验证码请求
     */
    public void checkRegisterSms(RequestCheckRegisterSms requestCheckPhoneCode, IRequestCallBackListener requestCallBackListener) {

        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }

        String json = gson.toJson(requestCheckPhoneCode);
        String url = baseUrl + TempMethodNameCheckRegisterSms;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Raw BaseObject: only the result code is read.
                    BaseObject baseObject = gson.fromJson(result, new TypeToken<BaseObject>() {
                    }.getType());
                    if (baseObject.getResultCode() == SUCCESS_CODE) {
                        requestCallBackListener.onRequestSuccess();
                    } else {
                        // A code the server rejected uses register_phone_code_error, while parse
                        // and transport failures below use register_phone_code_fail_hint.
                        requestCallBackListener.onRequestFail(context.getString(R.string.register_phone_code_error)
                                + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
                    // The exception is logged here because the listener message does not carry it.
                    Trace.e("PhoneCodeTask==" + e);
                    requestCallBackListener.onRequestFail(context.getString(R.string.register_phone_code_fail_hint));
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    requestCallBackListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    requestCallBackListener.onRequestFail(context.getString(R.string.register_phone_code_fail_hint) + ":" + errorMsg);
                }
            }
        });
    }
}

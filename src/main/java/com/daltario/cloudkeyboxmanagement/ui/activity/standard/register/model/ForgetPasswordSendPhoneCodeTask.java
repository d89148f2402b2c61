/*
 * Requests and checks SMS verification codes for password reset and for registration: resetPwdSms
 * and createRegisterSms ask the server to send a code, and checkResetPwdSms and checkRegisterSms
 * verify a code the user entered. Each method first checks connectivity and, when offline, reports
 * the no-network message at once without posting. Otherwise it serializes the
 * RequestCheckRegisterSms with the inherited gson and posts it through the OkHttpManager singleton
 * to baseUrl plus a version segment and endpoint name. It then turns the response's result code
 * into exactly one listener call. The send methods report through IGetSmsPhoneCodeListener, which
 * can also receive a remaining wait time or a phone error; the check methods report through
 * IRequestCallBackListener.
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

public class ForgetPasswordSendPhoneCodeTask extends BaseHttp {

    /**
     * Endpoint names appended after a version segment when building URLs; createRegisterSms is
     * posted under "sms/v2_1/", the other three under "sms/v2/".
     */
    public static final String TempMethodNameResetPwdSms = "resetPwdSms";
    public static final String TempMethodNameCheckRegisterSms = "checkRegisterSms";
    public static final String TempMethodNameCheckResetPwdSms = "checkResetPwdSms";
    public static final String TempMethodNameCreateRegisterSms = "createRegisterSms";

    /**
     * Read again inside the HTTP callbacks for the connectivity re-check and for getString, so it
     * is used after the calling method has already returned.
     */
    private Context context;

    public ForgetPasswordSendPhoneCodeTask(Context context) {
        // An empty string goes to BaseHttp; each method below writes its own version segment and
        // endpoint name after baseUrl.
        super("");
        this.context = context;
    }

    /**
     * 获取验证码
     * @param requestCheckPhoneCode
     * @param requestCallBackListener
     */
    public void resetPwdSms(RequestCheckRegisterSms requestCheckPhoneCode, IGetSmsPhoneCodeListener requestCallBackListener) {
        // Checked before anything is built, so an offline device gets the no-network message
        // synchronously and no request is posted.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackListener.onGetSmsPhoneCodeFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }

        // The request object is posted as the JSON body.
        String json = gson.toJson(requestCheckPhoneCode);
        String url = baseUrl + "sms/v2/" + TempMethodNameResetPwdSms;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Typed as BaseObject<String> because the time-short branch reads data as a
                    // date string. A body Gson cannot parse throws into the catch below; an empty
                    // body makes Gson return null, so getResultCode throws and also lands there.
                    BaseObject<String> baseObject = gson.fromJson(result, new TypeToken<BaseObject<String>>() {
                    }.getType());
                    if (baseObject.getResultCode() == SUCCESS_CODE) {
                        requestCallBackListener.onGetSmsPhoneCodeSuccess();
                    } else if (baseObject.getResultCode() == ERROR_PHONE_CODE_TIME_SHORT) {
                        // getData() is parsed with the given pattern into epoch milliseconds, and
                        // subtracting the device clock gives nowSms. For example, a parsed time
                        // 45000 ms after now gives nowSms = 45000, which passes the range test and
                        // is handed to onGetSmsPhoneCodeTimeError.
                        long sms = TimeUtils.stringDateToMillisecond(baseObject.getData(), "yyyy-MM-dd HH:mm:ss");
                        long nowSms = sms - System.currentTimeMillis();
                        // Both bounds are exclusive: exactly 0, exactly 60000, or a negative value
                        // from a time already passed do not reach the time-error callback.
                        if (nowSms>0 && nowSms<60 * 1000) {
                            requestCallBackListener.onGetSmsPhoneCodeTimeError(nowSms);
                        }
                    } else if (baseObject.getResultCode() == ERROR_PHONE_NO_USER_FAIL) {
                        // The ERROR_PHONE_NO_USER_FAIL code gets its own callback rather than a
                        // failure message.
                        requestCallBackListener.onPhoneError();
                    } else {
                        // Any other result code produces the localized failure text, a colon, and
                        // BaseHttp's message for that code.
                        requestCallBackListener.onGetSmsPhoneCodeFail(context.getString(R.string.register_get_phone_code_fail)
                                + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
                    // Catches any exception thrown in the try, including a failed date parse, and
                    // reports only the generic failure text with no result code.
                    requestCallBackListener.onGetSmsPhoneCodeFail(context.getString(R.string.register_get_phone_code_fail));
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // Connectivity is checked again because the connection may have dropped while the
                // request was in flight; then the no-network message replaces the transport's
                // errorMsg.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    requestCallBackListener.onGetSmsPhoneCodeFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    requestCallBackListener.onGetSmsPhoneCodeFail(context.getString(R.string.register_get_phone_code_fail) + ":" + errorMsg);
                }
            }
        });
    }

    /**
     * 验证手机验证码
     * @param requestCheckPhoneCode
     * @param requestCallBackListener
     */
    public void checkResetPwdSms(RequestCheckRegisterSms requestCheckPhoneCode, IRequestCallBackListener requestCallBackListener){
        // Same offline short-circuit as the send methods, reported through onRequestFail instead.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }

        String json = gson.toJson(requestCheckPhoneCode);
        String url = baseUrl + "sms/v2/" + TempMethodNameCheckResetPwdSms;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Parsed as a raw BaseObject since only the result code is read here.
                    BaseObject baseObject = gson.fromJson(result, new TypeToken<BaseObject>() {
                    }.getType());
                    if (baseObject.getResultCode() == SUCCESS_CODE) {
                        requestCallBackListener.onRequestSuccess();
                    } else {
                        // register_phone_code_error marks a code the server rejected, while the
                        // catch and onFailed below use register_phone_code_fail_hint for parse or
                        // transport failures.
                        requestCallBackListener.onRequestFail(context.getString(R.string.register_phone_code_error)
                                + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
                    // The exception is logged before the generic failure is reported, because the
                    // listener message does not include it.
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

    /**
     * 默认人员注册发送短信
     * @param requestCheckPhoneCode
     * @param requestCallBackListener
     */
    public void createRegisterSms(RequestCheckRegisterSms requestCheckPhoneCode, IGetSmsPhoneCodeListener requestCallBackListener) {
        // Same flow and result-code handling as resetPwdSms; only the endpoint differs.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackListener.onGetSmsPhoneCodeFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }

        String json = gson.toJson(requestCheckPhoneCode);
        // The only endpoint here posted under "sms/v2_1/" rather than "sms/v2/".
        String url = baseUrl + "sms/v2_1/" + TempMethodNameCreateRegisterSms;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseObject<String> baseObject = gson.fromJson(result, new TypeToken<BaseObject<String>>() {
                    }.getType());
                    if (baseObject.getResultCode() == SUCCESS_CODE) {
                        requestCallBackListener.onGetSmsPhoneCodeSuccess();
                    } else if (baseObject.getResultCode() == ERROR_PHONE_CODE_TIME_SHORT) {
                        long sms = TimeUtils.stringDateToMillisecond(baseObject.getData(), "yyyy-MM-dd HH:mm:ss");
                        long nowSms = sms - System.currentTimeMillis();
                        if (nowSms>0 && nowSms<60 * 1000) {
                            requestCallBackListener.onGetSmsPhoneCodeTimeError(nowSms);
                        }
                    } else if (baseObject.getResultCode() == ERROR_PHONE_NO_USER_FAIL) {
                        requestCallBackListener.onPhoneError();
                    } else {
                        requestCallBackListener.onGetSmsPhoneCodeFail(context.getString(R.string.register_get_phone_code_fail)
                                + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
                    requestCallBackListener.onGetSmsPhoneCodeFail(context.getString(R.string.register_get_phone_code_fail));
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    requestCallBackListener.onGetSmsPhoneCodeFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    requestCallBackListener.onGetSmsPhoneCodeFail(context.getString(R.string.register_get_phone_code_fail) + ":" + errorMsg);
                }
            }
        });
    }

    /**
     * 人员注册验证短信验证码
     * @param requestCheckPhoneCode
     * @param requestCallBackListener
     */
    public void checkRegisterSms(RequestCheckRegisterSms requestCheckPhoneCode, IRequestCallBackListener requestCallBackListener){
        // Same flow as checkResetPwdSms; only the endpoint name differs.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }

        String json = gson.toJson(requestCheckPhoneCode);
        String url = baseUrl + "sms/v2/" + TempMethodNameCheckRegisterSms;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseObject baseObject = gson.fromJson(result, new TypeToken<BaseObject>() {
                    }.getType());
                    if (baseObject.getResultCode() == SUCCESS_CODE) {
                        requestCallBackListener.onRequestSuccess();
                    } else {
                        requestCallBackListener.onRequestFail(context.getString(R.string.register_phone_code_error)
                                + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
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

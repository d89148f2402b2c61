/*
 * Validates a login request and posts it as JSON to the loginPwd endpoint under the phone/v2/
 * path, reporting results through the given ILoginResultListener. Checks run in a fixed order
 * (network, login number, password, phone code), and the first failure reports its message and
 * returns before any request is sent. When the server returns result code 0, the returned Login is
 * stored in DataUtils. The login number and the getLoginPwdM() value are then saved to preferences
 * before loginSuccess fires.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.RequestLogin;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.view.ILoginResultListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;

public class LoginModel extends BaseHttp{
    public LoginModel() {
        super("phone/v2/");
    }
    private static final String MethodName = "loginPwd";

    public void login(final Context context, final RequestLogin loginRequest, final ILoginResultListener loginResultListener) {
        if(!NetworkUtil.isNetworkConnected(context)){
            loginResultListener.loginFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        if (TextUtils.isEmpty(loginRequest.getLoginNo())) {
            loginResultListener.userNameError(context.getString(R.string.login_error_user_no_empty));
            return;
        }
        if (TextUtils.isEmpty(loginRequest.getLoginPwd())) {
            loginResultListener.passwordError(context.getString(R.string.login_error_pwd_empty));
            return;
        }
        // A missing push code is not an error. It is turned into an empty string because Gson
        // leaves null fields out of the JSON by default, so this keeps the field present in the
        // body.
        if (TextUtils.isEmpty(loginRequest.getPushCode())) {
            loginRequest.setPushCode("");
        }
        if (TextUtils.isEmpty(loginRequest.getPhoneCode())) {
            loginResultListener.phoneCodeError(context.getString(R.string.get_phone_code_fail));
            return;
        }

        // Serialised only after validation, so the push-code default above is part of the body.
        final String domian = gson.toJson(loginRequest);
        String urlListOrder = baseUrl + MethodName;

        OkHttpManager.getInstance().post(urlListOrder, domian, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        BaseObject<Login> baseResponse = gson.fromJson(result, new TypeToken<BaseObject<Login>>(){}.getType());
                        // Only 0 counts as success. Any other code is turned into display text by
                        // getErrorMsg.
                        if (baseResponse.getResultCode() != 0) {
                            loginResultListener.loginFail(getErrorMsg(baseResponse.getResultCode()));
                        } else {
                            Login loginResultList = baseResponse.getData();
                            // The session is stored before loginSuccess fires, so a listener that
                            // reads DataUtils inside that callback already sees it.
                            DataUtils.getInstances().addLogin(loginResultList);
                            PreferencesUtils.setString("USER_NO", loginRequest.getLoginNo());
                            PreferencesUtils.setString("USER_PWD", loginRequest.getLoginPwdM());
                            loginResultListener.loginSuccess();
                        }
                    } else {
                        // A null or empty response body is reported as a failure with an empty
                        // message.
                        loginResultListener.loginFail("");
                    }
                } catch (Exception e) {
                    // This catch covers parse errors and also any exception thrown by the listener
                    // callbacks inside the try. For example, if loginSuccess throws, loginFail is
                    // then called with the exception text.
                    loginResultListener.loginFail(e.toString());
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                // Connectivity is checked again at failure time, so a dropped connection gets the
                // standard no-network message instead of the transport's text.
                if(!NetworkUtil.isNetworkConnected(context)){
                    loginResultListener.loginFail(getErrorMsg(ERROR_NO_NETWORK));
                }else {
                    loginResultListener.loginFail(errorMessage);
                }
            }
        });
    }
}

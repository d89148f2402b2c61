/*
 * Sends a user's profile data to the server and reports the outcome through an
 * IOnUpDataUserInfoListener. updataUserInfo checks only connectivity and then posts the whole
 * Login object as JSON to baseUrl plus editPersonalInfo. The task passes its own path,
 * "login/v2_1/", to BaseHttp. The reply is turned into a BaseObject, and its result code picks
 * success or a failure message. Failure messages begin with the edit_pwd_fail string, and the
 * no-network message is used when connectivity is lost.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpDataUserInfoListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

public class UpdataUserInfoTask extends BaseHttp {
    public static final String MethodNameEditPersonalInfo = "editPersonalInfo";
    private Context context;

    public UpdataUserInfoTask(Context context) {
        super("login/v2_1/");
        this.context = context;
    }

    /**
     * No field of login is checked here, so whatever the caller puts in it is serialized and sent
     * unchanged.
     */
    public void updataUserInfo(Login login, IOnUpDataUserInfoListener onUpDataUserInfoListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onUpDataUserInfoListener.onUpDataUserInfoFailed(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }

        final String json = gson.toJson(login);
        String url = baseUrl + MethodNameEditPersonalInfo;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String data) {

                try {
                    // Malformed JSON, or an empty reply that gives a null BaseObject, ends in the
                    // catch below, which appends the exception without a colon.
                    BaseObject basePacket = gson.fromJson(data, new TypeToken<BaseObject>() {
                    }.getType());
                    if (basePacket.getResultCode() == SUCCESS_CODE) {
                        onUpDataUserInfoListener.onUpDataUserInfoSuccess();
                    } else {
                        onUpDataUserInfoListener.onUpDataUserInfoFailed(context.getString(R.string.edit_pwd_fail) + ":" + getErrorMsg(basePacket.getResultCode()));
                    }
                } catch (Exception e) {
                    onUpDataUserInfoListener.onUpDataUserInfoFailed(context.getString(R.string.edit_pwd_fail) + e);
                }
            }

            @Override
            public void onFailed(String msg) {
                // Connectivity is checked again after a transport failure, so a connection lost
                // during the request is reported as no network rather than with msg.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onUpDataUserInfoListener.onUpDataUserInfoFailed(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onUpDataUserInfoListener.onUpDataUserInfoFailed(context.getString(R.string.edit_pwd_fail) + ":" + msg);
                }
            }
        });
    }

}

/*
 * Loads the user list. getUserList posts a RequestUser as JSON to "getLoginList" under "login/v2/"
 * and decodes the reply into User items for the listener. Connectivity is checked before sending
 * and again on transport failure. Every failure message starts with the user failure text.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.RequestUser;
import com.daltario.cloudkeyboxmanagement.entity.User;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

import java.lang.reflect.Type;

public class UserTask extends BaseHttp {
    public static final String MethodName = "getLoginList";
    private Context context;

    public UserTask(Context context) {
        super("login/v2/");
        this.context = context;
    }

    public void getUserList(RequestUser requestUser, final IRequestCallBackArrayListener getUserListListener) {

        // The listener is called synchronously when offline, and nothing is sent.
        if (!NetworkUtil.isNetworkConnected(context)) {
            getUserListListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        // url is the JSON body built from RequestUser; the endpoint is methodUrl.
        String url = gson.toJson(requestUser);
        String methodUrl = baseUrl + MethodName;
        OkHttpManager.getInstance().post(methodUrl, url, new IRequestCallBack() {

            @Override
            public void onSuccess(String response) {
                try {
                    // The TypeToken preserves BaseArray<User> so Gson decodes typed User items
                    // despite erasure.
                    Type type = new TypeToken<BaseArray<User>>() {
                    }.getType();
                    BaseArray<User> baseArray = gson.fromJson(response, type);
                    if (baseArray.getResultCode() == SUCCESS_CODE) {
                        getUserListListener.onRequestSuccess(baseArray.getData());
                    } else {
                        // Joins the user failure text, a colon, and getErrorMsg's description of
                        // the returned non-success code.
                        getUserListListener.onRequestFail(context.getString(R.string.get_user_info_fail) + ":" + getErrorMsg(baseArray.getResultCode()));
                    }
                } catch (Exception e) {
                    // Malformed JSON, or a null from an empty body that fails on getResultCode,
                    // ends here with no code detail.
                    getUserListListener.onRequestFail(context.getString(R.string.get_user_info_fail));
                }
            }

            @Override
            public void onFailed(String error) {
                // A connection lost mid-request is reported with the standard no-network message;
                // other errors are appended after a colon.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    getUserListListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    getUserListListener.onRequestFail(context.getString(R.string.get_user_info_fail) + ":" + error);
                }
            }
        });
    }
}

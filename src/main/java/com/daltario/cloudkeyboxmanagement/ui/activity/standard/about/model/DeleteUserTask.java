/*
 * Sends a delete request for a login and reports the outcome to an IOnDeleteUserResultListener.
 * deleteUser checks connectivity, serializes the request with the inherited gson and posts it to
 * baseUrl plus "deleteLogin" via OkHttpManager. The reply is parsed as a BaseArray: SUCCESS_CODE
 * fires the success callback. Any other code, a parse exception or a transport failure fires the
 * failure callback with a message built from the account_fail string.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.RequestDeleteUser;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.view.IOnDeleteUserResultListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

/**
 * 删除用户
 */
public class DeleteUserTask extends BaseHttp {
    /**
     * Endpoint name appended to baseUrl in deleteUser.
     */
    public static final String MethodNameDeleteLogin = "deleteLogin";

    public DeleteUserTask() {
        super("login/v2/");
    }

    public void deleteUser(final Context context, RequestDeleteUser requestDeleteUser,
                           final IOnDeleteUserResultListener onGetApplyListListener) {
        // Offline calls fail at once and the return below keeps the request from being sent.
        if (!NetworkUtil.isNetworkConnected(context)) {
            // -2: 无网络连接
            onGetApplyListListener.onDeleteUserFailedListener(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String param = gson.toJson(requestDeleteUser);
        String url = baseUrl + MethodNameDeleteLogin;
        OkHttpManager.getInstance().post(url, param, new IRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The TypeToken gives gson the generic element type; a malformed body, or a
                    // null parse result whose getResultCode throws, lands in the catch below.
                    BaseArray baseArray = gson.fromJson(response, new TypeToken<BaseArray<TempAndReserveDataList>>() {
                    }.getType());
                    if (baseArray.getResultCode() == SUCCESS_CODE) {
                        // 删除成功
                        onGetApplyListListener.onDeleteUserSuccessListener();
                    } else {
                        // Message is the account_fail text, a colon, then the text getErrorMsg
                        // gives for the returned code.
                        String errorMsg = context.getString(R.string.account_fail) + ":" + getErrorMsg(baseArray.getResultCode());
                        onGetApplyListListener.onDeleteUserFailedListener(errorMsg);
                    }
                } catch (Exception ex) {
                    // Unlike the other paths, no colon is added; the exception's toString is
                    // appended directly.
                    String msg = context.getString(R.string.account_fail) + ex;
                    onGetApplyListListener.onDeleteUserFailedListener(msg);
                }
            }

            @Override
            public void onFailed(String msg) {
                // Connectivity is checked again so a network that dropped mid-request shows the
                // standard no-network text instead of the raw transport message.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onGetApplyListListener.onDeleteUserFailedListener(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    msg = context.getString(R.string.account_fail) + ":" + msg;
                    onGetApplyListListener.onDeleteUserFailedListener(msg);
                }
            }
        });
    }
}

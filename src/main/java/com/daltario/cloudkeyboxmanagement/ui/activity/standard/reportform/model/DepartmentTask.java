/*
 * Loads the department list. getDepart serializes a RequestDepartment to JSON and posts it to the
 * "getDeptList" method. It then decodes the reply into BaseArray<Department>. The caller learns
 * the result only through the listener, as either the decoded list or a failure message. A request
 * is sent only when the device reports a network connection.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.Department;
import com.daltario.cloudkeyboxmanagement.entity.RequestDepartment;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

import java.lang.reflect.Type;

public class DepartmentTask extends BaseHttp {
    public static final String MethodName = "getDeptList";
    private Context context;

    public DepartmentTask(Context context) {
        super("dept/v2/");
        this.context = context;
    }

    public void getDepart(RequestDepartment requestDepartment, final IRequestCallBackArrayListener requestCallBackArrayListener) {

        // Fails fast when offline, so the listener hears back synchronously and no request or
        // later callback occurs.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackArrayListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        // url is the JSON body of the post, not an address.
        String url = gson.toJson(requestDepartment);
        String methodUrl = baseUrl + MethodName;
        OkHttpManager.getInstance().post(methodUrl, url, new IRequestCallBack() {

            @Override
            public void onSuccess(String response) {
                try {
                    // The TypeToken captures BaseArray<Department> at runtime so Gson can build
                    // typed Department items despite erasure.
                    Type type = new TypeToken<BaseArray<Department>>() {
                    }.getType();
                    BaseArray<Department> baseArray = gson.fromJson(response, type);
                    // Only the result code in the body decides success; getData() is passed on
                    // unchanged.
                    if (baseArray.getResultCode() == SUCCESS_CODE) {
                        requestCallBackArrayListener.onRequestSuccess(baseArray.getData());
                    } else {
                        // Message shape: department failure text, a colon, then getErrorMsg's text
                        // for the returned code.
                        requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_depart_info_fail) + ":" + getErrorMsg(baseArray.getResultCode()));
                    }
                } catch (Exception e) {
                    // Malformed JSON, or a null result from an empty body that makes getResultCode
                    // throw, ends here with only the generic text.
                    requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_depart_info_fail));
                }
            }

            @Override
            public void onFailed(String error) {
                // Rechecks the network so a connection dropped mid-request reads as no-network
                // rather than as the raw transport error.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    requestCallBackArrayListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_depart_info_fail) + ":" + error);
                }
            }
        });
    }
}

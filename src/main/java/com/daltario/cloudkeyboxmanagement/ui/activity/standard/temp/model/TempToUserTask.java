/*
 * Wraps two POST calls to the login API for temporary users: fetching a temporary user's login
 * details, and converting a temporary user into a regular one. Both methods check connectivity
 * first, turn the request object into a JSON body with the inherited gson, and post it to baseUrl
 * plus a fixed method name. The response is parsed as BaseObject<TempUser>. A result code other
 * than SUCCESS_CODE, an unparsable body or a transport failure each ends in the listener's fail
 * callback with a localized message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.RequestGetTempUser;
import com.daltario.cloudkeyboxmanagement.entity.RequestTempToUser;
import com.daltario.cloudkeyboxmanagement.entity.TempUser;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.view.IGetLoginTempResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.view.ITempLoginTransferDepartmentResultListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

/**
 * Holds no per-call state beyond context, so one instance can serve both calls repeatedly.
 */
public class TempToUserTask extends BaseHttp {
    //获取临时用户登陆信息
    public static final String TempMethodNameGetLoginTemp=  "getLoginTemp";
    //临时用户转正
    public static final String TempMethodNameTempLoginTransferDepartment=  "tempLoginTransferDepartment";

    /**
     * Used for the connectivity checks and for the string resources in failure messages.
     */
    private Context context;

    public TempToUserTask(Context context) {
        // Prefix handed to BaseHttp; each request below appends its method name to the inherited
        // baseUrl.
        super("login/v2/");
        this.context = context;
    }

    /**
     * 获取临时用户信息
     *
     * @param addTempUserListener
     */
    public void getLoginTemp(RequestGetTempUser requestGetTempUser,IGetLoginTempResultListener addTempUserListener) {
        // Offline, nothing is posted and the listener gets the no-network message at once.
        if (!NetworkUtil.isNetworkConnected(context)) {
            addTempUserListener.onGetLoginTempFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        // The request entity is serialized as is and becomes the whole POST body.
        String params = gson.toJson(requestGetTempUser);
        String methodName = baseUrl + TempMethodNameGetLoginTemp;
        OkHttpManager.getInstance().post(methodName, params, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The TypeToken keeps the generic argument, so data is read as a TempUser
                    // rather than as a generic map.
                    BaseObject<TempUser> baseObject = gson.fromJson(result, new TypeToken<BaseObject<TempUser>>() {
                    }.getType());
                    // Only SUCCESS_CODE counts as success; any other code is turned into text by
                    // getErrorMsg and appended after a colon.
                    if (baseObject.getResultCode() == SUCCESS_CODE) {
                        addTempUserListener.onGetLoginTempSuccess(baseObject.getData());
                    } else {
                        addTempUserListener.onGetLoginTempFail(context.getString(R.string.temp_user_get_fail) + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
                    Trace.e("TempTask==" + e);
                    addTempUserListener.onGetLoginTempFail(context.getString(R.string.temp_user_get_fail));
                }
            }
            @Override
            public void onFailed(String error) {
                // Connectivity is checked again so that a dropped connection reports the
                // no-network message instead of the raw transport error.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    addTempUserListener.onGetLoginTempFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    addTempUserListener.onGetLoginTempFail(context.getString(R.string.temp_user_get_fail) + ":" + error);
                }
            }
        });
    }

    /**
     * 用户转正
     *
     * @param addTempUserListener
     */
    public void tempLoginTransferDepartment(RequestTempToUser requestGetTempUser, ITempLoginTransferDepartmentResultListener addTempUserListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            addTempUserListener.onTempLoginTransferDepartmentFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String params = gson.toJson(requestGetTempUser);
        String methodName = baseUrl + TempMethodNameTempLoginTransferDepartment;
        OkHttpManager.getInstance().post(methodName, params, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Parsed the same way as getLoginTemp, but only the result code is read; the
                    // returned user is not passed on.
                    BaseObject<TempUser> baseObject = gson.fromJson(result, new TypeToken<BaseObject<TempUser>>() {
                    }.getType());
                    if (baseObject.getResultCode() == SUCCESS_CODE) {
                        addTempUserListener.onTempLoginTransferDepartmentSuccess();
                    } else {
                        addTempUserListener.onTempLoginTransferDepartmentFail(context.getString(R.string.temp_user_to_user_fail) + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
                    Trace.e("TempTask==" + e);
                    addTempUserListener.onTempLoginTransferDepartmentFail(context.getString(R.string.temp_user_to_user_fail));
                }
            }
            @Override
            public void onFailed(String error) {
                // Same split as getLoginTemp: offline gives the no-network text, otherwise the raw
                // error follows the failure text.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    addTempUserListener.onTempLoginTransferDepartmentFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    addTempUserListener.onTempLoginTransferDepartmentFail(context.getString(R.string.temp_user_to_user_fail) + ":" + error);
                }
            }
        });
    }


}

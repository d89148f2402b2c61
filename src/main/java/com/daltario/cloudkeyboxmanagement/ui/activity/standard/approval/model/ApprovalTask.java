/*
 * Fetches approval lists from the server for three endpoints and reports the outcome through an
 * IOnGetApprovalListListener. Each public method follows the same path. It checks connectivity,
 * serializes the request with the inherited gson, and posts it through the shared OkHttpManager.
 * It then parses the reply as a BaseArray of TempAndReserveDataList. A matching result code hands
 * the data list to the listener, while any other code, a parse error or a transport failure
 * becomes a localized error string. The Context held by the task supplies both the connectivity
 * check and the string resources.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.RequestApprovalRecord;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.view.IOnGetApprovalListListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

public class ApprovalTask extends BaseHttp {

    /**
     * Endpoint name appended after the "login/v2/" segment by getNotApprovalList.
     */
    public static final String MethodNameGetNewApprovalForLogin = "getNewApprovalForLogin";//获取单位审批信息(未审批)     getNotApprovalList

    /**
     * Endpoint name used with the "login/v2_1/" segment by getMyApprovalList; the next constant is
     * the one getMyApprovalListLongest posts to on the same segment.
     */
    public static final String MethodNameGetLoginApprovalList = "getLoginApprovalList";//获取个人审批记录     getMyApprovalList
    public static final String MethodNamegetLoginApprovalList_Longest = "getLoginApprovalList_Longest";//获取个人审批记录     getMyApprovalListLongest

    /**
     * Kept for the lifetime of the task and read from the HTTP callbacks for connectivity checks
     * and string lookups.
     */
    private Context context;

    public ApprovalTask(Context context) {
        super("");
        this.context = context;
    }

    //获取单位审批信息(未审批)
    public void getNotApprovalList(Request request, IOnGetApprovalListListener onGetApprovalListener) {
        // Without a connection the listener is told at once, on the caller's thread, and no
        // request is sent.
        if (!NetworkUtil.isNetworkConnected(context)) {
            onGetApprovalListener.onGetApprovalListFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String jsonData = gson.toJson(request);
        // Example: the final URL is baseUrl followed by "login/v2/getNewApprovalForLogin"; this
        // method uses the v2 segment while the other two use v2_1.
        String url = baseUrl + "login/v2/" + MethodNameGetNewApprovalForLogin;
        OkHttpManager.getInstance().post(url, jsonData, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The TypeToken keeps the generic element type so gson builds
                    // TempAndReserveDataList items rather than untyped maps.
                    BaseArray<TempAndReserveDataList> baseObject = gson.fromJson(result, new TypeToken<BaseArray<TempAndReserveDataList>>() {
                    }.getType());
                    if (baseObject.getResultCode() == SUCCESS_CODE) {//请求成功
                        onGetApprovalListener.onGetApprovalListSuccess(baseObject.getData());
                    } else {//请求失败
                        // The message joins the generic failure text, a colon and the text
                        // getErrorMsg maps the server's result code to.
                        onGetApprovalListener.onGetApprovalListFail(context.getString(R.string.approval_get_fail) + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
                    // A body gson cannot parse, or one that yields null so that getResultCode
                    // throws, lands here and reports only the generic failure text with no detail.
                    onGetApprovalListener.onGetApprovalListFail(context.getString(R.string.approval_get_fail));
                }
            }

            @Override
            public void onFailed(String errMsg) {
                // Connectivity is checked again so a request that failed because the connection
                // dropped reports the no-network message instead of the transport error text.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onGetApprovalListener.onGetApprovalListFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onGetApprovalListener.onGetApprovalListFail(context.getString(R.string.approval_get_fail) + ":" + errMsg);
                }
            }
        });
    }

    //获取个人审批记录
    public void getMyApprovalList(RequestApprovalRecord request, IOnGetApprovalListListener onGetApprovalListener) {
        // Same flow as getNotApprovalList, but it takes a RequestApprovalRecord and posts to the
        // v2_1 segment.
        if (!NetworkUtil.isNetworkConnected(context)) {
            onGetApprovalListener.onGetApprovalListFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String jsonData = gson.toJson(request);
        String url = baseUrl + "login/v2_1/" + MethodNameGetLoginApprovalList;
        OkHttpManager.getInstance().post(url, jsonData, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseArray<TempAndReserveDataList> baseObject = gson.fromJson(result, new TypeToken<BaseArray<TempAndReserveDataList>>() {
                    }.getType());
                    if (baseObject.getResultCode() == SUCCESS_CODE) {//请求成功
                        onGetApprovalListener.onGetApprovalListSuccess(baseObject.getData());
                    } else {//请求失败
                        onGetApprovalListener.onGetApprovalListFail(context.getString(R.string.approval_get_fail) + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
                    onGetApprovalListener.onGetApprovalListFail(context.getString(R.string.approval_get_fail));
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onGetApprovalListener.onGetApprovalListFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onGetApprovalListener.onGetApprovalListFail(context.getString(R.string.approval_get_fail) + ":" + errMsg);
                }
            }
        });
    }

    //获取个人审批记录
    public void getMyApprovalListLongest(RequestApprovalRecord request, IOnGetApprovalListListener onGetApprovalListener) {
        // Identical to getMyApprovalList except for the endpoint name, so both share the same
        // listener contract and error messages.
        if (!NetworkUtil.isNetworkConnected(context)) {
            onGetApprovalListener.onGetApprovalListFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String jsonData = gson.toJson(request);
        String url = baseUrl + "login/v2_1/" + MethodNamegetLoginApprovalList_Longest;
        OkHttpManager.getInstance().post(url, jsonData, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseArray<TempAndReserveDataList> baseObject = gson.fromJson(result, new TypeToken<BaseArray<TempAndReserveDataList>>() {
                    }.getType());
                    if (baseObject.getResultCode() == SUCCESS_CODE) {//请求成功
                        onGetApprovalListener.onGetApprovalListSuccess(baseObject.getData());
                    } else {//请求失败
                        onGetApprovalListener.onGetApprovalListFail(context.getString(R.string.approval_get_fail) + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
                    onGetApprovalListener.onGetApprovalListFail(context.getString(R.string.approval_get_fail));
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onGetApprovalListener.onGetApprovalListFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onGetApprovalListener.onGetApprovalListFail(context.getString(R.string.approval_get_fail) + ":" + errMsg);
                }
            }
        });
    }
}

/*
 * Fetches the list of users who can approve an apply and hands it to an
 * IOnGetApprovalUserListener. The two public methods differ only in the endpoint: getApproverList
 * under "login/v2/", or getApproverListForNoGroupLogin under "login/v2_1/". Both use the Context
 * kept from construction for the connectivity check and for localized messages. A reply with code
 * 0 delivers the parsed ApprovalUser list, and every other outcome calls the failure callback with
 * a message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.ApprovalUser;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.RequestApprovalUser;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApprovalUserListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

public class ApprovalUserTask extends BaseHttp {


    /**
     * Method names appended to baseUrl. The first goes under "login/v2/" and the second under
     * "login/v2_1/".
     */
    public final static String MethodName = "getApproverList";
    public final static String MethodNameGetApproverListForNoGroupLogin = "getApproverListForNoGroupLogin";
    /**
     * The Context kept from construction. It is also read inside the asynchronous callbacks, so it
     * must stay usable until the reply arrives.
     */
    private Context context;

    public ApprovalUserTask(Context context) {
        super("");
        this.context = context;
    }

    /**
     * 获取审批列表
     */
    public void getApprovalUserList(RequestApprovalUser approval, final IOnGetApprovalUserListener onGetApprovalListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onGetApprovalListener.onGetApprovalFailedListener(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String json = gson.toJson(approval);
        String url = baseUrl + "login/v2/" + MethodName;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    // Despite its name, this variable holds a BaseArray, so getData() yields the
                    // list of approvers.
                    BaseArray<ApprovalUser> baseObject = gson.fromJson(json, new TypeToken<BaseArray<ApprovalUser>>() {
                    }.getType());
                    switch (baseObject.getResultCode()) {
                        case 0:
                            onGetApprovalListener.onGetApprovalSuccessListener(baseObject.getData());
                            break;
                        default:
                            // A non-zero server code uses the approval_get_fail text. Parse errors
                            // and transport failures below use apply_new_get_approval_fail
                            // instead.
                            onGetApprovalListener.onGetApprovalFailedListener(context.getString(R.string.approval_get_fail)
                                    + ":"
                                    + getErrorMsg(baseObject.getResultCode()));
                            break;
                    }

                } catch (Exception e) {
                    onGetApprovalListener.onGetApprovalFailedListener(context.getString(R.string.apply_new_get_approval_fail));
                }
            }

            @Override
            public void onFailed(String message) {
                // Checking connectivity again here separates a connection that dropped mid-request
                // from other transport errors, which are shown with their raw message.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onGetApprovalListener.onGetApprovalFailedListener(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onGetApprovalListener.onGetApprovalFailedListener(context.getString(R.string.apply_new_get_approval_fail)
                            + ":"
                            + message);
                }
            }
        });
    }

    /**
     * 获取审批列表
     */
    public void getApproverListForNoGroupLogin(RequestApprovalUser approval, final IOnGetApprovalUserListener onGetApprovalListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onGetApprovalListener.onGetApprovalFailedListener(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String json = gson.toJson(approval);
        String url = baseUrl + "login/v2_1/" + MethodNameGetApproverListForNoGroupLogin;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    BaseArray<ApprovalUser> baseObject = gson.fromJson(json, new TypeToken<BaseArray<ApprovalUser>>() {
                    }.getType());
                    switch (baseObject.getResultCode()) {
                        case 0:
                            onGetApprovalListener.onGetApprovalSuccessListener(baseObject.getData());
                            break;
                        default:
                            onGetApprovalListener.onGetApprovalFailedListener(context.getString(R.string.approval_get_fail)
                                    + ":"
                                    + getErrorMsg(baseObject.getResultCode()));
                            break;
                    }
                } catch (Exception e) {
                    onGetApprovalListener.onGetApprovalFailedListener(context.getString(R.string.apply_new_get_approval_fail));
                }
            }

            @Override
            public void onFailed(String message) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onGetApprovalListener.onGetApprovalFailedListener(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onGetApprovalListener.onGetApprovalFailedListener(context.getString(R.string.apply_new_get_approval_fail)
                            + ":"
                            + message);
                }
            }
        });
    }
}

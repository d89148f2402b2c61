/*
 * Sends three actions on an existing apply to the server: urging it, recording an approval
 * decision, and cancelling it. All three take a RequestSetApprovalResult, serialize it with the
 * inherited gson, and POST it through OkHttpManager. Each reports back through its own listener
 * type. Each reply is checked only for its result code, where 0 calls the success callback with no
 * data and anything else becomes a message. The Context given at construction is shared by all
 * three methods, both for the connectivity check and for localized text.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.RequestSetApprovalResult;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnApprovalListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnCancelListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnUrgeListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

public class DataProcessingTask extends BaseHttp {
    /**
     * Used both before sending and inside the asynchronous callbacks, so it has to outlive any
     * request still in progress.
     */
    private Context context;

    /**
     * Method names that are appended directly to baseUrl, with no version segment added in this
     * class.
     */
    public final static String TempMethodNameCancelLogin = "cancelLogin";
    public final static String TempMethodNameSetApprovalResult = "setApprovalResult";
    public final static String TempMethodNameSetLoginUrge = "setLoginUrge";

    public DataProcessingTask(Context context) {
        // Unlike the other apply tasks, this one passes "login/v2/" to BaseHttp. Its methods then
        // append only the method name to baseUrl.
        super("login/v2/");
        this.context = context;
    }

    /**
     * Sends an urge for an apply. Every outcome, including being offline, arrives through
     * onUrgeListener.
     */
    public void setLoginUrge(RequestSetApprovalResult urge, final IOnUrgeListener onUrgeListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onUrgeListener.onUrgeFailedListener(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String json = gson.toJson(urge);
        String url = baseUrl + TempMethodNameSetLoginUrge;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The raw BaseObject type is enough because only the result code is read. The
                    // reply's data is never passed on.
                    BaseObject baseObject = gson.fromJson(json, new TypeToken<BaseObject>() {
                    }.getType());
                    switch (baseObject.getResultCode()) {
                        case 0:
                            onUrgeListener.onUrgeResultSuccessListener();
                            break;
                        default:
                            onUrgeListener.onUrgeFailedListener(context.getString(R.string.approval_urge_fail)
                                    + ":"
                                    + getErrorMsg(baseObject.getResultCode()));
                            break;
                    }
                } catch (Exception e) {
                    // Malformed JSON or a null reply ends here with only the urge failure text and
                    // no detail.
                    onUrgeListener.onUrgeFailedListener(context.getString(R.string.approval_urge_fail));
                }
            }

            @Override
            public void onFailed(String message) {
                // A connection that drops during the request gets the no-network message. Any
                // other transport failure shows its raw message after the fail text.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onUrgeListener.onUrgeFailedListener(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onUrgeListener.onUrgeFailedListener(context.getString(R.string.approval_urge_fail)
                            + ":"
                            + message);
                }
            }
        });
    }

    /**
     * Records an approval decision. The request object is sent as is, without local checks on its
     * contents.
     */
    public void setApprovalResult(RequestSetApprovalResult approval, final IOnApprovalListener onApprovalListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onApprovalListener.onApprovalFailedListener(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String json = gson.toJson(approval);
        String url = baseUrl + TempMethodNameSetApprovalResult;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    BaseObject baseObject = gson.fromJson(json, new TypeToken<BaseObject>() {
                    }.getType());
                    switch (baseObject.getResultCode()) {
                        case 0:
                            onApprovalListener.onApprovalResultSuccessListener();
                            break;
                        default:
                            // Non-zero codes are turned into text by the inherited getErrorMsg and
                            // appended after a colon.
                            onApprovalListener.onApprovalFailedListener(context.getString(R.string.approval_fail)
                                    + ":"
                                    + getErrorMsg(baseObject.getResultCode()));
                            break;

                    }
                } catch (Exception e) {
                    onApprovalListener.onApprovalFailedListener(context.getString(R.string.approval_fail));
                }
            }

            @Override
            public void onFailed(String message) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onApprovalListener.onApprovalFailedListener(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onApprovalListener.onApprovalFailedListener(context.getString(R.string.approval_fail)
                            + ":"
                            + message);
                }
            }
        });
    }

    /**
     * Cancels an apply. It uses the same request type and the same flow as the other two actions,
     * with approval_cancel_fail as the failure prefix.
     */
    public void setCancel(RequestSetApprovalResult cancel, final IOnCancelListener onCancelListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onCancelListener.onCancelFailedListener(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String json = gson.toJson(cancel);
        // The URL is baseUrl followed by "cancelLogin".
        String url = baseUrl + TempMethodNameCancelLogin;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    BaseObject baseObject = gson.fromJson(json, new TypeToken<BaseObject>() {
                    }.getType());
                    switch (baseObject.getResultCode()) {
                        case 0:
                            onCancelListener.onCancelResultSuccessListener();
                            break;
                        default:
                            onCancelListener.onCancelFailedListener(context.getString(R.string.approval_cancel_fail)
                                    + ":"
                                    + getErrorMsg(baseObject.getResultCode()));
                            break;
                    }
                } catch (Exception e) {
                    onCancelListener.onCancelFailedListener(context.getString(R.string.approval_cancel_fail));
                }
            }

            @Override
            public void onFailed(String message) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    // Checking connectivity again makes an offline device at reply time show the
                    // shared no-network message instead of the cancel failure.
                    onCancelListener.onCancelFailedListener(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onCancelListener.onCancelFailedListener(context.getString(R.string.approval_cancel_fail)
                            + ":"
                            + message);
                }
            }
        });
    }
}

/*
 * Adds a temporary user to the system with one POST. addTemp serializes the TempUser and sends it
 * to baseUrl plus "addLogin" through the OkHttpManager singleton. It reports success or a failure
 * message to the IAddTempUserListener. When offline it fails at once without posting. The HTTP
 * callbacks skip a null listener, except in the catch block.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.model;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.TempUser;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IAddTempUserListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

public class TempTask extends BaseHttp {
    public static final String TempMethodNameAddLogin = "addLogin";
    private Context context;

    public TempTask(Context context) {
        // "login/v2/" goes to BaseHttp; addTemp appends only the endpoint name after baseUrl.
        super("login/v2/");
        this.context = context;
    }

    /**
     * 添加临时人员进系统
     * @param tempUser
     * @param addTempUserListener
     */
    public void addTemp(TempUser tempUser, IAddTempUserListener addTempUserListener) {
        // The listener is called here without a null test, so it must be non-null whenever the
        // device may be offline.
        if (!NetworkUtil.isNetworkConnected(context)) {
            addTempUserListener.onAddTempUserFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        // A separate Gson with serializeNulls writes null TempUser fields into the body as JSON
        // null instead of leaving them out, as a default Gson would.
        String json = new GsonBuilder().serializeNulls().create().toJson(tempUser);
        String url = baseUrl + TempMethodNameAddLogin;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseObject baseObject = gson.fromJson(result, new TypeToken<BaseObject>() {
                    }.getType());
                    // Success needs both the success code and a listener. Any other code, with a
                    // listener present, falls to the failure branch.
                    if (baseObject.getResultCode() == SUCCESS_CODE && addTempUserListener != null) {
                        addTempUserListener.onAddTempUserSuccess();
                    } else if (addTempUserListener != null) {
                        // The failure text is the localized message, a colon, and BaseHttp's
                        // message for the result code.
                        addTempUserListener.onAddTempUserFail(context.getString(R.string.temporary_user_add_fail)
                                + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
                    // Covers an unparsable body and an empty one, for which Gson returns null so
                    // getResultCode throws.
                    Trace.e("TempTask=Exception=" + e);
                    addTempUserListener.onAddTempUserFail(context.getString(R.string.get_key_info_fail));
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // Logged before the null check, so transport failures are recorded even when no
                // listener is attached.
                Trace.e("TempTask=onFailed=" + errorMsg);
                if (addTempUserListener == null) {
                    return;
                }
                // Re-checks connectivity so a connection lost while the request was in flight
                // reports the no-network message rather than errorMsg.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    addTempUserListener.onAddTempUserFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    addTempUserListener.onAddTempUserFail(context.getString(R.string.temporary_user_add_fail) + ":" + errorMsg);
                }
            }
        });
    }
}

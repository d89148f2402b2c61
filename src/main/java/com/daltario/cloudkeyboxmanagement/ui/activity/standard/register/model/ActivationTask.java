/*
 * Activates a device by asking the server, at getDomainNoFromBoxNo, for the domain number that
 * belongs to a box number. Results reach the caller only through the listener. A network check
 * runs first; then the reply is parsed and screened, any stored login is deleted, and the number
 * is saved as the DOMAIN_NO preference. The isReset flag makes the call refuse a domain equal to
 * the one the app already uses.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;

public class ActivationTask extends BaseHttp {

    public static final String MethodName = "getDomainNoFromBoxNo";
    private Context context;

    public ActivationTask(Context context) {
        super("phone/v2/");
        this.context = context;
    }

    public void getDomainNoFromBoxNo(final String boxId,final boolean isReset, final IRequestCallBackListener requestCallBackListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
        } else {
            String param = "{\"boxNo\":\"" + boxId + "\"}";
            String url = baseUrl + MethodName;
            OkHttpManager.getInstance().post(url, param, new IRequestCallBack() {
                @Override
                public void onSuccess(String json) {
                    try {
                        BaseObject<Integer> stringBaseObject = gson.fromJson(json, new TypeToken<BaseObject<Integer>>() {}.getType());
                        if (stringBaseObject.getResultCode() == SUCCESS_CODE) {
                            // getData() is unboxed for the == 3 check, so a null data field throws
                            // and ends in the generic activation_fail branch below.
                            if(PhoneUtils.getPackageName(context).equals("com.daltario.cloudkeyboxmanagement")&&stringBaseObject.getData()==3){
                                requestCallBackListener.onRequestFail(context.getString(R.string.activation_fail));
                                return;
                            }
                            if(isReset){
                                // Example: with current domain 5, a reply of 5 fails with the
                                // reset hint, while a reply of 7 passes on, clearing the login and
                                // saving "7".
                                if(App.getInstances().getDomainNoInteger()==stringBaseObject.getData().intValue()){
                                    requestCallBackListener.onRequestFail(context.getString(R.string.activation_reset_fail_hint));
                                    return;
                                }
                            }
                            // Both steps finish before onRequestSuccess, so the caller can read
                            // the new DOMAIN_NO at once.
                            DataUtils.getInstances().deleteLogin();
                            PreferencesUtils.setString("DOMAIN_NO", String.valueOf(stringBaseObject.getData()));
                            requestCallBackListener.onRequestSuccess();
                        } else {
                            requestCallBackListener.onRequestFail(context.getString(R.string.activation_fail) + ":" + getErrorMsg(stringBaseObject.getResultCode()));
                        }
                    } catch (Exception e) {
                        requestCallBackListener.onRequestFail(context.getString(R.string.activation_fail));
                    }
                }

                @Override
                public void onFailed(String error) {
                    // Connectivity is checked again so the message can tell a lost connection
                    // apart from a server or transport error.
                    if (!NetworkUtil.isNetworkConnected(context)) {
                        requestCallBackListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
                    } else {
                        requestCallBackListener.onRequestFail(context.getString(R.string.activation_fail) + ":" + error);
                    }
                }
            });
        }
    }

}

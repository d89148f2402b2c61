/*
 * Checks and sends two kinds of password request to the server and reports each outcome through an
 * IOnUpDataPwdListener. updataPwd first checks connectivity. It then checks the old, new and
 * repeated passwords in that order and reports only the first problem, through the listener method
 * for that input. Next it encrypts the new and old passwords with an RSA public key inside the
 * caller's parameter object and posts it as JSON. retrievePwd runs a shorter set of checks and
 * posts the new passwords without encryption. Both methods turn the server reply into a BaseObject
 * and compare its result code with SUCCESS_CODE.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.EditPwdParameter;
import com.daltario.cloudkeyboxmanagement.entity.RequestRetrievePassword;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpDataPwdListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;
import com.daltario.cloudkeyboxmanagement.utils.RSAUtils;
import com.daltario.cloudkeyboxmanagement.utils.Utils;

public class UpdataPwdTask extends BaseHttp {
    /**
     * Appended to baseUrl to form the request URL of updataPwd; the next constant does the same
     * for retrievePwd.
     */
    public static final String MethodNameEditLoginPwd = "editLoginPwd";
    public static final String MethodNameResetNewPwd = "resetNewPwd";
    private Context context;

    /**
     * context is used for the connectivity checks and for the localized error strings; the path
     * handed to super belongs to BaseHttp.
     */
    public UpdataPwdTask(Context context) {
        super("login/v2/");
        this.context = context;
    }

    /**
     * Each early return below has already called exactly one listener method, and no request is
     * sent in that case; the listener gets no result when the method returns.
     */
    public void updataPwd(EditPwdParameter editPwdParameter, IOnUpDataPwdListener onUpDataPwdListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            // getErrorMsg(ERROR_NO_NETWORK) is the no-network message. The callbacks below reuse the same code.
            onUpDataPwdListener.onUpDataPwdFailed(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }

        if (TextUtils.isEmpty(editPwdParameter.getOldPwd())) {
            onUpDataPwdListener.onOldPwdError(context.getString(R.string.edit_pwd_old_pwd));
            return;
        }
        // Length must be 3 to 11 inclusive: "abc" (3) passes, "ab" (2) and a 12-character string
        // fail; the same bounds are used for every password field in this class.
        if (editPwdParameter.getOldPwd().length() < 3 || editPwdParameter.getOldPwd().length() > 11) {
            onUpDataPwdListener.onOldPwdError(context.getString(R.string.edit_pwd_length_error));
            return;
        }

        if (TextUtils.isEmpty(editPwdParameter.getNewPwd())) {
            onUpDataPwdListener.onPwdError(context.getString(R.string.edit_pwd_new_pwd));
            return;
        }
        if (editPwdParameter.getNewPwd().length() < 3 || editPwdParameter.getNewPwd().length() > 11) {
            onUpDataPwdListener.onPwdError(context.getString(R.string.edit_pwd_length_error));
            return;
        }
        // After the length check, the new password must also pass Utils.isPassword2; the old
        // password is not checked this way.
        if (!Utils.isPassword2(editPwdParameter.getNewPwd())) {
            onUpDataPwdListener.onPwdError(context.getString(R.string.password_error_hint));
            return;
        }

        if (TextUtils.isEmpty(editPwdParameter.getAgainPwd())) {
            onUpDataPwdListener.onPwdAgainError(context.getString(R.string.edit_pwd_again_new_pwd));
            return;
        }
        if (editPwdParameter.getAgainPwd().length() < 3 || editPwdParameter.getAgainPwd().length() > 11) {
            onUpDataPwdListener.onPwdAgainError(context.getString(R.string.edit_pwd_length_error));
            return;
        }
        if (!Utils.isPassword2(editPwdParameter.getAgainPwd())) {
            onUpDataPwdListener.onPwdAgainError(context.getString(R.string.password_error_hint));
            return;
        }

        // Equality is checked only after both entries pass their own checks, and a mismatch is
        // reported against the repeated entry.
        if (!editPwdParameter.getNewPwd().equals(editPwdParameter.getAgainPwd())) {
            onUpDataPwdListener.onPwdAgainError(context.getString(R.string.edit_pwd_again_pwd_error));
            return;
        }
        try {
            // Overwrites the caller's object, new password first: if encrypting the old one then
            // throws, the object already holds an encrypted new password, and calling updataPwd
            // again with the same object would encrypt the ciphertext again.
            editPwdParameter.setNewPwd(RSAUtils.encryptByPublicKey(editPwdParameter.getNewPwd(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4IkUX3FKoTTCq+28fX4yWnHRs\n    nQk28TlbItArOa0mUgT3Vum3tq2YsyUjmGLBuFrzn1igjoIN7sFitbi+dHXaGYLn\n    Vog089Ytd2ME251EeEDgrCN9lxwo056QFkTK/pq0uzhjTLRuQupc68PYMGbv9dSd\n    dNJ69WWhpoFBgnclRQIDAQAB"));
            editPwdParameter.setOldPwd(RSAUtils.encryptByPublicKey(editPwdParameter.getOldPwd(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4IkUX3FKoTTCq+28fX4yWnHRs\n    nQk28TlbItArOa0mUgT3Vum3tq2YsyUjmGLBuFrzn1igjoIN7sFitbi+dHXaGYLn\n    Vog089Ytd2ME251EeEDgrCN9lxwo056QFkTK/pq0uzhjTLRuQupc68PYMGbv9dSd\n    dNJ69WWhpoFBgnclRQIDAQAB"));
        } catch (Exception e) {
            // An encryption failure is reported with the exception's string form, and no request
            // is sent.
            onUpDataPwdListener.onUpDataPwdFailed(e + "");
            return;
        }
        // Serialized after encryption, so the JSON carries the encrypted passwords together with
        // any other fields of the parameter object.
        final String json = gson.toJson(editPwdParameter);
        String url = baseUrl + MethodNameEditLoginPwd;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String data) {

                try {
                    // An empty reply makes Gson return null, and the NullPointerException that
                    // follows lands in the catch below along with malformed JSON.
                    BaseObject basePacket = gson.fromJson(data, new TypeToken<BaseObject>() {
                    }.getType());
                    if (basePacket.getResultCode() == SUCCESS_CODE) {
                        onUpDataPwdListener.onUpDataPwdSuccess();
                    } else {
                        // A non-success code is turned into text by BaseHttp.getErrorMsg and shown
                        // after the failure prefix and a colon.
                        onUpDataPwdListener.onUpDataPwdFailed(context.getString(R.string.edit_pwd_fail) + ":" + getErrorMsg(basePacket.getResultCode()));
                    }
                } catch (Exception e) {
                    // Unlike the branch above, the exception is appended directly after the prefix
                    // without a colon.
                    onUpDataPwdListener.onUpDataPwdFailed(context.getString(R.string.edit_pwd_fail) + e);
                }
            }

            @Override
            public void onFailed(String msg) {
                // Connectivity is checked again because it may have dropped during the request; in
                // that case the no-network message replaces the transport message msg.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onUpDataPwdListener.onUpDataPwdFailed(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onUpDataPwdListener.onUpDataPwdFailed(context.getString(R.string.edit_pwd_fail) + ":" + msg);
                }
            }
        });
    }

    /**
     * Has no old-password check and no Utils.isPassword2 check, and sends the passwords as
     * entered, without RSA encryption; the length, empty and match rules are the same as in
     * updataPwd.
     */
    public void retrievePwd(RequestRetrievePassword retrievePassword, IOnUpDataPwdListener onUpDataPwdListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onUpDataPwdListener.onUpDataPwdFailed(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        if (TextUtils.isEmpty(retrievePassword.getNewPwd())) {
            onUpDataPwdListener.onPwdError(context.getString(R.string.edit_pwd_new_pwd));
            return;
        }
        if (retrievePassword.getNewPwd().length() < 3 || retrievePassword.getNewPwd().length() > 11) {
            onUpDataPwdListener.onPwdError(context.getString(R.string.edit_pwd_length_error));
            return;
        }
        if (TextUtils.isEmpty(retrievePassword.getNewPwdAgain())) {
            onUpDataPwdListener.onPwdAgainError(context.getString(R.string.edit_pwd_again_new_pwd));
            return;
        }
        if (retrievePassword.getNewPwdAgain().length() < 3 || retrievePassword.getNewPwdAgain().length() > 11) {
            onUpDataPwdListener.onPwdAgainError(context.getString(R.string.edit_pwd_length_error));
            return;
        }
        if (!retrievePassword.getNewPwd().equals(retrievePassword.getNewPwdAgain())) {
            onUpDataPwdListener.onPwdAgainError(context.getString(R.string.edit_pwd_again_pwd_error));
            return;
        }
        // Every field of retrievePassword is sent in the JSON body; this method checks only the
        // two password fields.
        final String json = gson.toJson(retrievePassword);
        String url = baseUrl + MethodNameResetNewPwd;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String data) {

                try {
                    BaseObject basePacket = gson.fromJson(data, new TypeToken<BaseObject>() {
                    }.getType());
                    if (basePacket.getResultCode() == SUCCESS_CODE) {
                        onUpDataPwdListener.onUpDataPwdSuccess();
                    } else {
                        onUpDataPwdListener.onUpDataPwdFailed(context.getString(R.string.edit_pwd_fail) + ":" + getErrorMsg(basePacket.getResultCode()));
                    }
                } catch (Exception e) {
                    onUpDataPwdListener.onUpDataPwdFailed(context.getString(R.string.edit_pwd_fail) + e);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onUpDataPwdListener.onUpDataPwdFailed(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onUpDataPwdListener.onUpDataPwdFailed(context.getString(R.string.edit_pwd_fail) + ":" + msg);
                }
            }
        });
    }
}

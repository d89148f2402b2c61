/*
 * Retrieves the keys held in a box. getKey posts a RequestKey as JSON to "getKeyListFromBox" and
 * decodes the reply into Key items for the listener. Offline checks, result-code handling and
 * failure messages follow the same pattern as the other list tasks in this package. Each message
 * starts with the key failure text.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.Key;
import com.daltario.cloudkeyboxmanagement.entity.RequestKey;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

import java.lang.reflect.Type;

public class KeyTask extends BaseHttp {
    public static final String MethodName = "getKeyListFromBox";
    private Context context;

    public KeyTask(Context context) {
        super("key/v2/");
        this.context = context;
    }

    public void getKey(RequestKey requestKey, final IRequestCallBackArrayListener getKeyListListener) {
        // The listener may be called synchronously here when offline, or later from
        // OkHttpManager's callback, so callers must handle both paths.
        if (!NetworkUtil.isNetworkConnected(context)) {
            getKeyListListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        // The serialized RequestKey becomes the post body; url is the body text, not an address.
        String url = gson.toJson(requestKey);
        String methodUrl = baseUrl + MethodName;
        OkHttpManager.getInstance().post(methodUrl, url, new IRequestCallBack() {

            @Override
            public void onSuccess(String response) {
                try {
                    // The anonymous TypeToken preserves BaseArray<Key>, so the decoded data holds
                    // Key objects and not generic maps.
                    Type type = new TypeToken<BaseArray<Key>>() {
                    }.getType();
                    BaseArray<Key> baseArray = gson.fromJson(response, type);
                    if (baseArray.getResultCode() == SUCCESS_CODE) {
                        getKeyListListener.onRequestSuccess(baseArray.getData());
                    } else {
                        // Prefixes the key failure text and a colon to getErrorMsg's description
                        // of the non-success code.
                        getKeyListListener.onRequestFail(context.getString(R.string.get_key_info_fail) + ":" + getErrorMsg(baseArray.getResultCode()));
                    }
                } catch (Exception e) {
                    // Covers parse errors and a null from an empty body; no result code is
                    // available, so only the generic text is sent.
                    getKeyListListener.onRequestFail(context.getString(R.string.get_key_info_fail));
                }
            }

            @Override
            public void onFailed(String error) {
                // Connectivity is checked again so a connection lost during the request gets the
                // no-network message.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    getKeyListListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    getKeyListListener.onRequestFail(context.getString(R.string.get_key_info_fail) + ":" + error);
                }
            }
        });
    }
}

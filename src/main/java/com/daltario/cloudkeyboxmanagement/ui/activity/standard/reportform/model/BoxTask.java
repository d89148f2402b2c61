/*
 * Fetches the list of boxes. getBox serializes a Request to JSON, posts it through the shared
 * OkHttpManager, and decodes the reply into Box items for the listener. The caller hears the
 * outcome only through IRequestCallBackArrayListener: onRequestSuccess with the data, or
 * onRequestFail with a readable message. Connectivity is checked before sending and again when the
 * transport reports a failure.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.Box;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

import java.lang.reflect.Type;

public class BoxTask extends BaseHttp {
    public static final String MethodName = "getBoxList";
    /**
     * Kept for the connectivity checks and for loading the failure strings.
     */
    private Context context;

    public BoxTask(Context context) {
        super("box/v2/");
        this.context = context;
    }

    public void getBox(Request request, final IRequestCallBackArrayListener requestCallBackArrayListener) {
        // When offline it fails at once and sends nothing, so the listener is called synchronously
        // here and no OkHttpManager callback follows.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackArrayListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        // Despite its name, url holds the JSON request body; the address is methodUrl.
        String url = gson.toJson(request);
        String methodUrl = baseUrl + MethodName;
        OkHttpManager.getInstance().post(methodUrl, url, new IRequestCallBack() {

            @Override
            public void onSuccess(String response) {
                try {
                    // The anonymous TypeToken subclass keeps the generic type BaseArray<Box>,
                    // which erasure would drop, so Gson builds Box objects rather than plain maps.
                    Type type = new TypeToken<BaseArray<Box>>() {
                    }.getType();
                    BaseArray<Box> baseArray = gson.fromJson(response, type);
                    if (baseArray.getResultCode() == SUCCESS_CODE) {
                        requestCallBackArrayListener.onRequestSuccess(baseArray.getData());
                    } else {
                        // A non-success result code yields the box failure text followed directly
                        // by getErrorMsg's text for that code.
                        requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_box_info_fail) + getErrorMsg(baseArray.getResultCode()));
                    }
                } catch (Exception e) {
                    // Malformed JSON, a null from Gson on an empty body, or an exception thrown
                    // inside the listener's success handler all end here, reported without the
                    // server's code.
                    requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_box_info_fail));
                }
            }

            @Override
            public void onFailed(String error) {
                // Rechecks connectivity so a link lost mid-request is reported with the standard
                // no-network message instead of the transport's raw error.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    requestCallBackArrayListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_box_info_fail) + ":" + error);
                }
            }
        });
    }
}

/*
 * Looks up the abnormal-record detail behind a warning by posting a RequestMessage as JSON to the
 * getWarningData endpoint and parsing the reply with Gson. A connectivity check runs first, then
 * the POST goes through OkHttpManager, and its callback turns the reply into either a one-element
 * list or an error string for the caller's listener.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.entity.RequestMessage;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class WarningTask extends BaseHttp {
    /**
     * Appended to the inherited baseUrl to form the endpoint address.
     */
    public final static String MethodName = "getWarningData";
    private Context context;

    public WarningTask(Context context) {
        super("warning/v2/");
        this.context = context;
    }

    public void getRecordIdAbnormal(RequestMessage requestMessage, final IRequestCallBackArrayListener requestCallBackArrayListener) {
        // Without a network it fails at once and sends no request, so the listener may be called
        // before this method returns.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackArrayListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        final String json = gson.toJson(requestMessage);
        String url = baseUrl + MethodName;
        OkHttpManager.getInstance().post(url, json, new IRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The TypeToken keeps the generic argument, so Gson builds a RecordAbnormal
                    // for the data field.
                    BaseObject<RecordAbnormal> baseObject = gson.fromJson(response, new TypeToken<BaseObject<RecordAbnormal>>() {
                    }.getType());
                    // The listener expects a list, so the single data object is wrapped. The list
                    // is filled before the result code is checked but is passed on only on
                    // success.
                    List<RecordAbnormal> recordAbnormalList = new ArrayList<>();
                    recordAbnormalList.add(baseObject.getData());
                    if (baseObject.getResultCode() == SUCCESS_CODE) {
                        requestCallBackArrayListener.onRequestSuccess(recordAbnormalList);
                    } else {
                        requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_abnormal_info_fail) + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
                    // Malformed JSON, or a null parse result such as an empty body, lands here and
                    // reports only the generic failure text.
                    requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_abnormal_info_fail));
                }
            }

            @Override
            public void onFailed(String errorStr) {
                //判断网络情况
                if (!NetworkUtil.isNetworkConnected(context)) {
                    requestCallBackArrayListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_abnormal_info_fail) + ":" + errorStr);
                }
            }
        });
    }

}

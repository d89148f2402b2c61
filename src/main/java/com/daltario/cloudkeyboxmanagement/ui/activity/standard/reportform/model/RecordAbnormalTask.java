/*
 * Loads warning records for the abnormal report. getRecordAbnormal posts a RequestRecordAbnormal
 * as JSON to "getReportWarningRecord" and decodes the reply into RecordAbnormal items for the
 * listener. RecordAbnormal nests the file-entry type that ProcessWarningDataTask in this package
 * takes as its upload list. Failures reach the listener as messages starting with the
 * abnormal-info failure text.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.entity.RequestRecordAbnormal;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

import java.lang.reflect.Type;

public class RecordAbnormalTask extends BaseHttp {
    public static final String MethodName = "getReportWarningRecord";
    private Context context;

    public RecordAbnormalTask(Context context) {
        super("report/v2/");
        this.context = context;
    }

    public void getRecordAbnormal(RequestRecordAbnormal recordAbnormal, final IRequestCallBackArrayListener requestCallBackArrayListener) {

        // Offline calls end here synchronously, and nothing is posted.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackArrayListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        // url carries the serialized query, not an address; methodUrl is where it is posted.
        String url = gson.toJson(recordAbnormal);
        String methodUrl = baseUrl + MethodName;
        OkHttpManager.getInstance().post(methodUrl, url, new IRequestCallBack() {

            @Override
            public void onSuccess(String response) {
                try {
                    // The TypeToken keeps the generic BaseArray<RecordAbnormal> type at runtime,
                    // including its nested beans, so Gson decodes them as typed objects.
                    Type type = new TypeToken<BaseArray<RecordAbnormal>>() {
                    }.getType();
                    BaseArray<RecordAbnormal> baseArray = gson.fromJson(response, type);
                    if (baseArray.getResultCode() == SUCCESS_CODE) {
                        requestCallBackArrayListener.onRequestSuccess(baseArray.getData());
                    } else {
                        // A non-success result code becomes the abnormal failure text, a colon,
                        // and getErrorMsg's text for the code.
                        requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_abnormal_info_fail) + ":" + getErrorMsg(baseArray.getResultCode()));
                    }
                } catch (Exception e) {
                    // Reached on malformed JSON or on a null from an empty body; the message then
                    // has no code detail.
                    requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_abnormal_info_fail));
                }
            }

            @Override
            public void onFailed(String error) {
                // A second connectivity check separates a dropped connection from other transport
                // errors, which are appended after a colon.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    requestCallBackArrayListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_abnormal_info_fail) + ":" + error);
                }
            }
        });
    }

}

/*
 * Fetches key take-and-return records. getKeyRecord posts a RequestKeyRecord as JSON to
 * "getReportKeyTakeReturnRecord" and decodes the reply into RecordKey items for the listener. Its
 * path segment is "report/v2_1/", unlike the "report/v2/" used by RecordAbnormalTask. Network
 * checks and message building match the other list tasks here.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.RecordKey;
import com.daltario.cloudkeyboxmanagement.entity.RequestKeyRecord;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

import java.lang.reflect.Type;

public class RecordKeyTask extends BaseHttp {
    /**
     * Private, unlike the method-name constants of the sibling tasks, so it cannot be referenced
     * from outside this class.
     */
    private static final String MethodName = "getReportKeyTakeReturnRecord";
    private Context context;

    public RecordKeyTask(Context context) {
        super("report/v2_1/");
        this.context = context;
    }

    public void getKeyRecord(RequestKeyRecord requestKeyRecord, final IRequestCallBackArrayListener requestListener) {
        // Without a connection the listener is told synchronously and no request is made.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        // The JSON form of the request object becomes the post body.
        String url = gson.toJson(requestKeyRecord);
        String methodUrl = baseUrl + MethodName;
        OkHttpManager.getInstance().post(methodUrl, url, new IRequestCallBack() {

            @Override
            public void onSuccess(String response) {
                try {
                    // TypeToken retains BaseArray<RecordKey> through erasure so the data list
                    // contains RecordKey objects.
                    Type type = new TypeToken<BaseArray<RecordKey>>() {
                    }.getType();
                    BaseArray<RecordKey> baseArray = gson.fromJson(response, type);
                    if (baseArray.getResultCode() == SUCCESS_CODE) {
                        requestListener.onRequestSuccess(baseArray.getData());
                    } else {
                        // Combines the key-record failure text, a colon, and the description
                        // getErrorMsg gives for the returned code.
                        requestListener.onRequestFail(context.getString(R.string.get_key_record_info_fail) + ":" + getErrorMsg(baseArray.getResultCode()));
                    }
                } catch (Exception e) {
                    // Parse failures and a null from an empty body arrive here, so only the
                    // generic text is reported.
                    requestListener.onRequestFail(context.getString(R.string.get_key_record_info_fail));
                }
            }

            @Override
            public void onFailed(String error) {
                // A connection lost during the request is reported as no-network; other errors
                // keep their raw text after a colon.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    requestListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    requestListener.onRequestFail(context.getString(R.string.get_key_record_info_fail) + ":" + error);
                }
            }
        });
    }
}

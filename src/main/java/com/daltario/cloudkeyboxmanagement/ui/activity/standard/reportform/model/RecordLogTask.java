/*
 * Runs two report queries from one class: the operation log through getRecordLog, and alcohol test
 * records through getReportAlcoholTestRecord. Each method posts its request object as JSON and
 * decodes the reply into its own record type. Because the constructor gives BaseHttp an empty
 * segment, each method adds its own versioned path to baseUrl. Both methods share the same
 * connectivity checks and the log failure text in their messages.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.RecordAlcohol;
import com.daltario.cloudkeyboxmanagement.entity.RecordLog;
import com.daltario.cloudkeyboxmanagement.entity.RequestRecordAlcohol;
import com.daltario.cloudkeyboxmanagement.entity.RequestRecordLog;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

import java.lang.reflect.Type;

public class RecordLogTask extends BaseHttp {
    public static final String MethodName = "getReportSysLogRecord";
    /**
     * The alcohol query has its own method name because it is posted under a different version
     * path than the log query.
     */
    public static final String MethodNameGetReportAlcoholTestRecord = "getReportAlcoholTestRecord";
    private Context context;

    public RecordLogTask(Context context) {
        // An empty segment lets each method choose its version path, "report/v2/" for the log and
        // "report/v2_2/" for alcohol tests.
        super("");
        this.context = context;
    }

    /**
     * 获取操作日志
     *
     * @param requestRecordLog
     * @param requestCallBackArrayListener
     */
    public void getRecordLog(RequestRecordLog requestRecordLog, final IRequestCallBackArrayListener requestCallBackArrayListener) {

        // Fails at once when offline; the listener is then called synchronously and no request is
        // sent.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackArrayListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String url = gson.toJson(requestRecordLog);
        // The URL is baseUrl, then "report/v2/", then "getReportSysLogRecord".
        String methodUrl = baseUrl + "report/v2/" + MethodName;
        OkHttpManager.getInstance().post(methodUrl, url, new IRequestCallBack() {

            @Override
            public void onSuccess(String response) {
                try {
                    // The TypeToken keeps BaseArray<RecordLog> at runtime so Gson creates
                    // RecordLog items.
                    Type type = new TypeToken<BaseArray<RecordLog>>() {
                    }.getType();
                    BaseArray<RecordLog> baseArray = gson.fromJson(response, type);
                    if (baseArray.getResultCode() == SUCCESS_CODE) {
                        requestCallBackArrayListener.onRequestSuccess(baseArray.getData());
                    } else {
                        // A non-success code yields the log failure text, a colon, and
                        // getErrorMsg's text for that code.
                        requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_log_info_fail) + ":" + getErrorMsg(baseArray.getResultCode()));
                    }
                } catch (Exception e) {
                    // Reached on malformed JSON or on a null parse of an empty body, with no code
                    // detail.
                    requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_log_info_fail));
                }
            }

            @Override
            public void onFailed(String error) {
                // Connectivity is checked again to report a link lost mid-request as no-network.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    requestCallBackArrayListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_log_info_fail) + ":" + error);
                }
            }
        });
    }


    /**
     * 获取酒精测试
     *
     * @param requestRecordLog
     * @param requestCallBackArrayListener
     */
    public void getReportAlcoholTestRecord(RequestRecordAlcohol requestRecordLog, final IRequestCallBackArrayListener requestCallBackArrayListener) {

        // Same offline short-circuit as getRecordLog.
        if (!NetworkUtil.isNetworkConnected(context)) {
            requestCallBackArrayListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        // The parameter is a RequestRecordAlcohol despite its name; its JSON becomes the post
        // body.
        String url = gson.toJson(requestRecordLog);
        // The URL is baseUrl, then "report/v2_2/", then "getReportAlcoholTestRecord", a different
        // version from the log query.
        String methodUrl = baseUrl + "report/v2_2/" + MethodNameGetReportAlcoholTestRecord;
        OkHttpManager.getInstance().post(methodUrl, url, new IRequestCallBack() {

            @Override
            public void onSuccess(String response) {
                try {
                    // Decodes into RecordAlcohol items rather than RecordLog, so listeners of the
                    // two methods receive different element types.
                    Type type = new TypeToken<BaseArray<RecordAlcohol>>() {
                    }.getType();
                    BaseArray<RecordAlcohol> baseArray = gson.fromJson(response, type);
                    if (baseArray.getResultCode() == SUCCESS_CODE) {
                        requestCallBackArrayListener.onRequestSuccess(baseArray.getData());
                    } else {
                        // The message uses the same get_log_info_fail prefix as the operation-log
                        // query, so the two failures read alike.
                        requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_log_info_fail) + ":" + getErrorMsg(baseArray.getResultCode()));
                    }
                } catch (Exception e) {
                    // Parse errors and null results end here with only the prefix text.
                    requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_log_info_fail));
                }
            }

            @Override
            public void onFailed(String error) {
                // Separates a dropped connection from other transport errors, which are appended
                // after a colon.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    requestCallBackArrayListener.onRequestFail(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    requestCallBackArrayListener.onRequestFail(context.getString(R.string.get_log_info_fail) + ":" + error);
                }
            }
        });
    }
}

/*
 * Submits the handling of a warning record together with its attached files. The
 * ProcessWarningData is serialized to JSON and sent as the "dataInfo" form field of a multipart
 * request, and each listed file becomes one "files" part. Unlike the list tasks, it calls
 * OkHttpManager.postUploadFile with a raw OkHttp Callback, so it reads the body and checks the
 * HTTP status itself. The listener gets onRequestSuccess, with no data, only when the HTTP status
 * is a success and the body's result code equals SUCCESS_CODE. Every other outcome becomes
 * onRequestFail with an upload-failure message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.ProcessWarningData;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ProcessWarningDataTask extends BaseHttp {

    public static final String MethodNameAddLoginReserve = "processWarningData";
    private Context context;
    public ProcessWarningDataTask(Context context) {
        super("warning/v2/");
        this.context = context;
    }

    /**
     * processFileList must be non-null because it is logged and sized before use; an empty list
     * sends only the dataInfo field.
     */
    public void processWarningDataTask(List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> processFileList, ProcessWarningData processWarningData, IRequestCallBackListener requestCallBackListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            // The offline message comes straight from the error_no_network string here rather than
            // from getErrorMsg.
            requestCallBackListener.onRequestFail(context.getString(R.string.error_no_network));
            return;
        }
        String url = gson.toJson(processWarningData);
        String methodUrl = baseUrl + MethodNameAddLoginReserve;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The FORM type sends the fields and files as named parts of a multipart/form-data body.
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("dataInfo", url);

        Log.w("processWarningDataTask", "url: " + methodUrl);
        Log.w("processWarningDataTask", "dataInfo: " + url);
        Log.w("processWarningDataTask", "file: " + processFileList.toString());

        //多张图片
        if (processFileList.size() > 0) {
            for (int i = 0; i < processFileList.size(); i++) {
                // Each entry's getFileName is used as a local path. OkHttp reads the file only
                // when it writes the body, so a missing file shows up as a send failure, not here.
                // The part's file name is the last path segment: "/sdcard/a/b.jpg" is sent as
                // "b.jpg".
                RequestBody requestImgFile = RequestBody.create(MediaType.parse("application/octet-stream"), new File(processFileList.get(i).getFileName()));
                builder.addFormDataPart("files",
                        new File(processFileList.get(i).getFileName()).getName(), requestImgFile);
            }
        }
        MultipartBody requestBody = builder.build();
        OkHttpManager.getInstance().postUploadFile(methodUrl, requestBody, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                requestCallBackListener.onRequestFail(context.getString(R.string.file_upload_fail) + ":IOException==" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Trace.e("onResponse===" + response.body());
                // string() consumes the body, which OkHttp allows only once, so str1 is the single
                // copy used for logging and parsing.
                String str1 = response.body().string();
                Log.w("processWarningDataTask", "file: " + str1);
                // Success needs an HTTP success and a success result code in the body.
                BaseObject baseObject = null;
                try {
                    // Gson returns null for an empty body, and a JsonParseException leaves
                    // baseObject null; both are caught by the check below.
                    baseObject = gson.fromJson(str1, BaseObject.class);
                } catch (JsonParseException e) {
                    Trace.e("processWarningDataTask==parse=" + e.getMessage());
                }
                // An HTTP error, unparseable JSON or an empty body all land here. The status code
                // and message are joined with no space, for example "…:500Internal Server Error",
                // or "…:200OK" when a successful status came with an unreadable body.
                if (!response.isSuccessful() || baseObject == null) {
                    requestCallBackListener.onRequestFail(context.getString(R.string.file_upload_fail) + ":" + response.code() + response.message());
                } else if (baseObject.getResultCode() == SUCCESS_CODE) {
                    requestCallBackListener.onRequestSuccess();
                } else {
                    // The HTTP exchange succeeded, but the server's result code did not;
                    // getErrorMsg turns that code into text.
                    requestCallBackListener.onRequestFail(context.getString(R.string.file_upload_fail) + ":" + getErrorMsg(baseObject.getResultCode()));
                }
            }
        });
    }

}

/*
 * Checks for and downloads an app update through two endpoints under version/v2/. Both requests
 * send a VersionUpdata built from Constant.DOWN_LOAD_TYPE and the app's integer domain number.
 * updataApp finds the first returned Version of that type, parses its updateContent JSON into a
 * VersionUpdataContent, keeps the Version in a field and passes it to the listener. downloadApp
 * checks the FileLength header against Content-Length, then streams the body to the DOWN_LOAD_NAME
 * file in the download directory, reporting progress for each chunk read.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.Version;
import com.daltario.cloudkeyboxmanagement.entity.VersionUpdata;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view.IGetVersionListListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnDownloadListener;
import com.daltario.cloudkeyboxmanagement.utils.Fileutils;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

public class UpdataTask extends BaseHttp {
    /**
     * Written only by updataApp; it holds the most recent matching Version and is overwritten on
     * each match.
     */
    private Version version;

    public final static String MethodNameGetVersionList = "getVersionList";
    public final static String MethodNameDownloadFile = "downloadFile";
    private Context context;

    public UpdataTask(Context context) {
        super("version/v2/");
        this.context = context;
    }

    public void updataApp(final IGetVersionListListener getVersionListListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            getVersionListListener.onGetVersionListFailed(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String urlListOrder = baseUrl + MethodNameGetVersionList;
        VersionUpdata versionUpdata=new VersionUpdata(Constant.DOWN_LOAD_TYPE, App.getInstances().getDomainNoInteger());
        final String domian = gson.toJson(versionUpdata);
        OkHttpManager.getInstance().post(urlListOrder, domian, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseArray<Version> messageBase = gson.fromJson(result, new TypeToken<BaseArray<Version>>() {
                    }.getType());
                    if (messageBase.getResultCode() == SUCCESS_CODE) {
                        // getData() is called again for each check. A null list throws here and is
                        // reported through the outer catch as "Exception=" plus the exception
                        // text.
                        for (int position = 0; position < messageBase.getData().size(); position++) {
                            // Only the first element whose type matches is used; any later matches
                            // are ignored.
                            if (messageBase.getData().get(position).getVersionType() == Constant.DOWN_LOAD_TYPE) {
                                // If updateContent fails to parse, the error is only logged. The
                                // version is still passed on, but setVersionUpdataContent is not
                                // called for it.
                                try {
                                    version=messageBase.getData().get(position);
                                    Version.VersionUpdataContent versionUpdataContent = gson.fromJson(version.getUpdateContent(),
                                            new TypeToken<Version.VersionUpdataContent>() {
                                            }.getType());
                                    version.setVersionUpdataContent(versionUpdataContent);
                                } catch (Exception e) {
                                    Trace.e("软件更新", "解析更新内容出错--");
                                }
                                // The listener receives the same object that the version field now
                                // holds.
                                getVersionListListener.onGetVersionListSuccess(version);
                                return;
                            }
                        }
                        // Reached when no entry has the wanted type, which includes an empty list.
                        getVersionListListener.onGetVersionListFailed("no version of type " + Constant.DOWN_LOAD_TYPE);
                    } else {
                        getVersionListListener.onGetVersionListFailed(getErrorMsg(messageBase.getResultCode()));
                    }
                } catch (Exception e) {
                    getVersionListListener.onGetVersionListFailed("Exception=" + e);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    getVersionListListener.onGetVersionListFailed(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    // The transport error is prefixed with the websocket_connect_fail string.
                    getVersionListListener.onGetVersionListFailed(context.getString(R.string.websocket_connect_fail)+":"+errorMessage);
                }
            }
        });
    }

    public void downloadApp(final IOnDownloadListener listener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            listener.onDownloadFailed(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        // This is the same body that updataApp sends, so the download is requested by type and
        // domain, not by the Version that updataApp found.
        VersionUpdata versionUpdata=new VersionUpdata(Constant.DOWN_LOAD_TYPE, App.getInstances().getDomainNoInteger());
        String domian = gson.toJson(versionUpdata);
        String urlListOrder = baseUrl + MethodNameDownloadFile;
        // 下载程序
        OkHttpManager.getInstance().postFi(urlListOrder, domian, new Callback() {
            // OkHttp's Callback is used directly here, so the listener is called from inside these
            // two methods. onFailure covers transport errors only; HTTP error statuses arrive in
            // onResponse.
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(context.getString(R.string.notification_title_progress_fail)+":"+e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Headers headers = response.headers();
                String fileLenth = headers.get("FileLength");
                String contentLength= headers.get("Content-Length");
                // Both headers must be present and equal as strings. For example, FileLength
                // "5242880" with Content-Length "5242880" passes, while a missing FileLength or
                // any mismatch fails before anything is written.
                if (fileLenth == null || !fileLenth.equals(contentLength)) {
                    // The body is not read on this path, so it is closed here to release the
                    // response.
                    response.body().close();
                    listener.onDownloadFailed(context.getString(R.string.notification_title_progress_fail));
                    return;
                }
                int len = 0;
                byte[] buffer = new byte[2048];
                String isExistDirPath = Fileutils.isExistDir(Fileutils.getSDPath(context) + Constant.DOWN_LOAD_URL);
                Trace.e("下载===储存下载文件的目录===" + isExistDirPath);
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    long totalSize = response.body().contentLength();//总大小
                    String fileName = Constant.DOWN_LOAD_NAME;
                    File apkFileName = new File(isExistDirPath, fileName);
                    // FileOutputStream truncates an existing file of the same name, so each
                    // download replaces the previous file.
                    fileOutputStream = new FileOutputStream(apkFileName);
                    long currentSize = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        currentSize += len;// 累计下载大小
                        // Float division is followed by truncation: 2048 of 8192 bytes gives
                        // 1.0f*2048/8192*100 = 25, and the final chunk gives 100. The listener is
                        // called once per chunk read, so the same percent can repeat.
                        int percent = (int) (1.0f * currentSize / totalSize * 100);// 下载百分比
                        listener.onDownloading(percent);
                    }
                    fileOutputStream.flush();
                    // Reported after flush but before the finally block closes the streams.
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    // Errors while creating or writing the file also land here, and any partly
                    // written file stays on disk.
                    Trace.e("下载Exception====" + e);
                    listener.onDownloadFailed(context.getString(R.string.notification_title_progress_fail)+":"+e);
                } finally {
                    // Each close error is swallowed separately, so a failure closing the input
                    // still lets the output stream be closed.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ioException) {

                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ioException) {

                        }
                    }
                }
            }
        });
    }
}

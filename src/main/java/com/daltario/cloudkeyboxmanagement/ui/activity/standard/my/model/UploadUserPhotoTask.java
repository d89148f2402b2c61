/*
 * Uploads a photo file for the logged-in user and reports the result through an
 * IOnUpLoadUserPhotoListener. uploadUserFaceFile reads the current Login from DataUtils and sends
 * its loginID as a form parameter along with the file. The isUpLoading flag allows only one upload
 * at a time per task instance. The flag is set just before the request and cleared first in both
 * callbacks, so a new upload can start once either callback runs. Some cases return without
 * calling the listener: no logged-in user, a path that does not exist, or an upload already in
 * progress.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.model;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpLoadUserPhotoListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

import java.io.File;
import java.util.HashMap;

public class UploadUserPhotoTask extends BaseHttp {
    private static final String TAG = "UploadUserPhotoTask";
    private Context context;
    /**
     * Set only just before the request starts, so the early returns for a missing user or file
     * never leave it set.
     */
    private boolean isUpLoading = false;
    private static final String MethodName = "uploadLoginAvatar";

    public UploadUserPhotoTask(Context context) {
        super("login/v2/");
        this.context = context;
    }

    /**
     * file is a filesystem path, not a URL; the listener is called only after the request has been
     * started.
     */
    public void uploadUserFaceFile(String file, final IOnUpLoadUserPhotoListener onUpLoadUserPhotoListener) {
        Login user = DataUtils.getInstances().getLogin();
        if (user == null) {
            return;
        }
        String url = baseUrl + MethodName;
        HashMap<String, String> params = new HashMap<>();
        // loginID is the only form parameter; it is sent as text alongside the file.
        params.put("loginID", String.valueOf(user.getLoginID()));
        File f = new File(file);
        if (!f.exists()) {
            return;
        }
        Trace.e("上传头像===" + params.toString() + "--file==" + f.getName());

        // Checked after the user and file checks, so a second call during an upload still reads
        // the login and checks the file before it is dropped.
        if (isUpLoading) {
            return;
        }

        isUpLoading = true;
        OkHttpManager.getInstance().postUploadFile(url, f, params, new IRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                Trace.e("上传头像==onSuccess=" + data);
                // Cleared before parsing, so a listener that starts another upload from inside its
                // callback is not blocked.
                isUpLoading = false;
                BaseObject basePacket = null;
                try {
                    // Only JsonParseException is caught; for an empty reply Gson returns null, and
                    // the null check below handles that case.
                    basePacket = gson.fromJson(data, new TypeToken<BaseObject>() {
                    }.getType());
                } catch (JsonParseException e) {
                    Trace.e("上传头像==parse=" + e.getMessage());
                }
                // A null result, from a parse error or an empty reply, gets the generic failure
                // text with no server code attached.
                if (basePacket == null) {
                    onUpLoadUserPhotoListener.onUpLoadUserPhotoFailed(context.getString(R.string.user_photo_upload_fail));
                } else if (basePacket.getResultCode() == SUCCESS_CODE) {
                    onUpLoadUserPhotoListener.onUpLoadUserPhotoSuccess();
                } else {
                    onUpLoadUserPhotoListener.onUpLoadUserPhotoFailed(context.getString(R.string.user_photo_upload_fail) + ":" + getErrorMsg(basePacket.getResultCode()));
                }
            }

            @Override
            public void onFailed(String msg) {
                isUpLoading = false;
                Trace.e("上传头像==onFailed=" + msg);
                // After a transport failure, connectivity decides between the no-network message
                // and the failure text followed by msg.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onUpLoadUserPhotoListener.onUpLoadUserPhotoFailed(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onUpLoadUserPhotoListener.onUpLoadUserPhotoFailed(context.getString(R.string.user_photo_upload_fail) + ":" + msg);
                }
            }
        });
    }


}

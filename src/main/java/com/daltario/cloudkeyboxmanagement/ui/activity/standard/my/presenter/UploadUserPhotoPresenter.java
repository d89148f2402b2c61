/*
 * Uploads a face photo file, given by its path, through UploadUserPhotoTask and reports to an
 * IOnUpLoadUserPhotoResultListener. Loading is shown before the upload starts. It is hidden in
 * both the success and failure callbacks before the view is told the outcome.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.model.UploadUserPhotoTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpLoadUserPhotoListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpLoadUserPhotoResultListener;

public class UploadUserPhotoPresenter {

    /**
     * Package-private and created in the constructor; one task serves every upload this presenter
     * starts.
     */
    UploadUserPhotoTask uploadUserPhotoTask;

    public UploadUserPhotoPresenter(Context context) {
        uploadUserPhotoTask = new UploadUserPhotoTask(context);
    }

    /**
     * The path goes to the task unchanged. The listener must be non-null because showLoading is
     * called on it first.
     */
    public void uploadUserFaceFile(String path, final IOnUpLoadUserPhotoResultListener onUpLoadUserPhotoResultListener) {
        onUpLoadUserPhotoResultListener.showLoading(true);
        uploadUserPhotoTask.uploadUserFaceFile(path, new IOnUpLoadUserPhotoListener() {
            @Override
            public void onUpLoadUserPhotoSuccess() {
                onUpLoadUserPhotoResultListener.hideLoading();
                onUpLoadUserPhotoResultListener.onUpLoadUserPhotoSuccess();
            }

            @Override
            public void onUpLoadUserPhotoFailed(String errorMsg) {
                onUpLoadUserPhotoResultListener.hideLoading();
                onUpLoadUserPhotoResultListener.onUpLoadUserPhotoFailed(errorMsg);

            }
        });
    }
}

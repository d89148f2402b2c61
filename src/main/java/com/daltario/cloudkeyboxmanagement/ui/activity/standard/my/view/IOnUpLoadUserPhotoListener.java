/*
 * Task callback for a photo upload: success, or failure with a message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view;

public interface IOnUpLoadUserPhotoListener {
    void onUpLoadUserPhotoSuccess();

    void onUpLoadUserPhotoFailed(String errorMsg);

}

/*
 * View contract for photo uploads: LoadingView methods plus the success and failure results the
 * presenter forwards.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface IOnUpLoadUserPhotoResultListener extends LoadingView {
    void onUpLoadUserPhotoSuccess();

    void onUpLoadUserPhotoFailed(String errorMsg);
}

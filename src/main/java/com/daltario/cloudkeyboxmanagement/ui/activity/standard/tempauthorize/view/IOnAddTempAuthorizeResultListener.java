/*
 * View-side add and delete callbacks; extending LoadingView lets the presenter show and hide
 * loading around each request.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface IOnAddTempAuthorizeResultListener extends LoadingView {
    void onAddTempAuthorizeSuccessListener(int result);

    void onAddTempAuthorizeFailedListener(String error);
}

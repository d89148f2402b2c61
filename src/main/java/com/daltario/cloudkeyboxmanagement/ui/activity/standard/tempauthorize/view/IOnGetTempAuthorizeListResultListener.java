/*
 * View-side counterpart of the list listener; extending LoadingView lets the presenter toggle
 * loading before forwarding the record list or the error.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.view;

import com.daltario.cloudkeyboxmanagement.entity.TempAuthResult;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IOnGetTempAuthorizeListResultListener extends LoadingView {
    void onGetTempAuthorizeListListener(List<TempAuthResult> result);

    void onGetTempAuthorizeListFailedListener(String error);
}

/*
 * View-side mark-read contract; besides LoadingView's progress methods it declares only failure
 * reporting.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface IOnSetMessageReadResultListener extends LoadingView {

    void onSetMessageReadFailed(String msg);
}

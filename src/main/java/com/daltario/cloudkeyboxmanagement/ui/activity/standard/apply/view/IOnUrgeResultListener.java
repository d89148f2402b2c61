/*
 * View callbacks for a reminder request, with loading control inherited from LoadingView.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface IOnUrgeResultListener extends LoadingView {

    //提醒失败返回
    void onUrgeFailedListener(String msg);

    //提醒成功返回
    void onUrgeResultSuccessListener();
}

/*
 * View callbacks for a cancel request, plus showLoading and hideLoading inherited from
 * LoadingView.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface IOnCancelResultListener extends LoadingView {

    //撤销失败返回
    void onCancelFailedListener(String msg);

    //撤销成功返回
    void onCancelResultSuccessListener();
}

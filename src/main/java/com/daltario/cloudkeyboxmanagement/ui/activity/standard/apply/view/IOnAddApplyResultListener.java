package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

/**
 * 申请
 */

public interface IOnAddApplyResultListener extends LoadingView {


    //添加申请成功返回
    void onAddApplySuccessListener();

    //添加申请失败返回
    void onAddApplyFailedListener(String msg);
}

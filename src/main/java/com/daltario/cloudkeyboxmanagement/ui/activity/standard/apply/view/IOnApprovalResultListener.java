package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

/**
 * 审批结果提交
 */

public interface IOnApprovalResultListener extends LoadingView {

    //审批结果提交失败返回
    void onApprovalFailedListener(String msg);

    //审批结果提交成功返回
    void onApprovalResultSuccessListener();
}

package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view;

/**
 * 审批结果
 */

public interface IOnApprovalListener {

    //审批结果提交失败返回
    void onApprovalFailedListener(String msg);

    //审批结果提交成功返回
    void onApprovalResultSuccessListener();
}

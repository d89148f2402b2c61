package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view;

import com.daltario.cloudkeyboxmanagement.entity.ApprovalUser;

import java.util.List;

/**
 * 获取审批人
 */

public interface IOnGetApprovalUserListener {

    //获取审批人失败返回
    void onGetApprovalFailedListener(String msg);

    //获取审批人成功返回
    void onGetApprovalSuccessListener(List<ApprovalUser> data);

}

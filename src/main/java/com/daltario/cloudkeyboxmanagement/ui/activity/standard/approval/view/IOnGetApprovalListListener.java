/*
 * Callback contract between ApprovalTask and its caller: a parsed list on success, a ready-to-show
 * message on failure.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.view;

import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;

import java.util.List;

public interface IOnGetApprovalListListener {
    //请求成功
    void onGetApprovalListSuccess(List<TempAndReserveDataList> list);

    //请求失败
    void onGetApprovalListFail(String error);
}

/*
 * View-side callback driven by ApprovalPresenter: the inherited loading methods bracket each
 * request, then the list or the error message arrives.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.view;

import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IOnGetApprovalListResultListener extends LoadingView {
    //请求成功
    void onGetApprovalListSuccess(List<TempAndReserveDataList> list);
    //请求失败
    void onGetApprovalListFail(String error);
}

/*
 * View side of the application list request. ApplyPresenter hides loading, then calls one of these
 * with the list or the failure message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view;

import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IOnGetApplyListResultListener extends LoadingView {

    //申请列表获取成功返回
    void onGetApplyListSuccessListener(List<TempAndReserveDataList> data);

    //申请列表获取失败返回
    void onGetApplyListFailedListener(String msg);

}

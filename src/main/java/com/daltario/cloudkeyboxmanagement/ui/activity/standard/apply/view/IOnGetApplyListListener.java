package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view;

import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;

import java.util.List;

/**
 * 申请
 */

public interface IOnGetApplyListListener {

    //申请列表获取成功返回
    void onAddApplySuccessListener(List<TempAndReserveDataList> data);

    //申请列表获取失败返回
    void onAddApplyFailedListener(String msg);

}

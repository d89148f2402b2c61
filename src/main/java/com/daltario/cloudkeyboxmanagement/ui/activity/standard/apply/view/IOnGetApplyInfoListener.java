package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view;

import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;

import java.util.List;

/**
 *申请信息
 */

public interface IOnGetApplyInfoListener {

    //申请信息获取失败返回
    void onGetApplyInfoFailedListener(String msg);

    //申请信息获取成功返回
    void onGetApplyInfoSuccessListener(List<TempAndReserveDataList> applyDetails);
}

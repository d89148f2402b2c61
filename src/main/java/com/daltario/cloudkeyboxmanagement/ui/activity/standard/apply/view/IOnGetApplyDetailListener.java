package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view;

import com.daltario.cloudkeyboxmanagement.entity.TempDetails;

/**
 * 申请详情
 */

public interface IOnGetApplyDetailListener {

    //申请详情获取失败返回
    void onGetApplyDetailFailedListener(String msg);

    //申请详情获取成功返回
    void onGetApplyDetailSuccessListener(TempDetails applyDetails);

}

package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view;

/**
 * 撤销
 */

public interface IOnCancelListener {

    //撤销失败返回
    void onCancelFailedListener(String msg);

    //撤销成功返回
    void onCancelResultSuccessListener();
}

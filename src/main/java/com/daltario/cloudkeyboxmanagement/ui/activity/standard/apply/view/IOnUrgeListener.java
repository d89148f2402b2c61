package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view;

/**
 * 提醒
 */

public interface IOnUrgeListener {

    //提醒失败返回
    void onUrgeFailedListener(String msg);

    //提醒成功返回
    void onUrgeResultSuccessListener();
}

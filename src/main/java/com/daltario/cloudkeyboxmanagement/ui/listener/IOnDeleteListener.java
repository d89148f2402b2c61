/*
 * Callback receiving the View and int position of an item to delete.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import android.view.View;

public interface IOnDeleteListener {
    //鉴权管理界面，删除按钮
    void setOnDeleteListener(View view, int position);

}

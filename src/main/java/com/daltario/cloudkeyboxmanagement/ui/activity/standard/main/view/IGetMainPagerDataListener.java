/*
 * Callback pair for main-pager data: success delivers a list of WebSocketReceveMessage.ListRecord
 * entries, failure an error text.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view;

import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveMessage;

import java.util.List;

public interface IGetMainPagerDataListener {
    void onGetMainpagerDataSuccess(List<WebSocketReceveMessage.ListRecord> listRecords);

    void onGetMainpagerDataFailed(String errorInfo);
}

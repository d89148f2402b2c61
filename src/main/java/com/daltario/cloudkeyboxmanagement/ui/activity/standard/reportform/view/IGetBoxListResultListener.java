/*
 * Callback contract for fetching Box entries: success hands over the list, failure an error
 * message; LoadingView members are inherited.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view;

import com.daltario.cloudkeyboxmanagement.entity.Box;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IGetBoxListResultListener extends LoadingView {

    void getBoxListSuccess(List<Box> boxList);

    void getBoxListFailed(String error);
}

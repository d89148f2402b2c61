/*
 * Callback contract for fetching User entries: success hands over the list, failure an error
 * message; LoadingView members are inherited.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view;

import com.daltario.cloudkeyboxmanagement.entity.User;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IGetUserListResultListener extends LoadingView {

    void getUserListSuccess(List<User> userList);

    void getUserListFailed(String error);
}

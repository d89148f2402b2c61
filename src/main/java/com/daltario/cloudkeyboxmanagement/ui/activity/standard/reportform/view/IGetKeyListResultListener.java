/*
 * Callback contract for fetching Key entries: success hands over the list, failure an error
 * message; LoadingView members are inherited.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view;

import com.daltario.cloudkeyboxmanagement.entity.Key;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IGetKeyListResultListener extends LoadingView {

    void getKeyListSuccess(List<Key> keyList);

    void getKeyListFailed(String error);
}

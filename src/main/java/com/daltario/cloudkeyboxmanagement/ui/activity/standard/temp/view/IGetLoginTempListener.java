/*
 * View contract for the temporary-user lookup: the user or a message, plus loading controls from
 * LoadingView.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.view;

import com.daltario.cloudkeyboxmanagement.entity.TempUser;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface IGetLoginTempListener extends LoadingView {

    void onGetLoginTempSuccess(TempUser tempUser);

    void onGetLoginTempFail(String message);

}

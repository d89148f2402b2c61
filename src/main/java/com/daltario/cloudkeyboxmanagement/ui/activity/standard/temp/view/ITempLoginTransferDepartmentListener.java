/*
 * View contract for converting a temporary user: a success with no payload, plus loading controls.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface ITempLoginTransferDepartmentListener extends LoadingView {

    void onTempLoginTransferDepartmentSuccess();

    void onTempLoginTransferDepartmentFail(String message);

}

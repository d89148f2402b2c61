/*
 * Task-level callback for the conversion: a bare success or a failure message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.view;

public interface ITempLoginTransferDepartmentResultListener {

    void onTempLoginTransferDepartmentSuccess();

    void onTempLoginTransferDepartmentFail(String message);
}

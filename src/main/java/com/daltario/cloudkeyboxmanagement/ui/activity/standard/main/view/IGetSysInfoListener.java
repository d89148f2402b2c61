/*
 * Callback for a system-info request: success carries the isReadMessage and isUploadLocation
 * flags, failure an error string.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view;

public interface IGetSysInfoListener {
    void onGetSysInfoSuccess(boolean isReadMessage, boolean isUploadLocation);

    void onGetSysInfoFailed(String errorInfo);
}

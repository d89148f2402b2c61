/*
 * Callback the task uses for the lookup, carrying the parsed user or a failure message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.view;

import com.daltario.cloudkeyboxmanagement.entity.TempUser;

public interface IGetLoginTempResultListener {
    void onGetLoginTempSuccess(TempUser tempUser);

    void onGetLoginTempFail(String message);
}

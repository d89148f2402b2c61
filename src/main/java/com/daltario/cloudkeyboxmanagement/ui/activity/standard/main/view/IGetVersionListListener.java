/*
 * Callback for a version request: success hands over a Version object (parameter named isNew),
 * failure an error string.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view;

import com.daltario.cloudkeyboxmanagement.entity.Version;

public interface IGetVersionListListener {
    void onGetVersionListSuccess(Version isNew);

    void onGetVersionListFailed(String errorInfo);
}

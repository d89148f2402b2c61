/*
 * Task-level callbacks for fetching temporary authorization records: the record list on success,
 * or error text on failure.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.view;

import com.daltario.cloudkeyboxmanagement.entity.TempAuthResult;

import java.util.List;

public interface IOnGetTempAuthorizeListListener {
    void onGetTempAuthorizeListListener(List<TempAuthResult> result);
    void onGetTempAuthorizeListFailedListener(String error);
}

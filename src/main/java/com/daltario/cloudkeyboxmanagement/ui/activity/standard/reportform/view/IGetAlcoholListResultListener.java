/*
 * Callback contract for fetching RecordAlcohol entries: success hands over the list, failure an
 * error message; LoadingView members are inherited.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view;

import com.daltario.cloudkeyboxmanagement.entity.RecordAlcohol;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IGetAlcoholListResultListener extends LoadingView {

    void getAlcoholListSuccess(List<RecordAlcohol> alcoholList);

    void getAlcoholListFailed(String error);
}

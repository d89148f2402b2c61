/*
 * Connects the department-list view to DepartmentTask. getDepart shows loading, runs the request
 * with the given RequestDepartment, and relays the outcome. Each callback path hides the indicator
 * before passing on the raw list or the error text.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestDepartment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model.DepartmentTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetDepartmentListListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;

import java.util.List;

public class DepartmentPresenter {

    DepartmentTask departmentTask;

    public DepartmentPresenter(Context context) {
        departmentTask = new DepartmentTask(context);
    }


    /**
     * The listener is final because the anonymous callback below captures it and uses it after the
     * task reports back.
     */
    public void getDepart(RequestDepartment requestDepartment, final IGetDepartmentListListener getDepartmentListListener) {
        getDepartmentListListener.showLoading(true);
        departmentTask.getDepart(requestDepartment, new IRequestCallBackArrayListener() {
            @Override
            public void onRequestSuccess(List list) {
                // The list is passed on untyped, so the view decides what element type to cast to.
                getDepartmentListListener.hideLoading();
                getDepartmentListListener.getDepartmentListSuccess(list);
            }

            @Override
            public void onRequestFail(String errorMsg) {
                getDepartmentListListener.hideLoading();
                getDepartmentListListener.getDepartmentListFailed(errorMsg);
            }
        });
    }

}

/*
 * Callback contract for fetching departments, implemented by TempToUserActivity: success hands
 * over the list, failure an error message; LoadingView members are inherited.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view;

import com.daltario.cloudkeyboxmanagement.entity.Department;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IGetDepartmentListListener extends LoadingView {

    void getDepartmentListSuccess(List<Department> departmentList);

    void getDepartmentListFailed(String error);
}

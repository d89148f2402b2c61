/*
 * Callback delivering a Department together with its int position.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import com.daltario.cloudkeyboxmanagement.entity.Department;

public interface ISelectDepartListener {

    void getDepartMent(Department department, int position);
}

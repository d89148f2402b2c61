/*
 * Callback that delivers a list of ApprovalUser entries in one call.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import com.daltario.cloudkeyboxmanagement.entity.ApprovalUser;

import java.util.List;

public interface ISelectApprovalUserListener {
    void selectApprovalUser(List<ApprovalUser> approvalUsers);
}

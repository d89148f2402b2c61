/*
 * Task-level callbacks for add and delete: an int result on success, error text on failure.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.view;

public interface IOnAddTempAuthorizeListener {
    void onAddTempAuthorizeSuccessListener(int result);
    void onAddTempAuthorizeFailedListener(String error);
}

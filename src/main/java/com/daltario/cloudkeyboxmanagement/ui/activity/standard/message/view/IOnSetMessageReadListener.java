/*
 * Receives the outcome of marking messages read, with an error text on failure.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.view;

public interface IOnSetMessageReadListener {

    void onSetMessageReadSuccess();

    void onSetMessageReadFailed(String msg);
}

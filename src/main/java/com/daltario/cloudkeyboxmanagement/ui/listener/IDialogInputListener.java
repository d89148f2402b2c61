/*
 * Single-method callback that passes one String value to its implementer.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface IDialogInputListener {

    public void dialogInputListener(String str);
}

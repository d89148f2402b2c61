/*
 * Parameterless callback with a single method and no return value.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface ISaveQrcodeListener {
    void saveQrcodeListener();
}

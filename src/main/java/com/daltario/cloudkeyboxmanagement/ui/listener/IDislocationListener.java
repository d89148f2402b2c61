/*
 * Callback receiving a single int position argument and nothing else.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface IDislocationListener {
    void dislocationListener(int position);
}

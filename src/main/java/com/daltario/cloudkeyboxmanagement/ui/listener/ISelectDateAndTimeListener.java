/*
 * Callback passing the chosen date as a single long value.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface ISelectDateAndTimeListener {
    void selectDate(long date);
}

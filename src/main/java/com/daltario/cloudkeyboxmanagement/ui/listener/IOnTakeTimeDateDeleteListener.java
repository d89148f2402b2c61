/*
 * Delete callback carrying only the int position of the date entry.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface IOnTakeTimeDateDeleteListener {
    void setOnDateDeleteListener(int position);
}

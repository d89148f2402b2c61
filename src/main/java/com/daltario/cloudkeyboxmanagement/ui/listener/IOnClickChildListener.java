/*
 * Callback giving the View that was clicked and its int position.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import android.view.View;

public interface IOnClickChildListener {
    void onChildClick(View view, int position);
}

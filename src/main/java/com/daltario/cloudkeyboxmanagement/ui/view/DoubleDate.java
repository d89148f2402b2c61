/*
 * A plain Dialog subclass that adds nothing beyond the context constructor.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.app.Dialog;
import android.content.Context;

public class DoubleDate extends Dialog {
    public DoubleDate(Context context) {
        super(context);
    }
}

/*
 * Wraps the platform DatePickerDialog in a DialogFragment. onCreateDialog reads the Calendar
 * arguments and builds the dialog at the initial date, with optional lower and upper bounds. The
 * fragment is itself the date-set listener and passes the picked date on to the listener given to
 * setOnSelectedDateListener.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择弹框。参数（Calendar）：datepicker_current_date 初始日期，
 * datepicker_start_date / datepicker_end_date 可选范围。选中后回调 OnSelectedDateListener（月份从 0 开始）。
 */
public class CustomDatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String CURRENT_DATE = "datepicker_current_date";
    private static final String START_DATE = "datepicker_start_date";
    private static final String END_DATE = "datepicker_end_date";

    private OnSelectedDateListener onSelectedDateListener;

    public interface OnSelectedDateListener {
        void onSelectedDate(int year, int monthOfYear, int dayOfMonth);
    }

    public void setOnSelectedDateListener(OnSelectedDateListener onSelectedDateListener) {
        this.onSelectedDateListener = onSelectedDateListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments, or no current date among them, the picker opens on today.
        Calendar current = Calendar.getInstance();
        Calendar start = null;
        Calendar end = null;
        if (args != null) {
            if (args.getSerializable(CURRENT_DATE) != null) {
                current = (Calendar) args.getSerializable(CURRENT_DATE);
            }
            // A missing bound comes back null and leaves that end of the range open.
            start = (Calendar) args.getSerializable(START_DATE);
            end = (Calendar) args.getSerializable(END_DATE);
        }
        // Calendar.MONTH is 0-based, like the dialog's month, so it passes through unchanged:
        // March arrives as 2.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, current.get(Calendar.YEAR),
                current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        if (start != null) {
            // Bounds are given to the picker as epoch milliseconds.
            dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // If no listener has been set, the chosen date is dropped.
        if (onSelectedDateListener != null) {
            onSelectedDateListener.onSelectedDate(year, month, dayOfMonth);
        }
    }
}

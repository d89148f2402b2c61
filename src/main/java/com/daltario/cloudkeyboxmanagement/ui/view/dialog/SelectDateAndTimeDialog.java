/*
 * Lets the user pick a date and a 24-hour time in a cancelable dialog, and hands the choice back
 * as epoch milliseconds. builder() must run first, because it picks one of two layouts, finds the
 * pickers and buttons, creates the dialog and installs StartTimeChangedListener; every later
 * setter and show() works on what it created. While the dialog is open, each minute change is
 * routed through updateDisplay, which snaps the minute to 0, 15, 30 or 45. Confirm turns the
 * picker state into text, parses it into a timestamp and passes it to ISelectDateAndTimeListener
 * before dismissing.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISelectDateAndTimeListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SelectDateAndTimeDialog implements View.OnClickListener {

    private Context context;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private Button btnConfirm;
    private Button btnCancel;
    private ISelectDateAndTimeListener selectDateAndTimeListener;

    /**
     * The active listener on the time picker; it forwards every change to updateDisplay.
     */
    private TimePicker.OnTimeChangedListener StartTimeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
            updateDisplay(timePicker, hourOfDay, minute);
        }
    };
    /**
     * Does nothing. updateDisplay swaps it in while it sets the minute, so its own
     * setCurrentMinute does not call back into updateDisplay.
     */
    private TimePicker.OnTimeChangedListener NullTimeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {

        }
    };


    public SelectDateAndTimeDialog(Context context) {
        this.context = context;
    }

    public SelectDateAndTimeDialog builder() {
        // 获取Dialog布局
        builder = new AlertDialog.Builder(context);
        View view = null;
        // When getDomainNoInteger returns 3 or 4, the _longest layout is inflated, otherwise the
        // default one. Both must contain the view ids looked up below.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4){
            view = LayoutInflater.from(context).inflate(R.layout.dialog_select_date_time_longest, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_select_date_time, null);
        }
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        ((TimePicker) view.findViewById(R.id.time_picker)).setIs24HourView(true);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        timePicker.setOnTimeChangedListener(StartTimeChangedListener);
        return this;
    }

    /**
     * 设置时间、日期选择器最大日期
     * @param maxDate (用毫秒值做参数)
     */
    public void setMaxDate(long maxDate) {
        // Has no effect before builder() has run, because the picker is still null.
        if (datePicker != null) {
            datePicker.setMaxDate(maxDate);
        }
    }

    /**
     * 设置时间、日期选择器最小日期
     * @param minDate (用毫秒值做参数)
     */
    public SelectDateAndTimeDialog setMinDate(long minDate) {
        if (datePicker != null) {
            datePicker.setMinDate(minDate);
        }
        return this;
    }

    public SelectDateAndTimeDialog setOnConfirmClick(ISelectDateAndTimeListener selectDateAndTimeListener) {
        this.selectDateAndTimeListener = selectDateAndTimeListener;
        return this;
    }

    /**
     * Requires builder() to have run. The date goes in through init with a null listener, and the
     * time through setCurrentHour and setCurrentMinute. A changed minute passes through
     * StartTimeChangedListener, so a preset minute such as 37 ends up as 30.
     */
    public SelectDateAndTimeDialog setCurrentTime(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        Trace.e("YEAR="+calendar.get(Calendar.YEAR)+",MONTH="+calendar.get(Calendar.MONTH)+",DAY_OF_MONTH="+calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        return this;
    }

    public SelectDateAndTimeDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    public void hideing() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        SimpleDateFormat format = null;
        switch (v.getId()) {
            case R.id.btn_cancel:
                hideing();
                break;
            case R.id.btn_confirm:
                if (selectDateAndTimeListener != null) {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // DatePicker months are 0-based, hence the +1; month index 2 becomes 3. No
                    // field is zero-padded, so the time may read 9:7. The yyyy-MM-dd HH:mm pattern
                    // still parses this because a separator follows each numeric field, and the
                    // result is read in the default time zone.
                    String time = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth() + " " + timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
                    try {
                        selectDateAndTimeListener.selectDate(format.parse(time).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Also reached when no listener is set, in which case confirm only closes the
                // dialog.
                hideing();
                break;
            default:
                break;
        }
    }

    /**
     * Swaps in the empty listener while it makes its own setCurrentMinute call, then restores
     * StartTimeChangedListener, so the change made here does not call back into this method.
     */
    private void updateDisplay(TimePicker timePicker, int hourOfDay, int minute) {
        timePicker.setOnTimeChangedListener(NullTimeChangedListener);
        int l_min = 0;
        // Values are floored to a quarter (44→30, 14→0, 59→45). Minute 0 stays 0.
        if (minute >= 45 && minute <= 59) {
            l_min = 45;
        } else if (minute >= 30) {
            l_min = 30;
        } else if (minute >= 15) {
            l_min = 15;
        } else if (minute > 0) {
            l_min = 0;
        } else {
            l_min = 0;
        }
        // A minute exactly one past a quarter (1, 16, 31 or 46) counts as a single step up from
        // that quarter, so it moves to the next quarter: 1 becomes 15 and 16 becomes 30. 46 wraps
        // to 0 and the hour is left unchanged, since only the minute is set here. A step down,
        // such as 30 to 29, floors to 15.
        if (minute - l_min == 1) {
            if (minute >= 45 && minute <= 59) {
                l_min = 0;
            } else if (minute >= 30) {
                l_min = 45;
            } else if (minute >= 15) {
                l_min = 30;
            } else if (minute > 0) {
                l_min = 15;
            } else {
                l_min = 0;
            }
        }
        timePicker.setCurrentMinute(l_min);
        timePicker.setOnTimeChangedListener(StartTimeChangedListener);
    }
}

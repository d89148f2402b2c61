/*
 * Shows date and 24-hour time pickers in a cancelable dialog and reports the confirmed choice as
 * epoch milliseconds through ISelectDateAndTimeListener. builder() must run before any setter or
 * show(), because it picks one of two layouts, looks up the pickers and buttons and creates the
 * dialog. No time-change listener is installed, so the minute is returned exactly as picked.
 * Confirm builds text from the pickers, parses it and dismisses only when parsing succeeds; cancel
 * just dismisses.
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

public class SelectDateDialog implements View.OnClickListener {

    private Context context;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private Button btnConfirm;
    private Button btnCancel;
    private ISelectDateAndTimeListener selectDateAndTimeListener;


    public SelectDateDialog(Context context) {
        this.context = context;
    }

    public SelectDateDialog builder() {
        // 获取Dialog布局
        builder = new AlertDialog.Builder(context);
        View view = null;
        // When getDomainNoInteger returns 3 or 4, the _longest layout is used, otherwise the
        // default one. Both must define the ids looked up below.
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
    public void setMinDate(long minDate) {
        // Also skipped while the picker is null. This setter returns void, so it cannot be chained
        // like the others.
        if (datePicker != null) {
            datePicker.setMinDate(minDate);
        }
    }

    public SelectDateDialog setOnConfirmClick(ISelectDateAndTimeListener selectDateAndTimeListener) {
        this.selectDateAndTimeListener = selectDateAndTimeListener;
        return this;
    }

    /**
     * Needs builder() to have run. The date is applied through init with no change listener, then
     * the hour and minute are set directly, with no rounding.
     */
    public SelectDateDialog setCurrentTime(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        Trace.e("YEAR="+calendar.get(Calendar.YEAR)+",MONTH="+calendar.get(Calendar.MONTH)+",DAY_OF_MONTH="+calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        return this;
    }

    public SelectDateDialog setCancelable(boolean cancelable) {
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
                    // DatePicker gives a 0-based month, which is shifted by one. Fields are not
                    // zero-padded, so the time may read 9:7; the pattern still parses it because
                    // separators split every field. The result uses the default time zone.
                    String time = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth() + " " + timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
                    try {
                        selectDateAndTimeListener.selectDate(format.parse(time).getTime());
                    } catch (ParseException e) {
                        // A parse failure returns before hideing, leaving the dialog open and the
                        // listener uncalled.
                        e.printStackTrace();
                        return;
                    }
                }
                // With no listener set, confirm only closes the dialog.
                hideing();
                break;
            default:
                break;
        }
    }

}

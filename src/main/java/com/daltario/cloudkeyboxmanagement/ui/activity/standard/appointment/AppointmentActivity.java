/*
 * Builds and submits an appointment request for one key in one box. The key and box come in as the
 * intent extras "Key" and "Box", and the logged-in user comes from DataUtils. The user picks the
 * start and end times through one shared date-time dialog. The flag isSelectStartTime decides
 * which of applyStartTime or applyEndTime the dialog's confirm callback checks and writes. The
 * appointment button packs key, box, user and formatted times into an AppointmentAdd and, after a
 * confirmation dialog, hands it to AppointmentPresenter, which answers through the
 * IOnAddAppointmentResultListener methods below.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.AppointmentAdd;
import com.daltario.cloudkeyboxmanagement.entity.AppointmentRepeat;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.TempKey;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveBox;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.presenter.AppointmentPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.view.IOnAddAppointmentResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISelectDateAndTimeListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.SelectDateAndTimeDialog;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointmentActivity extends BaseActivity implements IOnAddAppointmentResultListener {
    TextView tvAppointmentDepartment;
    TextView tvAppointmentBox;
    TextView tvApplyStartTime;
    TextView tvApplyEndTime;
    Toolbar toolbar;
    TextView tvAppointmentKey;
    TextView tvAppointmentError;
    //钥匙用户时间
    TextView tv_key_take_time;
    /**
     * Row holding tv_key_take_time; it is visible only when the key's time type is
     * KEY_USE_TYPE_TIME.
     */
    LinearLayout lin_key_take_time;

    private WebSocketReceveKey key;
    private WebSocketReceveBox selectBox;
    private Login login;

    private SelectDateAndTimeDialog selectDateAndTimeDialog;

    private AppointmentPresenter appointmentPresenter;

    private AppointmentAdd appointmentAdd;

    /**
     * Epoch milliseconds; initEventAndData sets both, and afterwards only a dialog choice that
     * passes the checks in showSelectDateDialog replaces them.
     */
    private long applyStartTime = 0;
    private long applyEndTime = 0;
    /**
     * Set by onViewClicked just before the dialog opens; because the dialog and its listener are
     * built once, the callback reads this field at confirm time to know which value it is editing.
     */
    private boolean isSelectStartTime = true;

    private long appointmentMaxTime = 0;

    @Override
    protected int getLayout() {
        // A domain number of 3 or 4 selects the alternative layout; both layouts must contain
        // every view id the binding class looks up, or binding fails.
        return App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4 ? R.layout.fragment_appointment_add_longest :
                R.layout.fragment_appointment_add;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        // Both extras are required: key is dereferenced just below without a check, so a missing
        // "Key" extra throws a NullPointerException.
        key = (WebSocketReceveKey) getIntent().getSerializableExtra("Key");
        selectBox = (WebSocketReceveBox) getIntent().getSerializableExtra("Box");

        login = DataUtils.getInstances().getLogin();
        // login can be null here, in which case the department label keeps its layout text;
        // saveAppointment later dereferences login without this check.
        if (login != null) {
            tvAppointmentDepartment.setText(login.getDeptName());
        }

        // The "" + concatenation prints a null name as the text "null" instead of throwing.
        tvAppointmentKey.setText("" + key.getKeyName());
        tvAppointmentBox.setText("" + selectBox.getBoxName());
        applyStartTime = System.currentTimeMillis();
        // Default window is now plus two hours: 2 * 60 * 60 * 1000 = 7,200,000 ms, so a screen
        // opened at 09:00 starts with 09:00 to 11:00; the L suffix keeps the product in long
        // arithmetic.
        applyEndTime = System.currentTimeMillis() + (2 * 60 * 60 * 1000L);//设置初始化预约结束时间为当前时间往后推两小时

        tvApplyStartTime.setText(TimeUtils.millisecondToString(applyStartTime, getString(R.string.date_and_time)));
        tvApplyEndTime.setText(TimeUtils.millisecondToString(applyEndTime, getString(R.string.date_and_time)));

        if (key.getKeyTimeType() == WebSocketReceveKey.KEY_USE_TYPE_TIME) {
            //钥匙是否限时开放
            lin_key_take_time.setVisibility(View.VISIBLE);
            // Period start and end are shown exactly as the key provides them, joined as "start -
            // end".
            tv_key_take_time.setText(key.getPeriodStart() + " - " + key.getPeriodEnd());
        } else lin_key_take_time.setVisibility(View.GONE);

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_start_time://选择开始时间
                isSelectStartTime = true;
                showSelectDateDialog();
                break;
            case R.id.lin_end_time://选择结束时间
                isSelectStartTime = false;
                showSelectDateDialog();
                break;
            case R.id.btn_appointment://预约按钮
                saveAppointment();
                break;
        }
    }

    /**
     * 显示时间选择
     */
    private void showSelectDateDialog() {
        // The dialog is created once and reused, so its single listener must read
        // isSelectStartTime, applyStartTime and applyEndTime from the fields rather than from
        // captured values.
        if (selectDateAndTimeDialog == null) {
            selectDateAndTimeDialog = new SelectDateAndTimeDialog(this)
                    .builder()
                    .setOnConfirmClick(new ISelectDateAndTimeListener() {
                        @Override
                        public void selectDate(long startTime) {
                            if (isSelectStartTime) {

                                // A rejected pick returns early, so both the label and the stored
                                // time keep their previous values.
                                if (startTime < System.currentTimeMillis()) {
                                    new TSnackbarView(AppointmentActivity.this, getString(R.string.appointment_new_start_time_error_hint), true);
                                    return;
                                }
                                tvApplyStartTime.setText(TimeUtils.millisecondToString(startTime, getString(R.string.date_and_time)));
                                applyStartTime = startTime;
                            } else {
                                if (startTime < System.currentTimeMillis()) {
                                    new TSnackbarView(AppointmentActivity.this, getString(R.string.appointment_new_end_time_error_hint), true);
                                    return;
                                }

                                // The end may equal the start but not come before it: with a 10:00
                                // start, 09:30 is rejected and 10:00 is accepted.
                                if (applyStartTime > startTime) {
                                    new TSnackbarView(AppointmentActivity.this, getString(R.string.appointment_new_appointment_time_hint), true);
                                    return;
                                }
                                tvApplyEndTime.setText(TimeUtils.millisecondToString(startTime, getString(R.string.date_and_time)));
                                applyEndTime = startTime;
                            }
                        }
                    });
        }

        // The dialog opens on the current start time; for the end picker, the call below replaces
        // this with the current end time.
        selectDateAndTimeDialog.setCurrentTime(applyStartTime);

        if (isSelectStartTime) {
            // Earlier dates cannot be chosen for the start.
            selectDateAndTimeDialog.setMinDate(System.currentTimeMillis());
        } else {
            selectDateAndTimeDialog.setCurrentTime(applyEndTime);
            if (key.getKeyTimeType() == WebSocketReceveKey.KEY_USE_TYPE_TIME) {
                selectDateAndTimeDialog.setMaxDate(System.currentTimeMillis());
            }
        }

        selectDateAndTimeDialog.show();
    }


    /**
     * 保存预约
     */
    private void saveAppointment() {

        // Without a selected box, no request is built and only a hint is shown.
        if (selectBox == null) {
            new TSnackbarView(this, getString(R.string.appointment_new_box_hint), true);
            return;
        }

        // The request nests exactly one TempKey inside one ListKeyRoleBeanX, which becomes the
        // only entry of listKeyRole.
        List<TempKey> keyList = new ArrayList<>();
        TempKey tempKey = new TempKey();
        tempKey.setKeyID(key.getKeyID());
        tempKey.setKeyName(key.getKeyName());
        tempKey.setMultiTakeReturn(true);
        keyList.add(tempKey);

        List<AppointmentAdd.ListKeyRoleBeanX> keyBoxList = new ArrayList<>();
        AppointmentAdd.ListKeyRoleBeanX keyRoleBean = new AppointmentAdd.ListKeyRoleBeanX();
        keyRoleBean.setBoxID(selectBox.getBoxID());
        keyRoleBean.setBoxName(selectBox.getBoxName());
        keyRoleBean.setListKey(keyList);
        keyBoxList.add(keyRoleBean);

        // The same AppointmentAdd is reused across attempts; every field below is overwritten, so
        // a retry sends the latest times.
        if (appointmentAdd == null) {
            appointmentAdd = new AppointmentAdd();
        }

        // This applyEndTime comes from the key, not from the applyEndTime field; the end time the
        // user picked goes into setEndTime below.
        appointmentAdd.setApplyEndTime(key.getApplyEndTime());
        appointmentAdd.setLoginID(login.getLoginID());
        appointmentAdd.setLoginName(login.getLoginName());
        appointmentAdd.setLoginNo(login.getLoginNo());
        appointmentAdd.setPlatformType(2);
        appointmentAdd.setListKeyRole(keyBoxList);
        // Times are sent to the minute: a start of 09:00:45 becomes "… 09:00", and the seconds are
        // dropped.
        appointmentAdd.setStartTime(TimeUtils.millisecondToString(applyStartTime, "yyyy-MM-dd HH:mm"));
        appointmentAdd.setEndTime(TimeUtils.millisecondToString(applyEndTime, "yyyy-MM-dd HH:mm"));
        appointmentAdd.setDomainNo(App.getInstances().getDomainNoInteger());
        // Nothing is sent until the user confirms; dismissing the dialog leaves the prepared
        // request unsent.
        new BaseDialog(this)
                .builder()
                .setMsg(getString(R.string.save_appointment_hint, key.getKeyName()))
                .setOnConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (appointmentPresenter == null) {
                            appointmentPresenter = new AppointmentPresenter(AppointmentActivity.this);
                        }
                        showLoading(true);
                        appointmentPresenter.addAppointment(appointmentAdd, AppointmentActivity.this);
                    }
                })
                .show();

    }

    /**
     * 新建预约成功
     */
    @Override
    public void onAddAppointmentSuccess() {
        // The success message is shown as a toast because finish() closes this screen at once.
        showToast(getString(R.string.appointment_new_add_success));
        finish();
    }

    /**
     * 新建预约失败
     */
    @Override
    public void onAddAppointmentFail(String error) {
        new TSnackbarView(this, error, true);
    }


    @Override
    public void onTimeRepeat(String error, List<AppointmentRepeat> appointmentRepeatList) {

        // Lists every clashing range as "start~end", separated by ",\n" and ending with "\n"; for
        // example, two clashes give "10:00~11:00,\n12:00~13:00\n".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < appointmentRepeatList.size(); i++) {
            AppointmentRepeat appointmentRepeat = appointmentRepeatList.get(i);
            sb.append(appointmentRepeat.getStartTime()).append("~").append(appointmentRepeat.getEndTime());

            if (i == appointmentRepeatList.size() - 1) {
                sb.append("\n");
            } else {
                sb.append(",\n");
            }
        }
        // The combined text goes into tvAppointmentError, while the snackbar shows only the
        // message passed in.
        String e = error + "\n" + sb.toString();
        new TSnackbarView(AppointmentActivity.this, error, true);
        tvAppointmentError.setVisibility(View.VISIBLE);
        tvAppointmentError.setText(e);
    }

    @Override
    public void onAddAppointmentTimeFail() {
        // The same over-time message, with the key's applyEndTime as its format argument, is shown
        // both in a snackbar and in the persistent error field.
        new TSnackbarView(AppointmentActivity.this, getString(R.string.appointment_time_over_time) + ":"
                + getString(R.string.appointment_time_over_time_apply_hint, key.getApplyEndTime()), true);
        tvAppointmentError.setVisibility(View.VISIBLE);
        tvAppointmentError.setText(getString(R.string.appointment_time_over_time) + ":"
                + getString(R.string.appointment_time_over_time_apply_hint, key.getApplyEndTime()));
    }
}

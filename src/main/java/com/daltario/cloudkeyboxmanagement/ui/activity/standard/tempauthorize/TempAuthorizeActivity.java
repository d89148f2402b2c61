/*
 * Collects a temporary key authorization request for one key in one box and submits it. The key
 * and box arrive as serializable intent extras. The start and end times default to now and now
 * plus one day, and picks from a shared date dialog overwrite them after validation. Submitting
 * copies the times, login, key, box and multi take/return choice into a reused request object,
 * asks for confirmation, and hands the request to TempAuthorizePresenter, which reports back
 * through the IOnAddTempAuthorizeResultListener callbacks. On success the request data is
 * repackaged as a TempAuthResult and opened in TempAuthorizeDetailsActivity.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.TempAuthResult;
import com.daltario.cloudkeyboxmanagement.entity.TempAuthorizeAddRequest;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveBox;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.presenter.TempAuthorizePresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.view.IOnAddTempAuthorizeResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISelectDateAndTimeListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseConfirmDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.SelectDateAndTimeDialog;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

/**
 * 钥匙授权申请信息
 */
public class TempAuthorizeActivity extends BaseActivity implements IOnAddTempAuthorizeResultListener {

    Toolbar toolbar;

    TextView tvApplyDepartment;

    TextView tvApplyBox;

    TextView tvApplyStartTime;

    TextView tvApplyEndTime;

    TextView tvApplyKey;

    RadioGroup rgMultiTakeReturn;

    /**
     * Created on the first time pick and reused after that; its single listener branches on
     * selectTimeType to decide which field a pick updates.
     */
    private SelectDateAndTimeDialog selectDateAndTimeDialog;
    private BaseConfirmDialog baseDialog;
    private TempAuthorizePresenter applyPresenter;
    private Login login;
    private WebSocketReceveKey key;
    private WebSocketReceveBox selectBox;

    /**
     * Tells the open picker which end of the range it edits, compared against
     * appointmentStartTimeType (0) and appointmentEndTimeType (1); it must be set before each
     * dialog is shown.
     */
    int selectTimeType;
    /**
     * Epoch milliseconds. They stay 0 when no Key extra arrived, since only that branch of
     * initEventAndData sets them.
     */
    private long applyStartTime = 0, applyEndTime = 0;
    /**
     * Created on the first submit and reused; the success callback reads its times, key number and
     * flag, so it must be filled before addTempKeyAuth runs.
     */
    private TempAuthorizeAddRequest tempAuthorizeAddRequest;

    int appointmentStartTimeType = 0;//选择了预约开始时间
    int appointmentEndTimeType = 1;//选择了预约结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        // Domain numbers 3 and 4 get the "_longest" layout variant; both layouts must contain
        // every id the view binding looks up.
        if (App.getInstances().getDomainNoInteger() == 3
                || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.fragment_temp_authorize_add_longest;
        } else {
            return R.layout.fragment_temp_authorize_add;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        // The extra keys "Key" and "Box" must match the ones the launching screen uses.
        key = (WebSocketReceveKey) getIntent().getSerializableExtra("Key");
        selectBox = (WebSocketReceveBox) getIntent().getSerializableExtra("Box");
        if (key != null) {
            tvApplyKey.setText(key.getKeyName() + "");
            // Whenever a Key extra is present a Box extra is expected too, because its name is
            // read here.
            tvApplyBox.setText(selectBox.getBoxName() + "");
            applyStartTime = System.currentTimeMillis();
            // 86400000 ms is 24 hours, so the default window runs from now to the same time
            // tomorrow; a start of 1,000,000 gives an end of 87,400,000.
            applyEndTime = System.currentTimeMillis() + 86400000L;
        }
        login = DataUtils.getInstances().getLogin();
        if (login != null) {
            // Login type 0 shows the box's department; any other login type shows the user's own
            // department.
            if (login.getLoginType() != 0) {
                tvApplyDepartment.setText(login.getDeptName());
            } else {
                tvApplyDepartment.setText(selectBox.getDeptName());
            }
        }
        // Both labels are formatted with the date_and_time pattern string, so they show the
        // defaults before any pick.
        tvApplyStartTime.setText(TimeUtils.millisecondToString(applyStartTime, getString(R.string.date_and_time)));
        tvApplyEndTime.setText(TimeUtils.millisecondToString(applyEndTime, getString(R.string.date_and_time)));
        // Multi take/return defaults to yes.
        rgMultiTakeReturn.check(R.id.rb_multi_take_return_true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_start_time:
                // selectTimeType has to be set before showSelectDateDialog, both to preload the
                // right time and so the shared listener updates the right field.
                selectTimeType = appointmentStartTimeType;
                showSelectDateDialog();
                break;
            case R.id.lin_end_time:
                selectTimeType = appointmentEndTimeType;
                showSelectDateDialog();
                break;
            case R.id.btn_apply:
                saveApply();
                break;
        }
    }

    /**
     * 提交申请
     */
    private void saveApply() {
        if (tempAuthorizeAddRequest == null) {
            tempAuthorizeAddRequest = new TempAuthorizeAddRequest();
        }
        // The fields are copied when Apply is pressed, before the confirmation dialog, so
        // confirming sends exactly what was on screen at that moment.
        tempAuthorizeAddRequest.setStartTimeLong(applyStartTime);
        tempAuthorizeAddRequest.setEndTimeLong(applyEndTime);
        tempAuthorizeAddRequest.setLoginID(login.getLoginID());
        tempAuthorizeAddRequest.setKeyNo(key.getKeyNo());
        tempAuthorizeAddRequest.setBoxNo(selectBox.getBoxNo());
        // Any checked id other than the "true" button, including no selection at all, sends false.
        if (rgMultiTakeReturn.getCheckedRadioButtonId() == R.id.rb_multi_take_return_true) {
            tempAuthorizeAddRequest.setMultiTakeReturn(true);
        } else {
            tempAuthorizeAddRequest.setMultiTakeReturn(false);
        }
        new BaseDialog(TempAuthorizeActivity.this).builder()
                .setMsg(getString(R.string.save_apply__hint))
                .setOnConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The presenter is created once and reused for later submissions.
                        if (applyPresenter == null) {
                            applyPresenter = new TempAuthorizePresenter(TempAuthorizeActivity.this);
                        }
                        // Loading is shown before the call; the outcome arrives later in
                        // onAddTempAuthorizeSuccessListener or onAddTempAuthorizeFailedListener.
                        showLoading(true);
                        applyPresenter.addTempKeyAuth(tempAuthorizeAddRequest, TempAuthorizeActivity.this);
                    }
                })
                .show();
    }

    private void showSelectDateDialog() {
        // Built only once, so setMinDate keeps the time of the first opening. Each pick is still
        // checked against the current clock in the listener.
        if (selectDateAndTimeDialog == null) {
            selectDateAndTimeDialog = new SelectDateAndTimeDialog(this)
                    .builder()
                    .setOnConfirmClick(new ISelectDateAndTimeListener() {
                        @Override
                        public void selectDate(long date) {
                            if (selectTimeType == appointmentStartTimeType) {
                                // A rejected pick shows a snackbar and returns, leaving both the
                                // label and the stored value unchanged.
                                if (date < System.currentTimeMillis()) {
                                    new TSnackbarView(TempAuthorizeActivity.this
                                            , TempAuthorizeActivity.this.getString(R.string.appointment_new_start_time_error_hint), true);
                                    return;
                                }
                                tvApplyStartTime.setText(TimeUtils.millisecondToString(date, TempAuthorizeActivity.this.getString(R.string.date_and_time)));
                                applyStartTime = date;
                            } else if (selectTimeType == appointmentEndTimeType) {
                                if (date < System.currentTimeMillis()) {
                                    new TSnackbarView(TempAuthorizeActivity.this
                                            , TempAuthorizeActivity.this.getString(R.string.appointment_new_end_time_error_hint), true);
                                    return;
                                }
                                // The end may equal the start but not precede it; with a start of
                                // 10:00, an end of 09:30 is rejected and an end of 10:00 is
                                // accepted.
                                if (applyStartTime > date) {
                                    new TSnackbarView(TempAuthorizeActivity.this, TempAuthorizeActivity.this.getString(R.string.appointment_new_appointment_time_hint), true);
                                    return;
                                }
                                tvApplyEndTime.setText(TimeUtils.millisecondToString(date, TempAuthorizeActivity.this.getString(R.string.date_and_time)));
                                applyEndTime = date;
                            }
                        }
                    }).setMinDate(System.currentTimeMillis());
        }
        // Preloads the picker with the stored value of the field being edited.
        if (selectTimeType == appointmentStartTimeType) {
            selectDateAndTimeDialog.setCurrentTime(applyStartTime);
        } else if (selectTimeType == appointmentEndTimeType) {
            selectDateAndTimeDialog.setCurrentTime(applyEndTime);
        }
        selectDateAndTimeDialog.show();
    }

    @Override
    public void onAddTempAuthorizeSuccessListener(int massageId) {
        showToast(getString(R.string.temp_authorize_add_success));
        Intent intent = new Intent(TempAuthorizeActivity.this, TempAuthorizeDetailsActivity.class);
        TempAuthResult tempAuthResult = new TempAuthResult();
        // The new state is anything other than applyStateDone, so the details screen shows its
        // revoke, save and share buttons.
        tempAuthResult.setAuthState(TempAuthResult.applyStateNew);
        tempAuthResult.setMultiTakeReturn(tempAuthorizeAddRequest.isMultiTakeReturn());
        // The details screen parses these start and end strings with the pattern yyyy-MM-dd
        // HH:mm:ss to build its QR payload.
        tempAuthResult.setStartTime(tempAuthorizeAddRequest.getStartTime());
        tempAuthResult.setEndTime(tempAuthorizeAddRequest.getEndTime());
        tempAuthResult.setKeyNo(tempAuthorizeAddRequest.getKeyNo());
        tempAuthResult.setKeyName(key.getKeyName());
        tempAuthResult.setBoxName(selectBox.getBoxName());
        tempAuthResult.setBoxNo(selectBox.getBoxNo());
        tempAuthResult.setId(massageId);
        intent.putExtra("TempAuthResult", tempAuthResult);
        startActivityForResult(intent, 0);
        // Finishing right after the launch takes this form off the back stack.
        finish();
    }

    @Override
    public void onAddTempAuthorizeFailedListener(String message) {
        // The failure dialog is built once, and each failure replaces its message.
        if (baseDialog == null) {
            baseDialog = new BaseConfirmDialog(this).builder(true);
        }
        baseDialog.setMsg(message);
        baseDialog.show();
    }
}

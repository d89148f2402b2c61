/*
 * Shows one appointment record, received as the "TempAndReserveDataList" extra, and lets the user
 * cancel it. initEventAndData reads the login and the record and closes the screen if the record
 * is missing. Otherwise setBaseData fills the labels and decides whether the revoke button is
 * shown. Revoke leads to a confirmation dialog, then to setCancel, which sends a
 * RequestSetApprovalResult through DataProcessingPresenter. The result comes back through the
 * IOnCancelResultListener methods.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.RequestSetApprovalResult;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.presenter.DataProcessingPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnCancelResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

/**
 * @Title: AppointmentDetailsActivity
 * @Package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment
 * @Description: 预约详情
 */

public class AppointmentDetailsActivity extends BaseActivity implements IOnCancelResultListener {
    Toolbar toolbar;
    TextView tvDepartment;
    TextView tvEndTime;
    Button btnRevoke;
    TextView tvKeyName;
    TextView tvBoxName;

    private TempAndReserveDataList tempAndReserveDataList;
    private DataProcessingPresenter dataProcessingPresenter;
    private RequestSetApprovalResult requestSetApprovalResult;

    private Login login;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayout() {
        // Same rule as the add screen: a domain number of 3 or 4 picks the alternative layout,
        // which must contain every bound view id.
        return App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4 ?
                R.layout.activity_appointment_details_longest : R.layout.activity_appointment_details;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setToolBar(toolbar, "");
        login = DataUtils.getInstances().getLogin();
        tempAndReserveDataList = (TempAndReserveDataList) getIntent().getSerializableExtra("TempAndReserveDataList");
        // The early return matters because setBaseData dereferences the record without its own
        // null check.
        if (tempAndReserveDataList == null) {
            finish();
            return;
        }

        setBaseData();
    }

    /**
     * 显示基本信息
     */
    private void setBaseData() {
        tvDepartment.setText("" + tempAndReserveDataList.getDeptName());
        tvKeyName.setText("" + tempAndReserveDataList.getReserveApplyKeyName());
        tvBoxName.setText("" + tempAndReserveDataList.getReserveApplyBoxName());
        // The start is shown with month, day and time, but the end only with hours and minutes,
        // giving a range such as "MM.dd  09:30～11:00"; both strings are parsed with the pattern
        // "yyyy-MM-dd HH:mm".
        String tEndTime = TimeUtils.timeFormatNew(tempAndReserveDataList.getStartTime(), "yyyy-MM-dd HH:mm", "MM.dd  HH:mm") + "～" +
                TimeUtils.timeFormatNew(tempAndReserveDataList.getEndTime(), "yyyy-MM-dd HH:mm", "HH:mm");
        tvEndTime.setText(tEndTime);
        // Revoke is offered only when an end time exists, lies after the current moment, and the
        // state equals reserveStateNew; every other combination hides the button.
        if (!TextUtils.isEmpty(tempAndReserveDataList.getEndTime())) {
            long endTime = TimeUtils.stringDateToMillisecond(tempAndReserveDataList.getEndTime(), "yyyy-MM-dd HH:mm");
            boolean isTime = endTime > System.currentTimeMillis();
            if (isTime) {
                if (tempAndReserveDataList.getReserveState() == TempAndReserveDataList.reserveStateNew) {
                    btnRevoke.setVisibility(View.VISIBLE);
                } else btnRevoke.setVisibility(View.GONE);
            } else {
                btnRevoke.setVisibility(View.GONE);
            }
        } else {
            btnRevoke.setVisibility(View.GONE);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_revoke:
                showCancelConfirmDialog();
                break;
        }
    }

    /**
     * 显示放弃预约
     */
    private void showCancelConfirmDialog() {

        new BaseDialog(AppointmentDetailsActivity.this)
                .builder()
                .setTitleText(getString(R.string.dialog_hint))
                .setTitleColor(getResources().getColor(R.color.btn_red_default))
                .setMsg(getString(R.string.temporary_details_cancel_hint))
                .setIsText(true)
                .setOnConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCancel();
                    }
                })
                .show();
    }

    /**
     * 放弃预约
     */
    public void setCancel() {

        // The request object is created once and reused, and each call overwrites its fields with
        // the current record and user.
        if (requestSetApprovalResult == null) {
            requestSetApprovalResult = new RequestSetApprovalResult();
        }

        requestSetApprovalResult.setDataID(tempAndReserveDataList.getDataID());
        // login is read without a null check here, so it must be non-null when the user confirms a
        // cancel.
        requestSetApprovalResult.setLoginIDSys(login.getLoginID());
        requestSetApprovalResult.setTypePlatform(2);
        requestSetApprovalResult.setDataType(TempAndReserveDataList.DATA_TYPE_APPOINTMENT);
        if (dataProcessingPresenter == null) {
            dataProcessingPresenter = new DataProcessingPresenter(this);
        }
        dataProcessingPresenter.setCancel(requestSetApprovalResult, this);

    }

    @Override
    public void onCancelResultSuccessListener() {
        new TSnackbarView(this, getString(R.string.approval_cancel_success), false);
        // RESULT_OK is delivered to the launching activity when this screen finishes; the screen
        // stays open and hides the button so the same cancel cannot be sent again.
        setResult(RESULT_OK);
        btnRevoke.setVisibility(View.GONE);
    }

    @Override
    public void onCancelFailedListener(String error) {
        new TSnackbarView(this, error, true);
    }

}

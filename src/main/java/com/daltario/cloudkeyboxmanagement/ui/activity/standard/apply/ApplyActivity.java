/*
 * Collects and submits an application to use one key from one box. The key and box arrive as
 * intent extras; default start and end times and the department are derived from them and from the
 * login. Non-admins pick approvers by tapping the approver grid, which fetches candidates through
 * ApprovalUserPresenter and opens a popup whose confirmed choice fills both the grid and
 * selectApprovalUserList. saveApply builds an ApplyAdd from this state, asks for confirmation and
 * submits it through ApplyPresenter; its callbacks close the screen on success or show the error
 * in a dialog. Back press warns while a reason or approvers are entered.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.ApplyAdd;
import com.daltario.cloudkeyboxmanagement.entity.ApprovalUser;
import com.daltario.cloudkeyboxmanagement.entity.Department;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.RequestApprovalUser;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.entity.TempKey;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveBox;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.presenter.ApplyPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.presenter.ApprovalUserPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnAddApplyResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApprovalUserResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.adapter.ApprovalUserAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISelectApprovalUserListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISelectDateAndTimeListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseConfirmDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.SelectDateAndTimeDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectApprovalUserList;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 钥匙申请界面
 */
public class ApplyActivity extends BaseActivity implements
        IOnAddApplyResultListener,
        IOnGetApprovalUserResultListener {

    @BindView(R.id.lin_key_take_time)
    LinearLayout lin_key_take_time;
    @BindView(R.id.lin_approval)
    LinearLayout linApproval;
    @BindView(R.id.tv_key_take_time)
    TextView tv_key_take_time;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_apply_key)
    TextView tvApplyKey;
    @BindView(R.id.tv_apply_box)
    TextView tvApplyBox;
    @BindView(R.id.tv_apply_department)
    TextView tvApplyDepartment;
    @BindView(R.id.tv_apply_start_time)
    TextView tvApplyStartTime;
    @BindView(R.id.tv_apply_end_time)
    TextView tvApplyEndTime;
    @BindView(R.id.et_apply_reason)
    EditText etApplyReason;
    @BindView(R.id.rg_multi_take_return)
    RadioGroup rgMultiTakeReturn;
    @BindView(R.id.recy_approval_list)
    RecyclerView recyApprovalList;
    private Login login;
    private WebSocketReceveKey key;
    private WebSocketReceveBox selectBox;
    private Department selectDepartment;
    private SelectDateAndTimeDialog selectDateAndTimeDialog;
    private BaseConfirmDialog baseDialog;
    private ApplyAdd applyAdd;
    private ApplyPresenter applyPresenter;

    /**
     * Start and end of the requested window in epoch milliseconds; they stay 0 when no key extra
     * is given.
     */
    private long applyStartTime = 0;
    private long applyEndTime = 0;
    private ApprovalUserPresenter approvalUserPresenter;
    /**
     * Candidates from the last approver fetch; the popup is always handed this list.
     */
    private List<ApprovalUser> allApprovalUserList = new ArrayList<>();
    /**
     * Approvers confirmed in the popup; empty until the first confirm, read by saveApply and
     * isNoSave.
     */
    private List<ApprovalUser> selectApprovalUserList = new ArrayList<>();
    private PopupSelectApprovalUserList popupSelectApprovalUserList;
    private ApprovalUserAdapter approvalUserAdapter;
    private GridLayoutManager gridLayoutManagerApprovalUser;
    private RequestApprovalUser requestApprovalUser;
    /**
     * Tells the shared date dialog which field to fill: appointmentStartTimeType (0) for the
     * start, appointmentEndTimeType (1) for the end.
     */
    int selectTimeType;
    int appointmentStartTimeType = 0;
    int appointmentEndTimeType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        // Domain numbers 3 and 4 inflate a different layout, so both layouts need every id bound
        // by @BindView and listed in @OnClick here.
        if (App.getInstances().getDomainNoInteger() == 3 ||
                App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.fragment_apply_add_longest;
        }
        return R.layout.fragment_apply_add;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        // The screen needs both extras: selectBox is read whenever key is non-null, and key is
        // read further down without a null check.
        key = (WebSocketReceveKey) getIntent().getSerializableExtra("Key");
        selectBox = (WebSocketReceveBox) getIntent().getSerializableExtra("Box");
        if (key != null) {
            tvApplyKey.setText("" + key.getKeyName());
            tvApplyBox.setText("" + selectBox.getBoxName());
            // The previous end is parsed with pattern yyyy-MM-dd HH:mm; for example, a previous
            // end of 10:00 gives a start of 10:01 (+60000 ms) and an end of 11:01 (+3600000 ms).
            if (!TextUtils.isEmpty(key.getApplyEndTime())) {
                // 上次申请结束后一分钟开始，持续一小时
                applyStartTime = TimeUtils.stringDateToMillisecond(key.getApplyEndTime(),
                        "yyyy-MM-dd HH:mm")
                        + 60000L;
                applyEndTime = applyStartTime + 3600000L;
            } else {
                // With no earlier application the window starts now and lasts 24 hours (86400000
                // ms).
                applyStartTime = System.currentTimeMillis();
                applyEndTime = System.currentTimeMillis() + 86400000L;
            }
        }
        login = DataUtils.getInstances().getLogin();
        if (login != null) {
            // Whichever branch runs, selectDepartment is the DeptID that getApprovalUserInfo later
            // sends with the approver request.
            if (login.getLoginType() != 0) {
                tvApplyDepartment.setText(login.getDeptName());
                // 取自己的部门
                selectDepartment = new Department(login.getDeptID(), login.getDeptName());
            } else {
                tvApplyDepartment.setText(selectBox.getDeptName());
                // 取钥匙所在柜子的部门
                selectDepartment = new Department(selectBox.getDeptID(), selectBox.getDeptName());
            }
        }
        approvalUserAdapter = new ApprovalUserAdapter(this);
        recyApprovalList.setAdapter(approvalUserAdapter);
        // Six approver cells per row.
        gridLayoutManagerApprovalUser = new GridLayoutManager(this, 6);
        recyApprovalList.setLayoutManager(gridLayoutManagerApprovalUser);

        // A tap on any grid item, whatever its position, refetches candidates and reopens the
        // picker; this is the only path that changes the selection.
        approvalUserAdapter.setOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 审批人选择
                getApprovalUserInfo();
            }
        });
        tvApplyStartTime.setText(TimeUtils.millisecondToString(applyStartTime,
                getString(R.string.date_and_time)));
        tvApplyEndTime.setText(TimeUtils.millisecondToString(applyEndTime,
                getString(R.string.date_and_time)));
        // Admins need no approvers, so the section is hidden; saveApply then marks their request
        // as passed.
        if (isAdmin()) {
            linApproval.setVisibility(View.GONE);
        } else {
            linApproval.setVisibility(View.VISIBLE);
        }
        // 多人异时取存默认值
        if (PreferencesUtils.getBoolean("APPROVAL_TYPE")) {
            // check() runs before the listener below is attached, so restoring the saved default
            // does not write it back.
            rgMultiTakeReturn.check(R.id.rb_multi_take_return_true);
        } else {
            rgMultiTakeReturn.check(R.id.rb_multi_take_return_false);
        }
        // Only keys of time-use type show their allowed period, formatted as start - end.
        if (key.getKeyTimeType() == WebSocketReceveKey.KEY_USE_TYPE_TIME) {
            lin_key_take_time.setVisibility(View.VISIBLE);
            tv_key_take_time.setText(key.getPeriodStart() + " - " + key.getPeriodEnd());
        } else {
            lin_key_take_time.setVisibility(View.GONE);
        }
        // 多人异时事件
        rgMultiTakeReturn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Saving on every change makes the last choice the default for the next
                // application; saveApply reads the radio group itself, not the preference.
                if (checkedId == R.id.rb_multi_take_return_true) {
                    // 多人同时
                    PreferencesUtils.setBoolean("APPROVAL_TYPE", true);
                } else if (checkedId == R.id.rb_multi_take_return_false) {
                    // 单人
                    PreferencesUtils.setBoolean("APPROVAL_TYPE", false);
                }
            }
        });
    }

    @OnClick({
            R.id.lin_start_time,
            R.id.lin_end_time,
            R.id.btn_apply,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Start and end share one date dialog; selectTimeType is set before it opens so its
            // callback knows which field to update.
            case R.id.lin_start_time:
                // 新建预约-开始日期
                selectTimeType = appointmentStartTimeType;
                showSelectDateDialog();
                break;
            case R.id.lin_end_time:
                // 新建预约-结束日期
                selectTimeType = appointmentEndTimeType;
                showSelectDateDialog();
                break;
            case R.id.btn_apply:
                // 申请
                saveApply();
                break;
        }
    }

    /**
     * 获取审批人信息
     */
    private void getApprovalUserInfo() {
        showLoading(false);
        // Presenter and request object are created once and reused; every field of the request is
        // overwritten on each call.
        if (approvalUserPresenter == null) {
            approvalUserPresenter = new ApprovalUserPresenter(this);
        }
        if (requestApprovalUser == null) {
            requestApprovalUser = new RequestApprovalUser();
        }
        requestApprovalUser.setRowCount(0);
        requestApprovalUser.setPageNo(0);
        requestApprovalUser.setLoginID(login.getLoginID());
        requestApprovalUser.setDeptID(selectDepartment.getDeptID());
        requestApprovalUser.setKeyNo(key.getKeyNo());
        requestApprovalUser.setBoxNo(selectBox.getBoxNo());
        // Only role 2 with role group type 1 takes the first branch; for example, role 2 with
        // group type 0 takes the no-group lookup.
        if (login.getLoginRole() == 2
                && login.getRoleGroupType() == 1) {
            // 普通用户
            approvalUserPresenter.getApprovalUserList(requestApprovalUser, this);
        } else {
            // 非组模式 登录，获取审批人
            approvalUserPresenter.getApproverListForNoGroupLogin(requestApprovalUser, this);
        }
    }

    /**
     * 显示选择审批人Dialog
     */
    private void showApprovalUserDialog(List<ApprovalUser> allApprovalUserList) {
        // Popup and confirm listener are built once; later calls only refresh its data, so the
        // same listener keeps updating the grid and the selection.
        if (popupSelectApprovalUserList == null) {
            popupSelectApprovalUserList = new PopupSelectApprovalUserList(this, tvApplyDepartment).builder();
            popupSelectApprovalUserList.setOnConfirmClicklistener(new ISelectApprovalUserListener() {
                @Override
                public void selectApprovalUser(List<ApprovalUser> multiSelectApprovalList) {
                    approvalUserAdapter.setData(multiSelectApprovalList);
                    // The field is reassigned to the list the popup passed, which saveApply and
                    // isNoSave then read.
                    selectApprovalUserList = multiSelectApprovalList;
                }
            });
        }
        popupSelectApprovalUserList.setData(allApprovalUserList);
        popupSelectApprovalUserList.show();
    }

    /**
     * 保存申请
     */
    private void saveApply() {
        // 管理员申请 系统自动通过 不需要审批人
        if (!isAdmin() && selectApprovalUserList.size() == 0) {
            new TSnackbarView(this,
                    getString(R.string.temporary_user_add_select_approval),
                    true);
            return;
        }
        // The request carries one box holding one key: this screen's key and box.
        List<TempKey> mTempKeys = new ArrayList<>();
        TempKey tempKey = new TempKey();
        tempKey.setKeyID(key.getKeyID());
        tempKey.setKeyName(key.getKeyName());
        // MultiTakeReturn follows the radio group's current state.
        int checkedRadioButtonId = rgMultiTakeReturn.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rb_multi_take_return_true) {
            // 多人同时
            tempKey.setMultiTakeReturn(true);
        } else {
            // 单人
            tempKey.setMultiTakeReturn(false);
        }
        mTempKeys.add(tempKey);

        List<ApplyAdd.ListKeyRoleBeanX> listKeyRole = new ArrayList<>();
        ApplyAdd.ListKeyRoleBeanX applyKeyRole = new ApplyAdd.ListKeyRoleBeanX();
        applyKeyRole.setBoxID(selectBox.getBoxID());
        applyKeyRole.setBoxName(selectBox.getBoxName());
        applyKeyRole.setListKey(mTempKeys);
        listKeyRole.add(applyKeyRole);
        // applyAdd is created once and reused; ApplyResult is set only for admins and ListApproval
        // only for non-admins, while the other fields are overwritten on every submit.
        if (applyAdd == null) {
            applyAdd = new ApplyAdd();
        }
        applyAdd.setStartTimeLong(applyStartTime);
        applyAdd.setEndTimeLong(applyEndTime);
        applyAdd.setLoginID(login.getLoginID());
        applyAdd.setLoginName(login.getLoginName());
        applyAdd.setLoginNo(login.getLoginNo());
        applyAdd.setPlatformType(2);
        applyAdd.setListKeyRole(listKeyRole);
        // 域ID
        applyAdd.setDomainNo(App.getInstances().getDomainNoInteger());
        // 如果管理员申请直接为已通过
        if (isAdmin()) {
            applyAdd.setApplyResult(TempAndReserveDataList.APPROVAL_TYPE_PASS);
        }
        // An empty reason is sent as an empty string rather than left unset; whitespace is not
        // trimmed here.
        if (!TextUtils.isEmpty(etApplyReason.getText().toString())) {
            applyAdd.setApplyReason(etApplyReason.getText().toString());
        } else {
            applyAdd.setApplyReason("");
        }
        if (!isAdmin()) {
            // Each selected approver contributes only its LoginID, in selection order.
            List<ApplyAdd.ListApprovalBean> listApproval = new ArrayList<>();
            for (int i = 0; i < selectApprovalUserList.size(); i++) {
                ApplyAdd.ListApprovalBean applyApproval = new ApplyAdd.ListApprovalBean();
                applyApproval.setApprovalLoginID(selectApprovalUserList.get(i).getLoginID());
                listApproval.add(applyApproval);
            }
            applyAdd.setListApproval(listApproval);
        }
        // Nothing is sent until the user confirms; the presenter is created on the first confirm
        // and reused after.
        new BaseDialog(this).builder()
                .setMsg(getString(R.string.save_apply__hint))
                .setOnConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (applyPresenter == null) {
                            applyPresenter = new ApplyPresenter(ApplyActivity.this);
                        }
                        showLoading(true);
                        applyPresenter.addApply(applyAdd, ApplyActivity.this);
                    }
                }).show();
    }

    /**
     * 显示选择时间Dialog
     */
    private void showSelectDateDialog() {
        // Built once; selectTimeType is read when a date is confirmed, so one listener serves both
        // fields.
        if (selectDateAndTimeDialog == null) {
            selectDateAndTimeDialog = new SelectDateAndTimeDialog(this).builder()
                    .setOnConfirmClick(new ISelectDateAndTimeListener() {
                        @Override
                        public void selectDate(long date) {
                            if (selectTimeType == appointmentStartTimeType) {
                                // A start in the past shows a snackbar and leaves both the label
                                // and applyStartTime unchanged.
                                if (date < System.currentTimeMillis()) {
                                    new TSnackbarView(ApplyActivity.this,
                                            getString(R.string.appointment_new_start_time_error_hint),
                                            true);
                                } else {
                                    // 新建预约-开始日期
                                    tvApplyStartTime.setText(TimeUtils.millisecondToString(date,
                                            getString(R.string.date_and_time)));
                                    applyStartTime = date;
                                }
                            } else if (selectTimeType == appointmentEndTimeType) {
                                // End checks run in order: not in the past, not before the start,
                                // not later than TimeUtils.getNextDateLong(30); the first failure
                                // shows its snackbar and keeps the old end. An end equal to the
                                // start passes, since only a start greater than the end is
                                // rejected.
                                if (date < System.currentTimeMillis()) {
                                    new TSnackbarView(ApplyActivity.this,
                                            getString(R.string.appointment_new_end_time_error_hint),
                                            true);
                                } else if (applyStartTime > date) {
                                    new TSnackbarView(ApplyActivity.this,
                                            getString(R.string.appointment_new_appointment_time_hint),
                                            true);
                                } else if (date > TimeUtils.getNextDateLong(30)) {
                                    new TSnackbarView(ApplyActivity.this,
                                            getString(R.string.apply_over_time),
                                            true);
                                } else {
                                    // 新建预约-结束日期
                                    tvApplyEndTime.setText(TimeUtils.millisecondToString(date,
                                            getString(R.string.date_and_time)));
                                    applyEndTime = date;
                                }
                            }
                        }
                    });
            // Minimum date is the time the dialog is first built; each pick is still checked
            // against the current time in the callback.
            selectDateAndTimeDialog.setMinDate(System.currentTimeMillis());
        }
        // Dialog opens on the current value of the field being edited.
        if (selectTimeType == appointmentStartTimeType) {
            selectDateAndTimeDialog.setCurrentTime(applyStartTime);
        } else if (selectTimeType == appointmentEndTimeType) {
            selectDateAndTimeDialog.setCurrentTime(applyEndTime);
        }
        selectDateAndTimeDialog.show();
    }

    /**
     * 是否是管理员和超管
     */
    private boolean isAdmin() {
        // Roles 1 and 3 count as admin; any other role, including 2, must pick approvers.
        return login.getLoginRole() == 1
                || login.getLoginRole() == 3;
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only while there is unsaved input as isNoSave defines it; changed
        // times alone do not count.
        if (isNoSave()) {
            new BaseDialog(this).builder()
                    .setMsg(getString(R.string.no_save_hint))
                    .setOnConfirmClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }
    }

    private boolean isNoSave() {
        // Trimmed here, so a reason of only spaces is not treated as unsaved input.
        if (!TextUtils.isEmpty(etApplyReason.getText().toString().trim())) {
            return true;
        }
        if (selectApprovalUserList.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onAddApplySuccessListener() {
        // Clears the reason and approvers that isNoSave checks before closing.
        etApplyReason.setText("");
        selectApprovalUserList.clear();
        showToast(getString(R.string.apply_add_success));
        finish();
    }

    @Override
    public void onAddApplyFailedListener(String errorMsg) {
        // The error dialog is built on the first failure and reused; only its message changes.
        if (baseDialog == null) {
            baseDialog = new BaseConfirmDialog(this).builder(true);
        }
        baseDialog.setMsg(errorMsg);
        baseDialog.show();
    }

    @Override
    public void onGetApprovalSuccessListener(List<ApprovalUser> allApprovalUserList) {
        // The result is copied into the activity's own list; an empty result shows a snackbar
        // instead of opening the picker.
        this.allApprovalUserList.clear();
        this.allApprovalUserList.addAll(allApprovalUserList);
        if (this.allApprovalUserList.size() <= 0) {
            new TSnackbarView(ApplyActivity.this,
                    getString(R.string.apply_new_approval_null),
                    true);
        } else {
            showApprovalUserDialog(this.allApprovalUserList);
        }
    }

    /**
     * A failed fetch only shows the message; the current selection is kept.
     */
    @Override
    public void onGetApprovalFailedListener(String errorMsg) {
        // 错误信息提示
        new TSnackbarView(ApplyActivity.this, errorMsg, true);
    }

}

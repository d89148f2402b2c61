package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.ApprovalUser;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.RequestSetApprovalResult;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.entity.TempDetails;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.presenter.ApplyPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.presenter.DataProcessingPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnApprovalResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnCancelResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApplyDetailResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnUrgeResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.adapter.ApprovalUserAdapter;
import com.daltario.cloudkeyboxmanagement.ui.adapter.OperationRecordAdapter;
import com.daltario.cloudkeyboxmanagement.ui.adapter.TempUserKeyPremissionAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IDialogInputListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Shows one key application, derives its state and buttons from applyData, and lets the user
 * approve, refuse, cancel or urge depending on role and entry point.
 */
public class ApplyDetailsActivity extends BaseActivity implements IOnGetApplyDetailResultListener,
        IOnApprovalResultListener, IOnCancelResultListener, IOnUrgeResultListener {
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.recy_key_premission)
    RecyclerView recyKeyPremission;
    @BindView(R.id.recy_approval_list)
    RecyclerView recyApprovalList;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.recy_operation_log)
    RecyclerView recyOperationLog;
    @BindView(R.id.lin_btn)
    LinearLayout linBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_multi_take_return)
    TextView tvMultiTakeReturn;


    private TempAndReserveDataList applyData;
    private Request requestDetails;
    private ApplyPresenter applyPresenter;
    private Login login;
    private TempUserKeyPremissionAdapter tempUserKeyPremissionAdapter;
    private List<ApprovalUser> userList = new ArrayList<>();
    private GridLayoutManager gridLayoutManagerApprovalUser;
    private ApprovalUserAdapter approvalUserAdapter;
    private OperationRecordAdapter operationRecordAdapter;
    private LinearLayoutManager linearLayoutManagerRecord;
    private RequestSetApprovalResult requestSetApprovalResult;
    private DataProcessingPresenter dataProcessingPresenter;
    private boolean isApproval = false;
    private TempDetails tempUser;
    private int approvalResult;   // 点击 设置审批结果的 那个item的  审批结果


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        // Domain numbers 3 and 4 use a different layout. Both layouts must contain every @BindView
        // id above, because the binding fails on a missing view.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.activity_apply_details_longest;
        }
        return R.layout.activity_apply_details;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        login = DataUtils.getInstances().getLogin();
        applyData = (TempAndReserveDataList) getIntent().getSerializableExtra("ApplyData");
        isApproval = getIntent().getBooleanExtra("isApproval", false);

        // Without the application there is nothing to show, and setBaseData would dereference
        // null, so the screen closes before any binding of data.
        if (applyData == null) {
            finish();
            return;
        }
        setBaseData();
        getDetailsData();

    }

    /**
     * All state text and button visibility comes only from applyData, so calling this again after
     * changing applyData re-derives the whole header.
     */
    private void setBaseData() {
        tvDepartment.setText(applyData.getDeptName());
        tvStartTime.setText(applyData.getStartTime());
        tvEndTime.setText(applyData.getEndTime());
        tvReason.setText(applyData.getApplyReason());
        if (applyData.isCancelled()) {
            tvState.setText(getString(R.string.apply_cancel));
            tvState.setTextColor(getResources().getColor(R.color.temp_user_state_shutdown));
            linBtn.setVisibility(View.GONE);
        } else {
            if (applyData.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_ING) {
                if (applyData.getKeyApplyState() == TempAndReserveDataList.applyStateDone) {

                    tvState.setText(getString(R.string.apply_key_done));
                    tvState.setTextColor(getResources().getColor(R.color.temp_user_state_shutdown));
                    linBtn.setVisibility(View.GONE);

                } else {
                    // The end time has minute precision. Once the current time is past that
                    // minute, a pending application counts as done and its buttons are hidden.
                    if (System.currentTimeMillis() > TimeUtils.stringDateToMillisecond(applyData.getEndTime(), "yyyy-MM-dd HH:mm")) {
                        tvState.setText(getString(R.string.apply_key_done));
                        tvState.setTextColor(getResources().getColor(R.color.temp_user_state_shutdown));
                        linBtn.setVisibility(View.GONE);
                    } else {
                        tvState.setText(getString(R.string.temporary_user_state_ing));
                        tvState.setTextColor(getResources().getColor(R.color.temp_user_state_ing));
                        linBtn.setVisibility(View.VISIBLE);

                        // In this branch linBtn has just been made visible. Roles 1 and 3 keep it
                        // only when opened from the approval list.
                        if (login.getLoginRole() == 1 || login.getLoginRole() == 3) {

                            if (isApproval) {      //如果 是 审批列表 来的，显示可以审批
                                btnCancel.setText(getString(R.string.appointment_details_shutdown));
                                btnConfirm.setText(getString(R.string.appointment_details_pass));
                                linBtn.setVisibility(View.VISIBLE);
                            } else {
                                linBtn.setVisibility(View.GONE);
                            }


                        } else {
                            // For role 2 with group type 2 outside the approval list, the labels
                            // are left as the layout defines them and linBtn stays visible.
                            if (login.getLoginRole() == 2 && login.getRoleGroupType() == 2) {
                                if (isApproval) {
                                    btnCancel.setText(getString(R.string.appointment_details_shutdown));
                                    btnConfirm.setText(getString(R.string.appointment_details_pass));
                                }
                            } else {
                                // Any other role acts as the applicant, so the two buttons become
                                // revoke and urge.
                                btnCancel.setText(getString(R.string.appointment_details_revoke));
                                btnConfirm.setText(getString(R.string.appointment_details_urge));
                            }

                        }
                    }
                }

            } else if (applyData.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_PASS) {

                if (applyData.getKeyApplyState() == TempAndReserveDataList.applyStateDone) {

                    tvState.setText(getString(R.string.temporary_user_state_pass) + "(" + getString(R.string.apply_key_done) + ")");
                    tvState.setTextColor(getResources().getColor(R.color.temp_user_state_shutdown));
                } else {
                    tvState.setText(getString(R.string.temporary_user_state_pass));
                    tvState.setTextColor(getResources().getColor(R.color.temp_user_state_pass));

                    btnCancel.setText(getString(R.string.appointment_details_revoke));
                    btnCancel.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.GONE);

                    linBtn.setVisibility(View.VISIBLE);
                }
            } else if (applyData.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_SHATDOWN) {  // 拒绝
                if (applyData.getKeyApplyState() == TempAndReserveDataList.applyStateDone) {
                    tvState.setText(getString(R.string.temporary_user_state_shutdown) + "(" + getString(R.string.apply_key_done) + ")");
                } else {
                    tvState.setText(getString(R.string.temporary_user_state_shutdown));
                }
                tvState.setTextColor(getResources().getColor(R.color.temp_user_state_shutdown));
                linBtn.setVisibility(View.GONE);
            }
        }

        if (applyData.isKeyMultiTakeReturn()) {
            tvMultiTakeReturn.setText(getString(R.string.temporary_user_add_user_take_key_many_times_yes));
        } else {
            tvMultiTakeReturn.setText(getString(R.string.temporary_user_add_user_take_key_many_times_no));
        }
    }

    /**
     * Presenter and request are created once and reused. Only the application id is refreshed, so
     * this is safe to call again after each successful action.
     */
    private void getDetailsData() {
        if (applyPresenter == null) {
            applyPresenter = new ApplyPresenter(this);
        }
        if (requestDetails == null) {
            requestDetails = new Request();
        }
        requestDetails.setApplyID(applyData.getDataID());
        applyPresenter.getApplyDetails(requestDetails, this);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // The action depends on isApproval, not on role. The same button refuses or cancels, and
        // the other one passes or urges.
        switch (view.getId()) {

            case R.id.btn_cancel:      //撤回 和 拒绝
                if (isApproval) {
                    showInputDialog(true);
                } else {
                    showCancelConfirmDialog();
                }
                break;
            case R.id.btn_confirm:   // 紧急 和 通过
                if (isApproval) {
                    showAPPROVALConfirmDialog();
                } else {
                    showInputDialog(false);
                }
                break;
        }
    }

    /**
     * Runs only after details arrive. Adapters and layout managers are created on the first call,
     * and later calls only replace their data.
     */
    private void setDetailsData() {
        if (tempUser == null) {
            return;
        }
        if (tempUserKeyPremissionAdapter == null) {
            tempUserKeyPremissionAdapter = new TempUserKeyPremissionAdapter(this);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyKeyPremission.setAdapter(tempUserKeyPremissionAdapter);
            recyKeyPremission.setLayoutManager(linearLayoutManager);
        }
        tempUserKeyPremissionAdapter.setTempUserRecordList(tempUser.getListKeyRole());
        userList.clear();
        // getListApproval() must not be null here, since addAll throws on null. The copy keeps
        // userList as the adapter's single backing list.
        userList.addAll(tempUser.getListApproval());
        if (approvalUserAdapter == null) {
            approvalUserAdapter = new ApprovalUserAdapter(this);
            approvalUserAdapter.setType(ApprovalUserAdapter.TYPE_SHOW);
            recyApprovalList.setAdapter(approvalUserAdapter);
            // Approvers are laid out five per row.
            gridLayoutManagerApprovalUser = new GridLayoutManager(this, 5);
            recyApprovalList.setLayoutManager(gridLayoutManagerApprovalUser);
        }
        approvalUserAdapter.setData(userList);
        if (operationRecordAdapter == null) {
            operationRecordAdapter = new OperationRecordAdapter(this);
            linearLayoutManagerRecord = new LinearLayoutManager(this);
            recyOperationLog.setAdapter(operationRecordAdapter);
            recyOperationLog.setLayoutManager(linearLayoutManagerRecord);
            operationRecordAdapter.setType(false);
        }

        if (tempUser.getListOperateRecord() != null) {
            // Reverses the received record list in place before showing it, so records a, b, c
            // appear as c, b, a. A null list skips the reverse but is still passed to the adapter.
            Collections.reverse(tempUser.getListOperateRecord());
        }
        operationRecordAdapter.setData(tempUser.getListOperateRecord());
    }

    /**
     * Shared input dialog. For a refusal the reason is required, while an urge sends its text even
     * when empty.
     */
    private void showInputDialog(final boolean isRefuse) {
        String title = "";

        if (isRefuse) {
            title = getString(R.string.approval_refuse_reason);
        } else {
            title = getString(R.string.approval_urge);
        }
        final BaseDialog aletDialog = new BaseDialog(this)
                .builder()
                .setTitleText(title)
                .setTitleColor(getResources().getColor(R.color.color_black))
                .setEditHintText(getString(R.string.temporary_details_hint) + title)
                .setIsText(false)
                .setDialogInputListener(new IDialogInputListener() {
                    @Override
                    public void dialogInputListener(String content) {
                        if (isRefuse) {
                            // An empty refusal reason only shows a hint, and no request is sent.
                            if (TextUtils.isEmpty(content)) {  //空
                                new TSnackbarView(ApplyDetailsActivity.this, ApplyDetailsActivity.this.getString(R.string.temporary_details_hint)
                                        + ApplyDetailsActivity.this.getString(R.string.approval_refuse_reason), true);
                            } else {
                                setApprovalResult(TempAndReserveDataList.APPROVAL_TYPE_SHATDOWN, content);
                            }
                        } else {
                            setLoginUrge(content);
                        }
                    }
                });
        aletDialog.show();
    }


    private void showAPPROVALConfirmDialog() {
        final BaseDialog aletDialog = new BaseDialog(this)
                .builder()
                .setTitleText(getString(R.string.dialog_hint))
                .setTitleColor(getResources().getColor(R.color.btn_red_default))
                .setMsg(getString(R.string.temporary_details_approval_hint))
                .setIsText(true)
                .setOnConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setApprovalResult(TempAndReserveDataList.APPROVAL_TYPE_PASS, "");
                    }
                });
        aletDialog.show();
    }

    private void showCancelConfirmDialog() {
        final BaseDialog aletDialog = new BaseDialog(this)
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
                });
        aletDialog.show();
    }

    /***
     * 设置审批结果
     *
     * @param approvalResult
     * @param refuseReason
     */
    public void setApprovalResult(int approvalResult, String refuseReason) {
        showLoading(false);
        if (requestSetApprovalResult == null) {
            requestSetApprovalResult = new RequestSetApprovalResult();
        }
        this.approvalResult = approvalResult;// 点击 设置审批结果的 那个item的  审批结果
        requestSetApprovalResult.setApprovalRefuseReason(refuseReason);
        requestSetApprovalResult.setDataID(applyData.getDataID());
        requestSetApprovalResult.setLoginIDSys(login.getLoginID());
        // The platform type and data type are fixed values for every request sent from this
        // screen.
        requestSetApprovalResult.setTypePlatform(2);
        requestSetApprovalResult.setApprovalResult(approvalResult);
        requestSetApprovalResult.setDataType(TempAndReserveDataList.DATA_TYPE_APPLY);
        if (dataProcessingPresenter == null) {
            dataProcessingPresenter = new DataProcessingPresenter(this);
        }
        dataProcessingPresenter.setApprovalResult(requestSetApprovalResult, this);

    }

    /***
     * 设置登录 紧急通知
     *
     * @param content
     */
    public void setLoginUrge(String content) {
        showLoading(false);
        if (requestSetApprovalResult == null) {
            requestSetApprovalResult = new RequestSetApprovalResult();
        }
        requestSetApprovalResult.setAppendContent(content);
        requestSetApprovalResult.setDataID(applyData.getDataID());
        requestSetApprovalResult.setLoginIDSys(login.getLoginID());
        requestSetApprovalResult.setTypePlatform(2);
        requestSetApprovalResult.setDataType(TempAndReserveDataList.DATA_TYPE_APPLY);
        if (dataProcessingPresenter == null) {
            dataProcessingPresenter = new DataProcessingPresenter(this);
        }
        dataProcessingPresenter.setLoginUrge(requestSetApprovalResult, this);


    }

    /***
     * 撤销
     */
    public void setCancel() {
        showLoading(false);
        if (requestSetApprovalResult == null) {
            requestSetApprovalResult = new RequestSetApprovalResult();
        }
        requestSetApprovalResult.setDataID(applyData.getDataID());
        requestSetApprovalResult.setLoginIDSys(login.getLoginID());
        requestSetApprovalResult.setTypePlatform(2);
        requestSetApprovalResult.setDataType(TempAndReserveDataList.DATA_TYPE_APPLY);
        if (dataProcessingPresenter == null) {
            dataProcessingPresenter = new DataProcessingPresenter(this);
        }
        dataProcessingPresenter.setCancel(requestSetApprovalResult, this);
    }

    /******************************************** 回调 *************************************************/

    @Override
    public void onGetApplyDetailSuccessListener(TempDetails tempUser) {
        // Stored before setDetailsData, which returns early while tempUser is null.
        this.tempUser = tempUser;

        setDetailsData();
    }

    @Override
    public void onGetApplyDetailFailedListener(String errorMsg) {
        new TSnackbarView(this, errorMsg, true);
    }

    @Override
    public void onApprovalResultSuccessListener() {
        new TSnackbarView(this, getString(R.string.approval_success), false);
        // Buttons are hidden first. setBaseData below then re-derives visibility from the new
        // result.
        linBtn.setVisibility(View.GONE);

        // This must come before setBaseData, since that method reads the state only from
        // applyData.
        applyData.setApplyResult(approvalResult);
        setBaseData();
        getDetailsData();
        // RESULT_OK tells the opening screen that the application changed.
        setResult(RESULT_OK);
    }

    @Override
    public void onApprovalFailedListener(String errorMsg) {
        new TSnackbarView(this, errorMsg, true);
    }

    @Override
    public void onUrgeResultSuccessListener() {
        new TSnackbarView(this, getString(R.string.approval_urge_success), false);
        getDetailsData();
    }

    @Override
    public void onUrgeFailedListener(String errorMsg) {
        new TSnackbarView(this, errorMsg, true);
    }

    @Override
    public void onCancelResultSuccessListener() {
        new TSnackbarView(this, getString(R.string.approval_cancel_success), false);
        // Details are fetched again to show the new operation record. State and buttons are hidden
        // here directly, because applyData is not updated for a cancel.
        getDetailsData();
        setResult(RESULT_OK);
        linBtn.setVisibility(View.GONE);
        tvState.setVisibility(View.GONE);
    }

    @Override
    public void onCancelFailedListener(String errorMsg) {
        new TSnackbarView(this, errorMsg, true);
    }
}

/*
 * Collects a user name and a password typed twice, checks them field by field, and submits them as
 * a new TempUser through TempPresenter. The phone number comes from the "PhoneNo" intent extra
 * read in initEventAndData, and it is used as the login number, the phone number and the contact
 * phone. register() stops at the first field that fails: it shows that field's error text, turns
 * its underline red and moves focus there, while each field that passed gets its error hidden and
 * its grey underline back. The presenter reports back through onAddTempUserSuccess, which closes
 * the screen, or through onAddTempUserFail, which shows a snackbar.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.entity.TempUser;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.presenter.TempPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IAddTempUserResultListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.utils.RSAUtils;

/**
 * 输入用户姓名和密码，完成注册
 */

public class RegisterUserActivity extends BaseActivity implements IAddTempUserResultListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.tv_user_name_error)
    TextView tvUserNameError;
    @BindView(R.id.tv_password_error)
    TextView tvPasswordError;
    @BindView(R.id.tv_password_again_error)
    TextView tvPasswordAgainError;
    @BindView(R.id.line_user_name)
    View lineUserName;
    @BindView(R.id.line_password)
    View linePassword;
    @BindView(R.id.line_password_again)
    View linePasswordAgain;

    /**
     * Created on the first register() call and reused for later attempts.
     */
    private TempPresenter tempPresenter;
    /**
     * Phone number handed over by the previous screen; it is null if the extra was not supplied.
     */
    private String userNo;
    /**
     * Kept across attempts and refilled on every register() call, so values from an earlier
     * attempt are overwritten before each request.
     */
    private TempUser tempUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Domain number 3 or 4 selects the alternate layout; both layouts must contain every id that
     * the binding looks up.
     */
    @Override
    protected int getLayout() {
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.activity_register_user_longest;
        } else {
            return R.layout.activity_register_user;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        // The key must match the extra that SendPhoneCodeActivity puts when it starts this screen.
        userNo = getIntent().getStringExtra("PhoneNo");
    }

    @OnClick({R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                register();
                break;
        }
    }

    /**
     * Checks run in the order name, password, confirmation, and all checks use trimmed text. For
     * example, a password of "ab" (length 2) fails the 3 to 11 range and shows the length hint,
     * while "abc" passes.
     */
    private void register(){
        if(TextUtils.isEmpty(etUserName.getText().toString().trim())){
            tvUserNameError.setVisibility(View.VISIBLE);
            lineUserName.setBackgroundColor(this.getResources().getColor(R.color.color_red));
            etUserName.setFocusable(true);
            etUserName.setFocusableInTouchMode(true);
            etUserName.requestFocus();
            return;
        }else {
            tvUserNameError.setVisibility(View.GONE);
            lineUserName.setBackgroundColor(this.getResources().getColor(R.color.color_line_DDDDDD));
        }
        if(TextUtils.isEmpty(etPassword.getText().toString().trim())){
            tvPasswordError.setVisibility(View.VISIBLE);
            tvPasswordError.setText(getString(R.string.register_password_input_hint));
            linePassword.setBackgroundColor(this.getResources().getColor(R.color.color_red));
            etPassword.setFocusable(true);
            etPassword.setFocusableInTouchMode(true);
            etPassword.requestFocus();
            return;
        }else if(etPassword.getText().toString().trim().length()<3||etPassword.getText().toString().trim().length()>11){
            tvPasswordError.setVisibility(View.VISIBLE);
            tvPasswordError.setText(getString(R.string.user_password_length_hint));
            linePassword.setBackgroundColor(this.getResources().getColor(R.color.color_red));
            etPassword.setFocusable(true);
            etPassword.setFocusableInTouchMode(true);
            etPassword.requestFocus();
            return;
        }else{
            tvPasswordError.setVisibility(View.GONE);
            linePassword.setBackgroundColor(this.getResources().getColor(R.color.color_line_DDDDDD));
        }
        if(TextUtils.isEmpty(etPasswordAgain.getText().toString().trim())){
            tvPasswordAgainError.setText(getString(R.string.register_password_again_input_hint));
            tvPasswordAgainError.setVisibility(View.VISIBLE);
            linePasswordAgain.setBackgroundColor(this.getResources().getColor(R.color.color_red));
            etPasswordAgain.setFocusable(true);
            etPasswordAgain.setFocusableInTouchMode(true);
            etPasswordAgain.requestFocus();
            return;
        }else if(etPasswordAgain.getText().toString().trim().length()<3||etPasswordAgain.getText().toString().trim().length()>11){
            tvPasswordAgainError.setVisibility(View.VISIBLE);
            tvPasswordAgainError.setText(getString(R.string.user_password_length_hint));
            linePasswordAgain.setBackgroundColor(this.getResources().getColor(R.color.color_red));
            etPasswordAgain.setFocusable(true);
            etPasswordAgain.setFocusableInTouchMode(true);
            etPasswordAgain.requestFocus();
            return;
        }else if(!etPasswordAgain.getText().toString().trim().equals(etPassword.getText().toString().trim())) {
            tvPasswordAgainError.setText(getString(R.string.user_password_error_hint));
            tvPasswordAgainError.setVisibility(View.VISIBLE);
            linePasswordAgain.setBackgroundColor(this.getResources().getColor(R.color.color_red));
            etPasswordAgain.setFocusable(true);
            etPasswordAgain.setFocusableInTouchMode(true);
            etPasswordAgain.requestFocus();
            return;
        }else{
            tvPasswordAgainError.setVisibility(View.GONE);
            linePasswordAgain.setBackgroundColor(this.getResources().getColor(R.color.color_line_DDDDDD));
        }
        if(tempUser==null){
            tempUser = new TempUser();
        }
        // Every field is set on each attempt because the TempUser object is reused.
        try {
            tempUser.setListKeyRole(null);
            tempUser.setLoginNo(userNo);
            tempUser.setLoginName(etUserName.getText().toString().trim());
            // Only the output of RSAUtils.encryptByPublicKey for the trimmed password is put on
            // the user, never the plain text.
            tempUser.setLoginPwd(RSAUtils.encryptByPublicKey(etPassword.getText().toString().trim(), "MIGgAA9PSMxEZEo9IPMCIUZKN6FGIPIXzXJTnZR2EvFL8TNrSSUz+02jI1eUnFTc\n" +
                    "    nQk28TlbItArOa0mUgT3Vum3tq2YsyUjmGLBuFrzn1igjoIN7sFitbi+dHXaGYLn\n" +
                    "    Vog089Ytd2ME251EeEDgrCN9lxwo056QFkTK/pq0uzhjTLRuQupc68PYMGbv9dSd\n" +
                    "    dNJ69WWhpoFBgnclRQIDAQAB"));
            // Department, role, system id, login type, platform type, schedule type and approval
            // result are fixed values here, so the new user is created already approved.
            tempUser.setDeptID(1);
            tempUser.setLoginRole(TempUser.USER_COMMON);
            tempUser.setLoginIDSys(0L);
            tempUser.setLoginType(0);
            tempUser.setPlatformType(2);
            tempUser.setRoleGroupNo("");
            tempUser.setPhoneNo(userNo);
            tempUser.setContactPhone(userNo);
            tempUser.setScheduleType(1);
            tempUser.setApprovalResult(TempAndReserveDataList.APPROVAL_TYPE_PASS);
            // The domain comes from the App instance, the same value that chose the layout.
            tempUser.setDomainNo(App.getInstances().getDomainNoInteger());
            tempUser.setContactEmail("");
            tempUser.setListSchedule(null);
        } catch (Exception e) {

        }

        if(tempPresenter==null){
            tempPresenter = new TempPresenter(this);
        }
        // Passing this as the listener sends the outcome to onAddTempUserSuccess or
        // onAddTempUserFail below.
        tempPresenter.addTemp(tempUser,this);
    }

    /**
     * Back never closes the screen directly: the activity finishes only when the confirmation
     * dialog is accepted.
     */
    @Override
    public void onBackPressed() {
        new BaseDialog(this).builder().setMsg(getString(R.string.register_cancel)).setOnConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterUserActivity.this.finish();
            }
        }).show();
    }

    /**
     * Shows a toast and closes the screen. No result is set for the caller.
     */
    @Override
    public void onAddTempUserSuccess() {
        showToast(this.getString(R.string.temporary_user_add_success));
        RegisterUserActivity.this.finish();
    }

    @Override
    public void onAddTempUserFail(String content) {
        new TSnackbarView(RegisterUserActivity.this,content,true);
    }
}

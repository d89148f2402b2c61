/*
 * Final step of password retrieval. It reads the contact info and retrieval type from the
 * launching intent, collects a new password and its repeat, and submits them through
 * UpdataPwdPresenter.retrievePwd. The presenter answers through this activity's
 * IOnUpDataPwdResultListener methods: a field error marks that field red, a failure shows a
 * snackbar, and success shows a toast and finishes.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.RequestRetrievePassword;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.presenter.UpdataPwdPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpDataPwdResultListener;
import com.daltario.cloudkeyboxmanagement.ui.util.ToastUtils;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;

public class EditEmailActivity extends BaseActivity implements IOnUpDataPwdResultListener {
    Toolbar toolbar;
    EditText etNewPwd;
    TextView tvPwdError;
    View lineNewPwd;
    EditText etAgainPwd;
    TextView tvAgainPwdError;
    View lineNewPwdAgain;
    private UpdataPwdPresenter updataPwdPresenter;
    /**
     * Intent extra keys; callers must put the contact info and retrieval type under these exact
     * names.
     */
    public static String retrievePasswordInfo = "retrievePasswordInfo";
    public static String retrieveTypeString = "retrieveType";
    private RequestRetrievePassword requestRetrievePassword;
    private String contactInfo;
    private int retrieveType;

    @Override
    protected int getLayout() {
        return R.layout.activity_forgot_pwd;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        contactInfo = getIntent().getStringExtra(retrievePasswordInfo);
        // Without the extra, the type defaults to
        // ForgotPwdSendPhoneCodeActivity.retrieveTypePhone.
        retrieveType = getIntent().getIntExtra(retrieveTypeString, ForgotPwdSendPhoneCodeActivity.retrieveTypePhone);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                editPwd();
                break;
        }
    }

    /**
     * Clears earlier messages and red lines first, so only errors from this attempt remain.
     */
    private void editPwd() {
        tvPwdError.setText("");
        lineNewPwd.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
        tvAgainPwdError.setText("");
        lineNewPwdAgain.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
        // One request object is reused across attempts. Each field set below is overwritten every
        // time, so none of them keeps a value from an earlier attempt.
        if (requestRetrievePassword == null) {
            requestRetrievePassword = new RequestRetrievePassword();
        }
        requestRetrievePassword.setContactInfo(contactInfo);
        requestRetrievePassword.setNewPwd(etNewPwd.getText().toString().trim());
        requestRetrievePassword.setDomainNo(App.getInstances().getDomainNoInteger());
        requestRetrievePassword.setResetType(retrieveType);
        requestRetrievePassword.setNewPwdAgain(etAgainPwd.getText().toString().trim());
        requestRetrievePassword.setTypePlatform(2);
        if (updataPwdPresenter == null) {
            updataPwdPresenter = new UpdataPwdPresenter(this);
        }
        // Both passwords are sent trimmed. The presenter shows loading and hides it before any
        // callback arrives here.
        updataPwdPresenter.retrievePwd(requestRetrievePassword, this);


    }


    /**
     * Back asks for confirmation; only the confirm button closes the screen and abandons the
     * retrieval.
     */
    @Override
    public void onBackPressed() {
        new BaseDialog(this).builder().setMsg(getString(R.string.forgot_password_cancel)).setOnConfirmClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    /**
     * Ignored here, because this screen flags only the new password and its repeat.
     */
    @Override
    public void onOldPwdError(String errorMsg) {
    }

    @Override
    public void onUpDataPwdSuccess() {
        ToastUtils.t(this, getString(R.string.retrieve_password_success));
        finish();
    }

    @Override
    public void onUpDataPwdFailed(String errorMsg) {
        new TSnackbarView(this, getString(R.string.retrieve_password_fail) + ":" + errorMsg, true);
    }

    /**
     * Focuses the new-password field, shows the given message under it and turns its line red.
     */
    @Override
    public void onPwdError(String errorMsg) {
        etNewPwd.setFocusable(true);
        etNewPwd.setFocusableInTouchMode(true);
        etNewPwd.requestFocus();
        tvPwdError.setText(errorMsg);
        tvPwdError.setVisibility(View.VISIBLE);
        lineNewPwd.setBackgroundColor(getResources().getColor(R.color.color_red));
    }

    /**
     * Focuses the repeat field, sets its error text and turns its line red.
     */
    @Override
    public void onPwdAgainError(String errorMsg) {
        etAgainPwd.setFocusable(true);
        etAgainPwd.setFocusableInTouchMode(true);
        etAgainPwd.requestFocus();
        tvAgainPwdError.setText(errorMsg);
        lineNewPwdAgain.setBackgroundColor(getResources().getColor(R.color.color_red));
    }


}

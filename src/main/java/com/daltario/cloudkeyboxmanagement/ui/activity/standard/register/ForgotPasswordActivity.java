/*
 * Lets a user set a new password for a contact chosen on an earlier screen. The contact and the
 * reset type are read from the launching Intent. On confirm, the two typed entries go into a
 * RequestRetrievePassword, which is handed to UpdataPwdPresenter. Results come back through the
 * IOnUpDataPwdResultListener callbacks: success closes the screen with a toast, failure shows a
 * snackbar, and a rejected field is marked red with its message. The view fields are
 * package-private so the generated binding class can assign them.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.RequestRetrievePassword;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.presenter.UpdataPwdPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpDataPwdResultListener;
import com.daltario.cloudkeyboxmanagement.ui.util.ToastUtils;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;

/**
 * 忘记密码
 */

public class ForgotPasswordActivity extends BaseActivity implements IOnUpDataPwdResultListener {
    /**
     * Intent extra keys that initEventAndData reads, so callers must use these same names when
     * starting this screen.
     */
    public static String retrieveTypeString = "retrieveType";
    public static String retrievePasswordInfo = "retrievePasswordInfo";
    Toolbar toolbar;
    EditText etNewPwd;
    EditText etAgainPwd;
    TextView tvPwdError;
    TextView tvAgainPwdError;
    View lineNewPwd;
    View lineNewPwdAgain;

    /**
     * 请求密码重置
     */
    private RequestRetrievePassword requestRetrievePassword;
    /**
     * 更新密码
     */
    private UpdataPwdPresenter updataPwdPresenter;
    /**
     * Falls back to ForgotPwdSendPhoneCodeActivity.retrieveTypePhone when the launching Intent has
     * no reset type.
     */
    private int retrieveType;
    /**
     * Null if the Intent has no contact extra, and sent as it is.
     */
    private String contactInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_forgot_pwd;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The toolbar is given an empty title.
        setToolBar(toolbar, "");
        contactInfo = getIntent().getStringExtra(retrievePasswordInfo);
        retrieveType = getIntent().getIntExtra(retrieveTypeString,ForgotPwdSendPhoneCodeActivity.retrieveTypePhone);
    }

    /**
     * The binding calls this on btn_confirm taps. Other ids fall through with no effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                editPwd();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void editPwd() {
        // Old error text and red underlines are reset before each attempt, so an earlier failure
        // does not stay visible once the input passes.
        tvPwdError.setText("");
        lineNewPwd.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
        try {
            tvAgainPwdError.setText("");
            lineNewPwdAgain.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
            // The request object is reused across taps. Each tap overwrites every field set below,
            // so nothing carries over from the last attempt.
            if(requestRetrievePassword == null){
                requestRetrievePassword = new RequestRetrievePassword();
            }
            requestRetrievePassword.setContactInfo(contactInfo);
            // Both passwords are trimmed and sent as typed, so retrievePwd can check their length
            // and that they match. Leading or trailing spaces are never part of what is sent.
            requestRetrievePassword.setNewPwd(etNewPwd.getText().toString().trim());
            requestRetrievePassword.setDomainNo(App.getInstances().getDomainNoInteger());
            requestRetrievePassword.setResetType(retrieveType);
            requestRetrievePassword.setNewPwdAgain(etAgainPwd.getText().toString().trim());
            requestRetrievePassword.setTypePlatform(2);
            // Created on the first tap and reused after that. Passing this as the listener is what
            // routes results to the callbacks below.
            if(updataPwdPresenter == null){
                updataPwdPresenter = new UpdataPwdPresenter(this);
            }
            updataPwdPresenter.retrievePwd(requestRetrievePassword,this);
        } catch (Exception e) {
            Trace.e("editPwd-Exception=" + e);
        }
    }

    /**
     * 关闭页面
     */
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. Only the dialog's confirm action finishes it, and
        // dismissing the dialog keeps the user here.
        new BaseDialog(this).builder().setMsg(getString(R.string.forgot_password_cancel)).setOnConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgotPasswordActivity.this.finish();
            }
        }).show();
    }

    @Override
    public void onUpDataPwdSuccess() {
        // On success the toast is shown, then finish returns to the previous screen.
        ToastUtils.t(this,getString(R.string.retrieve_password_success));
        finish();
    }

    @Override
    public void onUpDataPwdFailed(String msg) {
        // The server or presenter message is added after the generic failure text.
        new TSnackbarView(this, getString(R.string.retrieve_password_fail) + ":" + msg, true);
    }

    /**
     * Left empty because this screen binds no old-password field to report on.
     */
    @Override
    public void onOldPwdError(String msg) {

    }

    @Override
    public void onPwdError(String msg) {
        // The field is made focusable first, because requestFocus has no effect on a view that
        // cannot take focus.
        etNewPwd.setFocusable(true);
        etNewPwd.setFocusableInTouchMode(true);
        etNewPwd.requestFocus();
        tvPwdError.setText(msg);
        tvPwdError.setVisibility(View.VISIBLE);
        // The red underline stays until the next editPwd resets it to gray.
        lineNewPwd.setBackgroundColor(getResources().getColor(R.color.color_red));
    }

    @Override
    public void onPwdAgainError(String msg) {
        // Same steps as onPwdError, applied to the confirm entry and its underline.
        etAgainPwd.setFocusable(true);
        etAgainPwd.setFocusableInTouchMode(true);
        etAgainPwd.requestFocus();
        tvAgainPwdError.setText(msg);
        lineNewPwdAgain.setBackgroundColor(getResources().getColor(R.color.color_red));
    }
}

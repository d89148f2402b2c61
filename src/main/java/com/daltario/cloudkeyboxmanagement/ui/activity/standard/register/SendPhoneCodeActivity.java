/*
 * Handles the phone-number step shared by registration, password recovery and phone-number change.
 * The mode comes from the "Type" intent extra, which holds one of the SEND_PHONE_CODE_ constants
 * and defaults to registration. The get-code button validates the number, locks the phone field
 * and asks PhoneCodePresenter to send an SMS; the IGetSmsPhoneCodeResultListener callbacks then
 * start the TimeButton countdown or unlock the field. The next button validates the number and the
 * code and asks the presenter to check them. On success, onRequestSuccess either returns the phone
 * as a result (phone change) or opens RegisterUserActivity with it; both requests reuse one
 * RequestCheckRegisterSms object.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.RequestCheckRegisterSms;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.presenter.PhoneCodePresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IGetSmsPhoneCodeResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackResultListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.TimeButton;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;
import com.daltario.cloudkeyboxmanagement.utils.Utils;

/**
 * 输入手机号和验证码
 */

public class SendPhoneCodeActivity extends BaseActivity implements IGetSmsPhoneCodeResultListener, IRequestCallBackResultListener{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.tv_phone_error)
    TextView tvPhoneError;
    @BindView(R.id.tv_phone_code_error)
    TextView tvPhoneCodeError;
    @BindView(R.id.btn_get_phone)
    TimeButton btnGetPhone;
    @BindView(R.id.line_phone)
    View linePhone;
    @BindView(R.id.line_phone_code)
    View linePhoneCode;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * These values are passed as the "Type" extra and decide the title, the back-dialog text and
     * where a successful check leads.
     */
    public static final int SEND_PHONE_CODE_REGISTER = 1; // 注册发送短信
    public static final int SEND_PHONE_CODE_PASSWORD = 2; // 找回密码发送短信
    public static final int SEND_PHONE_CODE_PHONE = 3; // 修改手机号发送短信

    /**
     * Created on first use by either request method and shared between them.
     */
    private PhoneCodePresenter phoneCodePresenter;
    /**
     * Shared by both requests, so fields set by getPhoneCode (smsType 0, an empty loginNo) are
     * still set when checkRegisterSms sends the same object.
     */
    private RequestCheckRegisterSms requestCheckRegisterSms;
    /**
     * Read once in initEventAndData and consulted again on back press and on success.
     */
    private int typeOpeartion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        // Domain number 3 or 4 selects the alternate layout; both layouts must contain every bound
        // id.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.activity_register_send_code_longest;
        } else {
            return R.layout.activity_register_send_code;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A missing extra falls back to SEND_PHONE_CODE_REGISTER.
        typeOpeartion = getIntent().getIntExtra("Type",SEND_PHONE_CODE_REGISTER);
        setToolBar(toolbar, "");

        // Password recovery and phone change have their own titles; any other value, including
        // registration, gets the registration title.
        if (typeOpeartion == SEND_PHONE_CODE_PASSWORD) {
            tv_title.setText(getString(R.string.forgot_password_title));
        } else if (typeOpeartion == SEND_PHONE_CODE_PHONE) {
            tv_title.setText(getString(R.string.updata_user_phone));
        } else {
            tv_title.setText(getString(R.string.title_register));
        }

    }

    @OnClick({R.id.btn_get_phone, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_phone:
                getPhoneCode();
                break;
            case R.id.btn_next:
                checkRegisterSms();
                break;
        }
    }


    /**
     * An empty number shows register_phone_hint, and a number rejected by Utils.isMobile shows
     * register_phone_error. The red line under the phone field is made visible only while an error
     * is shown and is hidden again once the number passes.
     */
    private void getPhoneCode(){
        if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
            tvPhoneError.setVisibility(View.VISIBLE);
            linePhone.setVisibility(View.VISIBLE);
            tvPhoneError.setText(getString(R.string.register_phone_hint));
            linePhone.setBackgroundColor(this.getResources().getColor(R.color.color_red));
            etPhone.setFocusable(true);
            etPhone.setFocusableInTouchMode(true);
            etPhone.requestFocus();
            return;
        }else if (!Utils.isMobile(etPhone.getText().toString().trim())){
            tvPhoneError.setVisibility(View.VISIBLE);
            linePhone.setVisibility(View.VISIBLE);
            tvPhoneError.setText(getString(R.string.register_phone_error));
            linePhone.setBackgroundColor(this.getResources().getColor(R.color.color_red));
            etPhone.setFocusable(true);
            etPhone.setFocusableInTouchMode(true);
            etPhone.requestFocus();
            return;
        }else{
            tvPhoneError.setVisibility(View.GONE);
            linePhone.setVisibility(View.GONE);
        }
        // Locks the number while the code is requested. The field is unlocked again only by
        // onPhoneError or onGetSmsPhoneCodeFail, so after a successful send it stays locked.
        etPhone.setEnabled(false);
        if(phoneCodePresenter==null){
            phoneCodePresenter = new PhoneCodePresenter(this);
        }
        if(requestCheckRegisterSms==null){
            requestCheckRegisterSms = new RequestCheckRegisterSms();
        }
        requestCheckRegisterSms.setPhoneNo(""+ etPhone.getText().toString().trim());
        requestCheckRegisterSms.setSmsType(0);
        // This request takes the domain from the App instance, whereas checkRegisterSms reads it
        // from preferences under "DOMAIN_NO".
        requestCheckRegisterSms.setDomainNo(App.getInstances().getDomainNo());
        requestCheckRegisterSms.setLoginNo("");
        showLoading(true);
        phoneCodePresenter.createRegisterSms(requestCheckRegisterSms,this);
    }


    /**
     * Repeats the phone checks from getPhoneCode, then requires a non-empty code; the code's
     * format is not checked here.
     */
    private void checkRegisterSms(){
        if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
            tvPhoneError.setVisibility(View.VISIBLE);
            linePhone.setVisibility(View.VISIBLE);
            tvPhoneError.setText(getString(R.string.register_phone_hint));
            etPhone.setFocusable(true);
            etPhone.setFocusableInTouchMode(true);
            etPhone.requestFocus();
            linePhone.setBackgroundColor(this.getResources().getColor(R.color.color_red));
            return;
        }else if (!Utils.isMobile(etPhone.getText().toString().trim())){
            tvPhoneError.setVisibility(View.VISIBLE);
            linePhone.setVisibility(View.VISIBLE);
            tvPhoneError.setText(getString(R.string.register_phone_error));
            etPhone.setFocusable(true);
            linePhone.setBackgroundColor(this.getResources().getColor(R.color.color_red));
            return;
        }else{
            tvPhoneError.setVisibility(View.GONE);
            linePhone.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(etPhoneCode.getText().toString().trim())){
            tvPhoneCodeError.setVisibility(View.VISIBLE);
            linePhoneCode.setVisibility(View.VISIBLE);
            tvPhoneCodeError.setText(getString(R.string.register_code_hint));
            etPhoneCode.setFocusable(true);
            etPhoneCode.setFocusableInTouchMode(true);
            etPhoneCode.requestFocus();
            linePhoneCode.setBackgroundColor(this.getResources().getColor(R.color.color_red));
            return;
        }else{
            tvPhoneCodeError.setVisibility(View.GONE);
            linePhoneCode.setVisibility(View.GONE);
        }

        if(phoneCodePresenter==null){
            phoneCodePresenter = new PhoneCodePresenter(this);
        }
        if(requestCheckRegisterSms==null){
            requestCheckRegisterSms = new RequestCheckRegisterSms();
        }
        // The code is added to the shared request object; the phone is set again in case it was
        // never requested through getPhoneCode.
        requestCheckRegisterSms.setPhoneNo(""+ etPhone.getText().toString().trim());
        requestCheckRegisterSms.setRegisterCode(""+etPhoneCode.getText().toString().trim());
        requestCheckRegisterSms.setDomainNo(PreferencesUtils.getString("DOMAIN_NO"));
        showLoading(true);
        phoneCodePresenter.checkRegisterSms(requestCheckRegisterSms,this);
    }

    /**
     * If both fields are empty, back leaves at once; otherwise a confirmation dialog is shown.
     * Password recovery has its own message, and phone change uses the registration message.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(etPhone.getText().toString())
                && TextUtils.isEmpty(etPhoneCode.getText().toString())) {
            super.onBackPressed();
            return;
        }

        String cancelString = "";
        if (typeOpeartion == SEND_PHONE_CODE_PASSWORD) {
            cancelString = getString(R.string.forgot_password_cancel);
        } else {
            cancelString = getString(R.string.register_cancel);
        }

        new BaseDialog(this).builder().setMsg(cancelString).setOnConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendPhoneCodeActivity.this.finish();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // The countdown button's own onDestroy runs before the activity's teardown.
        btnGetPhone.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onGetSmsPhoneCodeSuccess() {
        new TSnackbarView(SendPhoneCodeActivity.this,this.getString(R.string.register_get_phone_code_success),false);
        // Starts a full countdown of 60*1000L = 60000 ms before the button can be used again.
        btnGetPhone.setLenght(60*1000L);
        btnGetPhone.setTimer();
    }

    @Override
    public void onGetSmsPhoneCodeTimeError(long time) {
        new TSnackbarView(SendPhoneCodeActivity.this,this.getString(R.string.register_get_phone_code_fail_hint),true);
        // Restarts the countdown with the remaining time only when it lies strictly between 0 and
        // 60000 ms. For example, 45000 gives a 45-second countdown, while 0 or 60000 leaves the
        // button unchanged. The phone field stays locked in this case.
        if(time>0&&time<60*1000){
            btnGetPhone.setLenght(time);
            btnGetPhone.setTimer();
        }
    }

    /**
     * Shows the already-registered message on the phone error text and unlocks the field so that
     * another number can be entered.
     */
    @Override
    public void onPhoneError() {
        tvPhoneError.setText(this.getString(R.string.register_phone_registed));
        tvPhoneError.setVisibility(View.VISIBLE);
        etPhone.setEnabled(true);
    }

    @Override
    public void onGetSmsPhoneCodeFail(String content) {
        new TSnackbarView(SendPhoneCodeActivity.this,content,true);
        etPhone.setEnabled(true);
    }

    /**
     * For phone change, the trimmed number is returned to the caller as "Phone" with RESULT_OK.
     * Every other mode opens RegisterUserActivity with the number as "PhoneNo". This screen
     * finishes in both cases.
     */
    @Override
    public void onRequestSuccess() {
        Intent intent = null;
        if (typeOpeartion == SEND_PHONE_CODE_PHONE) {
            intent = new Intent();
            intent.putExtra("Phone", etPhone.getText().toString().trim());
            setResult(RESULT_OK, intent);
        } else {
            intent = new Intent(this, RegisterUserActivity.class);
            intent.putExtra("PhoneNo", etPhone.getText().toString().trim());
            startActivity(intent);
        }

        SendPhoneCodeActivity.this.finish();

    }

    /**
     * Shows the failure message and leaves both fields as they are for another try.
     */
    @Override
    public void onRequestFail(String content) {
        new TSnackbarView(SendPhoneCodeActivity.this,content,true);
    }
}

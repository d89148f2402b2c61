/*
 * Runs a two-step check screen: the user gives a phone number or an email address, asks for a
 * code, and then submits that code to be checked. initEventAndData reads the "Type" extra into
 * pagerType and picks phone or email mode. In forgot-password mode that choice comes from the
 * locale; otherwise it comes from the "SendType" extra. onViewClicked sends the get-code and next
 * buttons to the phone or email method chosen by retrieveType, and each method checks the input,
 * fills the shared requestCheckRegisterSms and calls a presenter with this activity as listener.
 * The presenter's answer comes back through the callbacks at the end, where onRequestSuccess
 * either opens ForgotPasswordActivity or returns the value to the caller.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.RequestCheckRegisterSms;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.presenter.ForgetPasswordEmailPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.presenter.ForgetPasswordPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IGetEmailCodeResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IGetSmsPhoneCodeResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackResultListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.TimeButton;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.utils.LanguageUtils;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;
import com.daltario.cloudkeyboxmanagement.utils.Utils;

/**
 * 忘记密码
 * 发送验证码页
 */
public class ForgotPwdSendPhoneCodeActivity extends BaseActivity implements IGetSmsPhoneCodeResultListener, IRequestCallBackResultListener,IGetEmailCodeResultListener {

    /**
     * These view fields are set by the constructor of ForgotPwdSendPhoneCodeActivity_ViewBinding,
     * so renaming or retyping one here needs the same change there.
     */
    Toolbar toolbar;
    EditText etPhone;
    EditText etPhoneCode;
    TextView tvPhoneError;
    TextView tvPhoneCodeError;

    /**
     * One countdown button serves both phone and email codes; it is started in the success and
     * time-error callbacks and released in onDestroy.
     */
    TimeButton btnGetPhone;
    View linePhone;
    View linePhoneCode;
    TextView tv_title;//页面标题
    LinearLayout linPhone;//用户绑定的手机布局
    EditText etEmail;//用户绑定的邮箱
    View lineEmail;//邮箱底部线条

    TextView tvEmailError;//邮箱错误提示
    LinearLayout linEmail;//用户绑定的邮箱布局

    TextView tvRetrieveType;//邮箱/手机号切换按钮
    Button btn_next;//下一步/保存按钮

    /**
     * Presenters are created lazily on first use; the single request object is reused by all four
     * request methods, so values set by one call (such as the email or LangNo) stay on it for
     * later calls.
     */
    private ForgetPasswordPresenter phoneCodePresenter;
    private ForgetPasswordEmailPresenter forgetPasswordEmailPresenter;
    private RequestCheckRegisterSms requestCheckRegisterSms;

    /**
     * Values of pagerType, read from the "Type" intent extra.
     */
    public static int TYPE_FORGET_PWD = 0;
    public static int TYPE_SEND_CODE = 1;
    /**
     * Static fields are set before instance fields, so this starts as phone (0) until
     * initEventAndData overwrites it.
     */
    private int retrieveType = retrieveTypePhone;//发送验证码找回密码方式

    /**
     * Values of retrieveType; the "SendType" extra uses the same numbers.
     */
    public static int retrieveTypeEmail = 1;
    public static int retrieveTypePhone = 0;
    private int pagerType = TYPE_FORGET_PWD;//类型：0：忘记密码进入； 1：重新发送验证码进入


    @Override
    protected int getLayout() {
        return R.layout.activity_register_send_code_forgotpwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");

        // A missing "Type" extra falls back to forgot-password mode.
        pagerType = getIntent().getIntExtra("Type", TYPE_FORGET_PWD);

        if (pagerType == TYPE_FORGET_PWD) {//忘记密码
            tv_title.setText(getString(R.string.forgot_password_title));
            // A Chinese locale starts in phone mode and any other locale in email mode; the switch
            // label always names the mode not shown.
            if (LanguageUtils.isZh(this)) {
                linPhone.setVisibility(View.VISIBLE);
                linEmail.setVisibility(View.GONE);
                retrieveType = retrieveTypePhone;
                tvRetrieveType.setText(getString(R.string.forget_pws_retrieve_email));
            } else {
                linPhone.setVisibility(View.GONE);
                linEmail.setVisibility(View.VISIBLE);
                retrieveType = retrieveTypeEmail;
                tvRetrieveType.setText(getString(R.string.forget_pws_retrieve_phone));
            }
        } else { //重新发送验证码及修改用户信息
            // In send-code mode the caller fixes the method, so the switch is hidden; any SendType
            // other than 0 takes the email branch, e.g. 1 or 2 both show the email layout.
            tvRetrieveType.setVisibility(View.GONE);
            retrieveType = getIntent().getIntExtra("SendType", retrieveTypePhone);
            btn_next.setText(getString(R.string.save));
            if (retrieveType == retrieveTypePhone) {
                tv_title.setText(getString(R.string.updata_user_phone));
                linPhone.setVisibility(View.VISIBLE);
                linEmail.setVisibility(View.GONE);
            } else {
                tv_title.setText(getString(R.string.updata_user_email));
                linPhone.setVisibility(View.GONE);
                linEmail.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Shared click handler that the binding attaches to three views; it dispatches on the clicked
     * view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggling hides the error text of the side being hidden, so an old message is not
            // left behind for when the user switches back.
            case R.id.tv_retrieve_type: //切换找回方式
                if (retrieveType == retrieveTypePhone) {
                    linPhone.setVisibility(View.GONE);
                    linEmail.setVisibility(View.VISIBLE);
                    retrieveType = retrieveTypeEmail;
                    tvRetrieveType.setText(getString(R.string.forget_pws_retrieve_phone));
                    tvPhoneError.setVisibility(View.GONE);
                } else {
                    linPhone.setVisibility(View.VISIBLE);
                    linEmail.setVisibility(View.GONE);
                    retrieveType = retrieveTypePhone;
                    tvRetrieveType.setText(getString(R.string.forget_pws_retrieve_email));
                    tvEmailError.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_get_phone:
                // The buttons act only for retrieveType 0 or 1; any other value does nothing.
                if (retrieveType == retrieveTypePhone) {
                    getPhoneCode();
                } else if (retrieveType == retrieveTypeEmail) {
                    getEmailCode();
                }
                break;
            case R.id.btn_next: //下一步按钮
                if (retrieveType == retrieveTypePhone) {
                    checkRegisterSms();
                } else if (retrieveType == retrieveTypeEmail) {
                    checkRegisterEmail();
                }
                break;

        }
    }

    /**
     * 邮箱找回密码获取验证码
     */
    private void getEmailCode() {
        // Checks run in order, empty first and then format, before any request is made; on failure
        // the field gets focus and a red underline.
        if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            tvEmailError.setVisibility(View.VISIBLE);
            lineEmail.setVisibility(View.VISIBLE);
            tvEmailError.setText(getString(R.string.email_empty_hint));
            lineEmail.setBackgroundColor(getResources().getColor(R.color.color_red));
            etEmail.setFocusable(true);
            etEmail.setFocusableInTouchMode(true);
            etEmail.requestFocus();
        } else if (!Utils.isEmail(etEmail.getText().toString().trim())) {
            tvEmailError.setVisibility(View.VISIBLE);
            lineEmail.setVisibility(View.VISIBLE);
            tvEmailError.setText(getString(R.string.email_error_hint));
            lineEmail.setBackgroundColor(getResources().getColor(R.color.color_red));
            etEmail.setFocusable(true);
            etEmail.setFocusableInTouchMode(true);
            etEmail.requestFocus();
        } else {
            tvEmailError.setVisibility(View.GONE);
            lineEmail.setVisibility(View.GONE);
            // The email field stays locked while the code is pending and is enabled again only in
            // onEmailError or onGetEmailCodeFail, so after a successful send the address cannot be
            // edited.
            etEmail.setEnabled(false);

            if (forgetPasswordEmailPresenter == null) {
                forgetPasswordEmailPresenter = new ForgetPasswordEmailPresenter(this);
            }
            if (requestCheckRegisterSms == null) {
                requestCheckRegisterSms = new RequestCheckRegisterSms();
            }
            requestCheckRegisterSms.setContactEmail("" + etEmail.getText().toString().trim());
            requestCheckRegisterSms.setDomainNo(App.getInstances().getDomainNo());

            // LangNo is 0 for a Chinese locale and 1 otherwise.
            if (LanguageUtils.isZh(this)) {
                requestCheckRegisterSms.setLangNo(0);
            } else {
                requestCheckRegisterSms.setLangNo(1);
            }

            showLoading(true);

            // Forgot-password mode uses the reset call; send-code mode sets EmailType 0 and uses
            // the register call.
            if (pagerType == TYPE_FORGET_PWD) {
                forgetPasswordEmailPresenter.resetPwdEmail(requestCheckRegisterSms, this);//忘记密码发送验证码
            } else if (pagerType == TYPE_SEND_CODE) {
                requestCheckRegisterSms.setEmailType(0);
                forgetPasswordEmailPresenter.createRegisterEmail(requestCheckRegisterSms, this);//修改邮箱发送验证码
            }

        }
    }

    /**
     * 邮箱找回密码下一步
     * 验证邮箱验证码
     */
    private void checkRegisterEmail(){
        // The next button for email mode checks the address first and then the code, and sends a
        // request only when both pass.
        if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            tvEmailError.setVisibility(View.VISIBLE);
            lineEmail.setVisibility(View.VISIBLE);
            tvEmailError.setText(getString(R.string.email_empty_hint));
            etEmail.setFocusable(true);
            etEmail.setFocusableInTouchMode(true);
            etEmail.requestFocus();
            lineEmail.setBackgroundColor(getResources().getColor(R.color.color_red));
        } else if (!Utils.isEmail(etEmail.getText().toString().trim())) {
            tvEmailError.setVisibility(View.VISIBLE);
            lineEmail.setVisibility(View.VISIBLE);
            tvEmailError.setText(getString(R.string.email_error_hint));
            etEmail.setFocusable(true);
            lineEmail.setBackgroundColor(getResources().getColor(R.color.color_red));
        } else {
            tvEmailError.setVisibility(View.GONE);
            lineEmail.setVisibility(View.GONE);
            // The code field etPhoneCode is shared by the phone and email modes.
            if (TextUtils.isEmpty(etPhoneCode.getText().toString().trim())) {
                tvPhoneCodeError.setVisibility(View.VISIBLE);
                linePhoneCode.setVisibility(View.VISIBLE);
                tvPhoneCodeError.setText(getString(R.string.register_code_hint));
                etPhoneCode.setFocusable(true);
                etPhoneCode.setFocusableInTouchMode(true);
                etPhoneCode.requestFocus();
                linePhoneCode.setBackgroundColor(getResources().getColor(R.color.color_red));
            } else {
                tvPhoneCodeError.setVisibility(View.GONE);
                linePhoneCode.setVisibility(View.GONE);
                if (forgetPasswordEmailPresenter == null) {
                    forgetPasswordEmailPresenter = new ForgetPasswordEmailPresenter(this);
                }
                if (requestCheckRegisterSms == null) {
                    requestCheckRegisterSms = new RequestCheckRegisterSms();
                }
                requestCheckRegisterSms.setPhoneNo("" + etPhone.getText().toString().trim());
                requestCheckRegisterSms.setRegisterCode("" + etPhoneCode.getText().toString().trim());
                // Check requests take the domain from the "DOMAIN_NO" preference, while get-code
                // requests take it from App.getInstances().getDomainNo().
                requestCheckRegisterSms.setDomainNo(PreferencesUtils.getString("DOMAIN_NO"));
                showLoading(true);
                // The check call is picked by pagerType, and this activity is passed as the
                // listener for its result.
                if (pagerType == TYPE_FORGET_PWD) {
                    forgetPasswordEmailPresenter.checkResetPwdEmail(requestCheckRegisterSms, this);
                } else if (pagerType == TYPE_SEND_CODE) {
                    forgetPasswordEmailPresenter.checkRegisterEmail(requestCheckRegisterSms, this);
                }
            }

        }

    }

    /**
     * 忘记密码通过手机找回
     * 获取手机验证码
     */
    private void getPhoneCode() {
        // Same steps as getEmailCode, but the format check uses Utils.isMobile.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            tvPhoneError.setVisibility(View.VISIBLE);
            linePhone.setVisibility(View.VISIBLE);
            tvPhoneError.setText(getString(R.string.register_phone_hint));
            linePhone.setBackgroundColor(getResources().getColor(R.color.color_red));
            etPhone.setFocusable(true);
            etPhone.setFocusableInTouchMode(true);
            etPhone.requestFocus();
        } else if (!Utils.isMobile(etPhone.getText().toString().trim())) {
            tvPhoneError.setVisibility(View.VISIBLE);
            linePhone.setVisibility(View.VISIBLE);
            tvPhoneError.setText(getString(R.string.register_phone_error));
            linePhone.setBackgroundColor(getResources().getColor(R.color.color_red));
            etPhone.setFocusable(true);
            etPhone.setFocusableInTouchMode(true);
            etPhone.requestFocus();
        } else {
            tvPhoneError.setVisibility(View.GONE);
            linePhone.setVisibility(View.GONE);
            // The phone field stays locked until onPhoneError or onGetSmsPhoneCodeFail enables it
            // again.
            etPhone.setEnabled(false);

            if (phoneCodePresenter == null) {
                phoneCodePresenter = new ForgetPasswordPresenter(this);
            }
            if (requestCheckRegisterSms == null) {
                requestCheckRegisterSms = new RequestCheckRegisterSms();
            }
            requestCheckRegisterSms.setPhoneNo("" + etPhone.getText().toString().trim());
            requestCheckRegisterSms.setDomainNo(App.getInstances().getDomainNo());
            showLoading(true);

            if (pagerType == TYPE_FORGET_PWD) {
                phoneCodePresenter.resetPwdSms(requestCheckRegisterSms, this);//忘记密码发送验证码
            } else if (pagerType == TYPE_SEND_CODE) {
                // Send-code mode clears LoginNo and sets SmsType 0 before the register call.
                requestCheckRegisterSms.setLoginNo("");
                requestCheckRegisterSms.setSmsType(0);
                phoneCodePresenter.createRegisterSms(requestCheckRegisterSms, this);//修改手机发送验证码
            }
        }
    }

    /**
     * 忘记密码
     * 发送验证码找回密码
     * 校验短信验证码
     */
    private void checkRegisterSms() {
        // The next button for phone mode checks the number first and then the code, and sends a
        // request only when both pass.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            tvPhoneError.setVisibility(View.VISIBLE);
            linePhone.setVisibility(View.VISIBLE);
            tvPhoneError.setText(getString(R.string.register_phone_hint));
            etPhone.setFocusable(true);
            etPhone.setFocusableInTouchMode(true);
            etPhone.requestFocus();
            linePhone.setBackgroundColor(getResources().getColor(R.color.color_red));
        } else if (!Utils.isMobile(etPhone.getText().toString().trim())) {
            tvPhoneError.setVisibility(View.VISIBLE);
            linePhone.setVisibility(View.VISIBLE);
            tvPhoneError.setText(getString(R.string.register_phone_error));
            etPhone.setFocusable(true);
            linePhone.setBackgroundColor(getResources().getColor(R.color.color_red));
        } else {
            tvPhoneError.setVisibility(View.GONE);
            linePhone.setVisibility(View.GONE);
            if (TextUtils.isEmpty(etPhoneCode.getText().toString().trim())) {
                tvPhoneCodeError.setVisibility(View.VISIBLE);
                linePhoneCode.setVisibility(View.VISIBLE);
                tvPhoneCodeError.setText(getString(R.string.register_code_hint));
                etPhoneCode.setFocusable(true);
                etPhoneCode.setFocusableInTouchMode(true);
                etPhoneCode.requestFocus();
                linePhoneCode.setBackgroundColor(getResources().getColor(R.color.color_red));
            } else {
                tvPhoneCodeError.setVisibility(View.GONE);
                linePhoneCode.setVisibility(View.GONE);
                if (phoneCodePresenter == null) {
                    phoneCodePresenter = new ForgetPasswordPresenter(this);
                }
                if (requestCheckRegisterSms == null) {
                    requestCheckRegisterSms = new RequestCheckRegisterSms();
                }
                requestCheckRegisterSms.setPhoneNo("" + etPhone.getText().toString().trim());
                requestCheckRegisterSms.setRegisterCode("" + etPhoneCode.getText().toString().trim());
                requestCheckRegisterSms.setDomainNo(PreferencesUtils.getString("DOMAIN_NO"));
                showLoading(true);
                // Forgot-password mode checks against the reset endpoint; send-code mode checks
                // against the register endpoint.
                if (pagerType == TYPE_FORGET_PWD) {
                    phoneCodePresenter.checkResetPwdSms(requestCheckRegisterSms, this);
                } else if (pagerType == TYPE_SEND_CODE) {
                    phoneCodePresenter.checkRegisterSms(requestCheckRegisterSms, this);
                }

            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back exits at once when both phone fields are empty or in send-code mode. Otherwise a
        // confirm dialog appears and only its confirm button finishes the activity. Only the phone
        // fields are read, so in email mode with both of them empty back also exits at once.
        if ((TextUtils.isEmpty(etPhone.getText().toString()) && TextUtils.isEmpty(etPhoneCode.getText().toString()))
                || pagerType != TYPE_FORGET_PWD) {
            super.onBackPressed();
        } else {
            String msg = getString(R.string.forgot_password_cancel);
            new BaseDialog(this).builder().setMsg(msg).setOnConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down.
        btnGetPhone.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onGetSmsPhoneCodeSuccess() {
        new TSnackbarView(this, getString(R.string.register_get_phone_code_success), false);
        // After a successful send the button counts down for the full 60,000 ms.
        btnGetPhone.setLenght(60 * 1000);//设置倒计时时间
        btnGetPhone.setTimer();//开始计时
    }

    @Override
    public void onGetSmsPhoneCodeTimeError(long ss) {
        new TSnackbarView(this, getString(R.string.register_get_phone_code_fail_hint), true);
        // ss is the time left in ms. The countdown restarts only when 0 < ss < 60000, e.g. 25000
        // gives a 25-second countdown, while 0 or 60000 leaves the button as it was.
        if (ss > 0 && ss < 60 * 1000) {
            btnGetPhone.setLenght(ss);//设置倒计时时间
            btnGetPhone.setTimer();//开始计时
        }
    }

    @Override
    public void onPhoneError() {
        // Unknown-number error: shows the text and enables the field again, but does not set the
        // red underline used by local checks.
        tvPhoneError.setText(getString(R.string.phone_error_no_user));
        tvPhoneError.setVisibility(View.VISIBLE);
        etPhone.setEnabled(true);
    }

    @Override
    public void onGetSmsPhoneCodeFail(String errorString) {
        new TSnackbarView(this, errorString, true);
        etPhone.setEnabled(true);
    }

    @Override
    public void onEmailError() {
        tvEmailError.setText(getString(R.string.email_error_no_user));
        tvEmailError.setVisibility(View.VISIBLE);
        etEmail.setEnabled(true);
    }

    @Override
    public void onGetEmailCodeFail(String errorString) {
        new TSnackbarView(this, errorString, true);
        etEmail.setEnabled(true);
    }

    @Override
    public void onRequestSuccess() {
        // Send-code mode returns the trimmed value with result -1 (RESULT_OK) under the key
        // "Email" or "Phone". Forgot-password mode passes the value and retrieveType on to
        // ForgotPasswordActivity. Both paths finish this screen.
        if (pagerType == TYPE_SEND_CODE) {
            Intent intent = new Intent();
            if (retrieveType == retrieveTypeEmail) {
                intent.putExtra("Email", etEmail.getText().toString().trim());
            } else if (retrieveType == retrieveTypePhone) {
                intent.putExtra("Phone", etPhone.getText().toString().trim());
            }
            this.setResult(-1, intent);
        } else {
            Intent intent = new Intent(this, ForgotPasswordActivity.class);
            if (retrieveType == retrieveTypeEmail) {
                intent.putExtra(ForgotPasswordActivity.retrievePasswordInfo, etEmail.getText().toString().trim());
            } else if (retrieveType == retrieveTypePhone) {
                intent.putExtra(ForgotPasswordActivity.retrievePasswordInfo, etPhone.getText().toString().trim());
            }
            intent.putExtra(ForgotPasswordActivity.retrieveTypeString, retrieveType);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onRequestFail(String errorString) {
        // Check failures only show the message; the fields were not locked for checks, so nothing
        // needs enabling again.
        new TSnackbarView(this, errorString, true);
    }

}

/*
 * Drives the login screen. getLayout picks a layout and status bar style from the app's domain
 * number. initEventAndData then either forwards at once to MainActivity when a saved login exists,
 * or wires up the inputs, fills in the last user number, gates the push and crash SDK startup and
 * the version check behind a privacy consent in longest style, and hides registration outside
 * Chinese locales. toLogin builds a RequestLogin and disables the login button while
 * LoginPresenter runs. Each result callback (success, failure, field or code errors) turns the
 * button back on, so any new error path must do the same.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.RequestLogin;
import com.daltario.cloudkeyboxmanagement.entity.Version;
import com.daltario.cloudkeyboxmanagement.http.ErrorCode;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.IPSettingActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.presenter.LoginPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.view.ILoginListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.view.ILoginResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.ForgotPwdSendPhoneCodeActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.SendPhoneCodeActivity;
import com.daltario.cloudkeyboxmanagement.ui.listener.PermissionListener;
import com.daltario.cloudkeyboxmanagement.ui.view.EditTextCustom;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.PrivacyDialog;
import com.daltario.cloudkeyboxmanagement.utils.LanguageUtils;
import com.daltario.cloudkeyboxmanagement.utils.PermissionUtils;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;
import com.daltario.cloudkeyboxmanagement.utils.RSAUtils;
import com.daltario.cloudkeyboxmanagement.utils.statusbar.Eyes;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * The activity itself is the focus, editor-action, permission and login-result listener, so
 * callbacks from the presenter and PermissionUtils land directly in its methods.
 */
public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, ILoginResultListener, ErrorCode, PermissionListener, TextView.OnEditorActionListener, ILoginListener
{
    @BindView(R.id.et_user)
    EditTextCustom mEtUser;
    @BindView(R.id.rl_user)
    RelativeLayout mRlUser;
    @BindView(R.id.et_pwd)
    EditTextCustom mEtPwd;
    @BindView(R.id.rlPwd)
    RelativeLayout mRlPwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_error_user_no)
    TextView tvErrorUserNo;
    @BindView(R.id.tv_error_pwd)
    TextView tvErrorPwd;
    @BindView(R.id.iv_user_no_delete)
    ImageView ivUserNoDelete;
    @BindView(R.id.iv_user_pwd_delete)
    ImageView ivUserPwdDelete;
    @BindView(R.id.iv_user_pwd_eye)
    ImageView ivUserPwdEye;
    @BindView(R.id.rela_register)
    RelativeLayout relaRegister;

    /**
     * Created on the first attempt and reused, with every field overwritten on each later attempt.
     */
    private RequestLogin requestLogin;
    private String[] permissionList = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private String[] permissionListPhoneState = {
            Manifest.permission.READ_PHONE_STATE,
    };
    /**
     * True while the password is shown as plain text. passwordOpenEye flips it.
     */
    boolean isOpenEye = false;
    /**
     * A fresh presenter is created on every login attempt.
     */
    private LoginPresenter loginPresenter;

    @Override
    protected int getLayout()
    {
        // Values 1 to 4 each get their own layout. Any other value, including 0, falls through to
        // the daltario layout.
        int domainNoInteger = App.getInstances().getDomainNoInteger();
        if (domainNoInteger == 3)
        {
            // Only an exact match of the whole uiMode value picks the white status bar. Every
            // other mode uses the title colour.
            if (getApplicationContext().getResources().getConfiguration().uiMode == 0x21) {
                Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.color_white), true);
            }else {
                Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.color_title), true);
            }
            return R.layout.activity_login_longest;
        } else if (domainNoInteger == 2)
        {
            Eyes.translucentStatusBar(this, false);
            return R.layout.activity_login_vds;
        } else if (domainNoInteger == 1)
        {
            Eyes.translucentStatusBar(this, false);
            return R.layout.activity_login_alaguanjia;
        }else if (domainNoInteger == 4){
            Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.color_title), true);
            return  R.layout.activity_login_99_plus;
        }
        else
        {
            Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.theme_color_daltario_login), true);
            return R.layout.activity_login_daltario;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState)
    {
        // Outside longest style, push and crash reporting start at once. In longest style they
        // start only on a saved login (below), after privacy consent, or when consent was given
        // earlier. Each path through this method therefore calls geTuiInit once.
        if(!App.getInstances().isLongestStyle()){
            geTuiInit();
        }

        // A saved login skips the form entirely. The return stops the listeners, the privacy
        // dialog and the version check from running before finish.
        if (DataUtils.getInstances().getLogin() != null)
        {
            if (App.getInstances().isLongestStyle())
            {
                geTuiInit();
            }
            startActivity(MainActivity.class);
            finish();
            return;
        }
        mEtUser.setOnFocusChangeListener(this);
        mEtPwd.setOnFocusChangeListener(this);
        // Lets the keyboard's Done action submit the form through onEditorAction.
        mEtPwd.setOnEditorActionListener(this);
        //输入框有内容时显示删除按钮
        mEtUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The clear icon is visible only while the field holds text, so emptying the
                    // field by any means hides it.
                    if(!TextUtils.isEmpty(charSequence)){
                        ivUserNoDelete.setVisibility(View.VISIBLE);
                    }else{
                        ivUserNoDelete.setVisibility(View.GONE);
                    }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!TextUtils.isEmpty(charSequence)){
                    ivUserPwdDelete.setVisibility(View.VISIBLE);
                }else{
                    ivUserPwdDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Registers this activity so that onPermit and onCancel receive permission results.
        PermissionUtils.getInstances().setPermissionListener(this);
        if (!TextUtils.isEmpty(PreferencesUtils.getString("USER_NO")))
        {
            mEtUser.setText(PreferencesUtils.getString("USER_NO") + "");
            // The cursor goes to the trimmed length. A saved value with trailing spaces, such as
            // "ab " (length 3), puts the cursor at 2, before the spaces.
            mEtUser.setSelection(mEtUser.getText().toString().trim().length());
        }


        if (App.getInstances().isLongestStyle())
        {
            // Without stored consent, cancelling the dialog closes the screen. Confirming starts
            // push, stores the flag and then checks the version, so no version check runs before
            // consent.
            if (!PreferencesUtils.getBoolean("PRIVACY"))
            {
                new PrivacyDialog(this).builder().setOnCancelClick(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                }).setOnConfirmClick(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        geTuiInit();
                        PreferencesUtils.setBoolean("PRIVACY", true);
                        getAppVersion();
                    }
                }).show();
            } else
            {
                geTuiInit();
                getAppVersion();
            }
        } else
        {
            getAppVersion();
        }
        mEtUser.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View v, MotionEvent event) {
            // Forces the touched field to be focusable and focused. Returning false lets normal
            // touch handling, such as cursor placement, go on.
            getFocus(mEtUser);
                  return false;
               }
        });
        mEtPwd.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View v, MotionEvent event) {
            getFocus(mEtPwd);
                  return false;
               }
        });

        // The register row stays visible only for Chinese locales.
        boolean zh = LanguageUtils.isZh(this);//判断当前语言环境是不是中文
        if(!zh){
            relaRegister.setVisibility(View.GONE);//中文环境下才显示注册功能
        }
    }


    @OnClick({R.id.btn_login, R.id.iv_user_no_delete, R.id.iv_user_pwd_delete, R.id.iv_user_pwd_eye,
            R.id.tv_forget_pwd, R.id.tv_register})
    public void onViewClicked(View view)
    {
        // All six ids come from the click bindings. The two register screens differ only in the
        // Type extra they receive.
        switch (view.getId())
        {
            case R.id.btn_login:
                toLogin();
                break;
            case R.id.iv_user_no_delete:
                mEtUser.setText("");
                break;
            case R.id.iv_user_pwd_delete:
                mEtPwd.setText("");
                break;
            case R.id.iv_user_pwd_eye:
                passwordOpenEye();
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(this, ForgotPwdSendPhoneCodeActivity.class);
                intent.putExtra("Type",ForgotPwdSendPhoneCodeActivity.TYPE_FORGET_PWD);
                startActivity(intent);
                break;
            case R.id.tv_register:
                Intent registerIntent = new Intent(this, SendPhoneCodeActivity.class);
                registerIntent.putExtra("Type",1);
                startActivity(registerIntent);
                break;
        }
    }

    private void toLogin()
    {
        try
        {
            // Error texts from the previous attempt are cleared before each new one.
            tvErrorUserNo.setText("");
            tvErrorPwd.setText("");
            if (mEtUser.getText().toString().trim().equals("DALTARIO") && mEtPwd.getText().toString().trim().equals("DALTARIO")){
                startActivity(IPSettingActivity.class);
                mEtUser.setText("");
                mEtPwd.setText("");
                return;
            }
            loginPresenter = new LoginPresenter(this);
            if (requestLogin == null)
            {
                requestLogin = new RequestLogin();
            }
            // Both fields are trimmed, so leading and trailing spaces of the password never reach
            // the request.
            requestLogin.setLoginNo(mEtUser.getText().toString().trim());
            // The password is encrypted with the public key given to RSAUtils. Any exception
            // thrown here lands in the catch block below.
            requestLogin.setLoginPwd(RSAUtils.encryptByPublicKey(mEtPwd.getText().toString().trim(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4IkUX3FKoTTCq+28fX4yWnHRs\n    nQk28TlbItArOa0mUgT3Vum3tq2YsyUjmGLBuFrzn1igjoIN7sFitbi+dHXaGYLn\n    Vog089Ytd2ME251EeEDgrCN9lxwo056QFkTK/pq0uzhjTLRuQupc68PYMGbv9dSd\n    dNJ69WWhpoFBgnclRQIDAQAB"));
            requestLogin.setLoginPwdM(mEtPwd.getText().toString().trim());
            requestLogin.setPhoneCode(PhoneUtils.getPhoneSign());
            requestLogin.setPushCode(PushManager.getInstance().getClientid(this));
            requestLogin.setDomainNo(App.getInstances().getDomainNoInteger());//集团
            // The push code domain comes from the package name, not from the domain number: 1 and
            // 2 for the two listed packages, 0 for any other. It can therefore disagree with
            // domainNo.
            if (PhoneUtils.getPackageName(this).equals("com.daltario.longest"))
            {
                requestLogin.setPushCodeDomain(1);
            }else if(PhoneUtils.getPackageName(this).equals("com.daltario.ninenineplus")){
                requestLogin.setPushCodeDomain(2);
            } else
            {
                requestLogin.setPushCodeDomain(0);
            }
            // The button is disabled and a non-cancelable loading dialog is shown before the
            // request, which blocks a second tap. Every result callback must undo this.
            mBtnLogin.setClickable(false);
            mBtnLogin.setEnabled(false);
            showLoading(false);
            // Passes this activity as the listener, so the outcome arrives through the callback
            // methods below.
            loginPresenter.login(requestLogin,this);
        } catch (Exception e)
        {
            mBtnLogin.setClickable(true);
            mBtnLogin.setEnabled(true);
            hideLoading();
            TSnackbarView tSnackbarView = new TSnackbarView(this, getString(R.string.login_error_fail) + ":" + e.getMessage(), true);
        }

    }

    private void passwordOpenEye()
    {
        // Switches between plain and masked text. The cursor is put back at the end after each
        // switch, but only when there is text to place it in.
        if (!isOpenEye)
        {
            isOpenEye = true;
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if (!TextUtils.isEmpty(mEtPwd.getText().toString())) {
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
            }
            // The eye icon's selected state mirrors isOpenEye.
            ivUserPwdEye.setSelected(true);
        } else
        {
            isOpenEye = false;
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if (!TextUtils.isEmpty(mEtPwd.getText().toString())) {
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
            }
            ivUserPwdEye.setSelected(false);
        }
    }

    @Override
    public void loginSuccess()
    {
        // Finishing after MainActivity starts means Back does not return to the login form.
        hideLoading();
        mBtnLogin.setClickable(true);
        mBtnLogin.setEnabled(true);
        showToast(getString(R.string.login_error_success));
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void loginFail(String msg)
    {
        // The failure prefix and the server message are joined with a colon.
        TSnackbarView tSnackbarView = new TSnackbarView(this, getString(R.string.login_error_fail) + ":" + msg, true);
        mBtnLogin.setClickable(true);
        mBtnLogin.setEnabled(true);
        hideLoading();
    }

    @Override
    public void onFocusChange(View view, boolean b)
    {
    }

    @Override
    public void userNameError(String msg)
    {
        // Field errors show inline under the field and move focus there. The button is re-enabled,
        // but the loading dialog is not hidden here.
        tvErrorUserNo.setText(msg);
        mBtnLogin.setClickable(true);
        mBtnLogin.setEnabled(true);
        getFocus(mEtUser);
    }


    @Override
    public void passwordError(String msg)
    {
        tvErrorPwd.setText(msg);
        mBtnLogin.setClickable(true);
        mBtnLogin.setEnabled(true);
        getFocus(mEtPwd);
    }

    @Override
    public void pushCodeError(String msg)
    {
        // Code errors show the raw message in a snackbar and re-enable the button.
        mBtnLogin.setClickable(true);
        mBtnLogin.setEnabled(true);
        TSnackbarView tSnackbarView = new TSnackbarView(this, msg, true);
    }

    @Override
    public void phoneCodeError(String msg)
    {
        mBtnLogin.setClickable(true);
        mBtnLogin.setEnabled(true);
        TSnackbarView tSnackbarView = new TSnackbarView(this, msg, true);
    }

    @Override
    public void onPermit(int requestCode, String... permissions)
    {
        // Only 1005 and 1001 are handled when granted. Any other request code is ignored.
        if (requestCode == 1005)
        {
            toLogin();
        } else if (requestCode == 1001)
        {
            super.onPermit(requestCode, permissions);
        }
    }

    @Override
    public void onCancel(int requestCode, String... permissions)
    {
        // A denied 1005 still goes on with the login. Denial of any other request opens a dialog
        // whose confirm button leads to the app settings page.
        if (requestCode == 1005)
        {
            toLogin();
        } else
        {
            new BaseDialog(this).builder().setMsg(getString(R.string.premission_hint)).setOnConfirmClick(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    PermissionUtils.getInstances().goToAppSetting(LoginActivity.this);
                }
            }).show();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
    {
        // Only the Done action submits. Returning false keeps the keyboard's default handling.
        switch (i)
        {
            case EditorInfo.IME_ACTION_DONE:
                toLogin();
                break;
        }
        return false;
    }

    public void getFocus(EditText editText)
    {
        // The field is made focusable, including in touch mode, before requestFocus, so the
        // request is not refused.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }


    @Override
    public void updataDone(boolean isSuccess, Version version, String msg)
    {
        // A failed check is ignored silently. A successful one opens the update dialog only when
        // DataUtils says the version should be shown.
        if (isSuccess)
        {
            if (DataUtils.getInstances().isShowUpdata(version))
            {
                showUpdataDialog(version, true);
            }
        }
    }

    /**
     * 个推初始化
     */
    private void geTuiInit(){
        // Starts crash reporting first and the push SDK second, both with the application context.
        Trace.e("个推初始化");
        //Bugly
        Context context = getApplicationContext();
        String appId = "YOUR_BUGLY_APP_ID";
        boolean isDebug = true;//true调试
        CrashReport.initCrashReport(context, appId, isDebug);
        //初始化个推推送
        PushManager.getInstance().initialize(this.getApplicationContext());
    }
}

/*
 * Looks up a domain number from a box number before login, or again in reset mode. On start it
 * rewrites stored server settings that match old values. Outside reset mode, it then jumps to
 * login if a domain is already stored or the package is one of two preset builds; otherwise it
 * shows a privacy dialog once. The box number can be typed or scanned. After a confirmation
 * dialog, ActivationPresenter does the lookup and answers through onRequestSuccess or
 * onRequestFail.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.SysSetting;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.AppManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.LoginActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.presenter.ActivationPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.scan.ScanQrcodeHuaweiActivity;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackResultListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.PrivacyDialog;
import com.daltario.cloudkeyboxmanagement.utils.PermissionUtils;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;

public class ActivationActivity extends BaseActivity implements IRequestCallBackResultListener {


    Toolbar toolbar;
    EditText etBoxNo;
    TextView tvBoxNoError;
    View lineBoxNo;
    /**
     * Intent extra key; true selects reset mode, which shows a back-arrow toolbar and skips the
     * first-run checks.
     */
    public final static String ACTIVITY_TYPE = "RESET_ACTIVATION";
    /**
     * Matched by the literal case 0 in onActivityResult, so changing it means changing both
     * places.
     */
    public final int REQUEST_CODE_SCAN_QR_CODE = 0;

    /**
     * Created on the first non-empty activation attempt and reused afterwards.
     */
    private ActivationPresenter activationPresenter;
    private String[] permissionList = new String[]{"android.permission.CAMERA"};
    private boolean isReset = false;


    @Override
    protected int getLayout() {
        return R.layout.activity_activation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A missing extra defaults to false, which selects the first-run path.
        isReset = getIntent().getBooleanExtra(ACTIVITY_TYPE, false);
        SysSetting t = DataUtils.getInstances().getSysSetting();
        // Any exception here, for example from a null stored IP or a null settings object, is
        // swallowed, so startup continues with the settings unchanged.
        try {
            // Migrate settings that still point at the old server to the current one
            if (t.getIp().equals("203.0.113.10") || t.getPort() == 8180 || !TextUtils.isEmpty(t.getWebsocketIp()) && t.getWebsocketIp().equals("203.0.113.10")) {
                t.setIp("https://keybox.vendor.example");
                t.setPort(8181);
                t.setWebsocketIp("wss://keybox.vendor.example");
                DataUtils.getInstances().setSysSetting(t);
            }
        } catch (Exception ex) {
        }

        // Each check below returns early, so the status bar setup and privacy dialog run only when
        // activation is still needed.
        if (!isReset) {
            if (!TextUtils.isEmpty(App.getInstances().getDomainNo())) {
                toLogin();
                return;
            }
            // Two specific package names store a fixed DOMAIN_NO and skip activation entirely.
            if (PhoneUtils.getPackageName(this).equals("com.daltario.longest")) {
                PreferencesUtils.setString("DOMAIN_NO", String.valueOf(3));
                toLogin();
                return;
            }
            if (PhoneUtils.getPackageName(this).equals("com.daltario.ninenineplus")) {
                PreferencesUtils.setString("DOMAIN_NO", String.valueOf(4));
                toLogin();
                return;
            }
            setStatusBar();
            // PRIVACY is set only on confirm, and cancel closes the screen, so the dialog
            // reappears on each launch until it is accepted.
            boolean isShow = PreferencesUtils.getBoolean("PRIVACY");
            if (!isShow) {
                new PrivacyDialog(this).builder().setOnCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setOnConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferencesUtils.setBoolean("PRIVACY", true);
                    }
                }).show();
            }
        } else {
            setToolBar(toolbar, getString(R.string.activation));
            toolbar.setNavigationIcon(R.mipmap.icon_back);
        }
        // Clears the red error state as soon as the field holds any text. Emptying the field again
        // does not bring the error back until activation is tried.
        etBoxNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    hideErrorMsg();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Wired by ActivationActivity_ViewBinding to both the activate button and the scan icon.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_activation:
                activation();
                break;
            case R.id.iv_scan:
                // With camera permission granted, the scanner opens directly. Otherwise an
                // explanation dialog comes first, and the request uses code 1003, which onPermit
                // checks before opening the scanner.
                if (PermissionUtils.getInstances().checkPermission(this, permissionList)) {
                    toScanQrcode();
                } else {
                    new BaseDialog(this).builder().setMsg(getString(R.string.camera_hint)).setOnConfirmClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtils.getInstances().setPermissionListener(ActivationActivity.this);
                            getPermit(permissionList, 1003);
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * Trims the input before checking it, so " A12 " is shown and sent as "A12". Whitespace-only
     * input counts as empty and shows the error.
     */
    private void activation() {
        final String boxNo = etBoxNo.getText().toString().trim();
        if (TextUtils.isEmpty(boxNo)) {
            showErrorMsg(getString(R.string.box_no_empty_hint));
            return;
        }

        if (activationPresenter == null) {
            activationPresenter = new ActivationPresenter(this);
        }

        // The lookup starts only from the dialog's confirm button, with isReset and this activity
        // as the result callback.
        new BaseDialog(this).builder().setIsText(true).setTitleText(getString(R.string.dialog_title)).setMsg(boxNo + "\n" + getString(R.string.activation_reset_box_no_hint)).setOnConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activationPresenter.getDomainNoFromBoxNo(boxNo, isReset, ActivationActivity.this);
            }
        }).show();


    }

    @Override
    public void onPermit(int requestCode, String... permission) {
        if (requestCode == 1003) {
            toScanQrcode();
        }
    }

    /**
     * Runs for any denied request and only shows a hint; the scanner stays closed.
     */
    @Override
    public void onCancel(int requestCode, String... permission) {
        showToast(getString(R.string.premission_hint));
    }


    public void toScanQrcode() {
        startActivityForResult(new Intent(this, ScanQrcodeHuaweiActivity.class), REQUEST_CODE_SCAN_QR_CODE);
    }

    /**
     * Only request code 0 is handled. A cancelled or non-OK scan leaves the field as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case 0:
                //处理扫描结果（在界面上显示）
                if (resultCode == RESULT_OK) {
                    HmsScan hmsScan = data.getParcelableExtra("scanResult");
                    // DataUtils.qrcode turns the scan into a box number; an empty result leaves
                    // the field untouched.
                    String code = DataUtils.qrcode(this, this, hmsScan, false);
                    if (!TextUtils.isEmpty(code)) {
                        etBoxNo.setText(code);
                        etBoxNo.setSelection(etBoxNo.getText().toString().trim().length());
                    }
                }
                break;
        }
    }

    private void showErrorMsg(String msg) {
        tvBoxNoError.setText(msg);
        lineBoxNo.setBackgroundColor(getResources().getColor(R.color.color_red));
    }

    private void hideErrorMsg() {
        tvBoxNoError.setText("");
        lineBoxNo.setBackgroundColor(getResources().getColor(R.color.color_gray));
    }

    /**
     * Finishing here means back from the login screen does not return to this screen.
     */
    private void toLogin() {
        startActivity(LoginActivity.class);
        finish();
    }


    /**
     * Shows a toast, calls AppManager.removeAllActivity, then opens login and finishes this
     * screen.
     */
    @Override
    public void onRequestSuccess() {
        showToast(getString(R.string.activation_success));
        AppManager.removeAllActivity();
        toLogin();

    }

    /**
     * Failures show the presenter's message in a snackbar and leave the input in place, so the
     * user can retry.
     */
    @Override
    public void onRequestFail(String msg) {
        new TSnackbarView(this, msg, true);
    }
}

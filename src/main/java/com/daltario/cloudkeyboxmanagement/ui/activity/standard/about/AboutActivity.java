/*
 * Shows the app's about screen: version label, brand logo, update check, privacy page, activation
 * reset, account deletion and a saved power-type switch. getLayout picks one of three layouts from
 * the app's domain number. initEventAndData then fills the views bound by
 * AboutActivity_ViewBinding, starts a quiet update check and restores the switch. Every tap on a
 * bound view lands in onViewClicked, which branches on the view id. Update results come back
 * through updataDone, where isUserUpdata chooses between label text and dialogs or toasts; account
 * deletion runs through DeleteUserPresenter and reports to the two delete-user callbacks.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.RequestDeleteUser;
import com.daltario.cloudkeyboxmanagement.entity.Version;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.AppManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.presenter.DeleteUserPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.view.IOnDeleteUserListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.LoginActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view.IGetVersionListListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.ActivationActivity;
import com.daltario.cloudkeyboxmanagement.ui.listener.PermissionListener;
import com.daltario.cloudkeyboxmanagement.ui.view.CheckBoxSwitchButton;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.utils.LanguageUtils;
import com.daltario.cloudkeyboxmanagement.utils.PermissionUtils;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;

public class AboutActivity extends BaseActivity implements IGetVersionListListener, PermissionListener, CompoundButton.OnCheckedChangeListener, IOnDeleteUserListener {

    private static final String TAG = AboutActivity.class.getSimpleName();

    /**
     * Filled by AboutActivity_ViewBinding with required lookups, so each layout getLayout can
     * return must contain every one of these ids; unbind sets them back to null.
     */
    Toolbar toolbar;
    TextView tvVersionName;
    TextView tvNewVersion;
    ImageView iv_logo;
    RelativeLayout relaResetActivation;
    RelativeLayout relaCancellation;
    TextView tvPrivacy;
    CheckBoxSwitchButton cbsbPowerType;
    //检查更新
    RelativeLayout relaUpdata;

    /**
     * 用户触发更新
     */
    public boolean isUserUpdata = false;

    /**
     * Cached once in initEventAndData; the login-type check and accountCancellation read this
     * copy, while the logo tap reads the login from DataUtils again.
     */
    private Login login;
    private RequestDeleteUser requestDeleteUser;
    /**
     * Created on the first account-deletion request and reused for any later one on this screen.
     */
    private DeleteUserPresenter deleteUserPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        // Domains 3 and 4 get their own layouts; any other value, including 1 and 2, uses
        // activity_about and differs only by the logo set in initEventAndData.
        if ((App.getInstances().getDomainNoInteger()) == 3) {
            return R.layout.activity_about_longest;
        } else if ((App.getInstances().getDomainNoInteger()) == 4) {
            return R.layout.activity_about_99_plus;
        }
        return R.layout.activity_about;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        // Prefixes the installed version name, so a version name of 2.1 shows as "V 2.1".
        tvVersionName.setText("V " + PhoneUtils.getVersionName(this));

        // Only domains 1 and 2 replace the logo; other domains keep the image their layout
        // defines.
        if ((App.getInstances().getDomainNoInteger()) == 1) {
            iv_logo.setImageResource(R.mipmap.icon_alaguanjia_logo);
        } else if ((App.getInstances().getDomainNoInteger()) == 2) {
            iv_logo.setImageResource(R.mipmap.icon_vds_logo);
        }

        login = DataUtils.getInstances().getLogin();

        // This first check runs with isUserUpdata still false, so updataDone reports the result in
        // tvNewVersion instead of by dialog or toast.
        getAppVersion();

        PermissionUtils.getInstances().setPermissionListener(this);

        // The cancellation row is made visible only for login type 0; otherwise it keeps the
        // visibility its layout gives it.
        if (login.getLoginType() == 0) {
            relaCancellation.setVisibility(View.VISIBLE);
        }

        // The saved value is applied before the listener is attached, so restoring it does not
        // call onCheckedChanged and write the preference back.
        if (PreferencesUtils.getBoolean("POWER_TYPE")) {
            cbsbPowerType.setChecked(true);
        } else {
            cbsbPowerType.setChecked(false);
        }
        cbsbPowerType.setOnCheckedChangeListener(this);

        relaUpdata.setVisibility(View.VISIBLE);

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                // Opens the server settings screen only for login role 3; for other roles the tap
                // does nothing.
                if ((DataUtils.getInstances().getLogin().getLoginRole()) == 3) {
                    startActivity(IPSettingActivity.class);
                }
                break;
            case R.id.rela_cancellation:
                // The warning text is shown in red, and accountCancellation runs only when the
                // dialog is confirmed.
                new BaseDialog(this).builder().setIsText(true).setTitleText(getString(R.string.dialog_title)).setMsg(getString(R.string.account_cancellation_hint)).setContentColor(getResources().getColor(R.color.color_red)).setOnConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accountCancellation();
                    }
                }).show();
                break;
            case R.id.rela_reset_activation:
                new BaseDialog(this).builder().setIsText(true).setTitleText(getString(R.string.dialog_title)).setMsg(getString(R.string.activation_reset_hint)).setOnConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AboutActivity.this, ActivationActivity.class);
                        intent.putExtra("RESET_ACTIVATION", true);
                        startActivity(intent);
                    }
                }).show();
                break;
            case R.id.rela_updata:
                // Set before the check so updataDone answers with a dialog, toast or snackbar. The
                // flag stays true, so any later result on this screen is also treated as
                // user-triggered.
                isUserUpdata = true;
                getAppVersion();
                break;
            case R.id.tv_privacy:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Chooses one of four privacy pages. isLongestStyle picks the pair, and a system
                // language of "zh" picks that pair's Chinese page; any other language gets the
                // English one.
                if (App.getInstances().isLongestStyle()) {
                    if (LanguageUtils.getSystemLanguage(this).equals("zh")) {
                        intent.putExtra(WebViewActivity.SIGN_URL, "https://www.vendor.example/privacy-a.html");
                    } else {
                        intent.putExtra(WebViewActivity.SIGN_URL, "https://www.vendor.example/privacy-a-en.html");
                    }
                } else {
                    if (LanguageUtils.getSystemLanguage(this).equals("zh")) {
                        intent.putExtra(WebViewActivity.SIGN_URL, "https://www.vendor.example/privacy-b.html");
                    } else {
                        intent.putExtra(WebViewActivity.SIGN_URL, "https://www.vendor.example/privacy-b-en.html");
                    }
                }
                startActivity(intent);
                break;
            default:
        }
    }

    /**
     * 注销账号
     */
    private void accountCancellation() {
        if (deleteUserPresenter == null) {
            deleteUserPresenter = new DeleteUserPresenter(this);
        }
        // Built from the login cached in initEventAndData, and this activity is passed as the
        // listener that receives success or failure.
        requestDeleteUser = new RequestDeleteUser(login.getLoginID(), login.getLoginID());
        deleteUserPresenter.deleteUser(requestDeleteUser, this);
    }

    /**
     * With isUpdata true it shows the update dialog when user-triggered, otherwise it writes
     * version_hint into tvNewVersion; with isUpdata false it shows app_updata_new_hint as a toast
     * or as label text.
     */
    @Override
    public void updataDone(boolean isUpdata, Version version, String errorMsg) {
        //是否用户触发更新
        if (isUpdata) {
            if (isUserUpdata) {
                showUpdataDialog(version, false);
            } else {
                tvNewVersion.setText(getString(R.string.version_hint));
            }
        } else {
            if (isUserUpdata) {
                showToast(getString(R.string.app_updata_new_hint));
            } else {
                tvNewVersion.setText(getString(R.string.app_updata_new_hint));
            }
        }

        // Checked separately from isUpdata, so a user-triggered check can show both a toast and a
        // snackbar. An error from the quiet first check is not shown.
        if (!TextUtils.isEmpty(errorMsg)) {
            if (isUserUpdata) {
                new TSnackbarView(this, errorMsg, true);
            }
        }

    }

    /**
     * Zeroes the app badge and deletes the stored login, then calls AppManager.removeAllActivity
     * before starting LoginActivity.
     */
    @Override
    public void onDeleteUserSuccessListener() {
        showToast(getString(R.string.account_success));
        PhoneUtils.setBadgeNum(this, 0);
        DataUtils.getInstances().deleteLogin();
        AppManager.removeAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onDeleteUserFailedListener(String errorMsg) {
        // On failure the login stays stored and this screen stays open; only errorMsg is shown.
        new TSnackbarView(this, errorMsg, true);
    }

    /**
     * Each toggle saves the new state under POWER_TYPE at once, the same key initEventAndData
     * reads.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferencesUtils.setBoolean("POWER_TYPE", isChecked);
    }

}

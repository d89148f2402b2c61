/*
 * Settles which server type the app uses, saved in preferences as SERVER_TYPE 1 or 2, then opens
 * ActivationActivity. A type that is already saved, or that can be inferred from a stored
 * SysSetting, skips the screen. Otherwise a radio choice is preselected from the device language,
 * and it is saved when the activation button is pressed.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.SysSetting;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.utils.LanguageUtils;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;

public class ServerSelectActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb_server_type)
    RadioGroup rb_server_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_server;
    }
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Any value above zero was saved on an earlier run, so the screen closes without asking.
        if (PreferencesUtils.getInt("SERVER_TYPE") > 0) {
            toActivity();
            return;
        }
        SysSetting sysSetting = DataUtils.getInstances().getSysSettingInit();
        if (sysSetting != null) {
            // Infer the server type from an already stored server address
            if (sysSetting.getIp().equals("https://cabinet-server.example")) {
                // String.equals is exact, so any other stored address, even one differing only in
                // case, yields type 1.
                PreferencesUtils.setInt("SERVER_TYPE", 2);
            } else {
                PreferencesUtils.setInt("SERVER_TYPE", 1);
            }
            toActivity();
            return;
        }
        // Only reached on a fresh setup: Chinese locales get the China option and all others get
        // Germany.
        if (LanguageUtils.isZh(this)) {
            rb_server_type.check(R.id.rb_china);
        } else {
            rb_server_type.check(R.id.rb_germany);
        }
        setStatusBar();
    }

    @OnClick({R.id.btn_activation})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_activation) {
            activation();
        }
    }


    private void activation() {
        // Germany gives 2; China, or no selection at all, gives 1.
        if (rb_server_type.getCheckedRadioButtonId() == R.id.rb_germany) {
            PreferencesUtils.setInt("SERVER_TYPE", 2);
        } else {
            PreferencesUtils.setInt("SERVER_TYPE", 1);
        }
        toActivity();
    }

    private void toActivity() {
        // finish() keeps Back on the activation screen from returning here.
        startActivity(ActivationActivity.class);
        finish();
    }
}

/*
 * Screen for changing the logged-in user's password. It reads the old, new and repeated password
 * fields and packs them with the login ID into an EditPwdParameter. That parameter goes through
 * UpdataPwdPresenter, which answers through this activity's listener methods. A field-specific
 * error puts a message under the matching field, paints its underline red and moves focus there.
 * Any edit in any of the three fields clears all three error marks. On success the new password is
 * stored in preferences and the screen closes.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.EditPwdParameter;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.presenter.UpdataPwdPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpDataPwdResultListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;

public class EditPasswordActivity extends BaseActivity implements IOnUpDataPwdResultListener, TextWatcher {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_user_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_again_pwd)
    EditText etAgainPwd;
    @BindView(R.id.tv_user_no_error)
    TextView tvPwdError;
    @BindView(R.id.tv_pwd_error)
    TextView tvAgainPwdError;
    @BindView(R.id.tv_old_pwd_error)
    TextView tvOldPwdError;
    @BindView(R.id.et_user_old_pwd)
    EditText etUserOldPwd;

    @BindView(R.id.line_old_pwd)
    View lineOldPwd;
    @BindView(R.id.line_new_pwd)
    View lineNewPwd;
    @BindView(R.id.line_new_pwd_again)
    View lineNewPwdAgain;

    /**
     * Created on the first confirm and reused on later confirms, like editPwdParameter below.
     */
    private UpdataPwdPresenter updataPwdTask;
    private EditPwdParameter editPwdParameter;

    /**
     * Taken from DataUtils in initEventAndData; its ID says whose password is changed.
     */
    private Login login;

    @Override
    protected int getLayout() {
        // Domain numbers 3 and 4 get the longer layout. Both layouts must contain every view id
        // bound to this activity, or binding fails.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.activity_edit_pwd_longest;
        } else {
            return R.layout.activity_edit_pwd;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");

        login = DataUtils.getInstances().getLogin();


        // One watcher instance serves all three fields, so typing in any of them resets every
        // error mark (see onTextChanged).
        etNewPwd.addTextChangedListener(this);
        etAgainPwd.addTextChangedListener(this);
        etUserOldPwd.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                editPwd();
                break;
            default:
                break;
        }
    }

    private void editPwd() {
        try {

            if (editPwdParameter == null) {
                editPwdParameter = new EditPwdParameter();
            }
            // The same login ID fills both LoginID and LoginIDSys.
            editPwdParameter.setLoginID((int) login.getLoginID());
            editPwdParameter.setLoginIDSys((int) login.getLoginID());
            // All three texts are trimmed, so leading and trailing spaces are never sent. No
            // checks happen here; field errors come back through onOldPwdError, onPwdError and
            // onPwdAgainError.
            editPwdParameter.setNewPwd(etNewPwd.getText().toString().trim());
            editPwdParameter.setOldPwd(etUserOldPwd.getText().toString().trim());
            editPwdParameter.setAgainPwd(etAgainPwd.getText().toString().trim());

            if (updataPwdTask == null) {
                updataPwdTask = new UpdataPwdPresenter(this);
            }
            updataPwdTask.updataPwd(editPwdParameter, this);
        } catch (Exception e) {
            Trace.e("editPwd-Exception=" + e);
        }
    }

    @Override
    public void onUpDataPwdSuccess() {
        // Reads the new password from the field again, trimmed the same way as when it was sent,
        // and saves it under USER_PWD.
        PreferencesUtils.setString("USER_PWD",etNewPwd.getText().toString().trim());
        showToast(getString(R.string.edit_pwd_success));
        finish();
    }

    @Override
    public void onUpDataPwdFailed(String msg) {
        // Errors not tied to a field appear as a snackbar rather than under a field.
        new TSnackbarView(this, msg, true);
    }

    @Override
    public void onOldPwdError(String msg) {
        // Each field error handler follows the same steps: focus the field, set the message below
        // it, paint its underline red.
        getFocusable(etUserOldPwd);
        tvOldPwdError.setText(msg);
        lineOldPwd.setBackgroundColor(getResources().getColor(R.color.color_red));
    }

    @Override
    public void onPwdError(String msg) {
        getFocusable(etNewPwd);
        tvPwdError.setText(msg);
        lineNewPwd.setBackgroundColor(getResources().getColor(R.color.color_red));
    }

    @Override
    public void onPwdAgainError(String msg) {
        getFocusable(etAgainPwd);
        tvAgainPwdError.setText(msg);
        lineNewPwdAgain.setBackgroundColor(getResources().getColor(R.color.color_red));
    }

    /**
     * Setting focusable and focusable-in-touch-mode first lets requestFocus work on a field whose
     * focus may have been turned off.
     */
    public void getFocusable(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every keystroke in any of the three fields. It clears all error texts and turns
        // every underline back to light gray, not just the edited one.
        tvPwdError.setText("");
        lineNewPwd.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
        tvAgainPwdError.setText("");
        lineNewPwdAgain.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
        tvOldPwdError.setText("");
        lineOldPwd.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

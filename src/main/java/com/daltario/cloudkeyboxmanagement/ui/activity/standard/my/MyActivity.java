/*
 * Profile screen for the logged-in user, showing contact email, contact phone and the key-return
 * overtime reminder interval. The interval is changed through a popup list of five choices. Phone
 * or email is changed by opening ForgotPwdSendPhoneCodeActivity for a result. Each change is first
 * written into the shared Login object and then sent through UpdataUserInfoPresenter via saveInfo.
 * The success callback shows a toast and redraws the fields from that same object.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.SelectType;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.presenter.UpdataUserInfoPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpDataUserInfoResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.ForgotPwdSendPhoneCodeActivity;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectList;

import java.util.ArrayList;
import java.util.List;

public class MyActivity extends BaseActivity implements IOnUpDataUserInfoResultListener {

    private final static String TAG = "MyActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_take_key_over_time)
    TextView tv_take_key_over_time;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_email)
    TextView tv_email;

    @BindView(R.id.rela_my_time)
    RelativeLayout relaMyTime;

    private UpdataUserInfoPresenter updataUserInfoPresenter;

    private PopupSelectList popupSelectTime;
    /**
     * Request codes that tell onActivityResult whether a phone or an email came back.
     */
    private final int requestCode_phone = 1;
    private final int requestCode_email = 2;

    /**
     * Filled once in initEventAndData. Each entry pairs a label with its minute count as a string,
     * which the popup's confirm handler parses back to a number.
     */
    private List<SelectType> selectTimeTypes = new ArrayList<>();
    /**
     * Last interval chosen in the popup; the initial 30 is never read before a choice replaces it.
     */
    private int appointmentTime = 30;
    /**
     * Changed in place before each update request, so the local object holds the new value
     * whatever the server answers.
     */
    private Login login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");

        login = DataUtils.getInstances().getLogin();

        // Runs before the time choices are added, which is fine because setUserData reads only
        // login.
        setUserData();

        selectTimeTypes.add(new SelectType(getString(R.string.appointment_time_0), String.valueOf(0)));
        selectTimeTypes.add(new SelectType(getString(R.string.appointment_time_10), String.valueOf(10)));
        selectTimeTypes.add(new SelectType(getString(R.string.appointment_time_20), String.valueOf(20)));
        selectTimeTypes.add(new SelectType(getString(R.string.appointment_time_30), String.valueOf(30)));
        selectTimeTypes.add(new SelectType(getString(R.string.appointment_time_60), String.valueOf(60)));
    }

    private void setUserData() {
        if (login != null) {
            // Concatenating with an empty string makes a null email or phone show as the text null
            // instead of throwing.
            tv_email.setText("" + login.getContactEmail());
            tv_phone.setText("" + login.getContactPhone());

            // An interval of 0 shows its own label. Any other value shows the number followed by
            // the minute suffix; 20, for example, shows as 20 plus that suffix.
            if (login.getKeyReturnOvertimeReminderInterval() == 0) {
                tv_take_key_over_time.setText(getString(R.string.appointment_time_0));
            } else {
                tv_take_key_over_time.setText(login.getKeyReturnOvertimeReminderInterval() + getString(R.string.appointment_time_minute));
            }

            // The interval row is hidden for roles 1 and 3 and stays visible for other roles.
            if (login.getLoginRole()==1 || login.getLoginRole()==3){
                relaMyTime.setVisibility(View.GONE);
            }
        }
    }


    @OnClick({R.id.rela_my_time, R.id.rela_my_phone, R.id.rela_my_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_my_time:

                //选择时间
                selectTimeTypes();
                break;
            case R.id.rela_my_phone: {
                //修改手机号
                Intent intent = new Intent(MyActivity.this, ForgotPwdSendPhoneCodeActivity.class);
                // Phone and email both open the same screen in send-code mode; only SendType and
                // the request code differ.
                intent.putExtra("Type", ForgotPwdSendPhoneCodeActivity.TYPE_SEND_CODE);
                intent.putExtra("SendType", ForgotPwdSendPhoneCodeActivity.retrieveTypePhone);
                startActivityForResult(intent, requestCode_phone);
                break;
            }
            case R.id.rela_my_email: {
                //修改邮箱
                Intent intent = new Intent(MyActivity.this, ForgotPwdSendPhoneCodeActivity.class);
                intent.putExtra("Type", ForgotPwdSendPhoneCodeActivity.TYPE_SEND_CODE);
                intent.putExtra("SendType", ForgotPwdSendPhoneCodeActivity.retrieveTypeEmail);
                startActivityForResult(intent, requestCode_email);
            }
            break;
            default:
                break;
        }
    }

    private void selectTimeTypes() {
        // The popup is built once and reused; its data, title and confirm handler are set only on
        // that first build.
        if (popupSelectTime == null) {
            popupSelectTime = new PopupSelectList(this, tv_take_key_over_time).builder();
            popupSelectTime.setData(selectTimeTypes);
            popupSelectTime.setTitle(getString(R.string.appointment_new_appointment_time));
            popupSelectTime.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Parses the chosen entry's string back to minutes (the fourth entry gives 30)
                    // and writes it into login before saving.
                    appointmentTime = Integer.valueOf(selectTimeTypes.get(position).getSelectNo());
                    login.setKeyReturnOvertimeReminderInterval(appointmentTime);

                    saveInfo();
                }
            });

        }
        popupSelectTime.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancel, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestCode_phone:
                    String phone = data.getStringExtra("Phone");
                    // An empty or missing returned value leaves login untouched and sends no
                    // update.
                    if (!TextUtils.isEmpty(phone)) {
                        login.setContactPhone(phone);
                        saveInfo();
                    }

                    break;
                case requestCode_email:
                    String email = data.getStringExtra("Email");
                    if (!TextUtils.isEmpty(email)) {
                        login.setContactEmail(email);
                        saveInfo();
                    }

                    break;
            }
        }
    }

    private void saveInfo() {
        if (updataUserInfoPresenter == null) {
            updataUserInfoPresenter = new UpdataUserInfoPresenter(MyActivity.this);
        }

        // Sends the whole login object, so each save carries phone, email and interval together.
        updataUserInfoPresenter.updataUserInfo(login, this);
    }


    @Override
    public void onUpDataPwdSuccess() {
        // Called when the profile update succeeds. It redraws the three fields from login, which
        // already holds the new value.
        showToast(getString(R.string.updata_success));
        setUserData();
    }

    @Override
    public void onUpDataPwdFailed(String msg) {
        showToast(msg);
    }
}

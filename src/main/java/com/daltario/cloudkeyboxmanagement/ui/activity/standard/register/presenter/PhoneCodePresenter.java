/*
 * Connects a registration SMS screen to a PhoneCodeTask built once in the constructor.
 * createRegisterSms turns loading on and forwards four outcomes: success, a wait time in millis, a
 * phone error and a failure message. checkRegisterSms forwards only success or a failure message.
 * In every callback, loading is hidden before the view is told the result.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestCheckRegisterSms;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.model.PhoneCodeTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IGetSmsPhoneCodeListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IGetSmsPhoneCodeResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackResultListener;

public class PhoneCodePresenter {

    /**
     * Assigned only in the constructor and used by both request methods.
     */
    PhoneCodeTask phoneCodeTask;

    public PhoneCodePresenter(Context context) {
        phoneCodeTask = new PhoneCodeTask(context);
    }

    /**
     * registerEmailPhone reaches the task unchanged. The listener must be non-null, since
     * showLoading is called on it first.
     */
    public void createRegisterSms(RequestCheckRegisterSms registerEmailPhone, IGetSmsPhoneCodeResultListener getSmsPhoneCodeResultListener) {
        getSmsPhoneCodeResultListener.showLoading(true);
        phoneCodeTask.createRegisterSms(registerEmailPhone, new IGetSmsPhoneCodeListener() {
            @Override
            public void onGetSmsPhoneCodeSuccess() {
                getSmsPhoneCodeResultListener.hideLoading();
                getSmsPhoneCodeResultListener.onGetSmsPhoneCodeSuccess();
            }

            @Override
            public void onGetSmsPhoneCodeTimeError(long millis) {
                getSmsPhoneCodeResultListener.hideLoading();
                getSmsPhoneCodeResultListener.onGetSmsPhoneCodeTimeError(millis);
            }

            @Override
            public void onPhoneError() {
                getSmsPhoneCodeResultListener.hideLoading();
                getSmsPhoneCodeResultListener.onPhoneError();
            }

            @Override
            public void onGetSmsPhoneCodeFail(String errorMsg) {
                getSmsPhoneCodeResultListener.hideLoading();
                getSmsPhoneCodeResultListener.onGetSmsPhoneCodeFail(errorMsg);
            }
        });
    }

    /**
     * Reports just two outcomes; a phone or timing problem here arrives as onRequestFail with its
     * message.
     */
    public void checkRegisterSms(RequestCheckRegisterSms registerEmailPhone, IRequestCallBackResultListener requestCallBackResultListener) {
        requestCallBackResultListener.showLoading(true);
        phoneCodeTask.checkRegisterSms(registerEmailPhone, new IRequestCallBackListener() {
            @Override
            public void onRequestSuccess() {
                requestCallBackResultListener.hideLoading();
                requestCallBackResultListener.onRequestSuccess();
            }

            @Override
            public void onRequestFail(String errorMsg) {
                requestCallBackResultListener.hideLoading();
                requestCallBackResultListener.onRequestFail(errorMsg);
            }
        });
    }
}

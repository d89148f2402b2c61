/*
 * Connects the SMS-code screens to one ForgetPasswordSendPhoneCodeTask, which the constructor
 * builds and all four methods share. Each method calls showLoading(true), passes the request
 * object to the matching task call, and wraps the view's listener in an adapter. Every adapter
 * callback hides loading first and then forwards the identical event and arguments. The two
 * code-sending calls can report success, a wait time in millis, a phone error or a failure
 * message. The two check calls report only success or a failure message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestCheckRegisterSms;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.model.ForgetPasswordSendPhoneCodeTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IGetSmsPhoneCodeListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IGetSmsPhoneCodeResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackResultListener;

public class ForgetPasswordPresenter {

    /**
     * Assigned only in the constructor and shared by all four request methods, so one presenter
     * always talks to the same task.
     */
    ForgetPasswordSendPhoneCodeTask phoneCodeTask;

    public ForgetPasswordPresenter(Context context) {
        phoneCodeTask = new ForgetPasswordSendPhoneCodeTask(context);
    }

    /**
     * The view listener must be non-null, because showLoading is called on it before the task is
     * reached.
     */
    public void resetPwdSms(RequestCheckRegisterSms phone, IGetSmsPhoneCodeResultListener getSmsPhoneCodeResultListener) {
        getSmsPhoneCodeResultListener.showLoading(true);
        phoneCodeTask.resetPwdSms(phone, new IGetSmsPhoneCodeListener() {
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
     * This check collapses every problem into onRequestFail with a message, unlike resetPwdSms,
     * which keeps time and phone errors separate.
     */
    public void checkResetPwdSms(RequestCheckRegisterSms phone, IRequestCallBackResultListener requestCallBackResultListener) {
        requestCallBackResultListener.showLoading(true);
        phoneCodeTask.checkResetPwdSms(phone, new IRequestCallBackListener() {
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
    /**
     * This repeats the adapter from resetPwdSms but targets the task's createRegisterSms. Keep
     * both adapters in step when changing how outcomes are reported.
     */
    public void createRegisterSms(RequestCheckRegisterSms phone, IGetSmsPhoneCodeResultListener getSmsPhoneCodeResultListener) {
        getSmsPhoneCodeResultListener.showLoading(true);
        phoneCodeTask.createRegisterSms(phone, new IGetSmsPhoneCodeListener() {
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
     * Mirrors checkResetPwdSms against checkRegisterSms, with the same hide-then-forward order in
     * both callbacks.
     */
    public void checkRegisterSms(RequestCheckRegisterSms phone, IRequestCallBackResultListener requestCallBackResultListener) {
        requestCallBackResultListener.showLoading(true);
        phoneCodeTask.checkRegisterSms(phone, new IRequestCallBackListener() {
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

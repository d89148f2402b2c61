/*
 * Connects the email-code screens to one ForgetPasswordSendEmailCodeTask, which the constructor
 * builds and all four methods share. Each method calls showLoading(true), hands the request object
 * to the matching task call, and wraps the view's listener in an adapter. Every adapter callback
 * hides loading first and then forwards the same event with the same arguments, so the view gets
 * its result only after the indicator is gone. The two code-sending calls report four outcomes:
 * success, a wait time, an address error and a failure message. The two check calls report only
 * success or failure.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestCheckRegisterSms;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.model.ForgetPasswordSendEmailCodeTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IGetEmailCodeListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IGetEmailCodeResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackResultListener;

public class ForgetPasswordEmailPresenter {

    /**
     * Assigned only in the constructor and reused by every request below, so all calls from one
     * presenter go through the same task instance.
     */
    ForgetPasswordSendEmailCodeTask phoneCodeTask;

    public ForgetPasswordEmailPresenter(Context context) {
        phoneCodeTask = new ForgetPasswordSendEmailCodeTask(context);
    }
    /**
     * The listener must be non-null, because showLoading runs on it before any task work starts.
     */
    public void resetPwdEmail(RequestCheckRegisterSms phone, IGetEmailCodeResultListener getSmsPhoneCodeResultListener) {
        getSmsPhoneCodeResultListener.showLoading(true);
        phoneCodeTask.resetPwdEmail(phone, new IGetEmailCodeListener() {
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
            public void onEmailError() {
                getSmsPhoneCodeResultListener.hideLoading();
                getSmsPhoneCodeResultListener.onEmailError();
            }

            @Override
            public void onGetEmailCodeFail(String errorMsg) {
                getSmsPhoneCodeResultListener.hideLoading();
                getSmsPhoneCodeResultListener.onGetEmailCodeFail(errorMsg);
            }
        });
    }
    /**
     * Unlike resetPwdEmail, this reports only success or a failure message, so time and address
     * errors are not separated here.
     */
    public void checkResetPwdEmail(RequestCheckRegisterSms phone, IRequestCallBackResultListener requestCallBackResultListener) {
        requestCallBackResultListener.showLoading(true);
        phoneCodeTask.checkResetPwdEmail(phone, new IRequestCallBackListener() {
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
     * This is the same four-way forwarding as resetPwdEmail, routed to the task's
     * createRegisterEmail instead. A change to how outcomes reach the view has to be made in both
     * adapters.
     */
    public void createRegisterEmail(RequestCheckRegisterSms phone, IGetEmailCodeResultListener getSmsPhoneCodeResultListener) {
        getSmsPhoneCodeResultListener.showLoading(true);
        phoneCodeTask.createRegisterEmail(phone, new IGetEmailCodeListener() {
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
            public void onEmailError() {
                getSmsPhoneCodeResultListener.hideLoading();
                getSmsPhoneCodeResultListener.onEmailError();
            }

            @Override
            public void onGetEmailCodeFail(String errorMsg) {
                getSmsPhoneCodeResultListener.hideLoading();
                getSmsPhoneCodeResultListener.onGetEmailCodeFail(errorMsg);
            }
        });
    }

    /**
     * Mirrors checkResetPwdEmail against the task's checkRegisterEmail, hiding loading before it
     * forwards success or the error message.
     */
    public void checkRegisterEmail(RequestCheckRegisterSms phone, IRequestCallBackResultListener requestCallBackResultListener) {
        requestCallBackResultListener.showLoading(true);
        phoneCodeTask.checkRegisterEmail(phone, new IRequestCallBackListener() {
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

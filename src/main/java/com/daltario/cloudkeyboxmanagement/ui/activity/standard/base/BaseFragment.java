/*
 * Gives fragments a common base that inflates the subclass layout from getLayout, binds its
 * ButterKnife views to that root, and only then calls initEventAndData, so the subclass hook can
 * already use its bound fields. The binder is kept and released in onDestroyView. One instance
 * each of two loading dialogs and a warning dialog is created on first use and reused. Toast,
 * dialog, activity-start and vibrate helpers all build on getActivity, so they need the fragment
 * to be attached.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.ui.util.ToastUtils;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseWarnDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.WaitDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.WaitTextDialog;

public abstract class BaseFragment extends Fragment{
    private static final String TAG = "BaseFragment";
    /**
     * Set in onCreateView and used by onDestroyView, so it must exist before the view is
     * destroyed.
     */
    private Unbinder mUnbinder;
    //加载动画Dialog
    private WaitDialog mWaitDialog;
    private WaitTextDialog mWaitTextDialog;
    //提示框
    private BaseWarnDialog baseWarnDialog;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 子类通过getLayout()提供自己的布局文件
        rootView = inflater.inflate(getLayout(), container, false);
        // Binding happens before initEventAndData because subclasses touch their bound views
        // inside that hook.
        mUnbinder = ButterKnife.bind(BaseFragment.this, rootView);
        initEventAndData();
        return rootView;
    }
    protected abstract void initEventAndData();

    public void showToast(String msg) {
        // A null or empty message shows no toast at all.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.t(getActivity(), msg);
        }
    }

    public void showWarringToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.warringToast(getActivity(), msg);
        }
    }

    //初始化加载数据进度框
    public void showLoading(boolean isCancelable) {
        // The cancelable flag is applied only when the dialog is first created, so a later
        // showLoading(true) after showLoading(false) keeps the dialog non-cancelable.
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(getActivity());
            mWaitDialog.setCancelable(isCancelable);
        }

        // A second call while the dialog is visible does nothing, so there is never a stacked
        // duplicate.
        if (mWaitDialog.isShowing()) {
            return;
        }
        mWaitDialog.show();
    }

    public void showTextLoading(String msg, boolean isCancelable) {
        // A null or empty message falls back to the default loading text.
        if (TextUtils.isEmpty(msg)) {
            msg = "Loading...";
        }

        if (mWaitTextDialog == null) {
            mWaitTextDialog = new WaitTextDialog(getActivity());
            mWaitTextDialog.setCancelable(isCancelable);
        }

        // While the dialog is already visible the new message is not applied: calling with "A" and
        // then "B" keeps showing "A".
        if (mWaitTextDialog.isShowing()) {
            return;
        }

        mWaitTextDialog.setContent(msg);
        mWaitTextDialog.show();
    }

    //显示提示框
    public void showWarringDialog(String msg, boolean isCancelable) {

        // As with the loading dialogs, isCancelable counts only on the first call. The message is
        // replaced and show is called on every call, even if the dialog is already up.
        if (baseWarnDialog == null) {
            baseWarnDialog = new BaseWarnDialog(getActivity()).builder(isCancelable);
        }
        Trace.e("showWarringDialog----" + msg);
        baseWarnDialog.setMsg(msg).show();
    }
    public void hideWarningDialog(){
        if(baseWarnDialog != null){
            // Does nothing if no warning dialog has been shown yet.
            baseWarnDialog.hideing();
        }
    }

    //隐藏加载数据对话框
    public void hideLoading() {
        // Both loading dialogs are checked, so one call clears whichever of showLoading or
        // showTextLoading is currently visible.
        if(mWaitTextDialog != null && mWaitTextDialog.isShowing()){
            mWaitTextDialog.dismiss();
        }
        if(mWaitDialog != null && mWaitDialog.isShowing()){
            mWaitDialog.dismiss();
        }
    }


    protected abstract int getLayout();

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }


    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields and their click listeners before the base class
        // tears down the view.
        mUnbinder.unbind();
        super.onDestroyView();
    }
    public void vibrate() {
        // Needs an attached activity, because getActivity is used twice. The vibration lasts 200
        // milliseconds.
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }
}

/*
 * Shows a buttonless warning message in an AlertDialog that uses the MyDialog style.
 * builder(isShow) keeps both the Builder and the created dialog, and setMsg, setCancelable,
 * isShowing and setOnDismiss dereference them without null checks, so builder must be called
 * first. Closing is left to cancellation, to hideing, or to whatever the dismiss listener set
 * through setOnDismiss reacts to.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * 公共弹框
 */

public class BaseWarnDialog {

    private Dialog dialog;
    private Context context;
    /**
     * The last message set, reapplied to the TextView if builder runs again.
     */
    String msg;
    TextView tvMsg;
    /**
     * The builder is kept after create so that setCancelable can update it for any later builder()
     * call.
     */
    AlertDialog.Builder builder;

    public BaseWarnDialog(Context context) {
        this.context = context;
    }

    public BaseWarnDialog builder(boolean isShow) {
        builder = new AlertDialog.Builder(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_warn, null);
        tvMsg = (TextView) view.findViewById(R.id.tv_warn);
        tvMsg.setText(msg);
        builder.setView(view);
        builder.setCancelable(isShow);
        dialog = builder.create();
        return this;
    }

    /**
     * 设置提示信息文本
     */
    public BaseWarnDialog setMsg(String message) {
        this.msg = message;
        tvMsg.setText(msg);
        return this;
    }
    /**
     * 点击空白处是否退出
     */
    public BaseWarnDialog setCancelable(boolean isShow){
        // Changing the Builder affects only dialogs created later, so the existing dialog is
        // updated directly as well, including whether a touch outside it cancels it.
        builder.setCancelable(isShow);
        dialog.setCancelable(isShow);
        dialog.setCanceledOnTouchOutside(isShow);
        return this;
    }

    /**
     * 获取对话框状态
     */
    public boolean isShowing(){
      // Throws if called before builder, because dialog is not checked for null here.
      return dialog.isShowing();
    }
    public BaseWarnDialog setOnDismiss(DialogInterface.OnDismissListener onDismiss){
        dialog.setOnDismissListener(onDismiss);
        return this;
    }



    /**
     * 显示Dialog
     */
    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                // When the dialog has no window, show returns silently instead of displaying it.
                if(dialog.getWindow()==null){
                    return;
                }
                dialog.show();
            }
        }
    }

    /**
     * 隐藏Dialog
     */
    public void hideing() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}

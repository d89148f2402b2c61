/*
 * Builds a two-button dialog whose body is either a read-only message or a single input field.
 * builder() picks a taller layout when the app's domain number is 3 or 4, wires both buttons to
 * this object and creates the dialog. Every setter that touches a view dereferences fields that
 * builder assigns, so builder must be called first. A confirm click runs the confirm listener,
 * passes the trimmed input text to the input listener when the dialog is in input mode, and then
 * dismisses. A cancel click runs the cancel listener and then dismisses.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.IDialogInputListener;

/**
 * 公共dialog  确定，取消以及输入框
 */

public class BaseDialog implements View.OnClickListener {

    private AlertDialog dialog; //dialog对象
    private Context context; //上下文
    private Button btnCancel; //取消按钮
    private Button btnConfirm; //确定按钮
    private TextView tvMsg; //提示信息
    private TextView tvTitle; //提示信息标题
    private String msg;
    private View.OnClickListener onConfirmClick; //当前界面点击监听
    private View.OnClickListener onCancelClick; //取消 退出当前界面监听
    /**
     * Receives the trimmed text from the input field on confirm; it is only used when showText is
     * false.
     */
    private IDialogInputListener dialogInputListener; //对话框 点击监听
    private EditText etMsg; //输入框
    /**
     * Defaults to message mode, so confirm ignores the input field unless setIsText(false) is
     * called.
     */
    private boolean showText = true; //是否显示 文本

    public BaseDialog(Context context) {
        this.context = context;
    }

    public BaseDialog builder() {
        // 获取Dialog布局
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = null;
        // Domain numbers 3 and 4 load dialog_base_longest and every other value loads dialog_base;
        // both layouts must provide the same view ids, because the lookups below do not depend on
        // which one was inflated.
        if(App.getInstances().getDomainNoInteger()==3||App.getInstances().getDomainNoInteger()==4){
         view = LayoutInflater.from(context).inflate(R.layout.dialog_base_longest, null);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);
        }
        // 获取自定义Dialog布局中的控件
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        etMsg = (EditText) view.findViewById(R.id.et_msg);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        // A message stored before builder ran is applied here; otherwise this sets null.
        tvMsg.setText(msg);
        // The text is selectable, and the scrolling movement method lets a message longer than the
        // view's height be scrolled inside the TextView instead of being cut off.
        tvMsg.setTextIsSelectable(true);
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 定义Dialog布局和参数
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        builder.setView(view);
        // The back key and outside touch can close this dialog; that path skips both click
        // listeners.
        builder.setCancelable(true);
        dialog = builder.create();
        // A ColorDrawable with no color replaces the window background, leaving only the layout's
        // own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        return this;
    }

    public BaseDialog setOnConfirmClick(View.OnClickListener onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    public BaseDialog setOnCancelClick(View.OnClickListener onCancelClick) {
        this.onCancelClick = onCancelClick;
        return this;
    }

    public BaseDialog setDialogInputListener(IDialogInputListener dialogInputListener) {
        this.dialogInputListener = dialogInputListener;
        return this;
    }

    /**
     * 设置提示信息文本
     */
    public BaseDialog setMsg(String msg) {
        // Stores the message so that a later builder() call reapplies it, and also updates the
        // current view.
        this.msg = msg;
        tvMsg.setText(msg);
        return this;
    }

    /**
     * 设置提示信息文本
     */
    public BaseDialog setSpMsg(SpannableString spMsg) {
        // Unlike setMsg, this does not update msg, so a later builder() call shows the last plain
        // message instead of this styled text.
        tvMsg.setText(spMsg);
        return this;
    }

    /**
     * 是否显示文本
     */
    public BaseDialog setIsText(boolean isShowText) {
        // The flag is kept as well as applied to the views, because onClick reads it to decide
        // whether to read the input field.
        this.showText = isShowText;
        // The two views are mutually exclusive: true shows the message and hides the input field,
        // and false does the reverse.
        if (isShowText) {
            tvMsg.setVisibility(View.VISIBLE);
            etMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.GONE);
            etMsg.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 标题颜色
     */
    public BaseDialog setTitleColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    /**
     * 内容颜色
     */
    public BaseDialog setContentColor(int color) {
        tvMsg.setTextColor(color);
        return this;
    }

    /**
     * 标题文本
     */
    public BaseDialog setTitleText(String msg) {
        tvTitle.setText(msg);
        return this;
    }

    /**
     * EditText txtHint 文本
     */
    public BaseDialog setEditHintText(String msg) {
        etMsg.setHint(msg);
        return this;
    }

    /**
     * 显示Dialog
     */
    public void show() {
        // Acts only after builder has run and only when the dialog is hidden, so repeated calls
        // show it once.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 隐藏Dialog
     */
    private void hideing() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The confirm listener runs before the input is delivered and before the dialog is
                // dismissed.
                if (onConfirmClick != null) {
                    onConfirmClick.onClick(v);
                }
                // In input mode the input listener is called without a null check, so callers
                // using setIsText(false) must register it first.
                if (!showText) {
                    //获取当前输入内容
                    dialogInputListener.dialogInputListener(etMsg.getText().toString().trim());
                }
                // Dismissal comes last, after both callbacks have read what they need from the
                // open dialog.
                hideing();
                break;
            case R.id.btn_cancel:
                if (onCancelClick != null) {
                    onCancelClick.onClick(v);
                }
                hideing();
                break;

        }
    }

}

/*
 * Shows a one-button message dialog and hands the confirm click on to a caller-supplied listener.
 * builder(isShow) inflates the layout and creates the AlertDialog, and it must run before setMsg,
 * because setMsg writes straight into the TextView that builder finds. show and hideing only act
 * when the dialog exists and is in the opposite state. A confirm click dismisses the dialog first
 * and then forwards the same View to the registered listener, if one is set.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;

/**
 ** 公共弹框
 */


public class BaseConfirmDialog implements View.OnClickListener{
    private  Context context;
    private AlertDialog dialog;
    private Button btnConfirm;
    private String msg;
    private TextView tvMsg;
    private View.OnClickListener onClickListener; //对话框 点击监听
    public BaseConfirmDialog(Context context) {
        this.context = context;
    }
    /**
     * isShow is passed to setCancelable, so false stops the back key from closing the dialog. A
     * message stored earlier in msg is copied into the new TextView.
     */
    public BaseConfirmDialog builder(boolean isShow){
        // 获取Dialog布局
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_base, null);
        // 获取自定义Dialog布局中的控件
        btnConfirm = (Button)view.findViewById(R.id.btn_confirm);
        tvMsg = (TextView)view.findViewById(R.id.tv_msg);
        // msg is null here unless a value was stored before builder ran.
        tvMsg.setText(msg);
        btnConfirm.setOnClickListener(this);
        builder.setView(view);
        builder.setCancelable(isShow);
        dialog = builder.create();
        // The window background is replaced with a ColorDrawable that has no color, so only the
        // inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        return this;
    }
    /**
     *  设置提示信息文本
     */

    public BaseConfirmDialog setMsg(String message){
        this.msg=message;
        // The empty-string concatenation turns a null message into the text "null" rather than
        // clearing the view.
        tvMsg.setText(""+msg);
        return this;
    }

    /**
     *  显示Dialog
     */
    public void show(){
        // Calling show before builder does nothing, and calling it while the dialog is visible
        // does not show it again.
        if(dialog!=null){
            if(!dialog.isShowing()){
                dialog.show();
            }
        }
    }

    /**
     *  隐藏Dialog
     */
    public void hideing(){
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    /**
     *  获取Dialog显示状态
     */
    public boolean isShowing(){
        // Reports false before builder has created the dialog.
        if(dialog!=null){
            return dialog.isShowing();
        }
        return false;
    }
    /**
     * 对话框事件
     */
    public BaseConfirmDialog setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener=onClickListener;
        return this;
    }
    @Override
    public void onClick(View v) {
        // Only the confirm button is wired to this handler, so this case is the only path.
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Dismissing before the callback means the listener runs with the dialog already
                // closed.
                hideing();
                if(onClickListener!=null){
                    onClickListener.onClick(v);//这个是对话框的按钮点击事件保持当前界面上
                }
                break;
        }
    }


}

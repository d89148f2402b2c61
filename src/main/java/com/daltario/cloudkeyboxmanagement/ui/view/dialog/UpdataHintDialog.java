/*
 * Presents either a version-update notice or a single text input in a cancelable dialog with
 * confirm and cancel buttons and an optional do-not-remind checkbox. builder() must come first,
 * because every setter writes to the views it finds. setMsg then fills the text from a Version,
 * and setIsText chooses between the read-only message and the edit field. On cancel, a checked box
 * records in SysSetting that hints are off for that version number. On confirm, the caller's click
 * listener runs and, in input mode, the trimmed entry goes to IDialogInputListener. Both buttons
 * end by dismissing.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.SysSetting;
import com.daltario.cloudkeyboxmanagement.entity.Version;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.IDialogInputListener;
import com.daltario.cloudkeyboxmanagement.utils.VersionUtils;

public class UpdataHintDialog implements View.OnClickListener {

    private Context context;
    private AlertDialog dialog;
    private Button btnConfirm;
    private Button btnCancel;
    private View.OnClickListener onConfirmClick;
    private View.OnClickListener onCancelClick;
    private TextView tvMsg;
    private CheckBox cbNoHint;
    private String msg;
    private TextView tvTitle;
    private Version version;
    private EditText etMsg;
    /**
     * Defaults to message mode. Only setIsText(false) makes confirm pass the edit text on.
     */
    private boolean showText = true;
    private IDialogInputListener dialogInputListener;

    public UpdataHintDialog(Context context) {
        this.context = context;
    }

    public UpdataHintDialog builder() {
        // 获取Dialog布局
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = null;
        // When getDomainNoInteger returns 3 or 4, the _longest layout is inflated, otherwise the
        // default one.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4){
            view = LayoutInflater.from(context).inflate(R.layout.dialog_updata_hint_longest, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_updata_hint, null);
        }
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        etMsg = (EditText) view.findViewById(R.id.et_msg);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        cbNoHint = (CheckBox) view.findViewById(R.id.cb_no_hint);
        tvMsg.setText(msg);
        // The message view is made selectable and scrollable, so long update notes can be read in
        // full and copied.
        tvMsg.setTextIsSelectable(true);
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        return this;
    }

    public UpdataHintDialog setOnConfirmClick(View.OnClickListener onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    public UpdataHintDialog setOnCancelClick(View.OnClickListener onCancelClick) {
        this.onCancelClick = onCancelClick;
        return this;
    }

    public UpdataHintDialog setDialogInputListener(IDialogInputListener dialogInputListener) {
        this.dialogInputListener = dialogInputListener;
        return this;
    }

    /**
     * Shows or removes the do-not-remind checkbox. GONE also frees the space it takes in the
     * layout.
     */
    public UpdataHintDialog isShowNoUpdataHint(boolean isShow) {
        if (isShow) {
            cbNoHint.setVisibility(View.VISIBLE);
        } else {
            cbNoHint.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Keeps the Version because the cancel path reads its version number. An empty result from
     * VersionUtils hides the message view. Needs builder() to have run.
     */
    public UpdataHintDialog setMsg(Version version) {
        this.version = version;
        this.msg = VersionUtils.getVersionUpdataContent(context, version);
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText("" + msg);
        }
        return this;
    }

    /**
     * @param showText true显示Text
     *                 false只显示输入框
     */
    public UpdataHintDialog setIsText(boolean showText) {
        // Order matters with setMsg: calling setIsText(true) after it makes the message view
        // visible again, even when setMsg hid it for empty text.
        this.showText = showText;
        if (showText) {
            tvMsg.setVisibility(View.VISIBLE);
            etMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.GONE);
            etMsg.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public UpdataHintDialog setTitleColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    public UpdataHintDialog setTitleText(String text) {
        tvTitle.setText(text);
        return this;
    }

    public UpdataHintDialog setEditHintText(String text) {
        etMsg.setHint(text);
        return this;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void hideing() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // The checkbox is read only on cancel. The current settings are loaded, update
                // hints are turned off, the version number is recorded, and the settings are
                // written back. This reads version, so setMsg must have been called whenever the
                // box can be checked.
                if (cbNoHint.isChecked()) {
                    SysSetting sysSetting = DataUtils.getInstances().getSysSetting();
                    sysSetting.setIsUpdateHint(false);
                    sysSetting.setVersionHint(version.getVersionNo());
                    DataUtils.getInstances().setSysSetting(sysSetting);
                }
                if (onCancelClick != null) {
                    onCancelClick.onClick(v);
                }
                hideing();
                break;
            case R.id.btn_confirm:
                // The caller's listener runs before the input is delivered and before the dialog
                // closes.
                if (onConfirmClick != null) {
                    onConfirmClick.onClick(v);
                }
                // In input mode the trimmed text, which may be empty, is passed on.
                // dialogInputListener must be set whenever setIsText(false) was used.
                if (!showText) {
                    dialogInputListener.dialogInputListener(etMsg.getText().toString().trim());
                }
                hideing();
                break;
            default:
                break;
        }
    }


}

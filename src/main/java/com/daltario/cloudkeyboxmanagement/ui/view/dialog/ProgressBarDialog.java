/*
 * Non-cancelable AlertDialog around a layout with a progress bar and a percent label. builder must
 * run before the other calls: it inflates the layout, finds both views, sets them to 0 and creates
 * the dialog. setProgress writes to those views, while show, hideing and isShow do nothing, or
 * return false, until the dialog exists.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * 下载进度弹框（0-100）。不可由返回键或点击外部关闭，下载结束时由 hideing 关闭。
 */
public class ProgressBarDialog {
    private Context context;
    private AlertDialog dialog;
    private ProgressBar pbDownload;
    private TextView tvPercent;

    public ProgressBarDialog(Context context) {
        this.context = context;
    }

    public ProgressBarDialog builder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download_progress, null);
        pbDownload = (ProgressBar) view.findViewById(R.id.pb_download);
        tvPercent = (TextView) view.findViewById(R.id.tv_download_percent);
        // The label reads 0 percent before the dialog is first shown.
        setProgress(0);
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.create();
        return this;
    }

    /**
     *  设置进度（百分比）
     */
    public void setProgress(int progress) {
        // The value is passed on as it is; the bar's range comes from the layout, and the label
        // formats the value with progress_dialog_percent.
        pbDownload.setProgress(progress);
        tvPercent.setText(context.getString(R.string.progress_dialog_percent, progress));
    }

    /**
     *  显示Dialog
     */
    public void show() {
        // The isShowing checks make a repeated show or hideing call do nothing.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     *  隐藏Dialog
     */
    public void hideing() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     *  获取Dialog显示状态
     */
    public boolean isShow() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}

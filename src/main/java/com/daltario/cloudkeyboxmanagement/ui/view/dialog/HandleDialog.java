/*
 * Collects how a user handled one or more abnormal records, as a description, a done or not-done
 * choice and up to three attached files, and passes the result to a listener. builder() inflates
 * one of two layouts, wires the add, cancel and confirm buttons, and sets up a three-column file
 * grid whose delete callback removes entries from fileShow. show() must run before setFileShow,
 * because it creates or clears the fileShow list and resets the description. The add button opens
 * the system document picker through the activity, and setFileShow appends each chosen file.
 * Confirm builds a ProcessWarningData from the records' warning IDs, the logged-in user, the
 * description and the done flag, and hands it to the listener with the file list without closing
 * the dialog.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.ProcessWarningData;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.adapter.FileImageAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IClickProcessWarningDataListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnDeleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理dialog
 */

public class HandleDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private AlertDialog dialog;
    private Activity activity;
    private Button btnAdd;
    private TextView tvHandleUser;
    private EditText etHandleDescribe;
    private RecyclerView recyFile;
    private RadioGroup rgHandleDone;
    private Button btnCancel;
    private Button btnConfirm;
    private FileImageAdapter fileImageAdapter;
    /**
     * Stays null until the first show(), and after that the same list is cleared and reused on
     * each later show().
     */
    private List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> fileShow; //证据
    private TextView tvErrorHint; //错误提示
    private Login login; //用户
    private ProcessWarningData processWarningData; //处理数据实体类
    /**
     * Starts empty, so confirm does nothing until setRecordAbnormal supplies at least one record.
     */
    private List<RecordAbnormal> recordAbnormalList = new ArrayList<>(); //异常设备数据
    private GridLayoutManager gridLayoutManager;
    private IClickProcessWarningDataListener clickProcessWarningDataListener; //界面监听

    public HandleDialog(Activity activity) {
        this.activity = activity;
    }

    public HandleDialog builder() {
        // 获取Dialog布局
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = null;
        // Domain numbers 3 and 4 load dialog_handle_longest, and every other value loads
        // dialog_handle.
        if(App.getInstances().getDomainNoInteger()==3||App.getInstances().getDomainNoInteger()==4){
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_handle_longest, null);
        }else {
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_handle, null);
        }

        // 获取自定义Dialog布局中的控件
        btnAdd = (Button) view.findViewById(R.id.btn_add);
        tvHandleUser = (TextView) view.findViewById(R.id.tv_handle_user);
        etHandleDescribe = (EditText) view.findViewById(R.id.et_handle_describe);
        recyFile = (RecyclerView) view.findViewById(R.id.recy_file);
        rgHandleDone = (RadioGroup) view.findViewById(R.id.rg_handle_done);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        tvErrorHint = (TextView) view.findViewById(R.id.tv_error_hint);
        // "Done" is preselected only here, so a choice made before hiding is still selected on the
        // next show().
        rgHandleDone.check(R.id.rb_yes);
        // 定义Dialog布局和参数
        btnAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        builder.setView(view);
        // The back key and outside touch cannot close the dialog, so it closes through the cancel
        // button or a hideing() call.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setOnDismissListener(this);
        // The user is read once at build time, and show() later displays this same object's login
        // name.
        login = DataUtils.getInstances().getLogin(); //初始化用户
        gridLayoutManager = new GridLayoutManager(activity, 3);
        recyFile.setLayoutManager(gridLayoutManager);
        fileImageAdapter = new FileImageAdapter(activity);
        fileImageAdapter.setIsShowDelete(true);
        // A delete is ignored when fileShow is null or when the position is past its end, for
        // example position 3 with only 3 files.
        fileImageAdapter.setOnDeleteListener(new IOnDeleteListener() {
            @Override
            public void setOnDeleteListener(View view, int position) {
                if (fileShow != null) {
                    if (position < fileShow.size()) {
                        fileShow.remove(position);
                        fileImageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        recyFile.setAdapter(fileImageAdapter);
        return this;

    }

    /**
     * 显示Dialog
     */
    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                // Clearing in place and notifying the adapter removes the thumbnails left from the
                // previous use, and the description is emptied below.
                if (fileShow != null) {
                    fileShow.clear();
                    fileImageAdapter.notifyDataSetChanged();
                } else {
                    fileShow = new ArrayList<>();
                }
                tvHandleUser.setText("" + login.getLoginName());
                etHandleDescribe.setText("");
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

    /**
     * 获取对话框状态
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Intentionally empty; it is registered in builder, so the dialog's dismissal does nothing
     * extra here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * 从手机上选取文件后回调
     */
    public void setFileShow(RecordAbnormal.ListProcessDataBean.ListProcessFileBean fileShowData) {
        // This throws if show() has not yet created fileShow. The three-file limit is not checked
        // here; it is enforced only in pickFile.
        fileShow.add(fileShowData);
        fileImageAdapter.setKeyRecordList(fileShow);
        Trace.e("HandleDialog---从手机上选取文件后回调------" + fileShow.toString());
    }


    /**
     * 从手机上选取文件
     */
    public void pickFile() {
        if (fileShow != null) {
            // With three files attached, the error hint appears and no picker opens; with two
            // files the picker opens, so a third file can still be added.
            if (fileShow.size() >= 3) {
                tvErrorHint.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Hides a hint left from an earlier blocked attempt once adding is allowed again.
        if (tvErrorHint.getVisibility() == View.VISIBLE) {
            tvErrorHint.setVisibility(View.GONE);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The result goes to the activity's onActivityResult with request code 0, not to this
        // dialog.
        activity.startActivityForResult(Intent.createChooser(intent, "choose file"), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                pickFile();
                break;
            case R.id.btn_cancel:
                hideing();
                break;
            case R.id.btn_confirm:
                addHandle();
                break;
        }
    }

    /**
     * 提交处理的异常信息
     */
    private void addHandle() {
      // With no records to process, confirm returns silently and the dialog stays open.
      if (recordAbnormalList==null||recordAbnormalList.size()==0){
          return;
      }
        // Copies each record's warning ID in list order; for example, records with IDs 7 and 9
        // give [7, 9].
        int[] warningIDs = new int[recordAbnormalList.size()];
        for (int i = 0; i < recordAbnormalList.size(); i++) {
            warningIDs[i] = recordAbnormalList.get(i).getWarningID();
        }
        // One ProcessWarningData instance is reused, and each confirm overwrites all of its
        // fields.
        if (processWarningData == null) {
            processWarningData = new ProcessWarningData();
        }
        processWarningData.setLoginID(login.getLoginID()); //操作用户id
        processWarningData.setWarningID(warningIDs);
        processWarningData.setLoginName(login.getLoginName()); //操作用户名
        processWarningData.setProcessContent("" + etHandleDescribe.getText().toString().trim()); //处理说明
        // Any checked state other than rb_yes, including none, is sent as not finished.
        if (rgHandleDone.getCheckedRadioButtonId() == R.id.rb_yes) {
            processWarningData.setProcessFinish(true);
        } else {
            processWarningData.setProcessFinish(false);
        }
        // The listener must be set before confirm, because it is called without a null check; the
        // dialog is not dismissed here.
        clickProcessWarningDataListener.clickProcessWarningDataListener(processWarningData,fileShow);
    }

    /**
     * 接收异常设备实体类
     */
    public void setRecordAbnormal(List<RecordAbnormal> recordAbnormalList) {
        this.recordAbnormalList = recordAbnormalList;
    }

    /**
     * 处理点击监听
     */
    public void setClickProcessWarningDataListener(IClickProcessWarningDataListener clickProcessWarningDataListener) {
        this.clickProcessWarningDataListener = clickProcessWarningDataListener;
    }
}

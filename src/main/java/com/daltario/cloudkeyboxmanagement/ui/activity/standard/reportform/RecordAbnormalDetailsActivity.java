/*
 * Shows one abnormal record, received as a Serializable extra under "RecordAbnormal", and lets the
 * user add processing entries to it. setData fills the header views, the processing state and a
 * RecyclerView of earlier entries, and it runs again after each successful submission. The handle
 * button opens a HandleDialog, and activity results carrying a file Uri are classified by
 * extension and passed to that dialog. The dialog's submit goes through processWarningData to
 * ProcessWarningDataPresenter, whose success callback prepends the new entry, updates the state
 * and sets RESULT_OK. Tapped files open PlayMediaActivity or a sound dialog.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.MediaEntity;
import com.daltario.cloudkeyboxmanagement.entity.ProcessWarningData;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.ProcessWarningDataPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IProcessWarningResultListener;
import com.daltario.cloudkeyboxmanagement.ui.adapter.AbnormalRecordDealAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IClickProcessWarningDataListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnClickFileListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.HandleDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.PlaySoundDialog;
import com.daltario.cloudkeyboxmanagement.utils.Fileutils;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;
import com.daltario.cloudkeyboxmanagement.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 异常记录（处理）
 */
public class RecordAbnormalDetailsActivity extends BaseActivity implements IOnClickFileListener, IProcessWarningResultListener {

    private static final String TAG = RecordAbnormalDetailsActivity.class.getSimpleName();

    TextView tvBoxName;
    TextView tvRecordUser;
    LinearLayout linUser;
    LinearLayout linKey;
    TextView tvRecordKey;
    TextView tvRecordTime;
    TextView tvType;
    RecyclerView recyRecored;
    ImageButton btnHandle;
    TextView tvState;

    private RecyclerView.LayoutManager layoutManager;
    private RecordAbnormal recordAbnormal;
    private AbnormalRecordDealAdapter abnormalRecordDealAdapter;
    /**
     * Created on the first submission and reused for later ones.
     */
    private ProcessWarningDataPresenter processWarningDataPresenter;

    //是否正在播放语音播报
    private boolean isPlaySoundIng = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        // Same domain rule as PlayMediaActivity: 3 and 4 pick the longest layout variant.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.activity_record_abnormal_details_longest;
        }
        return R.layout.activity_record_abnormal_details;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        recordAbnormal = (RecordAbnormal) intent.getSerializableExtra("RecordAbnormal");
        // Reverses the list returned by getListProcessData once, so entries show in the opposite
        // of the received order; new entries are later inserted at index 0, the front of this
        // reversed order.
        if (recordAbnormal.getListProcessData() != null) {
            Collections.reverse(recordAbnormal.getListProcessData());
        }

        setStatusBar();
        setData();
    }


    /**
     * Taps on lin_back close the screen. Taps on btn_handle build the HandleDialog only the first
     * time, with a one-element list holding this record, and reuse it afterwards; its submit
     * callback goes to processWarningData.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.btn_handle:
                if (handleDialog == null) {
                    List<RecordAbnormal> list = new ArrayList<>();
                    list.add(recordAbnormal);
                    handleDialog = new HandleDialog(this).builder();
                    handleDialog.setRecordAbnormal(list);
                    handleDialog.setClickProcessWarningDataListener(new IClickProcessWarningDataListener() {
                        @Override
                        public void clickProcessWarningDataListener(ProcessWarningData processWarningData, List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> filePathList) {
                            processWarningData(processWarningData, filePathList);
                        }
                    });
                }
                handleDialog.show();
                break;
        }
    }

    /**
     * Fills every view from recordAbnormal. It runs at start and after each successful submission,
     * so it reuses the adapter instead of building a new one. Example: key number 5 with name
     * "Gate" shows "5 - Gate"; an empty key name hides the whole key row, and an empty box name
     * falls back to the box number.
     */
    private void setData() {
        if (!TextUtils.isEmpty(recordAbnormal.getBoxName())) {
            tvBoxName.setText(recordAbnormal.getBoxName() + "");
        } else {
            tvBoxName.setText(recordAbnormal.getBoxNo() + "");
        }
        if (!TextUtils.isEmpty(recordAbnormal.getLoginName())) {
            linUser.setVisibility(View.VISIBLE);
            tvRecordUser.setText(recordAbnormal.getLoginName() + "");
        } else {
            linUser.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(recordAbnormal.getKeyName())) {
            linKey.setVisibility(View.VISIBLE);
            tvRecordKey.setText(recordAbnormal.getKeyNo() + " - " + recordAbnormal.getKeyName());
        } else {
            linKey.setVisibility(View.GONE);
        }
        tvRecordTime.setText(recordAbnormal.getRecordTime() + "");
        // Each known record type picks its label; a type matching none of these constants leaves
        // tvType's text as it was.
        if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_ILLEGAL_OPEN_DOOR) {
            tvType.setText(R.string.operation_device_illegals_open_door);
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_OVER_TIME_CLOSE_DOOR) {
            tvType.setText(R.string.operation_device_open_door_over_time);
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_READ_LOGIN_ERROR) {
            tvType.setText(R.string.warning_type__device_illegals_login);
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_OPEN_DOOR_ERROR) {
            tvType.setText(R.string.warning_type_illeagal_open_door);
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_KEY_DISLOCATION_ERROR) {
            tvType.setText(getString(R.string.warning_type_dis));
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_KEY_FOREIGN_ERROR) {
            tvType.setText(R.string.warning_type_foreign);
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_KEY_OVER_TIME_RETURN) {
            tvType.setText(R.string.key_state_over_time);
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_BOX_OFF_LINE) {
            tvType.setText(R.string.operation_device_illegals_box_off_line);
        }
        // Unprocessed and in-progress share one background. Processed uses another and hides the
        // handle button, which no code here shows again.
        if (recordAbnormal.getProcessResult() == RecordAbnormal.PROCESS_RESULT_NO) {
            tvState.setText(getString(R.string.item_record_abnormal_state_no));
            tvState.setBackground(getResources().getDrawable(R.drawable.shape_item_key_record_commonly_bg));
        } else if (recordAbnormal.getProcessResult() == RecordAbnormal.PROCESS_RESULT_ING) {
            tvState.setText(getString(R.string.item_record_abnormal_state_ing));
            tvState.setBackground(getResources().getDrawable(R.drawable.shape_item_key_record_commonly_bg));
        } else if (recordAbnormal.getProcessResult() == RecordAbnormal.PROCESS_RESULT_ED) {
            tvState.setText(getString(R.string.item_record_abnormal_state_ed));
            tvState.setBackground(getResources().getDrawable(R.drawable.shape_item_key_record_normal_bg));
            btnHandle.setVisibility(View.GONE);
        }

        // The layout manager and adapter are set up once; later calls only pass the current
        // process list to the adapter.
        if (abnormalRecordDealAdapter == null) {
            layoutManager = new LinearLayoutManager(this);
            recyRecored.setLayoutManager(layoutManager);
            abnormalRecordDealAdapter = new AbnormalRecordDealAdapter(this);
            recyRecored.setAdapter(abnormalRecordDealAdapter);

            abnormalRecordDealAdapter.setOnFileClickListenre(this);
        }
        abnormalRecordDealAdapter.setData(recordAbnormal.getListProcessData());
    }

    @Override
    public void onClickFileListener(RecordAbnormal.ListProcessDataBean.ListProcessFileBean listProcessFileBean) {
        try {
            String fileUrl;
            if (!listProcessFileBean.isLocal()) {
                fileUrl = UrlUtils.getMediaUrl() + listProcessFileBean.getFileName();
            } else {
                fileUrl = listProcessFileBean.getFileName();
            }
            if (listProcessFileBean.getFileType() != 1) {
                Intent intent = new Intent(this, PlayMediaActivity.class);
                intent.putExtra("MediaEntity", new MediaEntity(listProcessFileBean.getFileType(), fileUrl, listProcessFileBean.isLocal()));
                startActivity(intent);
            } else {
                showVoiceDialog(new MediaEntity(listProcessFileBean.getFileType(), fileUrl, listProcessFileBean.isLocal()));
            }
        } catch (Exception e) {
            Trace.e("onClickFileListener==" + e);
        }
    }

    private void showVoiceDialog(RecordAbnormal.ListProcessDataBean.ListProcessFileBean listProcessFileBean) {
        // The flag stops repeated taps from stacking sound dialogs; it is cleared only when the
        // dialog is dismissed.
        if (isPlaySoundIng) {
            return;
        }
        isPlaySoundIng = true;
        new PlaySoundDialog(this).builder().setOnDismissLIstener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isPlaySoundIng = false;
            }
        }).show(listProcessFileBean);
    }

    /**
     * ---------------------------文件上传-----------------------------------------
     */

    private HandleDialog handleDialog;

    /**
     * Handles every result regardless of requestCode and resultCode, as long as an Intent arrived.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        try {
            String path = Fileutils.getPath(this, data.getData());
            Trace.e(TAG, "onActivityResult==path==" + path);
            // An empty resolved path ends here with no toast.
            if (!TextUtils.isEmpty(path)) {
                // The extension is everything from the last dot and is compared case-sensitively.
                // Example: /sdcard/a.b/clip.mp4 gives .mp4 and type 2; /sdcard/a.b/clip gives
                // .b/clip and a toast, as does photo.JPG.
                int lastIndex = path.lastIndexOf(".");
                if (lastIndex != -1) {
                    String fileFormat = path.substring(lastIndex, path.length());
                    Trace.e("onActivityResult==fileFormat==" + fileFormat);
                    if (fileFormat.equals(".jpg") || fileFormat.equals(".jpeg") || fileFormat.equals(".png")) {
                        // Types 0 image, 2 video and 1 audio match PlayMediaActivity's dispatch.
                        // The bean is marked local, and if the handle dialog was never built the
                        // file is dropped without a message.
                        RecordAbnormal.ListProcessDataBean.ListProcessFileBean fileBean = new RecordAbnormal.ListProcessDataBean.ListProcessFileBean(path, 0, true);
                        if (handleDialog != null) {
                            handleDialog.setFileShow(fileBean);
                        }
                    } else if (fileFormat.equals(".mp4") || fileFormat.equals(".mov")) {
                        RecordAbnormal.ListProcessDataBean.ListProcessFileBean fileBean = new RecordAbnormal.ListProcessDataBean.ListProcessFileBean(path, 2, true);
                        if (handleDialog != null) {
                            handleDialog.setFileShow(fileBean);
                        }
                    } else if (fileFormat.equals(".wav") || fileFormat.equals(".mp3") || fileFormat.equals(".wma") || fileFormat.equals(".m4a")) {
                        RecordAbnormal.ListProcessDataBean.ListProcessFileBean fileBean = new RecordAbnormal.ListProcessDataBean.ListProcessFileBean(path, 1, true);
                        if (handleDialog != null) {
                            handleDialog.setFileShow(fileBean);
                        }
                    } else {
                        showToast(getString(R.string.file_format_fail));
                    }
                } else {
                    showToast(getString(R.string.file_format_fail));
                }
            }
        } catch (Exception e) {
            Trace.e("onActivityResult==" + e);
        }
    }


    /**
     * -------------------- 处理上传-------------------------------------------
     */

    public void processWarningData(ProcessWarningData processWarningData, List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> filePathList) {
        // Shows loading before the task starts, and the success callback hides it. The activity
        // passes itself as the result listener to processWarningDataTask.
        showLoading(false);
        if (processWarningDataPresenter == null) {
            processWarningDataPresenter = new ProcessWarningDataPresenter(this);
        }
        processWarningDataPresenter.processWarningDataTask(filePathList, processWarningData, this);
    }

    @Override
    public void onProcessWarningSuccess(final ProcessWarningData processWarningData, final List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> filePathList) {

        // Posted to the UI thread because the body changes views; runOnUiThread runs it
        // immediately when already on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new TSnackbarView(RecordAbnormalDetailsActivity.this, getString(R.string.file_upload_success), true);
                handleDialog.hideing();
                hideLoading();

                RecordAbnormal.ListProcessDataBean listProcessDataBean = new RecordAbnormal.ListProcessDataBean();
                // The entry is built locally rather than reloaded: the current time is formatted
                // with date_and_time_format, and the login name and content come from the
                // submitted data.
                listProcessDataBean.setProcessTime(TimeUtils.millisecondToString(System.currentTimeMillis(), getString(R.string.date_and_time_format)));
                listProcessDataBean.setProcessLoginName(processWarningData.getLoginName());
                listProcessDataBean.setProcessContent(processWarningData.getProcessContent());
                List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> list = new ArrayList<>();
                // Filled into a new list so the stored entry does not share the list object passed
                // in.
                list.addAll(filePathList);
                listProcessDataBean.setListProcessFile(list);
                // The finish flag picks processed, which setData turns into hiding the handle
                // button; otherwise the record stays in progress.
                if (processWarningData.isProcessFinish()) {
                    recordAbnormal.setProcessResult(RecordAbnormal.PROCESS_RESULT_ED);
                } else {
                    recordAbnormal.setProcessResult(RecordAbnormal.PROCESS_RESULT_ING);
                }
                // A record without entries gets an empty list so the new entry can go to index 0,
                // the front of the reversed order from initEventAndData.
                if (recordAbnormal.getListProcessData() == null) {
                    recordAbnormal.setListProcessData(new ArrayList<RecordAbnormal.ListProcessDataBean>());
                }
                recordAbnormal.getListProcessData().add(0, listProcessDataBean);
                Trace.e(TAG, "------" + recordAbnormal.getListProcessData().toString());
                setData();
                // RESULT_OK tells the starting activity that this record changed once this screen
                // finishes.
                setResult(Activity.RESULT_OK);
            }
        });
    }

    @Override
    public void onProcessWarningFailed(String error) {
        // Failure shows a snackbar on the UI thread; the handle dialog stays open with its content.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new TSnackbarView(RecordAbnormalDetailsActivity.this, getString(R.string.file_upload_fail), true);
            }
        });
    }

}

/*
 * Shows one report fragment in a ViewPager, chosen by the "type" intent extra, and forwards the
 * filter button to that fragment. For abnormal records it also drives handling. The handle button
 * gathers the selected, unfinished records into selectList, and a HandleDialog collects the
 * result. processWarningData sends that result through ProcessWarningDataPresenter, and the
 * success callback writes the outcome back into the same record objects. Files returned to
 * onActivityResult are sorted into picture, audio or video by suffix and handed to the dialog.
 * initEventAndData must run before any click, since it creates the fragment that clicks forward
 * to.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.ProcessWarningData;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment.RecordAbnormalFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment.RecordAlcoholFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment.RecordKeyFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment.RecordLogFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.ProcessWarningDataPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IProcessWarningResultListener;
import com.daltario.cloudkeyboxmanagement.ui.adapter.TabFrgPagerAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IClickProcessWarningDataListener;
import com.daltario.cloudkeyboxmanagement.ui.view.NoScrollViewPager;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.HandleDialog;
import com.daltario.cloudkeyboxmanagement.utils.Fileutils;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TakeAndReturnKeyActivity extends BaseActivity implements IProcessWarningResultListener {
    /**
     * Values of the "type" extra. Each one picks the single fragment the screen shows and the
     * fragment the filter button forwards to.
     */
    public static final int RECORD_KEY = 0;
    public static final int RECORD_LOG = 1;
    public static final int RECORD_ABNORMAL = 2;
    public static final int RECORD_ALCOHOL = 3;

    private static final String TAG = "TakeAndReturnKeyActivity";

    Toolbar toolbar;
    TextView tvTitle;
    ImageButton btnHandle;
    NoScrollViewPager vpRecord;

    private FragmentManager fragmentManager;
    private ArrayList<Fragment> listFragment;
    private RecordKeyFragment keyRecordFragment;
    private RecordLogFragment recordLogFragment;
    private RecordAbnormalFragment recordAbnormalFragment;
    private RecordAlcoholFragment recordAlcoholFragment;

    /**
     * Read once from the intent. Any other value leaves the pager with no page, and the filter
     * button then does nothing.
     */
    private int type;
    private ProcessWarningDataPresenter processWarningDataPresenter;
    /**
     * Holds the file last accepted in onActivityResult; each accepted pick replaces it.
     */
    private RecordAbnormal.ListProcessDataBean.ListProcessFileBean fileBean;
    /**
     * Built on the first handle click and reused afterwards, so its record list and listener are
     * set only once.
     */
    private HandleDialog handleDialog;

    /**
     * True when the screen is opened as a warning; only then does the abnormal fragment receive
     * the warning's DataId.
     */
    private boolean isWarning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        // The layout depends on the app's domain number: 3 or 4 picks the "longest" layout and any
        // other value the standard one. Both layouts must contain every id the view binding
        // requires.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.activity_take_and_return_key_longest;
        }

        return R.layout.activity_take_and_return_key;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        listFragment = new ArrayList<>();
        // A missing extra falls back to RECORD_KEY.
        type = getIntent().getIntExtra("type", RECORD_KEY);
        isWarning = getIntent().getBooleanExtra("Warning", false);

        switch (type) {
            case RECORD_KEY:
                setTitleView(false, getString(R.string.key_record_title));
                keyRecordFragment = new RecordKeyFragment();
                listFragment.add(keyRecordFragment);
                break;
            case RECORD_LOG:
                setTitleView(false, getString(R.string.record_log_title));
                recordLogFragment = new RecordLogFragment();
                listFragment.add(recordLogFragment);
                break;
            case RECORD_ABNORMAL:
                setTitleView(true, getString(R.string.record_abnormal));
                recordAbnormalFragment = new RecordAbnormalFragment();
                // Only a warning launch gets arguments; a missing DataId extra is passed on as -1.
                if (isWarning) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("DataId", getIntent().getLongExtra("DataId", -1));
                    recordAbnormalFragment.setArguments(bundle);
                }
                listFragment.add(recordAbnormalFragment);
                break;
            case RECORD_ALCOHOL:
                setTitleView(true, getString(R.string.record_alochol_title));
                recordAlcoholFragment = new RecordAlcoholFragment();
                listFragment.add(recordAlcoholFragment);
                break;
        }

        // For each known type the adapter gets a one-entry list, so item 0 is the only page.
        vpRecord.setAdapter(new TabFrgPagerAdapter(fragmentManager, listFragment));
        vpRecord.setOffscreenPageLimit(1);
        vpRecord.setCurrentItem(0);
    }

    private void setTitleView(boolean showBtnHandle, String title) {
        setToolBar(toolbar, "");
        tvTitle.setText(title);
    }

    /**
     * Records chosen by the last handle click. The success callback updates exactly these objects,
     * so the list must keep its contents between sending and the callback.
     */
    List<RecordAbnormal> selectList = new ArrayList<>();

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_handle:
                // Rebuilt on each click. The loop returns at the first selected record already
                // marked PROCESS_RESULT_ED, so one finished record cancels the whole action.
                // Example: A is selected and in progress, B is not selected, C is selected and
                // finished. A is added, then C brings up the hint and no dialog is shown.
                selectList.clear();
                List<RecordAbnormal> recordAbnormalList = null;
                if (recordAbnormalFragment != null) {
                    recordAbnormalList = recordAbnormalFragment.getRecordAbnormalList();
                }
                // No abnormal fragment (any other screen type) or an empty list gives the "nothing
                // selected" hint.
                if (recordAbnormalList == null || recordAbnormalList.size() == 0) {
                    TSnackbarView tSnackbarView = new TSnackbarView(this, getString(R.string.record_abnormal_selected_size_zero_hint), true);
                    return;
                }
                for (int i = 0; i < recordAbnormalList.size(); i++) {
                    RecordAbnormal recordAbnormal = recordAbnormalList.get(i);
                    if (recordAbnormal.isSelected()) {//选中了,再检查是否处理结束
                        if (recordAbnormal.getProcessResult() == RecordAbnormal.PROCESS_RESULT_ED) {
                            TSnackbarView tSnackbarView = new TSnackbarView(this, getString(R.string.record_abnormal_selected_same_type_hint), true);
                            return;
                        } else {
                            selectList.add(recordAbnormal);
                        }
                    }
                }
                // The records exist but none was selected or left after the check, so the same
                // hint is shown.
                if (selectList.size() == 0) {
                    TSnackbarView tSnackbarView = new TSnackbarView(this, getString(R.string.record_abnormal_selected_size_zero_hint), true);
                    return;
                }
                // The dialog's record list and listener are set only here, on first build; the
                // list passed is the same selectList instance that each click refills.
                if (handleDialog == null) {
                    handleDialog = new HandleDialog(this).builder();
                    handleDialog.setRecordAbnormal(selectList);
                    handleDialog.setClickProcessWarningDataListener(new IClickProcessWarningDataListener() {
                        @Override
                        public void clickProcessWarningDataListener(ProcessWarningData data, List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> fileList) {
                            processWarningData(data, fileList);
                        }
                    });
                }
                handleDialog.show();
                break;
            // Forwards to the fragment that matches type. initEventAndData creates only that one,
            // so the other fragment fields are null here.
            case R.id.ivbtn_select_type:
                if (type == RECORD_KEY) {
                    keyRecordFragment.queryLayout();
                } else if (type == RECORD_LOG) {
                    recordLogFragment.queryLayout();
                } else if (type == RECORD_ABNORMAL) {
                    recordAbnormalFragment.queryLayout();
                } else if (type == RECORD_ALCOHOL) {
                    recordAlcoholFragment.queryLayout();
                }
                break;
        }
    }

    /**
     * Sets VISIBLE to show the handle button; hideHandlerBtn uses GONE, which also removes the
     * button's space from the layout.
     */
    public void showHandlerBtn() {
        btnHandle.setVisibility(View.VISIBLE);
    }

    public void hideHandlerBtn() {
        btnHandle.setVisibility(View.GONE);
    }

    public void processWarningData(ProcessWarningData processWarningData, List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> filePathList) {
        // Loading is shown before the request and hidden in the result handlers. The presenter is
        // created on first use and reused afterwards.
        showLoading(false);
        if (processWarningDataPresenter == null) {
            processWarningDataPresenter = new ProcessWarningDataPresenter(this);
        }
        // This activity is passed in as the result listener, so the outcome comes back through
        // onProcessWarningSuccess or onProcessWarningFailed.
        processWarningDataPresenter.processWarningDataTask(filePathList, processWarningData, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data there is nothing to add. requestCode and resultCode are not checked, so any
        // result that carries data is treated as a file pick.
        if (data == null) {
            return;
        }
        try {
            Uri uri = data.getData();
            String path = Fileutils.getPath(TakeAndReturnKeyActivity.this, uri);
            Trace.e("未查询到onActivityResult====" + Fileutils.getPath(TakeAndReturnKeyActivity.this, uri));
            // A null or empty path is ignored with no message.
            if (!TextUtils.isEmpty(path)) {
                // The suffix runs from the last dot, dot included, and is compared
                // case-sensitively. Example: "/sdcard/clip.mp4" gives ".mp4" and type 2.
                // "/sdcard/IMG.JPG" gives ".JPG" and gets the unsupported-format toast. A path
                // with no dot gets that toast at once.
                int index = path.lastIndexOf(".");
                if (index == -1) {
                    showToast(getString(R.string.file_format_fail));
                    return;
                }
                String suffix = path.substring(index, path.length());
                // file type: 0 picture, 1 audio, 2 video
                if (suffix.equals(".jpg") || suffix.equals(".jpeg") || suffix.equals(".png")) {
                    fileBean = new RecordAbnormal.ListProcessDataBean.ListProcessFileBean(path, 0, true);
                    handleDialog.setFileShow(fileBean);

                } else if (suffix.equals(".mp4") || suffix.equals(".mov")) {
                    fileBean = new RecordAbnormal.ListProcessDataBean.ListProcessFileBean(path, 2, true);
                    handleDialog.setFileShow(fileBean);
                } else if (suffix.equals(".wav") || suffix.equals(".mp3") || suffix.equals(".wma") || suffix.equals(".m4a")) {
                    fileBean = new RecordAbnormal.ListProcessDataBean.ListProcessFileBean(path, 1, true);
                    handleDialog.setFileShow(fileBean);
                } else {
                    showToast(getString(R.string.file_format_fail));
                }
            }
        } catch (Exception e) {
            // Any exception while resolving or sorting the file is only logged.
            Trace.e("onActivityResult==" + e);
        }
    }

    @Override
    public void onProcessWarningSuccess(ProcessWarningData processWarningData, List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> filePathList) {
        // The UI work is posted through runOnUiThread, so this callback can be called from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TSnackbarView tSnackbarView = new TSnackbarView(TakeAndReturnKeyActivity.this, getString(R.string.file_upload_success), true);
                handleDialog.hideing();
                hideLoading();

                // One process entry is built with the current time, login name, content and files,
                // and that same instance is appended to each selected record's process list.
                RecordAbnormal.ListProcessDataBean handleBean = new RecordAbnormal.ListProcessDataBean();
                String processTime = TimeUtils.millisecondToString(System.currentTimeMillis(), getString(R.string.date_and_time_format));
                handleBean.setProcessTime(processTime);
                handleBean.setProcessLoginName(processWarningData.getLoginName());
                handleBean.setProcessContent(processWarningData.getProcessContent());
                handleBean.setListProcessFile(filePathList);
                for (int i = 0; i < selectList.size(); i++) {
                    RecordAbnormal recordAbnormal = selectList.get(i);
                    // A finished flag marks each record PROCESS_RESULT_ED, which makes the handle
                    // button refuse it next time; otherwise it becomes PROCESS_RESULT_ING.
                    if (processWarningData.isProcessFinish()) {
                        recordAbnormal.setProcessResult(RecordAbnormal.PROCESS_RESULT_ED);
                    } else {
                        recordAbnormal.setProcessResult(RecordAbnormal.PROCESS_RESULT_ING);
                    }
                    recordAbnormal.getListProcessData().add(handleBean);
                }
                recordAbnormalFragment.hideHand();
            }
        });
    }

    @Override
    public void onProcessWarningFailed(String error) {
        // A snackbar is shown on the UI thread. selectList and the records stay as they were, so
        // the same selection can be sent again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TSnackbarView tSnackbarView = new TSnackbarView(TakeAndReturnKeyActivity.this, getString(R.string.file_upload_fail), true);
            }
        });
    }
}

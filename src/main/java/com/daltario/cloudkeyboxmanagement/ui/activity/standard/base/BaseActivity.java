/*
 * Base for the app's activities. It binds the layout and ButterKnife views, registers the activity
 * with AppManager, and offers shared toolbar, toast, loading-dialog and vibration helpers. It also
 * carries the app-update flow. getAppVersion asks UpdataPresenter for the server version and the
 * result reaches the updataDone hook. showUpdataDialog asks the user and checks storage
 * permission, downLoadApp reports progress through a notification and a progress dialog, and
 * installApk starts installation or detours through the unknown-sources setting. Permission
 * results travel through the PermissionUtils singleton back to onPermit and onCancel.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.base;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.entity.Version;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.AppManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.presenter.UpdataPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view.IGetVersionListListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnDownloadListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.PermissionListener;
import com.daltario.cloudkeyboxmanagement.ui.util.Notificaitons;
import com.daltario.cloudkeyboxmanagement.ui.util.ToastUtils;
import com.daltario.cloudkeyboxmanagement.ui.view.GrayFrameLayout;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseConfirmDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.ProgressBarDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.UpdataHintDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.WaitDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.WaitTextDialog;
import com.daltario.cloudkeyboxmanagement.utils.Fileutils;
import com.daltario.cloudkeyboxmanagement.utils.InstallUtil;
import com.daltario.cloudkeyboxmanagement.utils.PermissionUtils;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.daltario.cloudkeyboxmanagement.utils.statusbar.Eyes;

public abstract class BaseActivity extends AppCompatActivity implements IGetVersionListListener, PermissionListener {

    private Unbinder mUnbinder;
    private WaitDialog mWaitDialog;
    private WaitTextDialog mWaitTextDialog;
    private UpdataPresenter updataPresenter;
    private ProgressBarDialog progressBarDialog;
    private NotificationManager nm;

    //存储权限数组
    public String[] permissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Request codes passed to getPermit; this class reacts only to
     * PREMISSION_REQUEST_CODE_DOWNLOADAPP, in onPermit.
     */
    public static final int PREMISSION_REQUEST_CODE_DOWNLOADAPP = 1001;
    public static final int PREMISSION_REQUEST_CODE_STORAGE = 1002;
    public static final int PREMISSION_REQUEST_CODE_QRCODE = 1003;
    public static final int PREMISSION_REQUEST_CODE_WIFI = 1004;
    public static final int PREMISSION_REQUEST_CODE_PHONE_STATE = 1005;
    public static final int PREMISSION_REQUEST_CODE_STORAGE_SAVE_IMG = 1006;

    private boolean isGray = false;
    /**
     * Set from the server's forced-update flag in onGetVersionListSuccess. When true, cancelling
     * the update dialog or starting installation calls AppManager.removeAllActivity.
     */
    private boolean isForceUpdata = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the annotated views exist.
        // initEventAndData runs last, after binding and AppManager registration, so subclasses can
        // use bound fields.
        setContentView(getLayout());
        mUnbinder = ButterKnife.bind(this);
        AppManager.addActivity(this, this.getClass());
        initEventAndData(savedInstanceState);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData(Bundle savedInstanceState);

    protected void setToolBar(Toolbar toolbar, String title) {
        // A null or empty title clears the toolbar text instead of keeping any default title.
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }else {
            toolbar.setTitle("");
        }
        // Domain numbers 3 and 4 from App get the alternate back icon; every other value gets the
        // default one.
        if (App.getInstances().getDomainNoInteger() != 3 && App.getInstances().getDomainNoInteger() != 4) {
            toolbar.setNavigationIcon(R.mipmap.icon_back);
        } else {
            toolbar.setNavigationIcon(R.mipmap.icon_title_back_longest26_2);
        }
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation icon routes to onBackPressed, so a subclass that overrides back handling
        // also governs the toolbar arrow.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setStatusBar();
    }

    public void setStatusBar() {
        // Only when the whole uiMode equals 0x21 and the app's night-mode setting is on does Eyes
        // receive false. Any other configuration passes true, both with the title colour.
        if (getApplicationContext().getResources().getConfiguration().uiMode == 0x21 && App.getInstances().isUseNightMode()) {
            Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.color_title), false);
        } else {
            Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.color_title), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        AppManager.removeActivity(this);
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * 显示toast
     *
     * @param text
     */
    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.t(this, text);
        }
    }

    /**
     * 显示toast
     *
     * @param text
     */
    public void showWarringToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.warringToast(this, text);
        }
    }

    /**
     * 显示进度
     *
     * @param cancel
     */
    public void showLoading(boolean cancel) {
        // The dialog is created once and reused. cancel takes effect only at that first creation,
        // so later calls cannot change whether it is cancelable.
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(this);
            mWaitDialog.setCancelable(cancel);
        }
        // A call while the dialog is already visible is ignored rather than showing it again.
        if (mWaitDialog.isShowing()) {
            return;
        }
        mWaitDialog.show();
    }

    /**
     * 显示有文字的进度
     *
     * @param content
     */
    public void showTextLoading(String content, boolean cancel) {
        // Empty content falls back to "Loading...". As in showLoading, cancel applies only at
        // first creation, and a call while the dialog is visible leaves its text unchanged.
        if (TextUtils.isEmpty(content)) {
            content = "Loading...";
        }
        if (mWaitTextDialog == null) {
            mWaitTextDialog = new WaitTextDialog(this);
            mWaitTextDialog.setCancelable(cancel);
        }
        if (mWaitTextDialog.isShowing()) {
            return;
        }
        mWaitTextDialog.setContent(content);
        mWaitTextDialog.show();
    }

    /**
     * Empty hook that receives the version-check outcome and that subclasses override to act. It
     * gets true with the server Version when an update applies, false with the Version when none
     * does, or false with null and the error text on failure.
     */
    public void updataDone(boolean shouUpdata, Version version, final String apkName) {
    }

    /**
     * 隐藏进度
     */
    public void hideLoading() {
        // Posted to the UI thread so callbacks on other threads can call it; each loading dialog
        // is dismissed only if it exists and is showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWaitTextDialog != null && mWaitTextDialog.isShowing()) {
                    mWaitTextDialog.dismiss();
                }
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            }
        });
    }

    /**
     * 请求权限
     *
     * @param permisions
     * @param requestCode
     */
    public void getPermit(String[] permisions, int requestCode) {
        // Results come back through onRequestPermissionsResult, which forwards them to the same
        // PermissionUtils singleton.
        PermissionUtils.getInstances().getPermisssion(this, permisions, requestCode);
    }

    // 操作将背景变成灰色（当然灰色可以任意设置）
    private View showGray(String name, Context context, AttributeSet attrs) {
        if ("FrameLayout".equals(name)) {
            int count = attrs.getAttributeCount();
            for (int i = 0; i < count; i++) {
                String attributeName = attrs.getAttributeName(i);
                String attributeValue = attrs.getAttributeValue(i);
                if (attributeName.equals("id")) {
                    int id = Integer.parseInt(attributeValue.substring(1));
                    String idVal = getResources().getResourceName(id);
                    if ("android:id/content".equals(idVal)) {
                        return new GrayFrameLayout(context, attrs);
                    }
                }
            }
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onGetVersionListSuccess(Version entity) {
        // The version reply may arrive after the activity is destroyed; it is dropped then, so no
        // dialog is built on a dead activity.
        if (isDestroyed()) {
            return;
        }
        isForceUpdata = entity.isForcedUpdateFlag();
        // Compares the server version with the installed version name. Only a result of 1 signals
        // an update, and any other value reports none.
        int num = PhoneUtils.compareVersion(entity.getVersionNo(), PhoneUtils.getVersionName(this));
        if (num == 1) {
            updataDone(true, entity, "");
        } else {
            updataDone(false, entity, "");
        }
    }

    @Override
    public void onGetVersionListFailed(String error) {
        // Failure reaches the hook with a null Version, so overrides must check it before use.
        updataDone(false, null, error);
    }

    public void getAppVersion() {
        // updataPresenter is created only here and downLoadApp uses it, so getAppVersion must run
        // before any download starts.
        updataPresenter = new UpdataPresenter(this);
        updataPresenter.updataApp(this);
    }

    /**
     * 打开升级Dialog
     */
    public void showUpdataDialog(final Version entity, boolean isShowNoUpadta) {
        new UpdataHintDialog(this).builder()
                .setIsText(true)//显示升级内容为文字
                .isShowNoUpdataHint(isShowNoUpadta)
                .setTitleText(getString(R.string.app_updata_hint))
                .setMsg(entity)
                .setOnConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With storage permission granted the download starts at once. Otherwise
                        // an explanation dialog comes first, and its confirm button registers this
                        // activity as the permission listener and requests with the download code,
                        // which onPermit turns into downLoadApp.
                        if (PermissionUtils.getInstances().checkPermission(BaseActivity.this, permissionList)) {
                            downLoadApp();
                        } else {
                            new BaseDialog(BaseActivity.this).builder().setMsg(getString(R.string.file_store_hint)).setOnConfirmClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PermissionUtils.getInstances().setPermissionListener(BaseActivity.this);
                                    getPermit(permissionList, PREMISSION_REQUEST_CODE_DOWNLOADAPP);
                                }
                            }).show();

                        }
                    }
                })
                .setOnCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining a forced update calls AppManager.removeAllActivity.
                        if (isForceUpdata) {
                            AppManager.removeAllActivity();
                        }
                    }
                })
                .show();

    }

    /**
     * 开始下载文件
     */
    public void downLoadApp() {
        TSnackbarView view = new TSnackbarView(this, getString(R.string.notification_title_progress_ing), true);
        // Callbacks update the notification directly and the progress dialog through
        // runOnUiThread. The NotificationManager is fetched lazily by whichever callback runs
        // first.
        updataPresenter.downloadApp(new IOnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                TSnackbarView tSnackbarView = new TSnackbarView(BaseActivity.this, getString(R.string.notification_title_progress_done), false);
                if (nm == null) {
                    nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                }
                // Success sets the notification to 100 whatever the last progress was, hides the
                // progress dialog and starts installation.
                Notificaitons.getInstance().sendProgressViewNotification(nm, BaseActivity.this, 100);
                hideProgressBarDialog();
                installApk();
            }

            @Override
            public void onDownloading(final int progress) {
                if (nm == null) {
                    nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                }
                Notificaitons.getInstance().sendProgressViewNotification(nm, BaseActivity.this, progress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressBarDialog(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed(String error) {
                if (nm == null) {
                    nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                }
                hideProgressBarDialog();
                // Failure hides the progress dialog and passes -1 instead of a percentage to the
                // notification helper.
                Notificaitons.getInstance().sendProgressViewNotification(nm, BaseActivity.this, -1);
                TSnackbarView tSnackbarView = new TSnackbarView(BaseActivity.this, error, true);
            }
        });
    }

    /**
     * 权限类接口回调
     *
     * @param requestCode
     * @param permission
     */
    @Override
    public void onPermit(int requestCode, String... permission) {
        // Only the download request code continues an action; grants for other codes do nothing
        // here.
        if (requestCode == PREMISSION_REQUEST_CODE_DOWNLOADAPP) {
            downLoadApp();
        }
    }

    /**
     * 权限类接口回调
     *
     * @param requestCode
     * @param permission
     */
    @Override
    public void onCancel(int requestCode, String... permission) {
        // Any denied request, whatever its code, shows the same permission hint dialog.
        new BaseConfirmDialog(this).builder(true).setMsg(getString(R.string.premission_hint_hint)).show();
    }

    /**
     * 权限类接口回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the PermissionUtils singleton used by getPermit, which holds the
        // listener set in showUpdataDialog.
        PermissionUtils.getInstances().onRequestPermissionResult(requestCode, permissions, grantResults);
    }


    /**
     * 未知来源安装设置返回后继续安装
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for InstallUtil.UNKNOWN_CODE retries the install, and on a
        // forced update AppManager.removeAllActivity follows.
        if (requestCode == InstallUtil.UNKNOWN_CODE && resultCode == RESULT_OK) {
            installApk();
            if (isForceUpdata) {
                AppManager.removeAllActivity();
            }
        }
    }


    private void installApk() {
        String name = Constant.DOWN_LOAD_NAME;
        // The APK path is the Fileutils SD path, then Constant.DOWN_LOAD_URL, then
        // Constant.DOWN_LOAD_NAME. A false result leads to the dialog that opens the unknown-app
        // setting, whose return onActivityResult handles.
        boolean hasPermit = InstallUtil.install(this, Fileutils.getSDPath(this) + Constant.DOWN_LOAD_URL + name);
        if (!hasPermit) {
            // installApk can be reached from a download callback, so the dialog is built on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseDialog dialog = new BaseDialog(BaseActivity.this).builder();
                    dialog.setMsg(getString(R.string.install_hint)).setIsText(true)
                            .setOnConfirmClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    InstallUtil.setUnknownAppSetting(BaseActivity.this);
                                }
                            });
                    dialog.show();
                }
            });
        } else {
            // Once install has started, a forced update calls AppManager.removeAllActivity.
            if (isForceUpdata) {
                AppManager.removeAllActivity();
            }
        }
    }


    /**
     * The dialog is built once; the first call only shows it, and later calls update its progress.
     */
    public void showProgressBarDialog(int progress) {
        if (progressBarDialog == null) {
            progressBarDialog = new ProgressBarDialog(this).builder();
        }
        if (progressBarDialog.isShow()) {
            progressBarDialog.setProgress(progress);
        } else {
            progressBarDialog.show();
        }
    }

    public void hideProgressBarDialog() {
        // Does nothing when no progress dialog has been built yet.
        if (progressBarDialog != null) {
            progressBarDialog.hideing();
        }
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }

}

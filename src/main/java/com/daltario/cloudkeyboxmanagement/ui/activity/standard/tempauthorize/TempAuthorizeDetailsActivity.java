/*
 * Shows one temporary key authorization passed in as a TempAuthResult extra and draws a QR code
 * for it. From this screen the user can revoke the authorization, or save or share the QR image.
 * Save and share take the same route: check the storage permissions, ask for them if needed
 * (onPermit then resumes), write a JPEG of the QR area once, then share it or show a toast
 * depending on isShare. Revoking goes through TempAuthorizePresenter, and its success callback
 * hides every action.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsScan;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.DeleteTempAuthorizeRequest;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.TempAuthResult;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.presenter.TempAuthorizePresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.view.IOnAddTempAuthorizeResultListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.utils.AESUtil;
import com.daltario.cloudkeyboxmanagement.utils.Fileutils;
import com.daltario.cloudkeyboxmanagement.utils.PermissionUtils;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 临时钥匙授权详细信息
 */
public class TempAuthorizeDetailsActivity extends BaseActivity implements IOnAddTempAuthorizeResultListener {

    Toolbar toolbar;

    TextView tvBoxName;

    TextView tvKeyName;

    TextView tvStartTime;

    TextView tvEndTime;

    TextView tvState;

    ImageView ivQrcode;

    Button btnSaveQrcode;

    Button btnRevoke;

    LinearLayout linearQrcode;

    TextView tvMultiTakeReturn;

    Button btnShare;

    /**
     * Read from DataUtils; its login number goes into the QR payload and its login id into the
     * revoke request.
     */
    private Login login;
    private TempAuthorizePresenter tempAuthorizePresenter;
    /**
     * Reused across revoke attempts, with its fields overwritten each time.
     */
    private DeleteTempAuthorizeRequest requestSetApprovalResult;
    private TempAuthResult tempAuthResult;
    /**
     * Snapshot of the QR container, captured on the first save or share and reused after that.
     */
    private Bitmap saveBitmap;
    /**
     * Set before every save or share so that saveQrcode knows whether to share or only confirm,
     * even when it is reached later through onPermit.
     */
    private boolean isShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        // Uses the same domain rule as the form: 3 and 4 get the longer layout.
        if (App.getInstances().getDomainNoInteger() == 3
                || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.activity_temp_authorize_details_longest;
        } else {
            return R.layout.activity_temp_authorize_details;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        login = DataUtils.getInstances().getLogin();
        tempAuthResult = (TempAuthResult) getIntent().getSerializableExtra("TempAuthResult");
        // Without the extra there is nothing to show, so the screen closes.
        if (tempAuthResult == null) {
            finish();
            return;
        }
        setBaseData();
    }

    private void setBaseData() {
        // Only the WriterException from the QR encoder is caught here.
        try {
            tvBoxName.setText(tempAuthResult.getBoxName() + "");
            // Key number 5 with the name "A" displays as "5 - A".
            tvKeyName.setText(tempAuthResult.getKeyNo() + " - " + tempAuthResult.getKeyName());
            tvStartTime.setText(tempAuthResult.getStartTime());
            tvEndTime.setText(tempAuthResult.getEndTime());
            // Only the done state shows the state label and hides revoke, save and share. Any
            // other state, including the new state set by the form, does the reverse.
            if (tempAuthResult.getAuthState() == TempAuthResult.applyStateDone) {//已完成
                tvState.setText(getString(R.string.apply_key_done));
                tvState.setTextColor(getResources().getColor(R.color.temp_user_state_shutdown));
                btnRevoke.setVisibility(View.GONE);
                btnSaveQrcode.setVisibility(View.GONE);
                btnShare.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
            } else {
                btnRevoke.setVisibility(View.VISIBLE);
                btnSaveQrcode.setVisibility(View.VISIBLE);
                btnShare.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.GONE);
            }

            if (tempAuthResult.isMultiTakeReturn()) {
                tvMultiTakeReturn.setText(getString(R.string.temporary_user_add_user_take_key_many_times_yes));
            } else {
                tvMultiTakeReturn.setText(getString(R.string.temporary_user_add_user_take_key_many_times_no));
            }

            // Dash-joined fields: the literal 2, box number, key number, login number, start and
            // end in milliseconds (parsed with the given pattern), 1 for multi take/return or else
            // 2, and the id. The joined text is encrypted by AESUtil.encryptAES and wrapped in
            // "qrcode" on both sides.
            String qrcodeString = "qrcode"
                    + AESUtil.encryptAES("2-"
                    + tempAuthResult.getBoxNo() + "-"
                    + tempAuthResult.getKeyNo() + "-"
                    + login.getLoginNo() + "-"
                    + TimeUtils.stringDateToMillisecond(tempAuthResult.getStartTime(), "yyyy-MM-dd HH:mm:ss") + "-"
                    + TimeUtils.stringDateToMillisecond(tempAuthResult.getEndTime(), "yyyy-MM-dd HH:mm:ss") + "-"
                    + (tempAuthResult.isMultiTakeReturn() ? 1 : 2) + "-"
                    + tempAuthResult.getId())
                    + "qrcode";
            // Encoded at 400x400 pixels, then laid out at 70% of the screen width in both
            // directions to stay square; a 1080 px wide screen gives 756 px.
            ivQrcode.setImageBitmap(ScanUtil.buildBitmap(qrcodeString, HmsScan.QRCODE_SCAN_TYPE, 400, 400, null));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivQrcode.getLayoutParams();
            params.width = (int) (PhoneUtils.getScreenWidth(this) * 0.7);
            params.height = (int) (PhoneUtils.getScreenWidth(this) * 0.7);
            ivQrcode.setLayoutParams(params);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Without the permissions a dialog explains why. Confirming registers this activity as
            // the permission listener and requests them with code 1006, which onPermit maps back
            // to saveQrcode.
            case R.id.btn_save_qrcode://保存二维码
                isShare = false;
                if (PermissionUtils.getInstances().checkPermission(this, permissionList)) {
                    saveQrcode();
                } else {
                    //查询权限
                    new BaseDialog(TempAuthorizeDetailsActivity.this).builder()
                            .setMsg(getString(R.string.file_store_hint))
                            .setOnConfirmClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PermissionUtils.getInstances().setPermissionListener(TempAuthorizeDetailsActivity.this);
                                    getPermit(permissionList, 1006);
                                }
                            })
                            .show();
                }
                break;
            case R.id.btn_revoke://撤销申请
                showCancelConfirmDialog();
                break;
            case R.id.btn_share:
                // Follows the same flow as saving, except isShare makes saveQrcode hand the file
                // to the share sheet.
                isShare = true;
                if (PermissionUtils.getInstances().checkPermission(this, permissionList)) {
                    saveQrcode();
                } else {
                    //查询权限
                    new BaseDialog(TempAuthorizeDetailsActivity.this).builder()
                            .setMsg(getString(R.string.file_store_hint))
                            .setOnConfirmClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PermissionUtils.getInstances().setPermissionListener(TempAuthorizeDetailsActivity.this);
                                    getPermit(permissionList, 1006);
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * The revoke request is sent only after the user confirms in this dialog.
     */
    private void showCancelConfirmDialog() {
        new BaseDialog(TempAuthorizeDetailsActivity.this)
                .builder()
                .setTitleText(getString(R.string.dialog_hint))
                .setTitleColor(getResources().getColor(R.color.btn_red_default))
                .setMsg(getString(R.string.temporary_details_cancel_hint))
                .setIsText(true)
                .setOnConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setCancel();
                    }
                })
                .show();
    }

    /**
     * 撤销申请
     */
    public void setCancel() {
        showLoading(false);
        if (requestSetApprovalResult == null) {
            requestSetApprovalResult = new DeleteTempAuthorizeRequest();
        }
        // The request carries only the login id and the authorization id.
        requestSetApprovalResult.setLoginID(login.getLoginID());
        requestSetApprovalResult.setTempKeyAuthID(tempAuthResult.getId());
        if (tempAuthorizePresenter == null) {
            tempAuthorizePresenter = new TempAuthorizePresenter(this);
        }
        // The result comes back through the same listener interface the form uses, so the "add"
        // callbacks here report the outcome of the revoke.
        tempAuthorizePresenter.deleteTempKeyAuth(requestSetApprovalResult, this);
    }

    @Override
    public void onAddTempAuthorizeSuccessListener(int massageId) {
        new TSnackbarView(this, getString(R.string.approval_cancel_success), false);
        setResult(RESULT_OK);
        tvState.setVisibility(View.GONE);
        btnRevoke.setVisibility(View.GONE);
        btnSaveQrcode.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
    }

    @Override
    public void onAddTempAuthorizeFailedListener(String message) {
        // On failure the buttons stay visible, so the user can try again.
        new TSnackbarView(this, message, true);

    }


    /**
     * 保存二维码
     */
    private void saveQrcode() {
        // The drawing cache of the QR container is captured once, so later saves and shares reuse
        // the same bitmap.
        if (saveBitmap == null) {
            linearQrcode.buildDrawingCache();
            saveBitmap = linearQrcode.getDrawingCache();
        }
        // The file name is "loginID-id.jpg". The image is written to that path under
        // PATH_KEYBOX_QRCODE_IMG and inserted into MediaStore only when no such file exists yet.
        String photoName = tempAuthResult.getLoginID() + "-" + tempAuthResult.getId() + ".jpg";
        File file = new File(Constant.PATH_KEYBOX_QRCODE_IMG + "/" + photoName);
        if (!file.exists()) {
            try (FileOutputStream out = new FileOutputStream(Fileutils.isExistDir(Constant.PATH_KEYBOX_QRCODE_IMG) + "/" + photoName)) {
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                return;
            }
            // The image is also added to the system image store. The broadcast asks the media
            // scanner to index the folder on API 19 and up, and older versions get a media-mounted
            // broadcast for external storage.
            MediaStore.Images.Media.insertImage(getContentResolver(), saveBitmap, photoName, "");
            if (Build.VERSION.SDK_INT >= 19) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(Constant.PATH_KEYBOX_QRCODE_IMG));
                intent.setData(uri);
                this.sendBroadcast(intent);
            } else {
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        }
        // Sharing hands on the file written above.
        if (isShare) {
            PhoneUtils.sharePic(this, Constant.PATH_KEYBOX_QRCODE_IMG + "/" + photoName);
        } else {
            // Saving without sharing ends with a confirmation toast.
            showToast(getString(R.string.qrcode_save_sdcard_success));
        }
    }


    @Override
    public void onPermit(int requestCode, String... permission) {
        switch (requestCode) {
            case 1006:
                saveQrcode();
                break;
        }
    }
}

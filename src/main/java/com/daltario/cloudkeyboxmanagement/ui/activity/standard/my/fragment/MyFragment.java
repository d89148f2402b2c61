/*
 * Drives the user's "my" page: it shows the stored login's number, department, name, avatar or
 * initials and role label, and shows or hides menu rows by role. It routes row clicks to other
 * screens, builds an encrypted personal QR code, lets the user view or replace their avatar, and
 * confirms logout. Storage permission requests go through PermissionUtils with this fragment as
 * listener; onPermit tells the QR-save case from the upload case by request code. Avatar uploads
 * run through UploadUserPhotoPresenter, which reports back through the upload result callbacks.
 * The shared userPhotoEntity field links the avatar shown, the photo menu options and the upload
 * result.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsScan;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.MediaEntity;
import com.daltario.cloudkeyboxmanagement.entity.SelectType;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.AppManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.AboutActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.MyApplyListActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.AppointmentListActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.MyApprovalActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.LoginActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.EditPasswordActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.MyActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.presenter.UploadUserPhotoPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpLoadUserPhotoResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.PlayMediaActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.TempToUserActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.MyTempAuthorizeListActivity;
import com.daltario.cloudkeyboxmanagement.ui.listener.IGalleryPickSuccessListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISaveQrcodeListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.PermissionListener;
import com.daltario.cloudkeyboxmanagement.ui.util.GalleryPickUtils;
import com.daltario.cloudkeyboxmanagement.ui.util.Notificaitons;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupQrcodeShow;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectList;
import com.daltario.cloudkeyboxmanagement.utils.AESUtil;
import com.daltario.cloudkeyboxmanagement.utils.PermissionUtils;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.daltario.cloudkeyboxmanagement.utils.UrlUtils;
import com.daltario.cloudkeyboxmanagement.utils.Utils;
import com.daltario.cloudkeyboxmanagement.utils.glide.GlideImgManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * @Description: 我的
 */
public class MyFragment extends BaseFragment implements PermissionListener, IOnUpLoadUserPhotoResultListener {

    private static final String TAG = "MyFragment";

    @BindView(R.id.tv_user_no)
    TextView tvUserNo;
    @BindView(R.id.tv_depart_name)
    TextView tvDepartName;
    @BindView(R.id.tv_user_name_all)
    TextView tvUserNameAll;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rela_about)
    RelativeLayout rela_about;
    @BindView(R.id.tv_about_red)
    TextView tvAboutRed;
    @BindView(R.id.iv_user_photo)
    ImageView ivUserPhoto;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_message_red)
    TextView tvMessageRed;
    @BindView(R.id.rela_my_approva)
    RelativeLayout relaMyApprova;
    @BindView(R.id.rela_my_temp_authorize)
    RelativeLayout relaMyTempAuthorize;
    @BindView(R.id.rela_my_temp_user)
    RelativeLayout relaMyTempUser;
    @BindView(R.id.rela_my_apply)
    RelativeLayout relaMyApply;

    /**
     * Refreshed from DataUtils on each setUserData call and read by the QR builder for the login
     * number.
     */
    private Login login;

    private PopupSelectList popupSelectList;
    private PopupQrcodeShow qrcodeDialog;

    private String[] permissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] permissionListStorage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code for the storage permission needed before picking an avatar; onPermit matches it
     * to restart uploadPhoto.
     */
    private int permissionCode = 1003;
    /**
     * Request code for the storage permission needed to save the QR image; onPermit matches it to
     * call saveQrcode.
     */
    private int permissionCodeStorage = 1004;

    /**
     * Regenerated on every QR click, because each payload carries the current time.
     */
    private Bitmap userBitmap;
    /**
     * Non-null only when there is an avatar to view, either the remote one from the login or a
     * freshly picked local file. Its presence decides whether the "view photo" option is offered.
     */
    private MediaEntity userPhotoEntity;
    private List<SelectType> selectTypeList;

    private UploadUserPhotoPresenter uploadUserPhotoPresenter;

    /**
     * Number of trailing characters used as initials for Chinese names; getLayout sets it, so it
     * must run before setUserData.
     */
    private int loginNameLength;

    /**
     * Picks the layout by domain number and, as a side effect, sets loginNameLength: 1 for domains
     * 3 and 4, 2 for all others.
     */
    @Override
    protected int getLayout() {
        if (App.getInstances().getDomainNoInteger() == 3) {
            loginNameLength = 1;
            return R.layout.activity_my_longest;
        } else if (App.getInstances().getDomainNoInteger() == 4) {
            loginNameLength = 1;
            return R.layout.activity_my_99_plus;
        } else {
            loginNameLength = 2;
            return R.layout.activity_my;
        }
    }

    @Override
    protected void initEventAndData() {
        setUserData();
    }

    public void setUserData() {
        // The login is re-read before the view check, so the field is current even when the views
        // are not bound yet and the method returns early.
        login = DataUtils.getInstances().getLogin();
        if (tvUserNo == null) {
            return;
        }

        // Empty-string concatenation turns a null or numeric value into text instead of passing it
        // straight to setText.
        tvUserNo.setText("" + login.getLoginNo());
        tvDepartName.setText("" + login.getDeptName());
        tvUserNameAll.setText("" + login.getLoginName());

        // With no avatar name the initials view replaces the photo; if the login name is also
        // empty, neither view's visibility is changed here.
        if (TextUtils.isEmpty(login.getAvatarName())) {
            if (!TextUtils.isEmpty(login.getLoginName())) {
                // Names of two characters or fewer are shown whole. Longer Chinese names (per
                // Utils.isChinese) keep their last loginNameLength characters, e.g. a
                // three-character name with loginNameLength 2 shows its last two. Other names keep
                // their first two characters, so "Alexander" shows "Al".
                if (login.getLoginName().length() > 2) {
                    if (Utils.isChinese(login.getLoginName())) {
                        tvUserName.setText(login.getLoginName().substring(login.getLoginName().length() -loginNameLength, login.getLoginName().length()));
                    } else {
                        tvUserName.setText(login.getLoginName().substring(0, 2));
                    }
                } else {
                    tvUserName.setText(login.getLoginName());
                }
                ivUserPhoto.setVisibility(View.GONE);
                tvUserName.setVisibility(View.VISIBLE);
            }
        } else {
            ivUserPhoto.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.GONE);

            // The avatar URL is the login avatar base URL plus the stored avatar name; the same
            // URL feeds both the viewable entity and the circular Glide load.
            userPhotoEntity = new MediaEntity(0, UrlUtils.getPhotoUrlLoginAvatar() + login.getAvatarName(), false);
            GlideImgManager.getLoadCircleImg(getActivity(), UrlUtils.getPhotoUrlLoginAvatar() + login.getAvatarName(), ivUserPhoto);
        }

        // Roles 1 and 3 get the admin label and the approval, temp user and temp authorize rows,
        // and the apply row is hidden. Other roles hide those three rows and leave the apply row
        // as the layout set it.
        if (login.getLoginRole() == 1 || login.getLoginRole() == 3) {
            tvUserType.setText("" + getString(R.string.my_user_type_admin));

            relaMyApprova.setVisibility(View.VISIBLE);
            relaMyApply.setVisibility(View.GONE);

            relaMyTempUser.setVisibility(View.VISIBLE);
            relaMyTempAuthorize.setVisibility(View.VISIBLE);
        } else {
            relaMyTempUser.setVisibility(View.GONE);
            relaMyApprova.setVisibility(View.GONE);
            relaMyTempAuthorize.setVisibility(View.GONE);

            if (login.getLoginRole() == 0) {
                tvUserType.setText("" + getString(R.string.my_user_type_commen));
            } else if (login.getLoginRole() == 2) {
                tvUserType.setText("" + getString(R.string.my_user_type_custom));

                // Role 2 can still see the approval row when its role group type is 2.
                if (login.getRoleGroupType() == 2) {
                    //业务审批人显示我审批
                    relaMyApprova.setVisibility(View.VISIBLE);
                }
            }
        }

        // Checked last so login type 0 overrides whatever role label was set above.
        if (login.getLoginType() == 0) {
            tvUserType.setText("" + getString(R.string.my_user_type_temp));
        }
    }

    @OnClick({R.id.rela_my_updata_user_info, R.id.rela_my_updata_pwd, R.id.rela_about, R.id.rela_exit, R.id.iv_qrcode, R.id.iv_user_photo, R.id.rela_my_apply, R.id.rela_my_appointment, R.id.rela_my_temp_user, R.id.rela_my_temp_authorize, R.id.rela_my_approva, R.id.tv_user_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Most rows just open another screen; exit, QR code and avatar clicks open dialogs
            // instead.
            case R.id.rela_my_updata_user_info:
                startActivity(MyActivity.class);
                break;
            case R.id.rela_my_updata_pwd:
                startActivity(EditPasswordActivity.class);
                break;
            case R.id.rela_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.rela_exit:
                showExitConfirmDialog();
                break;
            case R.id.iv_qrcode:
                try {
                    // The plain payload joins fixed fields, the login number and the current time
                    // in milliseconds with hyphens. It is AES-encrypted and wrapped in "qrcode"
                    // markers on both sides, then rendered as a 400 by 400 QR bitmap.
                    String qrCodeStr = "qrcode" + AESUtil.encryptAES("1-0-0-" + login.getLoginNo() + "-"
                            + System.currentTimeMillis() + "-0-2-0") + "qrcode";
                    userBitmap = ScanUtil.buildBitmap(qrCodeStr, HmsScan.QRCODE_SCAN_TYPE, 400, 400, null);

                    // The popup and its save listener are built once and reused; later clicks only
                    // swap in the new bitmap below.
                    if (qrcodeDialog == null) {
                        qrcodeDialog = new PopupQrcodeShow(getActivity(), tvUserName).builder().setMsg(userBitmap).setSaveQrcodeListener(new ISaveQrcodeListener() {
                            @Override
                            public void saveQrcodeListener() {
                                // Saving needs storage permission. Without it, a hint dialog asks
                                // first, and only its confirm button requests the permission with
                                // permissionCodeStorage; the save then happens in onPermit.
                                if (PermissionUtils.getInstances().checkPermission(getActivity(), permissionListStorage)) {
                                    if (qrcodeDialog != null) {
                                        qrcodeDialog.saveQrcode();
                                    }
                                } else {
                                    new BaseDialog(getActivity()).builder()
                                            .setMsg(getString(R.string.file_store_hint))
                                            .setOnConfirmClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The listener is set just before each request
                                                    // because PermissionUtils is shared through
                                                    // getInstances.
                                                    PermissionUtils.getInstances().setPermissionListener(MyFragment.this);
                                                    PermissionUtils.getInstances().getPermisssion(getActivity(), permissionListStorage, permissionCodeStorage);
                                                }
                                            }).show();
                                }
                            }
                        });
                    }

                    qrcodeDialog.setMsg(userBitmap);
                    qrcodeDialog.show();
                } catch (WriterException e) {
                    e.printStackTrace();
                }


                break;
            case R.id.iv_user_photo:
            // Tapping either the photo or the initials opens the same avatar options.
            case R.id.tv_user_name:
                showSelectPhotoTypeDialog();
                break;
            case R.id.rela_my_apply:
                startActivity(MyApplyListActivity.class);
                break;
            case R.id.rela_my_appointment:
                startActivity(AppointmentListActivity.class);
                break;
            case R.id.rela_my_temp_user:
                startActivity(TempToUserActivity.class);
                break;
            case R.id.rela_my_temp_authorize:
                startActivity(MyTempAuthorizeListActivity.class);
                break;
            case R.id.rela_my_approva:
                startActivity(MyApprovalActivity.class);
                break;
            default:
                break;
        }
    }

    private void showSelectPhotoTypeDialog() {
        // The list is rebuilt on every call. The popup's listener, created once, reads this same
        // field, so positions always match the options currently shown.
        if (selectTypeList == null) {
            selectTypeList = new ArrayList<>();
        }
        selectTypeList.clear();
        // Option 1 (view) appears only when there is an avatar entity. Option 2 (upload) is always
        // added, so it sits at position 0 or 1 depending on that.
        if (userPhotoEntity != null) {
            selectTypeList.add(new SelectType(1, getString(R.string.user_photo_upload_check)));
        }
        selectTypeList.add(new SelectType(2, getString(R.string.user_photo_upload_title)));

        if (popupSelectList == null) {
            popupSelectList = new PopupSelectList(getActivity(), tvUserNo).builder();
            popupSelectList.setTitle(getString(R.string.user_photo_upload_select_type));
            popupSelectList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (selectTypeList.get(position).getSelectId() == 1) {
                        // Opens the media viewer with the current avatar entity as the
                        // "MediaEntity" extra.
                        Intent intent = new Intent(getActivity(), PlayMediaActivity.class);
                        intent.putExtra("MediaEntity", userPhotoEntity);
                        startActivity(intent);
                    } else if (selectTypeList.get(position).getSelectId() == 2) {
                        // As with saving the QR code, a missing storage permission leads to a hint
                        // dialog and then a request with permissionCode; uploadPhoto is resumed
                        // from onPermit.
                        if (PermissionUtils.getInstances().checkPermission(getActivity(), permissionListStorage)) {
                            uploadPhoto();
                        } else {
                            new BaseDialog(getActivity()).builder()
                                    .setMsg(getString(R.string.premission_hint_camera_file))
                                    .setOnConfirmClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            PermissionUtils.getInstances().setPermissionListener(MyFragment.this);
                                            PermissionUtils.getInstances().getPermisssion(getActivity(), permissionListStorage, permissionCode);
                                        }
                                    }).show();
                        }
                    }
                }
            });
        }

        popupSelectList.setData(selectTypeList);
        popupSelectList.show();
    }

    /**
     * Logout only happens on confirm; dismissing the dialog leaves the session untouched.
     */
    private void showExitConfirmDialog() {
        new BaseDialog(getActivity()).builder()
                .setTitleText(getString(R.string.dialog_hint))
                .setTitleColor(getResources().getColor(R.color.btn_red_default))
                .setMsg(getString(R.string.my_exit_hint))
                .setIsText(true)
                .setOnConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the app badge, deletes the stored login, closes all tracked
                        // activities and clears the top notification before opening the login
                        // screen, so no old screen with session data stays on the back stack.
                        PhoneUtils.setBadgeNum(getActivity(), 0);
                        DataUtils.getInstances().deleteLogin();
                        AppManager.removeAllActivity();
                        Notificaitons.getInstance().clearTopNotification();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }).show();
    }

    /**
     * Shows or hides the red dot for pending approvals; it does nothing while the views are
     * unbound.
     */
    public void setNoApproval(boolean isHave) {
        if (tvMessageRed != null) {
            if (isHave) {
                tvMessageRed.setVisibility(View.VISIBLE);
            } else {
                tvMessageRed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by PermissionUtils after a grant; the request code tells which deferred action to
     * resume. Codes that match neither are ignored.
     */
    @Override
    public void onPermit(int requestCode, String... permission) {
        if (requestCode == permissionCode) {
            uploadPhoto();
        } else if (requestCode == permissionCodeStorage) {
            if (qrcodeDialog != null) {
                qrcodeDialog.saveQrcode();
            }
        }
    }

    /**
     * Opens the gallery picker; its callback returns the chosen file path. The presenter is
     * created on first use, a loading state is shown, and the picked file replaces userPhotoEntity
     * before the upload starts. The result comes back through onUpLoadUserPhotoSuccess or
     * onUpLoadUserPhotoFailed on this fragment.
     */
    public void uploadPhoto() {
        GalleryPickUtils.galleryConfig(getActivity(), new IGalleryPickSuccessListener() {
            @Override
            public void galleryPickSuccessListener(String data) {
                if (uploadUserPhotoPresenter == null) {
                    uploadUserPhotoPresenter = new UploadUserPhotoPresenter(getActivity());
                }
                showLoading(true);

                userPhotoEntity = new MediaEntity(0, data, true);

                uploadUserPhotoPresenter.uploadUserFaceFile(userPhotoEntity.getFileName(), MyFragment.this);
            }
        });
    }

    /**
     * Any refused request, whatever its code, leads to a dialog whose confirm button opens the
     * app's system settings page.
     */
    @Override
    public void onCancel(int requestCode, String... permission) {
        new BaseDialog(getActivity()).builder()
                .setMsg(getString(R.string.premission_hint))
                .setOnConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionUtils.getInstances().goToAppSetting(getActivity());
                    }
                }).show();
    }

    /**
     * Marks the about row with a red dot; unlike setNoApproval there is no null check, so views
     * must be bound.
     */
    public void showRedPoint() {
        tvAboutRed.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpLoadUserPhotoSuccess() {
        // The UI update is posted to the main thread, so the callback can arrive from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new TSnackbarView(getActivity(), getString(R.string.user_photo_upload_success), false);

                if (userPhotoEntity != null) {
                    ivUserPhoto.setVisibility(View.VISIBLE);
                    tvUserName.setVisibility(View.GONE);
                    // Shows the uploaded image from the local file just picked rather than
                    // reloading it from the server.
                    GlideImgManager.getLoadCircleImgBitmapLocal(getActivity(), new File(userPhotoEntity.getFileName()), ivUserPhoto);
                } else {
                    Trace.e("上传头像: userPhotoEntity = null");
                }
            }
        });
    }

    /**
     * Dropping the entity removes the "view photo" option from the next select dialog until
     * setUserData runs again and finds an avatar name.
     */
    @Override
    public void onUpLoadUserPhotoFailed(String msg) {
        userPhotoEntity = null;
        new TSnackbarView(getActivity(), msg, true);
    }

    /**
     * Only logs, then runs the base class teardown.
     */
    @Override
    public void onDestroyView() {
        Trace.e("20210120---------------onDestroyView");
        super.onDestroyView();
    }
}

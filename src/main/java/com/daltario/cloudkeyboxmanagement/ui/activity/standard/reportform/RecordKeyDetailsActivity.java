/*
 * Shows one key-box history record taken from the launching Intent under "RecordKey". The take
 * side covers times, users, authentication, reason, apply reason, approval, an operation badge, an
 * overtime door-close marker and a photo; key records also get a return side. initEventAndData
 * fills every view in one pass. It returns early, leaving the layout's defaults, when no record is
 * present. Key type 2 marks a door-open record: the return block and the take time row are hidden,
 * and the titles switch to door wording. onViewClicked maps the two photo ids to showImg, which
 * opens PlayMediaActivity for the stored file.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.MediaEntity;
import com.daltario.cloudkeyboxmanagement.entity.RecordKey;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.utils.UrlUtils;
import com.daltario.cloudkeyboxmanagement.utils.glide.GlideImgManager;

/**
 * @explain  历史记录钥匙详情
 */
public class RecordKeyDetailsActivity extends BaseActivity {

    private static final String TAG = RecordKeyDetailsActivity.class.getSimpleName();

    /**
     * None of these view fields is assigned in this class, so they must be filled before
     * initEventAndData uses them. Without modifiers they stay reachable from outside the class.
     */
    Toolbar toolbar;
    TextView tvBoxName;
    TextView tvKeyName;
    TextView tvTakeOperationType;
    TextView tvTakeUser;
    TextView tvTakeTime;
    TextView tvTakeApplyReason;
    TextView tvReason;
    TextView tvTakeApprovalUser;
    TextView tvTakeOpenDoorOverTime;
    TextView tvTakeOpenDoorTime;
    TextView tvTakeAuthentication;
    TextView tvTakeCloseDoorTime;  // 钥匙取出_关门时间
    ImageView ivTakePhoto;
    RelativeLayout relaTakePhoto;
    RelativeLayout relaTakeApprovalUser;
    RelativeLayout relaTakeApplyReason;

    TextView tvReturnTime;
    TextView tvReturnUser;
    TextView tvReturnAuthentication;
    TextView tvReturnOperationType;
    TextView tvOperationTypeReturnOverTime;
    TextView tvReturnOpenDoorOverTime;

    TextView tvReturnOpenDoorTime;  // 钥匙归还_开门时间
    TextView tvReturnCloseDoorTime; // 钥匙归还_关门时间
    ImageView ivReturnPhoto;
    RelativeLayout relaReturnPhoto;
    RelativeLayout lin_take_time;

    LinearLayout relaReturn;

    TextView tv_take_user_title;
    TextView tv_key_title;
    TextView tv_authentication_title;

    /**
     * Set once in initEventAndData, and read again by onViewClicked for the photo file names and
     * types.
     */
    private RecordKey recordKey;


    @Override
    protected int getLayout() {
        // Domain numbers 3 and 4 use the _longest layout variant, and all other values use the
        // default layout.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.activity_record_key_details_longest;
        }
        return R.layout.activity_record_key_details;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Runs before the null check, so the toolbar is configured even when no record arrives.
        setToolBar(toolbar, "");
        recordKey = (RecordKey) getIntent().getSerializableExtra("RecordKey");
        // Without a record, every view keeps what the layout defines.
        if (recordKey == null) {
            return;
        }
        tvBoxName.setText(recordKey.getBoxName());
        // The key is shown as its number and name joined by " - ". For example, number 12 with
        // name Spare gives "12 - Spare".
        tvKeyName.setText(recordKey.getKeyNo() + " - " + recordKey.getKeyName());

        tvTakeOpenDoorTime.setText(recordKey.getKeyTakeDoorOpenTime());
        tvTakeCloseDoorTime.setText(recordKey.getKeyTakeDoorCloseTime());
        tvTakeTime.setText(recordKey.getKeyTakeTime());

        // The literal text "null" counts as absent, just like null or empty. In either case the
        // authentication view keeps its layout text.
        if (!TextUtils.isEmpty(recordKey.getTakeKeyVerifyLoginName()) && !recordKey.getTakeKeyVerifyLoginName().equals("null")) {
            tvTakeAuthentication.setText(recordKey.getTakeKeyVerifyLoginName());
        }
        tvTakeUser.setText(recordKey.getTakeKeyLoginName());
        // Concatenating with "" turns a null reason into the text "null" instead of passing null
        // to setText.
        tvReason.setText("" + recordKey.getKeyTakeReason());
        // The apply reason row and the approval user row below are each shown only when their
        // value is non-empty.
        if (!TextUtils.isEmpty(recordKey.getKeyTakeApplyReason())) {
            relaTakeApplyReason.setVisibility(View.VISIBLE);
            tvTakeApplyReason.setText("" + recordKey.getKeyTakeApplyReason());
        } else {
            relaTakeApplyReason.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(recordKey.getKeyTakeApprovalUser())) {
            relaTakeApprovalUser.setVisibility(View.VISIBLE);
            tvTakeApprovalUser.setText("" + recordKey.getKeyTakeApprovalUser());
        } else {
            relaTakeApprovalUser.setVisibility(View.GONE);
        }

        // Take record types 1 and 2 get the abnormal background. They show door wording when the
        // key type is 2 and take wording otherwise. Type 3 is a remote take with the normal
        // background, and any other value hides the badge.
        switch (recordKey.getKeyTakeRecordType()) {
            case 1:
                if (recordKey.getKeyType() == 2) {
                    tvTakeOperationType.setText(getString(R.string.operation_type_open_door_illegals));
                } else {
                    tvTakeOperationType.setText(getString(R.string.operation_type_take_illegals));
                }
                tvTakeOperationType.setBackgroundResource(R.drawable.shape_item_key_record_abnormal_bg);
                tvTakeOperationType.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (recordKey.getKeyType() == 2) {
                    tvTakeOperationType.setText(getString(R.string.operation_type_open_door_urgent));
                } else {
                    tvTakeOperationType.setText(getString(R.string.operation_type_take_urgent));
                }
                tvTakeOperationType.setBackgroundResource(R.drawable.shape_item_key_record_abnormal_bg);
                tvTakeOperationType.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvTakeOperationType.setText(getString(R.string.remote_take));
                tvTakeOperationType.setBackgroundResource(R.drawable.shape_item_key_record_normal_bg);
                tvTakeOperationType.setVisibility(View.VISIBLE);
                break;
            default:
                tvTakeOperationType.setVisibility(View.GONE);
                break;
        }

        // The overtime door-close marker on the take side simply follows the record's flag.
        if (recordKey.isKeyTakeIsOverTimeCloseDoor()) {
            tvTakeOpenDoorOverTime.setVisibility(View.VISIBLE);
        } else {
            tvTakeOpenDoorOverTime.setVisibility(View.GONE);
        }

        // The photo row is hidden when there is no file name. Otherwise the image is loaded from
        // the media URL prefix joined with the file name.
        if (TextUtils.isEmpty(recordKey.getKeyTakeFileName())) {
            relaTakePhoto.setVisibility(View.GONE);
        } else {
            relaTakePhoto.setVisibility(View.VISIBLE);
            GlideImgManager.getLoadImgCache(this, UrlUtils.getMediaUrl() + recordKey.getKeyTakeFileName(), ivTakePhoto, null);
        }
        // Door-open records skip all return handling. They also retitle the key, authentication
        // and user labels and hide the take time row.
        if (recordKey.getKeyType() == 2) {
            // 开门记录，隐藏归还信息
            relaReturn.setVisibility(View.GONE);
            tv_key_title.setText(getString(R.string.record_key_details_door));
            tv_authentication_title.setText(getString(R.string.record_key_details_door_authentication));
            tv_take_user_title.setText(getString(R.string.record_key_details_door_user));
            lin_take_time.setVisibility(View.GONE);
        } else {

            // Return type 2 shows only the return_no badge with the commonly background, hides the
            // overtime return marker, and then hides relaReturn. None of the return times, users
            // or photo are filled in this branch.
            if (recordKey.getKeyReturnRecordType() == 2) {
                tvReturnOperationType.setVisibility(View.VISIBLE);
                tvOperationTypeReturnOverTime.setVisibility(View.GONE);
                tvReturnOperationType.setText(getString(R.string.operation_type_return_no));
                tvReturnOperationType.setBackgroundResource(R.drawable.shape_item_key_record_commonly_bg);
                relaReturn.setVisibility(View.GONE);
            } else {
                tvReturnOpenDoorTime.setText(recordKey.getKeyReturnDoorOpenTime());
                tvReturnCloseDoorTime.setText(recordKey.getKeyReturnDoorCloseTime());
                tvReturnTime.setText(recordKey.getKeyReturnTime());
                // Same rule as the take side: null, empty or the text "null" leaves the return
                // authentication view unchanged.
                if (!TextUtils.isEmpty(recordKey.getKeyReturnVerifyLoginName()) && !recordKey.getKeyReturnVerifyLoginName().equals("null")) {
                    tvReturnAuthentication.setText(recordKey.getKeyReturnVerifyLoginName());
                }
                tvReturnUser.setText(recordKey.getKeyReturnLoginName());
                // Return type 1 shows the abnormal badge and type 3 shows the remote return badge
                // with the normal background. Any other type hides the badge.
                if (recordKey.getKeyReturnRecordType() == 1) {
                    tvReturnOperationType.setVisibility(View.VISIBLE);
                    tvReturnOperationType.setText(getString(R.string.operation_type_return_illegals));
                    tvReturnOperationType.setBackgroundResource(R.drawable.shape_item_key_record_abnormal_bg);
                } else if (recordKey.getKeyReturnRecordType() == 3) {
                    tvReturnOperationType.setVisibility(View.VISIBLE);
                    tvReturnOperationType.setText(getString(R.string.remote_return));
                    tvReturnOperationType.setBackgroundResource(R.drawable.shape_item_key_record_normal_bg);
                } else {
                    tvReturnOperationType.setVisibility(View.GONE);
                }

                // The overtime return marker and the overtime door-close marker each follow their
                // own flag independently.
                if (recordKey.isOverTimeReturn()) {
                    tvOperationTypeReturnOverTime.setVisibility(View.VISIBLE);
                } else {
                    tvOperationTypeReturnOverTime.setVisibility(View.GONE);
                }

                if (recordKey.isKeyReturnIsOverTimeCloseDoor()) {
                    tvReturnOpenDoorOverTime.setVisibility(View.VISIBLE);
                } else {
                    tvReturnOpenDoorOverTime.setVisibility(View.GONE);
                }

                // The return photo follows the same rule as the take photo: hidden without a file
                // name, otherwise loaded from the media URL prefix plus the name.
                if (TextUtils.isEmpty(recordKey.getKeyReturnFileName())) {
                    relaReturnPhoto.setVisibility(View.GONE);
                } else {
                    relaReturnPhoto.setVisibility(View.VISIBLE);
                    GlideImgManager.getLoadImgCache(this, UrlUtils.getMediaUrl() + recordKey.getKeyReturnFileName(), ivReturnPhoto, null);
                }
            }
        }
    }

    /**
     * Only the take and return photo ids are handled, each passing its own stored file type and
     * name to showImg. Any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_take_photo: // 钥匙取出_图片
                showImg(recordKey.getKeyTakeFileType(), recordKey.getKeyTakeFileName());
                break;
            case R.id.iv_return_photo: // 钥匙归还_图片
                showImg(recordKey.getKeyReturnFileType(), recordKey.getKeyReturnFileName());
                break;
        }
    }

    /**
     * A null or empty name returns without starting anything, so a record without a photo opens no
     * viewer. Otherwise the MediaEntity gets the file type, the media URL prefix joined with the
     * name, and false and true as its last two arguments.
     */
    public void showImg(int fileType, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        Intent intent = new Intent(this, PlayMediaActivity.class);
        intent.putExtra("MediaEntity", new MediaEntity(fileType, UrlUtils.getMediaUrl() + fileName, false, true));
        startActivity(intent);
    }

}

/*
 * Shows operation log records in a RecyclerView: each row gets a 1-based number, the login name, a
 * formatted time, a platform label and a description. The description is built from the record's
 * operate number, operate type and two content fields. Callers pass records in through
 * setKeyRecordList, which swaps in the list and redraws every row. onBindViewHolder stores each
 * row's position as its view tag, and onClick reads that tag back to pass clicks to the registered
 * IOnItemClickListener. App's domain number, read when a row view is inflated, picks the row
 * layout.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.RecordLog;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import static com.daltario.cloudkeyboxmanagement.entity.RecordLog.*;

public class RecordLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; setKeyRecordList replaces
     * this reference rather than filling it.
     */
    private List<RecordLog> recordLogList = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called; onClick checks for null, so rows without
     * a listener just ignore taps.
     */
    private IOnItemClickListener onItemClickListener;

    public RecordLogAdapter(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Domain numbers 3 and 4 use the item_record_log_longest layout and every other value uses
        // item_record_log. Both branches build the same holder, so both layouts are searched for
        // the same view ids.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.item_record_log_longest, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_record_log, parent, false);
        }
        // One listener, the adapter itself, serves every row; it tells rows apart only by the tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        return new KeyRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Recycled views are rebound with new positions, so the tag is rewritten on each bind to
        // keep onClick reporting the row currently shown.
        holder.itemView.setTag(position);
        KeyRecordViewHolder itemHolder = (KeyRecordViewHolder) holder;

        RecordLog recordLog = recordLogList.get(position);
        // Adapter positions start at 0, so position 0 shows "1".
        itemHolder.tvNum.setText((position + 1) + "");
        // Android-platform records go through timeFormatNew and all others through
        // timeFormatNewLocation. Both parse operateTime with the pattern yyyy-MM-dd HH:mm:ss and
        // format it with the date_and_time_format string resource.
        if (recordLog.getPlatformType() == PlatformTypeAndroid) {
            itemHolder.tvRecordLogTime.setText(TimeUtils.timeFormatNew(recordLog.getOperateTime(), "yyyy-MM-dd HH:mm:ss", context.getResources().getString(R.string.date_and_time_format)));
        } else {
            itemHolder.tvRecordLogTime.setText(TimeUtils.timeFormatNewLocation(recordLog.getOperateTime(), "yyyy-MM-dd HH:mm:ss", context.getResources().getString(R.string.date_and_time_format)));
        }

        itemHolder.tvUserName.setText(recordLog.getLoginName());
        // Web, phone and Android get their own labels; any other platform value falls through to
        // the "other" label.
        if (recordLog.getPlatformType() == PlatformTypeWeb) {
            itemHolder.tvRecordLogPlatform.setText(R.string.item_record_log_platform_web);
        } else if (recordLog.getPlatformType() == RecordLog.PlatformTypePhone) {
            itemHolder.tvRecordLogPlatform.setText(R.string.item_record_log_platform_phone);
        } else if (recordLog.getPlatformType() == PlatformTypeAndroid) {
            itemHolder.tvRecordLogPlatform.setText(R.string.item_record_log_platform_android);
        } else {
            itemHolder.tvRecordLogPlatform.setText(R.string.item_record_log_platform_other);
        }

        // The description is built in two stages. First the operate number adds the action text,
        // then the operate type adds or rearranges the object part. Example: an add on a key with
        // content2 "K1" and content1 "B" reads "B-" + add label + key label + ":K1".
        StringBuffer stringBuffer = new StringBuffer();
        if (recordLog.getOperateNo() == OPERATE_NO_LOGIN) {//登录
            stringBuffer.append(context.getString(R.string.operation_log_type_login));
            // When no login method is recorded, only web-platform logins get the password suffix;
            // other platforms show the bare login label.
            if (TextUtils.isEmpty(recordLog.getContent1())) {
                //登录方式未知则根据平台判断
                if (recordLog.getPlatformType() == PlatformTypeWeb) {//云钥匙管理系统的密码登录
                    stringBuffer.append("(" + context.getString(R.string.login_type_pwd) + ")");
                }
            } else {
                // If content1 is not a number, Integer.valueOf throws and the catch leaves just
                // the login label. Numbers outside 0 to 3 match no case and also add no suffix.
                try {
                    //0:密码登录,1:人脸登录,2:指纹登录,3:IC卡登录，
                    int loginType = Integer.valueOf(recordLog.getContent1());
                    switch (loginType) {
                        case 0:
                            stringBuffer.append("(" + context.getString(R.string.login_type_pwd) + ")");
                            break;
                        case 1:
                            stringBuffer.append("(" + context.getString(R.string.login_type_face) + ")");
                            break;
                        case 2:
                            stringBuffer.append("(" + context.getString(R.string.login_type_fingerprint) + ")");
                            break;
                        case 3:
                            stringBuffer.append("(" + context.getString(R.string.login_type_card) + ")");
                            break;

                    }
                } catch (Exception e) {
                }

            }
        } else if (recordLog.getOperateNo() == OPERATE_NO_ADD) {//新增
            stringBuffer.append(context.getString(R.string.operation_log_type_add));
        } else if (recordLog.getOperateNo() == OPERATE_NO_DELETE) {//删除
            stringBuffer.append(context.getString(R.string.operation_log_type_delete));
        } else if (recordLog.getOperateNo() == OPERATE_NO_UPDATA) {//修改
            stringBuffer.append(context.getString(R.string.operation_log_type_updata));
        } else if (recordLog.getOperateNo() == OPERATE_NO_REGISTER) {//注册
            stringBuffer.append(context.getString(R.string.operation_log_type_register));
        } else if (recordLog.getOperateNo() == OPERATE_NO_RESET) {//重置
            stringBuffer.append(context.getString(R.string.operation_log_type_reset));
        } else if (recordLog.getOperateNo() == OPERATE_NO_URGE) {//催办
            stringBuffer.append(context.getString(R.string.operation_log_type_urge));
        } else if (recordLog.getOperateNo() == OPERATE_NO_PASS) {//通过
            stringBuffer.append(context.getString(R.string.operation_log_type_approval_pass));
        } else if (recordLog.getOperateNo() == OPERATE_NO_REFUSE) {
            stringBuffer.append(context.getString(R.string.operation_log_type_approval_refuse));
        } else if (recordLog.getOperateNo() == OPERATE_NO_DEPART_SWITCH) {//切换部门
            // Builds the whole switch-department text here as content1, the switch label, ":" and
            // content2; the department-type branch below then adds nothing more.
            stringBuffer.append(recordLog.getContent1() + context.getString(R.string.switch_depart) + ":" + recordLog.getContent2());
        } else if (recordLog.getOperateNo() == OPERATE_NO_TEM_USER_TO_) {//任命部门
            // Builds the complete appointment text here; the user-type branch below skips this
            // operate number so the text is not added twice.
            stringBuffer.append(recordLog.getContent1() + " ");
            stringBuffer.append(context.getString(R.string.temp_user_to_user_dep) + ":");
            stringBuffer.append(recordLog.getContent2());
        }


        // Each operate-type branch below runs after the action text is already in the buffer, so
        // most of them append to it or move content1 in front of it.
        if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_SYS) {//系统
            //这里不用做处理，因为在operateNo里面已经处理了
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_DEPARTMENT) {//部门
            // Department records other than a switch append the new-department label, followed by
            // content1 when it is not empty.
            if (recordLog.getOperateNo() == RecordLog.OPERATE_NO_DEPART_SWITCH) {
                //这里不用做处理，因为在operateNo里面已经处理了
            } else {
                stringBuffer.append(context.getString(R.string.appointment_new_department) + ":");
                if (!TextUtils.isEmpty(recordLog.getContent1()))
                    stringBuffer.append("" + recordLog.getContent1());
            }

        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_BOX) {//保险箱
            // Box entries append ":content2" and then "-content1", each only when not empty, so an
            // empty content2 gives "label-content1".
            stringBuffer.append(context.getString(R.string.operation_log_type_box));
            if (!TextUtils.isEmpty(recordLog.getContent2())) {
                stringBuffer.append(":" + recordLog.getContent2());
            }
            if (!TextUtils.isEmpty(recordLog.getContent1())) {
                stringBuffer.append("-" + recordLog.getContent1());
            }
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_KEY) {//钥匙
            stringBuffer.append(context.getString(R.string.operation_log_type_key));
            if (!TextUtils.isEmpty(recordLog.getContent2())) {
                stringBuffer.append(":" + recordLog.getContent2());
            }
            // Snapshots the action, the key label and ":content2", clears the buffer and writes
            // content1 plus "-" first. Example: content1 "B" and content2 "K1" become "B-" +
            // action + key label + ":K1".
            String routeContent = stringBuffer.toString();
            stringBuffer.delete(0, stringBuffer.length());
            if (!TextUtils.isEmpty(recordLog.getContent1())) {
                stringBuffer.append(recordLog.getContent1() + "-");
            }
            stringBuffer.append(routeContent);
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_GROUP) {//柜组
            stringBuffer.append(context.getString(R.string.operation_log_type_group));
            if (!TextUtils.isEmpty(recordLog.getContent2())) {
                stringBuffer.append(":" + recordLog.getContent2());
            }
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_USER) {//用户
            // This operate number already produced its full text in the operate-number branch, so
            // other user actions alone get the user label with ":content2" and "-content1".
            if (recordLog.getOperateNo() == RecordLog.OPERATE_NO_TEM_USER_TO_) {
                //这里不用做处理，因为在operateNo里面已经处理了
            } else {
                stringBuffer.append(context.getString(R.string.operation_log_type_user));
                if (!TextUtils.isEmpty(recordLog.getContent2())) {
                    stringBuffer.append(":" + recordLog.getContent2());
                }
                if (!TextUtils.isEmpty(recordLog.getContent1())) {
                    stringBuffer.append("-" + recordLog.getContent1());
                }
            }
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_TAKE_KEY_REASON) {//用户取钥匙原因
            stringBuffer.append(context.getString(R.string.operation_log_type_reason));
            if (!TextUtils.isEmpty(recordLog.getContent2())) {
                stringBuffer.append(":" + recordLog.getContent2());
            }
            // Same prefix reordering as the key branch: content1 and "-" go in front of the
            // action, the reason label and ":content2".
            String routeContent = stringBuffer.toString();
            stringBuffer.delete(0, stringBuffer.length());
            if (!TextUtils.isEmpty(recordLog.getContent1())) {
                stringBuffer.append(recordLog.getContent1() + "-");
            }
            stringBuffer.append(routeContent);
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_DEVICE_REGISTER) {//设备注册
            stringBuffer.append(context.getString(R.string.operation_log_type_device_register));
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_LOGIN_PASSWORD) {//登录密码
            // A reset appends content2 followed by content1 in parentheses without an emptiness
            // check, and then also gets one of the two password labels below.
            if (recordLog.getOperateNo() == OPERATE_NO_RESET) {
                stringBuffer.append(recordLog.getContent2() + "(" + recordLog.getContent1() + ")");
            }
            if (recordLog.getOperateNo() == OPERATE_NO_RETRIEVE_PASSWORD) {//终端找回密码
                stringBuffer.append(context.getString(R.string.forgot_password_title));
            } else {
                stringBuffer.append(context.getString(R.string.operation_log_type_password));
            }
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_USER_KEY_PREMISSION) {//用户对钥匙权限
            // Unlike the other branches, content2 goes straight before the permission label with
            // no colon; content1 is then moved in front as a prefix.
            if (!TextUtils.isEmpty(recordLog.getContent2())) {
                stringBuffer.append(recordLog.getContent2());
            }
            stringBuffer.append(context.getString(R.string.operation_log_type_key_premission));
            String routeContent = stringBuffer.toString();
            stringBuffer.delete(0, stringBuffer.length());
            if (!TextUtils.isEmpty(recordLog.getContent1())) {
                stringBuffer.append(recordLog.getContent1() + "-");
            }
            stringBuffer.append(routeContent);
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_USER_AUTHENTICATION) {//人员认证
            // Authentication uses the same prefix reordering as the key branch, with content1
            // placed in front of the action text.
            stringBuffer.append(context.getString(R.string.operation_log_type_authentication));
            if (!TextUtils.isEmpty(recordLog.getContent2())) {
                stringBuffer.append(":" + recordLog.getContent2());
            }
            String routeContent = stringBuffer.toString();
            stringBuffer.delete(0, stringBuffer.length());
            if (!TextUtils.isEmpty(recordLog.getContent1())) {
                stringBuffer.append(recordLog.getContent1() + "-");
            }
            stringBuffer.append(routeContent);
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_USER_TEMP) {//人员任命
            // Temporary-user records use the same prefix reordering, with content1 placed in front
            // of the action text.
            stringBuffer.append(context.getString(R.string.operation_log_type_temp_user));
            if (!TextUtils.isEmpty(recordLog.getContent2())) {
                stringBuffer.append(":" + recordLog.getContent2());
            }
            String routeContent = stringBuffer.toString();
            stringBuffer.delete(0, stringBuffer.length());
            if (!TextUtils.isEmpty(recordLog.getContent1())) {
                stringBuffer.append(recordLog.getContent1() + "-");
            }
            stringBuffer.append(routeContent);
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_APPOINTMENT) {//预约
            // Appointment entries append their label, then ":content2" and "-content1", each only
            // when not empty.
            stringBuffer.append(context.getString(R.string.operation_log_type_appointment));
            if (!TextUtils.isEmpty(recordLog.getContent2())) {
                stringBuffer.append(":" + recordLog.getContent2());
            }
            if (!TextUtils.isEmpty(recordLog.getContent1())) {
                stringBuffer.append("-" + recordLog.getContent1());
            }
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_APPROVAL) {//审批
            // Approval adds no label of its own. The action text from the pass or refuse branch is
            // followed directly by ":content2" and "-content1".
            if (!TextUtils.isEmpty(recordLog.getContent2())) {
                stringBuffer.append(":" + recordLog.getContent2());
            }
            if (!TextUtils.isEmpty(recordLog.getContent1())) {
                stringBuffer.append("-" + recordLog.getContent1());
            }
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_NOTICE) {//通知
            // Notice, SMS and email types add ":" plus their label straight after the action text
            // and ignore both content fields.
            stringBuffer.append(":" + context.getString(R.string.operation_type_notice));
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_APPLY) {//申请
            stringBuffer.append(context.getString(R.string.operation_type_apply));
            if (!TextUtils.isEmpty(recordLog.getContent2())) {
                stringBuffer.append(":" + recordLog.getContent2());
            }
            if (!TextUtils.isEmpty(recordLog.getContent1())) {
                stringBuffer.append("-" + recordLog.getContent1());
            }
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_SMS_BUY) {//短信购买
            stringBuffer.append(":" + context.getString(R.string.operation_type_sms_buy));
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_SMS_DISTRIBUTION) {//短信分配
            stringBuffer.append(":" + context.getString(R.string.operation_type_sms_distribution));
        } else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_EMAIL_BUY) {//邮箱购买
            stringBuffer.append(":" + context.getString(R.string.operation_type_email_buy));
        }else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_EMAIL_DISTRIBUTION) {//邮箱分配
            stringBuffer.append(":" + context.getString(R.string.operation_type_email_distribution));
        }else if (recordLog.getOperateType() == RecordLog.OPERATE_LOG_TYPE_USER_GROUP) {//人员组
            // Group entries append their label and ":content2" but never use content1.
            stringBuffer.append(context.getString(R.string.operation_type_user_group));
            if (!TextUtils.isEmpty(recordLog.getContent2())) {
                stringBuffer.append(":" + recordLog.getContent2());
            }
        }


        // A record whose operate number and operate type match no branch gets an empty
        // description.
        itemHolder.tvContent.setText(stringBuffer.toString());


    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list are only
     * shown after another notify call. notifyDataSetChanged rebinds every visible row.
     */
    public void setKeyRecordList(List<RecordLog> recordLogList) {
        this.recordLogList = recordLogList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recordLogList.size();
    }


    @Override
    public void onClick(View view) {

        // The tag was stored as an Integer in onBindViewHolder; this cast unboxes it.
        int position = (int) view.getTag();
        if (position >= 0) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        }

    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the five TextViews once per inflated row so binding only sets their text. The ids
     * are searched in whichever layout onCreateViewHolder chose.
     */
    private class KeyRecordViewHolder extends RecyclerView.ViewHolder {

        TextView tvNum;
        TextView tvUserName;
        TextView tvRecordLogTime;
        TextView tvRecordLogPlatform;
        TextView tvContent;

        public KeyRecordViewHolder(View itemView) {
            super(itemView);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvRecordLogTime = (TextView) itemView.findViewById(R.id.tv_record_log_time);
            tvRecordLogPlatform = (TextView) itemView.findViewById(R.id.tv_record_log_platform);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}

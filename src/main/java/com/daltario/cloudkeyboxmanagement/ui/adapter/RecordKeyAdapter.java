/*
 * Shows key take/return records in a RecyclerView, picking per row between a door-operation layout
 * and a key layout. getItemViewType decides from each record's key type and the app-wide domain
 * number, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and turns
 * the take and return record-type codes into text badges. Each bound row stores its position as a
 * view tag, so the one shared onClick can pass the clicked position to the listener set by
 * setOnItemClickListener. Data arrives only through setKeyRecordList; until then the count is
 * zero.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.RecordKey;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecordKeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setKeyRecordList supplies records.
     */
    private List<RecordKey> keyRecordList = new ArrayList<>();
    private IOnItemClickListener onItemClickListener;
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder only tests for itemTypeDoor,
     * so both 0 and 1 get the key layout and KeyRecordViewHolder.
     */
    private int itemTypeKey = 0, itemTypeKeyLongest = 1, itemTypeDoor = 2;


    public RecordKeyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than door, including itemTypeKeyLongest, falls to the else branch, and
        // onBindViewHolder casts to KeyRecordViewHolder on the same condition, so holder and cast
        // always match.
        if (viewType == itemTypeDoor) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_door_operation_record_list, parent, false);
            view.setOnClickListener(this);
            return new DoorHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_record_key, parent, false);
            view.setOnClickListener(this);
            return new KeyRecordViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A key type of 2 marks a door record; for example a record with key type 2 yields 2
            // and the door layout.
            if (keyRecordList.get(position).getKeyType() == 2) {
                return itemTypeDoor;
            } else {
                // Domains 3 and 4 get view type 1 instead of 0; it inflates the same layout, but
                // RecyclerView keeps a separate recycling pool for each view type.
                if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
                    return itemTypeKeyLongest;
                }
                return itemTypeKey;
            }
        } catch (Exception e) {
            // Any exception here, such as a bad position or a failure in the App lookup, is only
            // logged and the row falls back to the plain key type below.
            Trace.e("KeyOperationRecordListAdapter---getItemViewType==" + e);
        }
        return itemTypeKey;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position tag is what onClick reads back, so it is refreshed on every bind of a
        // recycled view.
        holder.itemView.setTag(position);
        RecordKey key = keyRecordList.get(position);
        // Re-asks getItemViewType instead of checking the holder class; this agrees with the
        // holder created because both paths apply the same rule to the same record.
        if (getItemViewType(position) == itemTypeDoor) {
            DoorHolder doorHolder = (DoorHolder) holder;
            // Positions start at 0 but are shown from 1, so the third row (position 2) reads "3".
            doorHolder.tvNum.setText(position + 1 + "");
            doorHolder.tvKeyName.setText(key.getKeyName());
            // For door records the take and return columns show the door open and close times
            // rather than key take and return times.
            doorHolder.tvTakeTime.setText(key.getKeyTakeDoorOpenTime());
            doorHolder.tvReturnTime.setText(key.getKeyTakeDoorCloseTime());
            // With no returner the cell shows only the taker; the same name twice collapses to
            // one; otherwise both are joined as "taker/returner", so u1 and u2 show as "u1/u2".
            if (Utils.isEmpty(key.getKeyReturnLoginName())) {
                doorHolder.tvTakeAndReturnUserName.setText(key.getTakeKeyLoginName());
            } else {
                if (key.getTakeKeyLoginName().equals(key.getKeyReturnLoginName())) {
                    doorHolder.tvTakeAndReturnUserName.setText(key.getTakeKeyLoginName());
                } else {
                    doorHolder.tvTakeAndReturnUserName.setText(key.getTakeKeyLoginName() + "/" + key.getKeyReturnLoginName());
                }
            }
            //1异常取钥匙，2紧急取钥匙，除此之外还有其他就普通打开门
            if (key.getKeyTakeRecordType() == 1) {
                // Every branch sets visibility explicitly because holders are reused, and a badge
                // left visible by an earlier record would otherwise appear on this one.
                doorHolder.tvTakeOperationType.setVisibility(View.VISIBLE);
                doorHolder.tvTakeOperationType.setText(context.getString(R.string.operation_type_open_door_illegals));
                doorHolder.tvTakeOperationType.setBackgroundResource(R.drawable.shape_item_key_record_abnormal_bg);
                doorHolder.tvTakeOperationType.setVisibility(View.VISIBLE);
            } else if (key.getKeyTakeRecordType() == 2) {
                doorHolder.tvTakeOperationType.setVisibility(View.VISIBLE);
                doorHolder.tvTakeOperationType.setText(context.getString(R.string.operation_type_take_urgent));
                doorHolder.tvTakeOperationType.setBackgroundResource(R.drawable.shape_item_key_record_abnormal_bg);
                doorHolder.tvTakeOperationType.setVisibility(View.VISIBLE);
            } else {
                // Any other take code hides the badge, so ordinary door openings carry no label.
                doorHolder.tvTakeOperationType.setVisibility(View.GONE);
            }
        } else {
            // Used both for view type 0 and for the domain-3/4 type 1, since onCreateViewHolder
            // builds this holder for both.
            KeyRecordViewHolder KeyRecordViewHolder = (KeyRecordViewHolder) holder;
            KeyRecordViewHolder.tvNum.setText(position + 1 + "");
            // Key rows show number and name joined by " - ", so key 5 named "Gate" shows "5 -
            // Gate".
            KeyRecordViewHolder.tvKeyName.setText(key.getKeyNo() + " - " + key.getKeyName());
            KeyRecordViewHolder.tvTakeTime.setText(key.getKeyTakeTime());
            KeyRecordViewHolder.tvReturnTime.setText(key.getKeyReturnTime());
            // Same rule as for door rows: taker alone, a single name when both match, or
            // "taker/returner".
            if (Utils.isEmpty(key.getKeyReturnLoginName())) {
                KeyRecordViewHolder.tvTakeAndReturnUserName.setText(key.getTakeKeyLoginName());
            } else {
                if (key.getTakeKeyLoginName().equals(key.getKeyReturnLoginName())) {
                    KeyRecordViewHolder.tvTakeAndReturnUserName.setText(key.getTakeKeyLoginName());
                } else {
                    KeyRecordViewHolder.tvTakeAndReturnUserName.setText(key.getTakeKeyLoginName() + "/" + key.getKeyReturnLoginName());
                }
            }
            //1异常取钥匙，2紧急取钥匙，3远程控制申请，除此之外还有其他就普通取钥匙
            if (key.getKeyTakeRecordType() == 1) {
                // Codes 1 and 2 use the abnormal background, while code 3 below uses the normal
                // one, so remote takes are not styled as problems.
                KeyRecordViewHolder.tvTakeOperationType.setVisibility(View.VISIBLE);
                KeyRecordViewHolder.tvTakeOperationType.setText(context.getString(R.string.operation_type_take_illegals));
                KeyRecordViewHolder.tvTakeOperationType.setBackgroundResource(R.drawable.shape_item_key_record_abnormal_bg);
                KeyRecordViewHolder.tvTakeOperationType.setVisibility(View.VISIBLE);
            } else if (key.getKeyTakeRecordType() == 2) {
                KeyRecordViewHolder.tvTakeOperationType.setVisibility(View.VISIBLE);
                KeyRecordViewHolder.tvTakeOperationType.setText(context.getString(R.string.operation_type_take_urgent));
                KeyRecordViewHolder.tvTakeOperationType.setBackgroundResource(R.drawable.shape_item_key_record_abnormal_bg);
                KeyRecordViewHolder.tvTakeOperationType.setVisibility(View.VISIBLE);
            } else if (key.getKeyTakeRecordType() == 3) {
                KeyRecordViewHolder.tvTakeOperationType.setVisibility(View.VISIBLE);
                KeyRecordViewHolder.tvTakeOperationType.setText(context.getString(R.string.remote_take));
                KeyRecordViewHolder.tvTakeOperationType.setBackgroundResource(R.drawable.shape_item_key_record_normal_bg);
                KeyRecordViewHolder.tvTakeOperationType.setVisibility(View.VISIBLE);
            } else {
                // Any other take code hides the badge, so ordinary takes show no label.
                KeyRecordViewHolder.tvTakeOperationType.setVisibility(View.GONE);
            }
            //1异常还钥匙，2漏还，3远程还钥匙  都不是就是普通还钥匙
            if (key.getKeyReturnRecordType() == 2) {
                // For return code 2 the overdue badge is always hidden, whatever isOverTimeReturn
                // says, and the return badge gets the commonly background.
                KeyRecordViewHolder.tvReturnOperationType.setVisibility(View.VISIBLE);
                KeyRecordViewHolder.tvOperationTypeReturnOverTime.setVisibility(View.GONE);
                KeyRecordViewHolder.tvReturnOperationType.setText(context.getString(R.string.operation_type_return_no));
                KeyRecordViewHolder.tvReturnOperationType.setBackgroundResource(R.drawable.shape_item_key_record_commonly_bg);
            } else {
                // Outside code 2, the return badge and the overdue badge are set separately, so a
                // record can show both, for example code 1 plus overdue.
                if (key.getKeyReturnRecordType() == 1) {
                    KeyRecordViewHolder.tvReturnOperationType.setVisibility(View.VISIBLE);
                    KeyRecordViewHolder.tvReturnOperationType.setText(context.getString(R.string.operation_type_return_illegals));
                    KeyRecordViewHolder.tvReturnOperationType.setBackgroundResource(R.drawable.shape_item_key_record_abnormal_bg);
                } else if (key.getKeyReturnRecordType() == 3) {
                    KeyRecordViewHolder.tvReturnOperationType.setVisibility(View.VISIBLE);
                    KeyRecordViewHolder.tvReturnOperationType.setText(context.getString(R.string.remote_return));
                    KeyRecordViewHolder.tvReturnOperationType.setBackgroundResource(R.drawable.shape_item_key_record_normal_bg);
                } else {
                    // Hidden for any code other than 1, 2 or 3, so ordinary returns show no return
                    // badge.
                    KeyRecordViewHolder.tvReturnOperationType.setVisibility(View.GONE);
                }
                //超期还钥匙
                if (key.isOverTimeReturn()) {
                    // Both branches set visibility so a recycled row does not keep an overdue
                    // badge from an earlier record.
                    KeyRecordViewHolder.tvOperationTypeReturnOverTime.setVisibility(View.VISIBLE);
                } else {
                    KeyRecordViewHolder.tvOperationTypeReturnOverTime.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Keeps the given list by reference, without copying it, and redraws every row; changes made
     * later to that list show only after another notify call.
     */
    public void setKeyRecordList(List<RecordKey> keyRecordList) {
        this.keyRecordList = keyRecordList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the list as last set; both binding and getItemViewType index into it with
        // positions below this size.
        return keyRecordList.size();
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in onBindViewHolder, so it reflects the row's last
        // bind.
        int position = (int) v.getTag();
        if (position < 0) {
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
    }

    /**
     * Looks up every take and return field of a detailed key-record layout by id, keeping the
     * views for take, return, authentication and remote sections.
     */
    class KeyRecordViewHolderLongest26 extends RecyclerView.ViewHolder {
        TextView tvKeyNoAndName, tvReasonTitle, tvTakeKeyReason, tvTakeType, tvTakeUserName, tvTakeDate, tvTakeTime, tvTakeOpenDoorTime, tvTakeCloseDoorTime, tvTakeAuthenticationUserName, tvTakeOperationType, tvTakeOpenDoorOverTime;
        TextView tvReturnType, tvReturnUserName, tvReturnDate, tvReturnTime, tvReturnOpenDoorTime, tvReturnCloseDoorTime, tvReturnAuthenticationUserName, tvReturnOperationType, tvOperationTypeReturnOverTime, tvReturnOpenDoorOverTime, tvRemoteTake, tvRemoteReturn;
        LinearLayout linTake, linReturn, linTakeAuthentication, linReturnAuthentication;
        ImageView ivTakeUserPhoto, ivReturnUserPhoto;

        KeyRecordViewHolderLongest26(View itemView) {
            super(itemView);
            tvKeyNoAndName = itemView.findViewById(R.id.tv_key_no_and_name);
            tvReasonTitle = itemView.findViewById(R.id.tv_reason_title);
            tvTakeKeyReason = itemView.findViewById(R.id.tv_take_key_reason);
            linTake = itemView.findViewById(R.id.lin_take);
            tvTakeType = itemView.findViewById(R.id.tv_take_type);
            tvTakeUserName = itemView.findViewById(R.id.tv_take_user_name);
            ivTakeUserPhoto = itemView.findViewById(R.id.iv_take_user_photo);
            tvTakeDate = itemView.findViewById(R.id.tv_take_date);
            tvTakeTime = itemView.findViewById(R.id.tv_take_time);
            tvTakeOpenDoorTime = itemView.findViewById(R.id.tv_take_open_door_time);
            tvTakeCloseDoorTime = itemView.findViewById(R.id.tv_take_close_door_time);
            linTakeAuthentication = itemView.findViewById(R.id.lin_take_authentication);
            tvTakeAuthenticationUserName = itemView.findViewById(R.id.tv_take_authentication_user_name);
            tvTakeOperationType = itemView.findViewById(R.id.tv_take_operation_type);
            tvTakeOpenDoorOverTime = itemView.findViewById(R.id.tv_take_open_door_over_time);
            linReturn = itemView.findViewById(R.id.lin_return);
            tvReturnType = itemView.findViewById(R.id.tv_return_type);
            tvReturnUserName = itemView.findViewById(R.id.tv_return_user_name);
            ivReturnUserPhoto = itemView.findViewById(R.id.iv_return_user_photo);
            tvReturnDate = itemView.findViewById(R.id.tv_return_date);
            tvReturnTime = itemView.findViewById(R.id.tv_return_time);
            tvReturnOpenDoorTime = itemView.findViewById(R.id.tv_return_open_door_time);
            tvReturnCloseDoorTime = itemView.findViewById(R.id.tv_return_close_door_time);
            linReturnAuthentication = itemView.findViewById(R.id.lin_return_authentication);
            tvReturnAuthenticationUserName = itemView.findViewById(R.id.tv_return_authentication_user_name);
            tvReturnOperationType = itemView.findViewById(R.id.tv_return_operation_type);
            tvOperationTypeReturnOverTime = itemView.findViewById(R.id.tv_operation_type_return_over_time);
            tvReturnOpenDoorOverTime = itemView.findViewById(R.id.tv_return_open_door_over_time);
            tvRemoteReturn = itemView.findViewById(R.id.tv_remote_return);
            tvRemoteTake = itemView.findViewById(R.id.tv_remote_take);

        }
    }

    /**
     * Caches the eight views of a key row so binding only sets text, background and visibility.
     */
    private class KeyRecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum, tvKeyName, tvTakeAndReturnUserName, tvTakeTime, tvReturnTime, tvTakeOperationType, tvReturnOperationType, tvOperationTypeReturnOverTime;

        public KeyRecordViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvKeyName = itemView.findViewById(R.id.tv_key_name);
            tvTakeAndReturnUserName = itemView.findViewById(R.id.tv_take_and_return_user_name);
            tvTakeTime = itemView.findViewById(R.id.tv_take_time);
            tvReturnTime = itemView.findViewById(R.id.tv_return_time);
            tvTakeOperationType = itemView.findViewById(R.id.tv_take_operation_type);
            tvReturnOperationType = itemView.findViewById(R.id.tv_return_operation_type);
            tvOperationTypeReturnOverTime = itemView.findViewById(R.id.tv_operation_type_return_over_time);
        }
    }

    /**
     * Looks up views by the same ids as KeyRecordViewHolder, but from the door layout inflated in
     * onCreateViewHolder.
     */
    class DoorHolder extends RecyclerView.ViewHolder {
        TextView tvNum, tvKeyName, tvTakeAndReturnUserName, tvTakeTime, tvReturnTime, tvTakeOperationType, tvReturnOperationType, tvOperationTypeReturnOverTime;

        public DoorHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvKeyName = itemView.findViewById(R.id.tv_key_name);
            tvTakeAndReturnUserName = itemView.findViewById(R.id.tv_take_and_return_user_name);
            tvTakeTime = itemView.findViewById(R.id.tv_take_time);
            tvReturnTime = itemView.findViewById(R.id.tv_return_time);
            tvTakeOperationType = itemView.findViewById(R.id.tv_take_operation_type);
            tvReturnOperationType = itemView.findViewById(R.id.tv_return_operation_type);
            tvOperationTypeReturnOverTime = itemView.findViewById(R.id.tv_operation_type_return_over_time);
        }
    }
}

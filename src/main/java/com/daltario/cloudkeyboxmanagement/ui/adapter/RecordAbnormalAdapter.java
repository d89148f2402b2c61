/*
 * Binds abnormal device records to numbered rows that show the device, an optional user and key,
 * the event time, the event type and the processing state. The row layout is chosen per created
 * holder from the application's domain number, and both layouts are read through the same holder
 * ids. setKeyRecordList replaces the data, and setMultipleChoice turns the checkboxes of
 * unprocessed rows on or off and redraws everything. Each row is tagged with its position on bind;
 * the shared onClick and onLongClick read that tag and pass the position to their listeners.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemLongClickListener;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordAbnormalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private Context context;
    private List<RecordAbnormal> recordLogList = new ArrayList<>();
    private boolean isMultipleChoice = false;

    private IOnItemClickListener onItemClickListener;
    private IOnItemLongClickListener iOnItemLongClickListener;

    public RecordAbnormalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Domain numbers 3 and 4 get the longer row layout and every other value gets the standard
        // one. The holder looks up the same ids in both layouts, so both must define them.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.item_record_abnormal_longest, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_record_abnormal, parent, false);
        }
        view.setOnClickListener(this);
        // The adapter handles both kinds of click for every row and recovers the row from the view
        // tag.
        view.setOnLongClickListener(this);
        return new KeyRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Refreshed on every bind so the click handlers below report the position that a recycled
        // view currently shows.
        holder.itemView.setTag(position);
        KeyRecordViewHolder keyRecordViewHolder;
        keyRecordViewHolder = (KeyRecordViewHolder) holder;

        RecordAbnormal recordAbnormal = recordLogList.get(position);

        // Rows are numbered from 1, so position 0 shows "1".
        keyRecordViewHolder.tvNum.setText(""+(position + 1));

        //设备名称
        if (!TextUtils.isEmpty(recordAbnormal.getBoxName())) {
            if (recordAbnormal.getKeyNo() == 0) {
                keyRecordViewHolder.tvBoxName.setText("" + recordAbnormal.getBoxName());
            } else {
                keyRecordViewHolder.tvBoxName.setText(recordAbnormal.getBoxName() + " - " + recordAbnormal.getKeyNo());
            }
        } else {
            keyRecordViewHolder.tvBoxName.setText("" + recordAbnormal.getBoxNo());
        }

        //用户名
        if (!TextUtils.isEmpty(recordAbnormal.getLoginName())) {
            keyRecordViewHolder.linUser.setVisibility(View.VISIBLE);
            keyRecordViewHolder.tvRecordUser.setText("" + recordAbnormal.getLoginName());
        } else {
            keyRecordViewHolder.linUser.setVisibility(View.GONE);
        }

        //钥匙名
        if (!TextUtils.isEmpty(recordAbnormal.getKeyName())) {
            keyRecordViewHolder.linKey.setVisibility(View.VISIBLE);
            // The key number comes before the key name, so key 7 named "Main" reads "7 - Main".
            keyRecordViewHolder.tvRecordKey.setText("" + recordAbnormal.getKeyNo() + " - " + recordAbnormal.getKeyName());
        } else {
            keyRecordViewHolder.linKey.setVisibility(View.GONE);
        }

        // This formatting is used for every event type except device offline, whose branch below
        // overwrites the same text view.
        keyRecordViewHolder.tvRecordTime.setText(TimeUtils.timeFormatNew(recordAbnormal.getRecordTime(), "yyyy-MM-dd HH:mm:ss", context.getResources().getString(R.string.date_and_time_format)));

        //事件类型
        if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_ILLEGAL_OPEN_DOOR) {
            keyRecordViewHolder.tvType.setText(R.string.operation_device_illegals_open_door);//非法开门
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_OVER_TIME_CLOSE_DOOR) {
            keyRecordViewHolder.tvType.setText(R.string.operation_device_open_door_over_time);//未及时关门
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_READ_LOGIN_ERROR) {
            keyRecordViewHolder.tvType.setText(R.string.warning_type__device_illegals_login);//读卡盒设备登录失败
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_OPEN_DOOR_ERROR) {
            keyRecordViewHolder.tvType.setText(R.string.warning_type_illeagal_open_door);
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_KEY_DISLOCATION_ERROR) {
            keyRecordViewHolder.tvType.setText(context.getString(R.string.warning_type_dis));//钥匙位置错乱
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_KEY_FOREIGN_ERROR) {
            keyRecordViewHolder.tvType.setText(R.string.warning_type_foreign);//外来钥匙
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_KEY_OVER_TIME_RETURN) {
            keyRecordViewHolder.tvType.setText(R.string.key_state_over_time);//钥匙未按时归还
        } else if (recordAbnormal.getRecordType() == RecordAbnormal.WARNING_TYPE_BOX_OFF_LINE) {
            keyRecordViewHolder.tvType.setText(R.string.operation_device_illegals_box_off_line);//设备离线
            // Only the offline event is reformatted with timeFormatNewLocation, which replaces the
            // time written above.
            keyRecordViewHolder.tvRecordTime.setText(TimeUtils.timeFormatNewLocation(recordAbnormal.getRecordTime(), "yyyy-MM-dd HH:mm:ss", context.getResources().getString(R.string.date_and_time_format)));
        }

        // Processed records show the done state on the normal background and never show a
        // checkbox, even in multiple-choice mode. Unprocessed and in-progress records use the
        // common background.
        if (recordAbnormal.getProcessResult() == RecordAbnormal.PROCESS_RESULT_ED) {
            keyRecordViewHolder.tvState.setText(context.getString(R.string.item_record_abnormal_state_ed));
            keyRecordViewHolder.tvState.setBackground(context.getResources().getDrawable(R.drawable.shape_item_key_record_normal_bg));
            keyRecordViewHolder.cbCheck.setVisibility(View.GONE);
        } else {

            if (recordAbnormal.getProcessResult() == RecordAbnormal.PROCESS_RESULT_NO) {
                keyRecordViewHolder.tvState.setText(context.getString(R.string.item_record_abnormal_state_no));
                keyRecordViewHolder.tvState.setBackground(context.getResources().getDrawable(R.drawable.shape_item_key_record_commonly_bg));
            } else if (recordAbnormal.getProcessResult() == RecordAbnormal.PROCESS_RESULT_ING) {
                keyRecordViewHolder.tvState.setText(context.getString(R.string.item_record_abnormal_state_ing));
                keyRecordViewHolder.tvState.setBackground(context.getResources().getDrawable(R.drawable.shape_item_key_record_commonly_bg));
            }

            // The checked state is set before the visibility test, so even a hidden checkbox
            // mirrors the record's isSelected flag, which is where selection lives.
            keyRecordViewHolder.cbCheck.setChecked(recordAbnormal.isSelected());
            if (isMultipleChoice) {
                keyRecordViewHolder.cbCheck.setVisibility(View.VISIBLE);
                keyRecordViewHolder.cbCheck.setChecked(recordAbnormal.isSelected());
            } else {
                keyRecordViewHolder.cbCheck.setVisibility(View.GONE);
            }
        }

    }

    public void setKeyRecordList(List<RecordAbnormal> recordLogList) {
        // The list is kept by reference, not copied, and must not be null because getItemCount
        // calls size on it.
        this.recordLogList = recordLogList;
        notifyDataSetChanged();
    }

    public boolean isMultipleChoice() {
        return isMultipleChoice;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        this.isMultipleChoice = multipleChoice;
        // Every row is bound again because checkbox visibility is decided only in
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recordLogList.size();
    }

    /**
     * Each field is looked up once per created view and reused on every later bind of that view.
     */
    private class KeyRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNum;//编号
        private TextView tvBoxName;//设备名称
        private TextView tvRecordTime;//事件时间
        private TextView tvType;//事件类型
        private TextView tvState;//处理状态
        private CheckBox cbCheck;//选择按钮

        private LinearLayout linUser;
        private LinearLayout linKey;
        private TextView tvRecordUser;
        private TextView tvRecordKey;


        public KeyRecordViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvBoxName = itemView.findViewById(R.id.tv_box_name);
            tvRecordTime = itemView.findViewById(R.id.tv_record_time);
            tvType = itemView.findViewById(R.id.tv_type);
            tvState = itemView.findViewById(R.id.tv_state);
            cbCheck = itemView.findViewById(R.id.cb_check);

            linUser = itemView.findViewById(R.id.lin_user);
            linKey = itemView.findViewById(R.id.lin_key);
            tvRecordUser = itemView.findViewById(R.id.tv_record_user);
            tvRecordKey = itemView.findViewById(R.id.tv_record_key);
        }
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(IOnItemLongClickListener iOnItemLongClickListener) {
        this.iOnItemLongClickListener = iOnItemLongClickListener;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        // Tagged positions start at 0, so this test passes for every bound row; the click is
        // dropped when no listener is set.
        if (position >= 0) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int position = (int) view.getTag();
        if (position >= 0) {
            if (iOnItemLongClickListener != null) {
                iOnItemLongClickListener.onItemLongClick(view, position);
            }
        }
        // Returning false leaves the long press unconsumed, so Android also delivers the normal
        // click to onClick when the finger lifts.
        return false;
    }
}

/*
 * Binds key activity records from a WebSocket message into rows showing a type label, key or
 * warning text, user and box, and time, and can present them as an endless loop. getItemCount
 * reports Integer.MAX_VALUE once there are at least five records and looping is on, and
 * onBindViewHolder folds each position back into the list by modulo. Rows carry their raw position
 * as a tag, which onClick passes to the listener. Binding errors are caught and logged instead of
 * thrown.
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
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveMessage;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MainPagerKeyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;

    public MainPagerKeyRecordAdapter(Context context) {
        this.context = context;
    }

    private List<WebSocketReceveMessage.ListRecord> keyEntities = new ArrayList<>();
    /**
     * When true and there are five or more records, the list reports an effectively endless count
     * so the rows repeat.
     */
    private boolean isShowMaxValue = true;
    private IOnItemClickListener mOnItemClickListener = null;

    public void setKeyEntityList(List<WebSocketReceveMessage.ListRecord> keyEntities) {
        this.keyEntities = keyEntities;
        notifyDataSetChanged();


    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_flipper, parent, false);
        // Every row shares this adapter as its click listener; the row is identified by the tag
        // set during binding.
        inflate.setOnClickListener(this);
        return new MainPagerKeyRecordAdapterViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {


            // Set before the position is folded, so the tag keeps the raw adapter position: with 7
            // records, row 15 is tagged 15 though it shows record 1.
            holder.itemView.setTag(position);
            // Returns before the modulo below, which would divide by zero on an empty list.
            if (keyEntities.size() == 0) {
                return;
            }
            MainPagerKeyRecordAdapterViewHolder viewHolder = (MainPagerKeyRecordAdapterViewHolder) holder;
            // Maps the looping position onto a real record, e.g. 7 records and position 15 give 15
            // % 7 = 1; positions below the size stay as they are.
            position = position >= keyEntities.size() ? position %= keyEntities.size() : position;
            StringBuffer stringBuffer = new StringBuffer();
            WebSocketReceveMessage.ListRecord record = keyEntities.get(position);
            stringBuffer.delete(0, stringBuffer.length());

            // Each record type picks its label text and background drawable; apply records reuse
            // the take background.
            if (record.getRecordType() == record.RECORD_TYPE_TAKE_KEY) {
                viewHolder.tvType.setText(context.getString(R.string.item_key_message_title_take));
                viewHolder.tvType.setBackgroundResource(R.drawable.shape_item_key_message_title_take_bg);

            } else if (record.getRecordType() == record.RECORD_TYPE_RETURN_KEY) {
                viewHolder.tvType.setText(context.getString(R.string.item_key_message_title_return));
                viewHolder.tvType.setBackgroundResource(R.drawable.shape_item_key_message_title_return_bg);

            } else if (record.getRecordType() == record.RECORD_TYPE_APPLY_KEY) {
                viewHolder.tvType.setText(context.getString(R.string.item_key_message_title_apply));
                viewHolder.tvType.setBackgroundResource(R.drawable.shape_item_key_message_title_take_bg);

            } else if (record.getRecordType() == record.RECORD_TYPE_OVER_TIME_KEY) {
                viewHolder.tvType.setText(context.getString(R.string.item_key_message_title_over_time));
                viewHolder.tvType.setBackgroundResource(R.drawable.shape_item_key_message_title_overtime_bg);


            } else if (record.getRecordType() == record.RECORD_TYPE_WARNING) {
                viewHolder.tvType.setText(context.getString(R.string.home_record_warning));
                viewHolder.tvType.setBackgroundResource(R.drawable.shape_item_key_message_title_warning_bg);
                // For warnings the key name line carries the warning text instead of a key name,
                // and the later non-warning branch leaves it untouched.
                if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_ILLEGAL_OPEN_DOOR) {
                    viewHolder.tvKeyName.setText(context.getString(R.string.home_record_illegal_open_door));
                } else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_OVER_TIME_CLOSE_DOOR) {
                    viewHolder.tvKeyName.setText(context.getString(R.string.home_record_over_time_open_deoor));
                } else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_READ_LOGIN_ERROR) {
                    viewHolder.tvKeyName.setText(context.getString(R.string.warning_type__device_illegals_login));
                } else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_OPEN_DOOR_ERROR) {
                    viewHolder.tvKeyName.setText(context.getString(R.string.warning_type_illeagal_open_door));
                } else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_KEY_DISLOCATION_ERROR) {
                    viewHolder.tvKeyName.setText(context.getString(R.string.warning_type_dis));
                } else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_KEY_FOREIGN_ERROR) {
                    viewHolder.tvKeyName.setText(context.getString(R.string.warning_type_foreign));
                } else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_KEY_OVER_TIME_RETURN) {
                    // Overdue returns are shown like an overtime record: the key name follows a
                    // dash, and the label and background switch to the overtime style.
                    viewHolder.tvKeyName.setText(context.getString(R.string.key_state_over_time) + "-" + record.getKeyName());
                    viewHolder.tvType.setText(context.getString(R.string.item_key_message_title_over_time));
                    viewHolder.tvType.setBackgroundResource(R.drawable.shape_item_key_message_title_overtime_bg);
                } else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_BOX_OFF_LINE) {
                    viewHolder.tvKeyName.setText(context.getString(R.string.operation_device_illegals_box_off_line));

                    // Box offline warnings swap the label text for the general warning title but
                    // keep the warning background set above.
                    viewHolder.tvType.setText(context.getString(R.string.item_key_message_title_warning));
                }

            } else if (record.getRecordType() == record.RECORD_TYPE_APPOINTMENT) {

                viewHolder.tvType.setText(context.getString(R.string.home_record_appointment));
                viewHolder.tvType.setBackgroundResource(R.drawable.shape_item_key_message_title_appointment_bg);

            }


            // Warnings are drawn in red on both text lines; every other type sets the key name
            // here and resets both colors, which recycled rows need after showing a warning.
            if (record.getRecordType() == record.RECORD_TYPE_WARNING) {
                viewHolder.tvTextMsg.setTextColor(context.getResources().getColor(R.color.color_red));
                viewHolder.tvKeyName.setTextColor(context.getResources().getColor(R.color.color_red));

            } else {
                viewHolder.tvKeyName.setText("" + record.getKeyName());
                viewHolder.tvKeyName.setTextColor(context.getResources().getColor(R.color.black_333333));
                viewHolder.tvTextMsg.setTextColor(context.getResources().getColor(R.color.black_333333));

            }


            // Without a login name only the box name shows; otherwise login "user1" and box "box1"
            // give "user1 - box1".
            if (TextUtils.isEmpty(record.getLoginName())) {
                stringBuffer.append(record.getBoxName());

            } else {

                stringBuffer.append(record.getLoginName() + " - " + record.getBoxName());
            }


            viewHolder.tvTextMsg.setText("" + stringBuffer.toString());

            // Box offline warnings format their time through timeFormatNewLocation, all other
            // records through timeFormatNew, both with the same input pattern and output format.
            if (record.getRecordType() == WebSocketReceveMessage.ListRecord.RECORD_TYPE_WARNING
                    && record.getWarningType() == RecordAbnormal.WARNING_TYPE_BOX_OFF_LINE) {

                viewHolder.tvTime.setText(TimeUtils.timeFormatNewLocation(record.getOperateTime(), "yyyy-MM-dd HH:mm", context.getString(R.string.date_and_time)));

            } else {
                viewHolder.tvTime.setText(TimeUtils.timeFormatNew(record.getOperateTime(), "yyyy-MM-dd HH:mm", context.getString(R.string.date_and_time)));

            }
            // Shrinks the label to fit its text: six or more characters use size 9, five use 11,
            // and four or fewer use 14.
            int lenght = viewHolder.tvType.getText().toString().length();
            if (lenght >= 6) {
                viewHolder.tvType.setTextSize(9);
            } else if (lenght > 4 && lenght < 6) {
                viewHolder.tvType.setTextSize(11);

            } else {
                viewHolder.tvType.setTextSize(14);

            }


        } catch (Exception e) {
            // Logging instead of rethrowing keeps one bad record from stopping the list, though
            // that row may stay partly bound.
            Trace.e("error===" + e + "==position=" + position);

        }

    }

    @Override
    public int getItemCount() {
        // Below five records the real count is used, so a short list does not repeat; at five or
        // more, Integer.MAX_VALUE lets scrolling run on with rows repeating through the modulo in
        // onBindViewHolder. A null list in this branch gives 0.
        if (isShowMaxValue) {
            if (keyEntities != null) {


                if (keyEntities.size() < 5) {
                    return keyEntities.size();
                }
                return Integer.MAX_VALUE;
            }
        } else {
            return keyEntities.size();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        try {


            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取item position
                int position = (int) v.getTag();
                // An empty list ignores the tap, since the tag left on the view would point at a
                // record that no longer exists.
                if (keyEntities.size() == 0) {
                    return;
                }

                // The listener gets the raw tagged position, which can exceed the list size when
                // looping; it has to be reduced by the list size to reach the record.
                mOnItemClickListener.onItemClick(v, position); // 单击事件
            }
        } catch (Exception e) {
            // Any failure, such as a view without an integer tag, is logged and the tap dropped.
            Trace.e("error===" + e + "==onClick");
        }
    }

    public void setShowMaxValue(boolean isShowMaxValue) {

        // Does not notify, so the new count applies from the next refresh, such as the next
        // setKeyEntityList.
        this.isShowMaxValue = isShowMaxValue;
    }


    class MainPagerKeyRecordAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView tvKeyName;
        TextView tvType;
        TextView tvTextMsg;
        TextView tvTime;


        MainPagerKeyRecordAdapterViewHolder(View itemView) {
            super(itemView);
            this.tvKeyName = (TextView) itemView.findViewById(R.id.tv_key_name);
            this.tvType = (TextView) itemView.findViewById(R.id.tv_type);
            this.tvTextMsg = (TextView) itemView.findViewById(R.id.tv_text_msg);
            this.tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}

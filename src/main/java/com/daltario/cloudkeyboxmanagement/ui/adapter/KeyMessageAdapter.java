/*
 * Shows a list of key records (take, return, apply, overtime, warning and appointment) delivered
 * as WebSocketReceveMessage.ListRecord items given to setData. The domain number from App chooses
 * the row layout in onCreateViewHolder and the badge background in getTypeResource, and for
 * domains other than 3 and 4 it also turns on badge text resizing in onBindViewHolder. Binding
 * fills the key name, user, box and formatted time, then uses the record type to set the badge
 * text. Warning records replace the key name with a text for the warning type.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveMessage;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;
import com.daltario.cloudkeyboxmanagement.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 钥匙信息
 */
public class KeyMessageAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Replaced by reference in setData; its size is the item count.
     */
    private List<WebSocketReceveMessage.ListRecord> listRecord = new ArrayList<>();

    public KeyMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder;
        // Domains 3 and 4 use the wider "longest" row layout; getTypeResource and the text sizing
        // in onBindViewHolder check the same two values, so these three checks must stay in step.
        if (App.getInstances().getDomainNoInteger() == 3 ||
                App.getInstances().getDomainNoInteger() == 4) {

            holder = LayoutInflater.from(context).inflate(R.layout.item_key_message_longest,
                    parent, false);
        } else {
            holder = LayoutInflater.from(context).inflate(R.layout.item_key_message,
                    parent, false);
        }

        return new KeyMessageViewHolder(holder);
    }

    class KeyMessageViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvKeyNoAndName;
        TextView tvTime;
        TextView tvUser;
        TextView tvKeyBox;
        RelativeLayout relaUser;
        TextView tvKeyReason;
        RelativeLayout relaReason;

        public KeyMessageViewHolder(View view) {
            super(view);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvKeyNoAndName = (TextView) view.findViewById(R.id.tv_key_no_and_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvUser = (TextView) view.findViewById(R.id.tv_user);
            tvKeyBox = (TextView) view.findViewById(R.id.tv_key_box);
            relaUser = (RelativeLayout) view.findViewById(R.id.rela_user);
            tvKeyReason = (TextView) view.findViewById(R.id.tv_key_reason);
            relaReason = (RelativeLayout) view.findViewById(R.id.rela_reason);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a position outside the current list, which leaves the row as bound
        // before.
        if (position >= listRecord.size()) {
            return;
        }

        KeyMessageViewHolder viewHolder = (KeyMessageViewHolder) holder;
        WebSocketReceveMessage.ListRecord record = listRecord.get(position);
        viewHolder.tvKeyNoAndName.setText(record.getKeyName() + "");
        // Visibility is set in both branches because holders are reused; an empty login name hides
        // the user row.
        if (TextUtils.isEmpty(record.getLoginName())) {
            viewHolder.relaUser.setVisibility(View.GONE);
        } else {
            viewHolder.relaUser.setVisibility(View.VISIBLE);
            viewHolder.tvUser.setText(record.getLoginName() + "");
        }
        viewHolder.tvKeyBox.setText(record.getBoxName() + "");
        // The operate time is reformatted from "yyyy-MM-dd HH:mm:ss" into the locale pattern from
        // resources.
        viewHolder.tvTime.setText(TimeUtils.timeFormatNew(record.getOperateTime(),
                "yyyy-MM-dd HH:mm:ss", context.getResources().getString(R.string.date_and_time_format)));
        // Hidden first so that a reused row does not keep the reason of an earlier take record;
        // only a take record with a non-empty reason shows it again.
        viewHolder.relaReason.setVisibility(View.GONE);
        if (record.getRecordType() == WebSocketReceveMessage.ListRecord.RECORD_TYPE_TAKE_KEY) {
            viewHolder.tvType.setText(context.getString(R.string.item_key_message_title_take));
            if (!Utils.isEmpty(record.getKeyTakeReason())) {
                viewHolder.relaReason.setVisibility(View.VISIBLE);
                viewHolder.tvKeyReason.setText(record.getKeyTakeReason() + "");
            }
        } else if (record.getRecordType() == WebSocketReceveMessage.ListRecord.RECORD_TYPE_RETURN_KEY) {
            viewHolder.tvType.setText(context.getString(R.string.item_key_message_title_return));
        } else if (record.getRecordType() == WebSocketReceveMessage.ListRecord.RECORD_TYPE_APPLY_KEY) {
            viewHolder.tvType.setText(context.getString(R.string.item_key_message_title_apply));
        } else if (record.getRecordType() == WebSocketReceveMessage.ListRecord.RECORD_TYPE_OVER_TIME_KEY) {
            viewHolder.tvType.setText(context.getString(R.string.item_key_message_title_over_time));
        } else if (record.getRecordType() == WebSocketReceveMessage.ListRecord.RECORD_TYPE_WARNING) {
            viewHolder.tvType.setText(context.getString(R.string.item_key_message_title_warning));
            // For warnings, the name line shows the warning kind instead of the key name; an
            // unmatched warning type keeps the key name set above.
            if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_ILLEGAL_OPEN_DOOR) {
                viewHolder.tvKeyNoAndName.setText(context.getString(R.string
                        .item_key_message_title_illagel_open_door));
            } else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_OVER_TIME_CLOSE_DOOR) {
                viewHolder.tvKeyNoAndName.setText(context.getString(R.string
                        .item_key_message_title_over_time_open_door));
            }else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_READ_LOGIN_ERROR) {
                viewHolder.tvKeyNoAndName.setText(R.string.warning_type__device_illegals_login);
            }else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_OPEN_DOOR_ERROR) {
                viewHolder.tvKeyNoAndName.setText(R.string.warning_type_illeagal_open_door);
            }else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_KEY_DISLOCATION_ERROR) {
                    viewHolder.tvKeyNoAndName.setText(context.getString(R.string.warning_type_dis));
            }else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_KEY_FOREIGN_ERROR) {
                viewHolder.tvKeyNoAndName.setText(R.string.warning_type_foreign);
            }else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_KEY_OVER_TIME_RETURN) {
                viewHolder.tvKeyNoAndName.setText(R.string.key_state_over_time);
            }else if (record.getWarningType() == RecordAbnormal.WARNING_TYPE_BOX_OFF_LINE) {
                viewHolder.tvKeyNoAndName.setText(R.string.operation_device_illegals_box_off_line);
                // Only the box-offline warning formats its time with timeFormatNewLocation instead
                // of the default time text.
                viewHolder.tvTime.setText(TimeUtils.timeFormatNewLocation(record.getOperateTime(),
                        "yyyy-MM-dd HH:mm:ss",
                        context.getResources().getString(R.string.date_and_time_format)));
            }
        } else if (record.getRecordType() == WebSocketReceveMessage.ListRecord.RECORD_TYPE_APPOINTMENT) {
            viewHolder.tvType.setText(context.getString(R.string.item_key_message_title_appointment));
        }
        // The badge background depends on both the record type and the domain.
        viewHolder.tvType.setBackgroundResource(getTypeResource(record));

        // Text size follows the length of the badge text: "abcdef" (6 chars) gets 9, a 5-char text
        // gets 11, and 4 or fewer get 14. Domains 3 and 4 keep the layout's size.
        if (App.getInstances().getDomainNoInteger() != 3
                && App.getInstances().getDomainNoInteger() != 4) {
            if (viewHolder.tvType.getText().toString().length() >= 6) {
                viewHolder.tvType.setTextSize(9);
            } else if (viewHolder.tvType.getText().toString().length() > 4 && viewHolder.tvType
                    .getText().toString().length()
                    < 6) {
                viewHolder.tvType.setTextSize(11);
            } else {
                viewHolder.tvType.setTextSize(14);
            }
        }

    }

    /**
     * 获得类型资源
     */
    private int getTypeResource(WebSocketReceveMessage.ListRecord record) {

        // Domains 3 and 4: take, return and apply share the return "longest" shape, while
        // overtime, warning and appointment have their own shapes.
        if (App.getInstances().getDomainNoInteger() == 3
                || App.getInstances().getDomainNoInteger() == 4) {

            if (record.getRecordType() == WebSocketReceveMessage.ListRecord.RECORD_TYPE_TAKE_KEY
                    || record.getRecordType() == WebSocketReceveMessage.ListRecord
                    .RECORD_TYPE_RETURN_KEY || record.getRecordType() == WebSocketReceveMessage
                    .ListRecord.RECORD_TYPE_APPLY_KEY) {
                return R.drawable.shape_item_key_message_title_return_bg_longest;
            } else if (record.getRecordType() == WebSocketReceveMessage.ListRecord
                    .RECORD_TYPE_OVER_TIME_KEY) {
                return R.drawable.shape_item_key_message_title_overtime_bg;
            } else if (record.getRecordType() == WebSocketReceveMessage.ListRecord.RECORD_TYPE_WARNING) {
                return R.drawable.shape_item_key_message_title_warning_bg;
            } else if (record.getRecordType() == WebSocketReceveMessage.ListRecord.RECORD_TYPE_APPOINTMENT) {
                return R.drawable.shape_item_key_message_title_appointment_bg_longest;
            } else {
                return R.drawable.shape_item_key_message_title_return_bg_longest;
            }
        } else {
            // Other domains: take and apply share the take shape and return has its own. Unknown
            // types fall back to the return "longest" shape in both tables.
            if (record.getRecordType() == WebSocketReceveMessage.ListRecord.RECORD_TYPE_TAKE_KEY
                    || record.getRecordType() == WebSocketReceveMessage.ListRecord
                    .RECORD_TYPE_APPLY_KEY) {
                return R.drawable.shape_item_key_message_title_take_bg;
            } else if (record.getRecordType() == WebSocketReceveMessage.ListRecord
                    .RECORD_TYPE_RETURN_KEY) {
                return R.drawable.shape_item_key_message_title_return_bg;
            } else if (record.getRecordType() == WebSocketReceveMessage.ListRecord
                    .RECORD_TYPE_OVER_TIME_KEY) {
                return R.drawable.shape_item_key_message_title_overtime_bg;
            } else if (record.getRecordType() == WebSocketReceveMessage.ListRecord.RECORD_TYPE_WARNING) {
                return R.drawable.shape_item_key_message_title_warning_bg;
            } else if (record.getRecordType() == WebSocketReceveMessage.ListRecord.RECORD_TYPE_APPOINTMENT) {
                return R.drawable.shape_item_key_message_title_appointment_bg;
            } else {
                return R.drawable.shape_item_key_message_title_return_bg_longest;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Follows the list given to setData, unlike the fixed-size key grids.
        return listRecord.size();
    }

    public void setData(List<WebSocketReceveMessage.ListRecord> data) {
        // Keeps the caller's list and redraws all rows.
        this.listRecord = data;
        notifyDataSetChanged();
    }

}

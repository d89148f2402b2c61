/*
 * Shows a mixed approval list of temporary-user records and reservation or apply records in one
 * RecyclerView. getItemViewType picks a row kind from each record's data type. Temporary users use
 * item_temp_user_record. All other records use ApprovalViewHolder over either the longest layout
 * (domains 3 and 4) or the standard one, so both layouts must supply the ids that holder looks up.
 * Both row kinds map the apply result to status text and color the same way, showing a pending
 * record as done once its end time has passed. A position tag written at bind time routes clicks
 * to the listener.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批列表适配器
 */
public class ApprovalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public static int TYPE_SHOW = 1;
    /**
     * These are the values returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder: 0 for temporary-user rows, 1 for all other rows.
     */
    private int TYPE_TEMP = 0;
    private int TYPE_APPOINTMENT = 1;

    /**
     * Starts empty so that getItemCount returns 0 before setData is called. setData replaces the
     * reference with the caller's list.
     */
    private List<TempAndReserveDataList> approvalListList = new ArrayList<>();
    private IOnItemClickListener onItemClickListener;
    private Context context;

    public ApprovalListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it reflects the record's data type, not the
        // domain.
        if (viewType == TYPE_TEMP) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_temp_user_record, parent, false);
            view.setOnClickListener(this);
            return new TempUserRecordViewHolder(view);
        } else {
            View view;
            // Here the domain changes only the inflated layout. Both layouts are wrapped in the
            // same holder class.
            if(App.getInstances().getDomainNoInteger() == 3||App.getInstances().getDomainNoInteger() == 4) {
                view = LayoutInflater.from(context).inflate(R.layout.item_approval_list_longest, parent, false);
            }else {
                view = LayoutInflater.from(context).inflate(R.layout.item_approval_list, parent, false);
            }
            view.setOnClickListener(this);
            return new ApprovalViewHolder(view);
        }
    }

    /**
     * The list must not be null, because getItemCount and getItemViewType read it. All rows are
     * rebound afterwards.
     */
    public void setData(List<TempAndReserveDataList> list) {
        this.approvalListList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        TempAndReserveDataList list = approvalListList.get(position);
        // The type is derived again from the record at this position, which matches the branch
        // that built the holder as long as the list has not changed in between.
        int type = getItemViewType(position);
        if (type == TYPE_TEMP) {
            TempUserRecordViewHolder viewHolder = (TempUserRecordViewHolder) holder;
            viewHolder.tvUserName.setText(list.getLoginName() + "");
            viewHolder.tvDepart.setText(list.getDeptName() + "");
            // The deadline is shown as the record holds it, with no time formatting.
            viewHolder.tvEndTime.setText(list.getDeadline() + "");
            // A result that matches none of the three constants leaves tvState as the recycled
            // holder last set it.
            if (list.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_ING) {
                // The end time is parsed with "yyyy-MM-dd HH:mm". With an end time of 10:00 and a
                // current time of 10:01 on the same day, a still-pending record reads done, in the
                // overtime color.
                if (System.currentTimeMillis() > TimeUtils.stringDateToMillisecond(list.getEndTime(),"yyyy-MM-dd HH:mm")){
                    viewHolder.tvState.setText(context.getString(R.string.apply_key_done));
                    viewHolder.tvState.setTextColor(context.getResources().getColor(R.color.color_top_over_time));
                }else {
                    viewHolder.tvState.setText(context.getString(R.string.temporary_user_state_ing));
                    viewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_ing));
                }
            } else if (list.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_PASS) {
                viewHolder.tvState.setText(context.getString(R.string.temporary_user_state_pass));
                viewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_pass));
            } else if (list.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_SHATDOWN) {
                viewHolder.tvState.setText(context.getString(R.string.temporary_user_state_shutdown));
                viewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_shutdown));
            }
        } else {
            ApprovalViewHolder viewHolder = (ApprovalViewHolder) holder;
            viewHolder.tvDepart.setText(list.getDeptName() + "");
            // Start and end are formatted with the same "point" pattern and joined with "～".
            viewHolder.tvApplyTime.setText(TimeUtils.timeFormatNew(list.getStartTime(), "yyyy-MM-dd HH:mm",
                    context.getString(R.string.date_mm_dd_hh_mm_point)) + "～" + TimeUtils.timeFormatNew(list.getEndTime(), "yyyy-MM-dd HH:mm",
                    context.getString(R.string.date_mm_dd_hh_mm_point)));
            // The status mapping is the same as in the temporary-user branch above.
            if (list.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_ING) {
                if (System.currentTimeMillis() > TimeUtils.stringDateToMillisecond(list.getEndTime(),"yyyy-MM-dd HH:mm")){
                    viewHolder.tvState.setText(context.getString(R.string.apply_key_done));
                    viewHolder.tvState.setTextColor(context.getResources().getColor(R.color.color_top_over_time));
                }else {
                    viewHolder.tvState.setText(context.getString(R.string.temporary_user_state_ing));
                    viewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_ing));
                }
            } else if (list.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_PASS) {
                viewHolder.tvState.setText(context.getString(R.string.temporary_user_state_pass));
                viewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_pass));
            } else if (list.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_SHATDOWN) {
                viewHolder.tvState.setText(context.getString(R.string.temporary_user_state_shutdown));
                viewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_shutdown));
            }


            viewHolder.tvKeyNoAndName.setText(list.getReserveApplyKeyName() + "");
            // The record timestamp uses the date_mm_dd_hh_mm output pattern, which differs from
            // the range above.
            viewHolder.tvTime.setText(TimeUtils.timeFormatNew(list.getTimestamp(), "yyyy-MM-dd HH:mm",
                    context.getString(R.string.date_mm_dd_hh_mm)));
            // The login name is appended directly after a localized prefix string.
            viewHolder.tvUserName.setText(context.getString(R.string.approval_list_user_from) + list.getLoginName());
            viewHolder.tvBox.setText(list.getReserveApplyBoxName() + "");
        }
    }

    @Override
    public int getItemCount() {
        return approvalListList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any data type other than DATA_TYPE_TEMP_USER falls through to TYPE_APPOINTMENT.
        if (approvalListList.get(position).getDataType() == TempAndReserveDataList.DATA_TYPE_TEMP_USER){
            return TYPE_TEMP;
        }
        return TYPE_APPOINTMENT;
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position stored in onBindViewHolder. The click is forwarded whenever a
        // listener is set.
        int position = (int) v.getTag();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
    }

    /**
     * Shared by item_approval_list and item_approval_list_longest. Each field is looked up by id
     * once per inflated row.
     */
    class ApprovalViewHolder extends RecyclerView.ViewHolder {
        TextView tvKeyNoAndName, tvUserName, tvDepart, tvBox, tvApplyTime, tvState, tvTime;

        public ApprovalViewHolder(View itemView) {
            super(itemView);
            tvKeyNoAndName = (TextView) itemView.findViewById(R.id.tv_key_no_and_name);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvDepart = (TextView) itemView.findViewById(R.id.tv_depart);
            tvBox = (TextView) itemView.findViewById(R.id.tv_box);
            tvApplyTime = (TextView) itemView.findViewById(R.id.tv_apply_time);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}

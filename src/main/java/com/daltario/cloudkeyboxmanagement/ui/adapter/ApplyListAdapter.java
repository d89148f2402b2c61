/*
 * Shows a list of TempAndReserveDataList application records in a RecyclerView, with one of two
 * row layouts chosen by the app-wide domain number. Domains 3 and 4 get the "longest" layout,
 * which has separate start and end times and a key-state badge. Every other domain gets a compact
 * layout with department, a time range and a row index. onCreateViewHolder and onBindViewHolder
 * each read the domain from App again, so they must agree, because binding casts the holder to the
 * class that creation built. Each bound row stores its position as the view tag, and onClick reads
 * that tag to report the click to the listener.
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
 * 申请列表适配器
 */
public class ApplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Starts empty so that getItemCount returns 0 before setDataList is called. setDataList
     * replaces this reference with the caller's list.
     */
    private List<TempAndReserveDataList> dataLists = new ArrayList<>();
    /**
     * Optional. While it is null, onClick ignores clicks.
     */
    private IOnItemClickListener onItemClickListener;
    /**
     * Used to inflate rows and to resolve strings, colors and drawables during binding.
     */
    private Context context;

    public ApplyListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Domains 3 and 4 select the longest layout. The holder class chosen here must match the
        // cast in onBindViewHolder, because the domain is read again at bind time and is not
        // passed as the view type.
        if(App.getInstances().getDomainNoInteger() == 3||App.getInstances().getDomainNoInteger() == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_apply_list_longest, parent, false);
            // One click listener (this adapter) is shared by all rows. The row's position comes
            // from the tag set in onBindViewHolder.
            view.setOnClickListener(this);
            return new ApplyListLongestViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_apply_list, parent, false);
        view.setOnClickListener(this);
        return new ApplyListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is set before the null check, so even a row with a null entry carries its
        // position for onClick.
        holder.itemView.setTag(position);
        TempAndReserveDataList list = dataLists.get(position);
        // For a null entry, binding stops and the recycled holder keeps whatever text it showed
        // last.
        if(list == null) {
            return;
        }
        if(App.getInstances().getDomainNoInteger() == 3||App.getInstances().getDomainNoInteger() == 4) {
            ApplyListLongestViewHolder applyListViewHolder = (ApplyListLongestViewHolder) holder;
            //钥匙名（编号）
            applyListViewHolder.tvKeyNoAndName.setText(list.getReserveApplyKeyNo() + " - " + list.getReserveApplyKeyName());
            //开始时间
            applyListViewHolder.tv_start_time.setText(TimeUtils.timeFormatNew(list.getStartTime(),"yyyy-MM-dd HH:mm",context.getString(R.string.date_and_time)));
            //结束时间
            applyListViewHolder.tv_end_time.setText(TimeUtils.timeFormatNew(list.getEndTime(),"yyyy-MM-dd HH:mm",context.getString(R.string.date_and_time)));
            //盒子名（编号）
            applyListViewHolder.tvBoxName.setText(list.getReserveApplyBoxName() + "");

            // Pending applications split three ways: cancelled, past their end time (shown as
            // done), or still pending. A result that matches none of the three constants leaves
            // tvState as the recycled holder last set it.
            if (list.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_ING) {
                if(list.isCancelled()){
                    applyListViewHolder.tvState.setText(context.getString(R.string.apply_cancel));
                    applyListViewHolder.tvState.setBackgroundResource(R.drawable.shape_item_key_message_title_overtime_bg);
                }else {
                    // The end time is parsed with "yyyy-MM-dd HH:mm". For example, with an end
                    // time of 10:00 and a current time of 10:01 on the same day, the row reads
                    // done even though the result is still pending.
                    if (System.currentTimeMillis() > TimeUtils.stringDateToMillisecond(list.getEndTime(), "yyyy-MM-dd HH:mm")) {
                        applyListViewHolder.tvState.setText(context.getString(R.string.apply_key_done));
                        applyListViewHolder.tvState.setBackgroundResource(R.drawable.shape_item_key_message_title_overtime_bg);
                    } else {
                        applyListViewHolder.tvState.setText(context.getString(R.string.temporary_user_state_ing));
                        applyListViewHolder.tvState.setBackgroundResource(R.drawable.shape_item_key_message_title_appointment_bg_longest);
                    }
                }
            } else if (list.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_PASS) {
                // Approved rows get a fixed label and background whether or not they were
                // cancelled. In this layout, key use is shown separately by tv_key_state.
                applyListViewHolder.tvState.setText(context.getString(R.string.temporary_user_state_pass));
                applyListViewHolder.tvState.setBackgroundResource(R.drawable.shape_item_key_message_title_return_bg_longest);
            } else if (list.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_SHATDOWN) {
                applyListViewHolder.tvState.setText(context.getString(R.string.temporary_user_state_shutdown));
                applyListViewHolder.tvState.setBackgroundResource(R.drawable.shape_item_key_message_title_overtime_bg);
            }

            //用钥匙
            if (list.getKeyApplyState() == TempAndReserveDataList.applyStateDone) {
                // The badge is shown only when key use is done. The explicit GONE in the other
                // branch is needed because recycled holders may have made it visible earlier.
                applyListViewHolder.tv_key_state.setVisibility(View.VISIBLE);
                applyListViewHolder.tv_key_state.setText(context.getString(R.string.apply_key_done));
            } else {
                applyListViewHolder.tv_key_state.setVisibility(View.GONE);
            }
        }else {
            // In the compact layout, the status colors the text instead of the background. Its
            // check order also differs from the longest layout, and it never compares against the
            // end time.
            ApplyListViewHolder applyListViewHolder = (ApplyListViewHolder) holder;
            //部门名称
            applyListViewHolder.tvDepartName.setText(list.getDeptName() + "");
            //申请时间
            applyListViewHolder.tvApplyTime.setText(TimeUtils.timeFormatNew(list.getStartTime(), "yyyy-MM-dd HH:mm",
                    context.getString(R.string.date_mm_dd_hh_mm_point))
                    + "～" +
                    TimeUtils.timeFormatNew(list.getEndTime(), "yyyy-MM-dd HH:mm",
                            context.getString(R.string.date_mm_dd_hh_mm_point)));

            if (list.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_ING) {
                // For a pending record, key-done takes priority over cancelled, and cancelled
                // takes priority over plain pending.
                if (list.getKeyApplyState() == TempAndReserveDataList.applyStateDone) {
                    applyListViewHolder.tvState.setText(context.getString(R.string.apply_key_done));
                    applyListViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_shutdown));
                }else {
                    if (list.isCancelled()) {
                        applyListViewHolder.tvState.setText(context.getString(R.string.apply_cancel));
                        applyListViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_shutdown));
                    } else {
                        applyListViewHolder.tvState.setText(context.getString(R.string.temporary_user_state_ing));
                        applyListViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_ing));
                    }
                }
            } else if (list.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_PASS) {
                // For an approved record, cancelled takes priority over key-done. The extra state
                // is added in parentheses, so an approved, cancelled record reads as the pass text
                // followed by "(" + the cancel text + ")".
                if (list.isCancelled()) {
                    applyListViewHolder.tvState.setText(context.getString(R.string.temporary_user_state_pass) + "(" +
                            context.getString(R.string.apply_cancel) + ")");
                    applyListViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_shutdown));
                } else if (list.getKeyApplyState() == TempAndReserveDataList.applyStateDone) {
                    applyListViewHolder.tvState.setText(context.getString(R.string.temporary_user_state_pass) + "(" +
                            context.getString(R.string.apply_key_done) + ")");
                    applyListViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_shutdown));
                } else {
                    applyListViewHolder.tvState.setText(context.getString(R.string.temporary_user_state_pass));
                    applyListViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_pass));
                }
            } else if (list.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_SHATDOWN) {
                // A rejected record is always drawn in the shutdown color. The "(done)" suffix is
                // added only when key use is done.
                if (list.getKeyApplyState() == TempAndReserveDataList.applyStateDone) {
                    applyListViewHolder.tvState.setText(context.getString(R.string.temporary_user_state_shutdown) + "(" +
                            context.getString(R.string.apply_key_done) + ")");
                    applyListViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_shutdown));
                } else {
                    applyListViewHolder.tvState.setText(context.getString(R.string.temporary_user_state_shutdown));
                    applyListViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_shutdown));
                }
            }
            //钥匙名（编号）
            applyListViewHolder.tvKeyNoAndName.setText(list.getReserveApplyKeyNo() + " - " + list.getReserveApplyKeyName());
            //盒子名（编号）
            applyListViewHolder.tvBoxName.setText(list.getReserveApplyBoxName() + "");

            // The index is one-based: position 0 shows "1".
            applyListViewHolder.tvPosition.setText("" + (position + 1));
        }
    }

    /**
     * The new list must not be null, because getItemCount calls size() on it. notifyDataSetChanged
     * rebinds every visible row.
     */
    public void setDataList(List<TempAndReserveDataList> dataList) {
        this.dataLists = dataList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Reads the Integer that onBindViewHolder stored. A negative tag, or a missing listener,
        // drops the click.
        int position = (int) v.getTag();
        if (position >= 0 && onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
    }

    /**
     * Holds the views of item_my_apply_list. Each is looked up once per inflated row.
     */
    private class ApplyListViewHolder extends RecyclerView.ViewHolder {
        TextView tvPosition, tvKeyNoAndName, tvDepartName, tvBoxName,
                tvApplyTime, tvTime, tvState;

        public ApplyListViewHolder(View itemView) {
            super(itemView);
            tvPosition = (TextView) itemView.findViewById(R.id.tv_position);
            tvKeyNoAndName = (TextView) itemView.findViewById(R.id.tv_key_no_and_name);
            tvDepartName = (TextView) itemView.findViewById(R.id.tv_depart);
            tvBoxName = (TextView) itemView.findViewById(R.id.tv_box);
            tvApplyTime = (TextView) itemView.findViewById(R.id.tv_apply_time);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }

    /**
     * Holds the views of item_my_apply_list_longest. tv_key_state is switched between visible and
     * gone on each bind.
     */
    private class ApplyListLongestViewHolder extends RecyclerView.ViewHolder {
        TextView tvKeyNoAndName, tv_start_time, tvBoxName, tv_end_time, tvState,tv_key_state;

        public ApplyListLongestViewHolder(View itemView) {
            super(itemView);
            tvKeyNoAndName = (TextView) itemView.findViewById(R.id.tv_key_no_and_name);
            tv_start_time = (TextView) itemView.findViewById(R.id.tv_start_time);
            tvBoxName = (TextView) itemView.findViewById(R.id.tv_box);
            tv_end_time = (TextView) itemView.findViewById(R.id.tv_end_time);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            tv_key_state=(TextView) itemView.findViewById(R.id.tv_key_state);
        }
    }

}

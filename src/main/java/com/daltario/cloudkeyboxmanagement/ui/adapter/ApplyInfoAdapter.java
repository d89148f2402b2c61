/*
 * Lists temporary and reservation applications with the applicant's login name, a time range and
 * an approval state. App's domain number decides the look: for 3 or 4 a separate layout is
 * inflated and the state uses text plus background, otherwise it uses text plus color. The same
 * domain test runs in onCreateViewHolder and onBindViewHolder, so they agree as long as the number
 * does not change while holders exist. Clicks on a row report its bound position to the item
 * listener.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请记录
 */

public class ApplyInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Empty until setDataList, which stores the caller's list itself; it must be non-null because
     * getItemCount reads its size.
     */
    private List<TempAndReserveDataList> dataLists = new ArrayList<>();
    private IOnItemClickListener onItemClickListener;

    public ApplyInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Domain 3 and 4 get item_apply_info_longest; any other value, including 0, gets
        // item_apply_info.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.item_apply_info_longest, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_apply_info, parent, false);
        }
        // The listener is fixed when the holder is made; the position it reports comes from the
        // tag refreshed in onBindViewHolder.
        view.setOnClickListener(this);
        return new ApplyListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        ApplyListViewHolder viewHolder = (ApplyListViewHolder) holder;
        TempAndReserveDataList dataList = dataLists.get(position);

        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            // With this layout, only the ING and PASS results set text and background. Any other
            // result clears the text and background of tvState.
            if (dataList.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_ING) {
                viewHolder.tvState.setText(context.getString(R.string.temporary_user_state_ing));
                viewHolder.tvState.setBackgroundResource(R.drawable.shape_item_key_message_title_appointment_bg_longest);
            } else if (dataList.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_PASS) {
                viewHolder.tvState.setText(context.getString(R.string.temporary_user_state_pass));
                viewHolder.tvState.setBackgroundResource(R.drawable.shape_item_key_message_title_return_bg_longest);
            } else {
                viewHolder.tvState.setText("");
                viewHolder.tvState.setBackgroundResource(0);
            }
        } else {
            // Here only ING is told apart: any other result shows the pass text and color.
            if (dataList.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_ING) {
                viewHolder.tvState.setText(context.getString(R.string.temporary_user_state_ing));
                viewHolder.tvState.setTextColor(context.getResources().getColor(R.color.key_appointment_longest));
            } else {
                viewHolder.tvState.setText(context.getString(R.string.temporary_user_state_pass));
                viewHolder.tvState.setTextColor(context.getResources().getColor(R.color.longest26_new_user_tab_bg));
            }
        }
        // Concatenating with an empty string turns a null login name into the text null instead of
        // throwing.
        viewHolder.tv_user.setText(dataList.getLoginName() + "");

        // Start time formatted for display, then a dash, then the text DataUtils builds from start
        // and end.
        String time = TimeUtils.timeFormatNew(dataList.getStartTime(), "yyyy-MM-dd HH:mm:ss", context.getString(R.string.date_yy_mm_dd_hh_mm_point)) + " - " + DataUtils.getInstances().getTime(dataList.getStartTime(), dataList.getEndTime());
        viewHolder.tv_apply_time.setText(time);
    }

    public void setDataList(List<TempAndReserveDataList> dataLists) {
        this.dataLists = dataLists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    private class ApplyListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_user;
        TextView tv_apply_time;
        TextView tvState;
        TextView tvKeyNoAndName;

        public ApplyListViewHolder(View itemView) {
            super(itemView);
            tv_user = itemView.findViewById(R.id.tv_user);
            tv_apply_time = itemView.findViewById(R.id.tv_apply_time);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the position set in onBindViewHolder; a click with a negative value is not
        // passed on.
        final int position = (int) v.getTag();
        if (position >= 0) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    }
}

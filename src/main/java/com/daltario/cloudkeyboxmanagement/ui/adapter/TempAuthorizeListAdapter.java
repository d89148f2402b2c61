/*
 * Shows TempAuthResult records as a clickable list and picks one of two row layouts from the
 * domain number App reports. For 3 or 4 it uses a layout with key, box, separate start and end
 * times and a done label. For any other value it uses a compact layout with department, a combined
 * time range, a done label and a 1-based row number. onCreateViewHolder and onBindViewHolder run
 * the same check, so the cast in binding matches the holder that was created. If the value changed
 * while holders exist, that cast would throw ClassCastException. Row taps pass the position tag to
 * the item-click listener.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.TempAuthResult;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申请Adapter
 */
public class TempAuthorizeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<TempAuthResult> dataLists = new ArrayList<>();

    public TempAuthorizeListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout choice is made once per holder, so recycled holders keep the layout they were
        // created with.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_apply_list_longest, parent, false);
            view.setOnClickListener(this);
            return new ApplyListLongestViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_apply_list, parent, false);
            view.setOnClickListener(this);
            return new ApplyListViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tag read back by onClick to know which record was tapped.
        holder.itemView.setTag(position);
        TempAuthResult entityCore = dataLists.get(position);
        // Must match the check in onCreateViewHolder. Times are passed to TimeUtils.timeFormatNew
        // with the literal pattern "yyyy-MM-dd HH:mm" and a format string taken from resources.
        // The "" + prefix turns a null box name into the text "null" instead of passing null to
        // setText.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            ((ApplyListLongestViewHolder) holder).tvKeyNoAndName.setText(entityCore.getKeyNo() + " - " + entityCore.getKeyName());
            ((ApplyListLongestViewHolder) holder).tv_start_time.setText(TimeUtils.timeFormatNew(entityCore.getStartTime(),"yyyy-MM-dd HH:mm",context.getString(R.string.date_and_time)));
            ((ApplyListLongestViewHolder) holder).tv_end_time.setText(TimeUtils.timeFormatNew(entityCore.getEndTime(),"yyyy-MM-dd HH:mm",context.getString(R.string.date_and_time)));
            ((ApplyListLongestViewHolder) holder).tvBoxName.setText("" + entityCore.getBoxName());
            // Only applyStateDone shows a label; any other state hides it. Both branches set
            // visibility, so recycled rows are reset.
            if (entityCore.getAuthState() == TempAuthResult.applyStateDone) {
                ((ApplyListLongestViewHolder) holder).tv_key_state.setVisibility(View.VISIBLE);
                ((ApplyListLongestViewHolder) holder).tv_key_state.setText(context.getString(R.string.apply_key_done));
            } else {
                ((ApplyListLongestViewHolder) holder).tv_key_state.setVisibility(View.GONE);
            }
        } else {
            ((ApplyListViewHolder) holder).tvDepartName.setText("" + entityCore.getDeptName());
            ((ApplyListViewHolder) holder).tvApplyTime.setText(TimeUtils.timeFormatNew(entityCore.getStartTime(),"yyyy-MM-dd HH:mm",context.getString(R.string.date_mm_dd_hh_mm_point))
                    + "～" +TimeUtils.timeFormatNew(entityCore.getEndTime(),"yyyy-MM-dd HH:mm",context.getString(R.string.date_mm_dd_hh_mm_point)));
            // In the compact layout the done label is also coloured. Further down, the row number
            // is position + 1, so the first row shows "1".
            if (entityCore.getAuthState() == TempAuthResult.applyStateDone) {
                ((ApplyListViewHolder) holder).tvState.setText(context.getString(R.string.apply_key_done));
                ((ApplyListViewHolder) holder).tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_shutdown));
                ((ApplyListViewHolder) holder).tvState.setVisibility(View.VISIBLE);
            } else {
                ((ApplyListViewHolder) holder).tvState.setVisibility(View.GONE);
            }
            ((ApplyListViewHolder) holder).tvKeyNoAndName.setText(entityCore.getKeyNo() + " - " + entityCore.getKeyName());
            ((ApplyListViewHolder) holder).tvBoxName.setText("" + entityCore.getBoxName());
            ((ApplyListViewHolder) holder).tvPosition.setText(""+(position+1));
        }
    }

    /**
     * Keeps the caller's list and rebinds every row; the list must not be null because
     * getItemCount calls size() on it.
     */
    public void setDataList(List<TempAuthResult> dataList) {
        this.dataLists = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    /**
     * Holder for the compact layout, which includes the row number and department fields.
     */
    private class ApplyListViewHolder extends RecyclerView.ViewHolder {
        TextView tvPosition, tvKeyNoAndName, tvDepartName, tvBoxName, tvApplyTime, tvState;

        public ApplyListViewHolder(View view) {
            super(view);
            tvPosition = view.findViewById(R.id.tv_position);
            tvKeyNoAndName = view.findViewById(R.id.tv_key_no_and_name);
            tvDepartName = view.findViewById(R.id.tv_depart);
            tvBoxName = view.findViewById(R.id.tv_box);
            tvApplyTime = view.findViewById(R.id.tv_apply_time);
            tvState = view.findViewById(R.id.tv_state);
        }
    }

    /**
     * Holder for the layout used when the domain number is 3 or 4; it has separate start and end
     * time fields.
     */
    private class ApplyListLongestViewHolder extends RecyclerView.ViewHolder {
        TextView tvKeyNoAndName, tv_start_time, tvBoxName, tv_end_time, tv_key_state;

        public ApplyListLongestViewHolder(View view) {
            super(view);
            tvKeyNoAndName = view.findViewById(R.id.tv_key_no_and_name);
            tv_start_time = view.findViewById(R.id.tv_start_time);
            tvBoxName = view.findViewById(R.id.tv_box);
            tv_end_time = view.findViewById(R.id.tv_end_time);
            tv_key_state = view.findViewById(R.id.tv_key_state);
        }
    }

    private IOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        // Only a non-negative tag with a registered listener is forwarded.
        if (position >= 0 && null != onItemClickListener) {
            onItemClickListener.onItemClick(view, position);
        }
    }
}

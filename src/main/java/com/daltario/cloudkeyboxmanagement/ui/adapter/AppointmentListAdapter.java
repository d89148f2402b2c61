/*
 * Shows reservation records in a RecyclerView. Domains 3 and 4 get the longest layout (key name,
 * box, separate start and end times); other domains get the compact layout (department, a time
 * range, key, box, record timestamp and a one-based index). Neither layout shows an approval
 * state. onCreateViewHolder and onBindViewHolder each read the domain from App again, so the
 * holder casts depend on both reads giving the same answer. A position tag written at bind time
 * lets onClick pass the clicked row to the registered listener.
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
 * 【预约】记录列表适配器
 */
public class AppointmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Starts empty so that getItemCount returns 0 until setDataList supplies the real list.
     */
    private List<TempAndReserveDataList> dataLists = new ArrayList<>();
    private IOnItemClickListener onItemClickListener;
    private Context context;

    public AppointmentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The domain decides both the layout and the holder class. onBindViewHolder repeats this
        // check to choose its cast.
        if(App.getInstances().getDomainNoInteger() == 3||App.getInstances().getDomainNoInteger() == 4){
            View view = LayoutInflater.from(context).inflate(R.layout.item_appointment_list_longest, parent, false);
            view.setOnClickListener(this);
            return new AppointmentListLongestViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_appointment_list, parent, false);
        view.setOnClickListener(this);
        return new AppointmentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is written before the domain branch, so rows in both layouts report their
        // position on click.
        holder.itemView.setTag(position);
        TempAndReserveDataList list = dataLists.get(position);
        if(App.getInstances().getDomainNoInteger() == 3||App.getInstances().getDomainNoInteger() == 4){
            // Only key name, box and the two times are filled in this layout. The start and end
            // times use the date_and_time_format pattern as output.
            AppointmentListLongestViewHolder longestHolder = (AppointmentListLongestViewHolder) holder;
            longestHolder.tvKeyName.setText(list.getReserveApplyKeyName() + "");
            //盒子名（编号）
            longestHolder.tvBoxName.setText(list.getReserveApplyBoxName() + "");
            //开始时间
            longestHolder.tv_start_time.setText(TimeUtils.timeFormatNew(list.getStartTime(), "yyyy-MM-dd HH:mm",
                    context.getString(R.string.date_and_time_format))
            );
            //结束时间
            longestHolder.tv_end_time.setText(TimeUtils.timeFormatNew(list.getEndTime(), "yyyy-MM-dd HH:mm",
                    context.getString(R.string.date_and_time_format))
            );
            // Returning here keeps the cast to the compact holder below from running on a longest
            // holder.
            return;
        }
        AppointmentListViewHolder appointmentListViewHolder = (AppointmentListViewHolder) holder;
        //部门名称
        appointmentListViewHolder.tvDepartName.setText(list.getDeptName() + "");
        // Start and end are both parsed with "yyyy-MM-dd HH:mm", formatted with the same output
        // pattern, and joined with "～".
        appointmentListViewHolder.tvAppointmentTime.setText(TimeUtils.timeFormatNew(list.getStartTime(), "yyyy-MM-dd HH:mm",
                context.getString(R.string.date_mm_dd_hh_mm_point)) + "～" + TimeUtils.timeFormatNew(list.getEndTime(), "yyyy-MM-dd HH:mm",
                context.getString(R.string.date_mm_dd_hh_mm_point)));

        //盒子名（编号）
        appointmentListViewHolder.tvBoxName.setText(list.getReserveApplyBoxName() + "");
        appointmentListViewHolder.tvKeyName.setText("" + list.getReserveApplyKeyName());
        // The record's own timestamp is formatted with the date_mm_dd_hh_mm pattern instead of the
        // "point" pattern used for the range above.
        appointmentListViewHolder.tvTime.setText(TimeUtils.timeFormatNew(list.getTimestamp(), "yyyy-MM-dd HH:mm",
                context.getString(R.string.date_mm_dd_hh_mm)));
        // The index is one-based, so the first row shows "1".
        appointmentListViewHolder.tvPosition.setText((position + 1) + "");
    }

    /**
     * The list must not be null, because getItemCount calls size() on it. Every row is rebound
     * afterwards.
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
        // The position comes from the tag set in onBindViewHolder. The click is forwarded only if
        // the position is non-negative and a listener is set.
        int position = (int) v.getTag();
        if (position >= 0 && onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
    }

    /**
     * Holds the views of item_appointment_list, looked up once when the row is inflated.
     */
    private class AppointmentListViewHolder extends RecyclerView.ViewHolder {
        TextView tvKeyName, tvUserName, tvDepartName, tvBoxName, tvAppointmentTime, tvTime, tvPosition;

        public AppointmentListViewHolder(View itemView) {
            super(itemView);
            tvKeyName = (TextView) itemView.findViewById(R.id.tv_key_name);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvDepartName = (TextView) itemView.findViewById(R.id.tv_depart_name);
            tvBoxName = (TextView) itemView.findViewById(R.id.tv_box_name);
            tvAppointmentTime = (TextView) itemView.findViewById(R.id.tv_appointment_time);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvPosition = (TextView) itemView.findViewById(R.id.tv_position);
        }
    }

    /**
     * Holds the four views of item_appointment_list_longest.
     */
    private class AppointmentListLongestViewHolder extends RecyclerView.ViewHolder {
        TextView tvKeyName, tvBoxName, tv_start_time,tv_end_time;

        public AppointmentListLongestViewHolder(View itemView) {
            super(itemView);
            tvKeyName = (TextView) itemView.findViewById(R.id.tv_key_name);
            tvBoxName = (TextView) itemView.findViewById(R.id.tv_box_name);
            tv_start_time = (TextView) itemView.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) itemView.findViewById(R.id.tv_end_time);
        }
    }
}

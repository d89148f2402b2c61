/*
 * Draws one week's time ranges as cells with start and end formatted as HH:mm, and reports taps
 * and deletes along with the week given through setWeek. Taps go through one click listener shared
 * by all cells, which reads the position from the view tag written at bind time; the delete icon
 * gets a new handler on each bind. The edit flag from setIsUpdata, read at bind time, decides
 * whether the delete icon shows. Calls to either listener are skipped while it is unset.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.LoginSchedule;
import com.daltario.cloudkeyboxmanagement.entity.Week;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemTakeTimeWeekClickListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnTakeTimeWeekDeleteListener;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class UserTakeTimeWeekTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    IOnTakeTimeWeekDeleteListener onDeleteReasonListener;
    IOnItemTakeTimeWeekClickListener onItemClickListener;

    private Context context;
    private List<LoginSchedule> loginSchedules=new ArrayList<>();
    /**
     * Position drawn in the selected style; -1 matches no position, so every cell uses the plain
     * style while it holds.
     */
    private int currentSelect=-1;
    private boolean updata;
    private Week week;

    public UserTakeTimeWeekTimeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and rebinds every cell.
     */
    public void setScheduleList(List<LoginSchedule> loginSchedules) {
        this.loginSchedules = loginSchedules;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_take_key_time, parent, false);
        // One listener per created view; the position it reports comes from the tag, so it follows
        // the view when it is rebound elsewhere.
        view.setOnClickListener(this);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        LoginSchedule schedule=loginSchedules.get(position);
        // Rewritten on every bind so onClick reports the position this recycled view currently
        // shows.
        h.itemView.setTag(position);
        GridViewHolder holder = (GridViewHolder) h;
        holder.tvStartTime.setText(TimeUtils.timeFormat(schedule.getStartTime(),"HH:mm"));
        holder.tvEndTime.setText(TimeUtils.timeFormat(schedule.getEndTime(),"HH:mm"));
        // Both branches set all colours and the background, so a recycled cell never keeps the
        // look of its previous position.
        if(currentSelect == position) {
            holder.tvStartTime.setTextColor(context.getResources().getColor(R.color.color_white));
            holder.tvEndTime.setTextColor(context.getResources().getColor(R.color.color_white));
            holder.tvLine.setTextColor(context.getResources().getColor(R.color.color_white));
            holder.rela.setBackground(context.getResources().getDrawable(R.drawable.shape_take_time_select));
        } else {
            holder.tvStartTime.setTextColor(context.getResources().getColor(R.color.color_gray_black));
            holder.tvEndTime.setTextColor(context.getResources().getColor(R.color.color_gray_black));
            holder.tvLine.setTextColor(context.getResources().getColor(R.color.color_gray_black));
            holder.rela.setBackground(context.getResources().getDrawable(R.drawable.shape_take_time));
        }

        // The handler captures this bind's position and the week field is read at click time, so a
        // delete reports the position as of this bind.
        holder.ivDeleteTakeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDeleteReasonListener != null){
                    onDeleteReasonListener.setOnDeleteListener(week,position);
                }
            }
        });
        // Visibility is set in both branches for the same recycling reason; GONE also removes the
        // icon from layout.
        if(updata){
            holder.ivDeleteTakeTime.setVisibility(View.VISIBLE);
        }else{
            holder.ivDeleteTakeTime.setVisibility(View.GONE);
        }
    }

    public void setIsUpdata(boolean updata) {
        this.updata = updata;
    }

    /**
     * Both callbacks pass this week along, so it is null in them until this is called.
     */
    public void setWeek(Week week) {
        this.week = week;

    }

    /**
     * 绑定item的点击事件
     * @param listener
     */
    public void setOnItemClickListener(IOnItemTakeTimeWeekClickListener listener) {
        this.onItemClickListener = listener;
    }
    /**
     * 绑定执行grid删除动作的事件
     * @param listener
     */
    public void setOnDeleteListener(IOnTakeTimeWeekDeleteListener listener) {
        this.onDeleteReasonListener = listener;
    }

    @Override
    public int getItemCount() {
        return loginSchedules.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer written in onBindViewHolder, unboxed here; it indexes this week's
        // schedule list.
        int position= (int) view.getTag();
        if(null != onItemClickListener) {
            onItemClickListener.onItemClick(week,position);
        }
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        TextView tvStartTime,tvEndTime,tvLine;
        RelativeLayout rela;
        ImageView ivDeleteTakeTime;

        GridViewHolder(View view) {
            super(view);
            rela = (RelativeLayout) itemView.findViewById(R.id.rela);
            tvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            tvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
            tvLine = (TextView) itemView.findViewById(R.id.tv_line);
            ivDeleteTakeTime = (ImageView) view.findViewById(R.id.iv_delete_take_time);
        }
    }

}

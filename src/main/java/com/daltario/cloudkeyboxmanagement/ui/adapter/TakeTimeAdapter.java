/*
 * Shows a list of LoginSchedule entries as start–end time rows, with at most one row highlighted
 * and an optional delete icon on each row. Callers hand over the list with setScheduleList, choose
 * the highlighted row with setCurrentSelect and register the click and delete listeners; both
 * setters trigger a full rebind. onBindViewHolder stores each row's position as the view tag, so
 * the single shared onClick can tell which row was tapped. The delete icon is hidden on row 0, and
 * on every row while isMyActivity is true.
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
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnDeleteListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 取钥匙的时间段Adapter
 */
public class TakeTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * The adapter keeps the caller's list object itself, so later changes to that list show up on
     * the next rebind.
     */
    private List<LoginSchedule> loginSchedules = new ArrayList<>();
    /**
     * setIsMyActivity does not call notifyDataSetChanged, so a new value only reaches rows when
     * they are next bound.
     */
    private boolean isMyActivity = false;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted until
     * setCurrentSelect is called.
     */
    private int currentSelect=-1;

    public TakeTimeAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must not be null, because getItemCount calls size() on it directly.
     */
    public void setScheduleList(List<LoginSchedule> list) {
        loginSchedules = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_take_key_time, parent, false);
        // Every row shares this adapter as its click handler; the row's position comes from the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LoginSchedule entity;
        entity = loginSchedules.get(position);
        // The tag is set again on every bind because a recycled holder may now be showing a
        // different position.
        holder.itemView.setTag(position);
        ((GridViewHolder) holder).tvStartTime.setText(entity.getStartTime());
        ((GridViewHolder) holder).tvEndTime.setText(entity.getEndTime());
        // Example: with isMyActivity false, position 0 hides the delete icon (GONE) and position 2
        // shows it.
        if (isMyActivity) {
            ((GridViewHolder) holder).ivDeleteTakeTime.setVisibility(View.GONE);
        } else if(position==0){
            ((GridViewHolder) holder).ivDeleteTakeTime.setVisibility(View.GONE);
        } else {
            ((GridViewHolder) holder).ivDeleteTakeTime.setVisibility(View.VISIBLE);
        }
        // Colours and background are set in both branches so that a recycled view does not keep a
        // highlight from an earlier position.
        if (currentSelect==position){
            ((GridViewHolder) holder).tvStartTime.setTextColor(context.getResources().getColor(R.color.color_white));
            ((GridViewHolder) holder).tvEndTime.setTextColor(context.getResources().getColor(R.color.color_white));
            ((GridViewHolder) holder).tvLine.setTextColor(context.getResources().getColor(R.color.color_white));
            ((GridViewHolder) holder).rela.setBackground(context.getResources().getDrawable(R.drawable.shape_take_time_select));
        }else{
            ((GridViewHolder) holder).tvStartTime.setTextColor(context.getResources().getColor(R.color.color_gray_black));
            ((GridViewHolder) holder).tvEndTime.setTextColor(context.getResources().getColor(R.color.color_gray_black));
            ((GridViewHolder) holder).tvLine.setTextColor(context.getResources().getColor(R.color.color_gray_black));
            ((GridViewHolder) holder).rela.setBackground(context.getResources().getDrawable(R.drawable.shape_take_time));
        }
        ((GridViewHolder) holder).ivDeleteTakeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one captured when this row was last bound.
                if (onDeleteReasonListener != null) {
                    onDeleteReasonListener.setOnDeleteListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return loginSchedules.size();
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer tag, so the row must have been bound before it can be clicked.
        int position = (int) view.getTag();
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(view, position);
        }
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        TextView tvStartTime, tvEndTime, tvLine;
        ImageView ivDeleteTakeTime;
        RelativeLayout rela;

        GridViewHolder(final View view) {
            super(view);
            rela=(RelativeLayout) view.findViewById(R.id.rela);
            tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
            tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
            tvLine = (TextView) view.findViewById(R.id.tv_line);
            ivDeleteTakeTime = (ImageView) view.findViewById(R.id.iv_delete_take_time);
        }
    }

    public void setIsMyActivity(boolean isMyActivity) {
        this.isMyActivity = isMyActivity;
    }

    IOnItemClickListener onItemClickListener;
    IOnDeleteListener onDeleteReasonListener;

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDeleteListener(IOnDeleteListener onDeleteReasonListener) {
        this.onDeleteReasonListener = onDeleteReasonListener;
    }

    /**
     * Rebinds every row so the previously highlighted row goes back to gray; passing -1 clears the
     * highlight.
     */
    public void setCurrentSelect(int position){
        this.currentSelect=position;
        notifyDataSetChanged();
    }
}

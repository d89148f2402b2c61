/*
 * Shows LoginSchedule dates as selectable date rows, with one row highlighted and a delete icon on
 * every row except the first. setDateDatas and setCurrentSelect replace state and rebind all rows.
 * Row taps go through the adapter's own onClick, which reads the position tag set during binding
 * and passes it to the week-click listener. The delete icon passes its bound position to the
 * date-delete listener. onCreateViewHolder can build an add-button row for TYPE_ADD, but
 * getItemViewType returns TYPE for every position, so every row is created and bound as a date
 * row.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.LoginSchedule;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemWeekClickListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnTakeTimeDateDeleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 取钥匙的时间段Adapter
 */
public class TakeTimeDialogDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<LoginSchedule> loginSchedules = new ArrayList<>();
    /**
     * -1 matches no position, so no date is highlighted at first.
     */
    private int currentSelect = -1;
    /**
     * View-type codes: TYPE_ADD selects the add layout in onCreateViewHolder, and any other value
     * selects the date layout.
     */
    private int TYPE_ADD = 1;
    private int TYPE = 2;

    public TakeTimeDialogDateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts share this adapter as their click handler, so a tap on either kind of row
        // reaches onClick.
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_take_key_time_dialog_date_add, parent, false);
            view.setOnClickListener(this);
            return new AddViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_take_key_time_date, parent, false);
            view.setOnClickListener(this);
            return new GridViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The tag is set before the type check, so an add row would also report its position when
        // clicked.
        holder.itemView.setTag(position);
        // An add row shows no schedule data, so binding stops here.
        if (getItemViewType(position) == TYPE_ADD) {
            return;
        } else {
            LoginSchedule entity = loginSchedules.get(position);
            ((GridViewHolder) holder).tvDate.setText(entity.getScheduleDate());
            // INVISIBLE still takes up layout space, unlike GONE, so the first row keeps the same
            // width as the others.
            if (position == 0) {
                ((GridViewHolder) holder).ivDeleteTakeTime.setVisibility(View.INVISIBLE);
            } else {
                ((GridViewHolder) holder).ivDeleteTakeTime.setVisibility(View.VISIBLE);
            }
            // Both branches reset text colour and background so that a recycled view does not keep
            // an earlier highlight.
            if (currentSelect == position) {
                ((GridViewHolder) holder).tvDate.setTextColor(context.getResources().getColor(R.color.color_white));
                ((GridViewHolder) holder).tvDate.setBackground(context.getResources().getDrawable(R.drawable.shape_take_time_select));
            } else {
                ((GridViewHolder) holder).tvDate.setTextColor(context.getResources().getColor(R.color.color_gray_black));
                ((GridViewHolder) holder).tvDate.setBackground(context.getResources().getDrawable(R.drawable.shape_take_time));
            }
            ((GridViewHolder) holder).ivDeleteTakeTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteListener != null) {
                        // Passes the position captured at bind time.
                        onDeleteListener.setOnDateDeleteListener(position);
                    }
                }
            });
        }
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        ImageView ivDeleteTakeTime;

        GridViewHolder(final View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            ivDeleteTakeTime = (ImageView) view.findViewById(R.id.iv_delete_take_time);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {
        ImageView ibAdd;

        AddViewHolder(final View view) {
            super(view);
            ibAdd = (ImageView) view.findViewById(R.id.ib_add);
        }
    }

    private IOnItemWeekClickListener onItemClickListener;
    private IOnTakeTimeDateDeleteListener onDeleteListener;


    public void setOnItemClickListener(IOnItemWeekClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDeleteListener(IOnTakeTimeDateDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }


    public void setDateDatas(List<LoginSchedule> loginSchedules) {
        this.loginSchedules = loginSchedules;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the old highlight is cleared; -1 leaves no row highlighted.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return  TYPE;
    }

    @Override
    public int getItemCount() {
        // The list set by setDateDatas must not be null.
        return loginSchedules.size();
    }

    @Override
    public void onClick(View view) {
        // Depends on the Integer tag that onBindViewHolder sets.
        int position = (int) view.getTag();
        if (null != onItemClickListener) {
            onItemClickListener.onItemWeekClick(position);
        }
    }
}

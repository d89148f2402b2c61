/*
 * Shows each week as a checkbox row whose checked state mirrors the week's isSelect flag, and
 * reports row taps to a listener as positions. The list comes from setWeekList and is read by
 * position during binding. A tap does not change the flag here; it only reports the position, and
 * the checkbox changes only when rows are rebound from updated Week objects.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.Week;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemWeekClickListener;

import java.util.List;

public class UserWeekAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Week> weeks;
    private int currentPosition=0;
    private IOnItemWeekClickListener onItemClickListener;

    public UserWeekAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KeyViewHolder holder = new KeyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_add_week, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            KeyViewHolder userViewHolder = (KeyViewHolder) holder;
            Week week=weeks.get(position);
            userViewHolder.cbWeek.setText(week.getWeekName());
            // Set in both branches so a recycled row does not keep the check of an earlier week.
            if(week.isSelect()){
                userViewHolder.cbWeek.setChecked(true);
            }else{
                userViewHolder.cbWeek.setChecked(false);
            }

            //绑定点击事件
            if (onItemClickListener != null) {
                userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this row was bound.
                        onItemClickListener.onItemWeekClick(position);
                    }
                });
            }
        }catch (Exception e){
            Trace.elog("UserWeekAdapter---onBindViewHolder异常="+e);
        }
    }

    /**
     * Keeps the list by reference and rebinds all rows.
     */
    public void setWeekList(List<Week> weeks){
        this.weeks=weeks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return weeks.size();
    }

    /**
     * 设置当前选择位置
     * @param currentPosition
     */
    public void setCurrentPosition(int currentPosition) {
        // Rebinds every row, redrawing each checkbox from its week's isSelect flag.
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    /**
     * 绑定item的点击事件
     * @param listener
     */
    public void setOnItemClickListener(IOnItemWeekClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class KeyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbWeek;

        public KeyViewHolder(View view) {
            super(view);
            cbWeek = (CheckBox) view.findViewById(R.id.cb_week);
        }
    }
}

/*
 * Lists week days as rows, each holding a three-column grid of that day's time ranges drawn by a
 * nested UserTakeTimeWeekTimeAdapter. The caller passes the ordered weeks and a map from week to
 * its schedules through setScheduleList, and each bound row looks up its list in the map. In edit
 * mode, set through setIsUpdata before binding, this adapter becomes the nested adapter's click
 * and delete listener and relays both events to its own listeners.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.LoginSchedule;
import com.daltario.cloudkeyboxmanagement.entity.Week;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemTakeTimeWeekClickListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnTakeTimeWeekDeleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserTakeTimeWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IOnItemTakeTimeWeekClickListener, IOnTakeTimeWeekDeleteListener {
    private Context context;
    /**
     * Keyed by Week, so lookups rely on Week's equals and hashCode; a week with no entry or an
     * empty list gets no grid.
     */
    private HashMap<Week,List<LoginSchedule>> weekListHashMap=new HashMap<>();
    private List<Week> weeks=new ArrayList<>();
    private IOnItemTakeTimeWeekClickListener onItemClickListener;
    private IOnTakeTimeWeekDeleteListener onTakeTimeWeekDeleteListener;
    private GridLayoutManager gridLayoutManager;
    private UserTakeTimeWeekTimeAdapter takeTimeAdapter;
    /**
     * Edit-mode flag copied into each nested adapter at bind time; a change reaches rows only when
     * they are rebound.
     */
    private boolean updata;

    public UserTakeTimeWeekAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps both by reference and rebinds every row; the weeks list alone sets row count and
     * order.
     */
    public void setScheduleList(List<Week> weeks,HashMap<Week,List<LoginSchedule>> weekListHashMap) {
        this.weeks = weeks;
        this.weekListHashMap = weekListHashMap;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_take_time_week, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        List<LoginSchedule> list =weekListHashMap.get(weeks.get(position));
        h.itemView.setTag(position);
        GridViewHolder holder = (GridViewHolder) h;
        holder.tvWeek.setText(weeks.get(position).getWeekName());
        if (list != null&&list.size()!=0) {
            // A new layout manager and nested adapter are made on every bind, because one layout
            // manager cannot serve two RecyclerViews and each row needs its own week and list; the
            // fields hold only the latest pair.
            gridLayoutManager = new GridLayoutManager(context, 3);
            takeTimeAdapter = new UserTakeTimeWeekTimeAdapter(context);
            takeTimeAdapter.setIsUpdata(updata);
            // Only in edit mode are the relays attached, so otherwise grid taps and deletes reach
            // no listener.
            if(updata){
                //绑定item的点击事件
                takeTimeAdapter.setOnItemClickListener(this);
                takeTimeAdapter.setOnDeleteListener(this);
            }
            //根据新的LoginSchedule刷新适配器
            takeTimeAdapter.setScheduleList(list);
            holder.recyWeekTime.setLayoutManager(gridLayoutManager);
            takeTimeAdapter.setWeek(weeks.get(position));
            holder.recyWeekTime.setAdapter(takeTimeAdapter);
        } else {
            // Clearing the adapter keeps a recycled row from showing the grid of the week it was
            // last bound to.
            holder.recyWeekTime.setAdapter(null);
        }

    }

    public void setIsUpdata(boolean updata) {
        this.updata = updata;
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
        this.onTakeTimeWeekDeleteListener = listener;
    }

    @Override
    public int getItemCount() {
        return weeks.size();
    }
    /**
     * Relays the week and the tapped range's position within that week's schedule list unchanged
     * to the registered listener.
     */
    @Override
    public void onItemClick(Week week, int childCurrentPosition) {
        onItemClickListener.onItemClick(week,childCurrentPosition);
    }

    @Override
    public void setOnDeleteListener(Week week, int childCurrentPosition) {
        onTakeTimeWeekDeleteListener.setOnDeleteListener(week, childCurrentPosition);
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        TextView tvWeek;
        RecyclerView recyWeekTime;

        GridViewHolder(View view) {
            super(view);
            tvWeek = (TextView) itemView.findViewById(R.id.tv_week);
            recyWeekTime =  (RecyclerView) view.findViewById(R.id.recy_week_time);
        }
    }

}

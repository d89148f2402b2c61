/*
 * Shows Box names in a RecyclerView, one row per Box passed to setDataList, for the user to pick
 * from. onBindViewHolder tags each row view with its position, and onClick hands that position to
 * the IOnItemClickListener when one is set. The adapter keeps no selection state; the listener
 * decides what a tap means.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.Box;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectBoxListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 until setDataList replaces it with the caller's list.
     */
    private List<Box> dataLists = new ArrayList<>();
    private IOnItemClickListener onItemClickListener;

    public SelectBoxListAdapter(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_box_list_select, parent, false);
        // The adapter handles every row's clicks and tells rows apart only by the position tag.
        view.setOnClickListener(this);
        return new BoxListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Rewritten on each bind so a recycled view reports the row it currently shows.
        holder.itemView.setTag(position);
        BoxListViewHolder itemHolder = (BoxListViewHolder) holder;

        Box execute = dataLists.get(position);
        // Concatenating with "" turns whatever getBoxName returns into a String for setText.
        itemHolder.tvBoxName.setText(execute.getBoxName() + "");


    }

    public void setDataList(List<Box> dataLists) {
        this.dataLists = dataLists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    @Override
    public void onClick(View view) {

        // Reads back the Integer tag stored in onBindViewHolder.
        int position = (int) view.getTag();
        if (position >= 0) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        }

    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class BoxListViewHolder extends RecyclerView.ViewHolder {
        TextView tvBoxName;

        public BoxListViewHolder(View itemView) {
            super(itemView);
            tvBoxName = (TextView) itemView.findViewById(R.id.tv_box_name);


        }
    }
}

/*
 * Shows a list of selectable types by name in a popup. setSelectTypeList keeps the given list and
 * redraws all rows. onBindViewHolder writes each name and tags the row with its position, and
 * onClick reads that tag to report a tapped row to the listener from setOnItemClickListener.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.SelectType;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PopupSelectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<SelectType> selectTypeList = new ArrayList<>();
    private int currentPosition = -1;

    public PopupSelectListAdapter(Context context) {
        this.context = context;
    }

    private IOnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(IOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_type, parent, false);
        view.setOnClickListener(this);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Refreshed on every bind so that a recycled row reports the position it now shows when
        // tapped.
        holder.itemView.setTag(position);
        ListViewHolder listHolder = (ListViewHolder) holder;
        final SelectType selectType = selectTypeList.get(position);
        // Concatenation with an empty string makes a null name display as "null" instead of
        // throwing.
        listHolder.tvName.setText("" + selectType.getName());
    }

    public void setSelectTypeList(List<SelectType> selectTypeList) {
        // The list is kept by reference and must not be null, because getItemCount calls size on
        // it.
        this.selectTypeList = selectTypeList;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return selectTypeList.size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // Taps made before a listener is set are dropped without reading the tag.
            int pos = (int) view.getTag();
            mOnItemClickListener.onItemClick(view, pos);
        }
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ListViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}

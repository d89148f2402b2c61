/*
 * Shows a row of page buttons, pagerNum of them, each labelled with the pager_no string plus a
 * page number counted from 1. The selected page is drawn in the theme color and the others in
 * black. Selection is stored 1-based in selectPosition while RecyclerView positions start at 0, so
 * binding compares selectPosition-1 with the position. Taps tell the listener and then move the
 * selection; setCurrentPager lets the caller set it directly.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;

public class SelectPagerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Item count only: rows are generated from their index, with no backing list.
     */
    private int pagerNum;
    //当前选中的页码（从1开始），0表示无选中项
    private int selectPosition = 0;

    private IOnItemClickListener mOnItemClickListener = null;


    public SelectPagerListAdapter(Context context) {
        this.context = context;
    }

    public void setPagerNum(int pagerNum) {
        this.pagerNum = pagerNum;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_pager, parent, false);
        view.setOnClickListener(this);
        return new ListViewHolder(view);
    }

    /**
     * Expects a 1-based page number, and 0 clears the highlight. Example: setCurrentPager(3)
     * highlights the row at position 2, labelled 3.
     */
    public void setCurrentPager(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        holder.itemView.setTag(position);
        ListViewHolder itemHolder = (ListViewHolder) holder;

        itemHolder.tvPager.setText(context.getString(R.string.pager_no)+(position+1));

        // With selectPosition 3 only position 2 matches. Every other row is reset to black, which
        // matters because recycled views keep their old color.
        if(selectPosition-1==position){
            itemHolder.tvPager.setTextColor(context.getResources().getColor(R.color.theme_color));
        }else {
            itemHolder.tvPager.setTextColor(context.getResources().getColor(R.color.color_black));
        }


    }

    @Override
    public int getItemCount() {
        //有多少项Item
        return pagerNum;
    }

    @Override
    public void onClick(View view) {

        // Without a listener, taps neither notify anyone nor change the highlighted page.
        if (mOnItemClickListener != null) {

            int position = (int) view.getTag();
            mOnItemClickListener.onItemClick(view, position);
            // Runs after the listener returns, so during the callback selectPosition still holds
            // the previous page. Tapping position 4 then highlights page 5.
            selectPosition = position + 1;
            notifyDataSetChanged();

        }

    }


    class ListViewHolder extends RecyclerView.ViewHolder {


        TextView tvPager;

        ListViewHolder(View itemView) {
            super(itemView);
            tvPager = (TextView) itemView.findViewById(R.id.tv_pager);
        }
    }
}

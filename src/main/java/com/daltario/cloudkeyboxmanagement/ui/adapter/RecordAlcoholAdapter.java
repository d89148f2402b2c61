/*
 * Shows alcohol test records as numbered rows in a RecyclerView. Each row gets its box name, user
 * name, record time and a reading in mg/100ml. setKeyRecordList replaces the list and redraws it.
 * Each bound row stores its position as a view tag, and the adapter acts as the click handler for
 * every row, so onClick can pass that position to the listener set by setOnItemClickListener.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.RecordAlcohol;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecordAlcoholAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 and nothing is drawn before
     * setKeyRecordList is called.
     */
    private List<RecordAlcohol> keyRecordList = new ArrayList<>();
    private IOnItemClickListener onItemClickListener;

    public RecordAlcoholAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false keeps the parent's layout params
            // while leaving RecyclerView to attach the view; the adapter is then set as the row's
            // click handler.
            View view = LayoutInflater.from(context).inflate(R.layout.item_record_alcohol, parent, false);
            view.setOnClickListener(this);
            return new KeyRecordViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stores the position as an Integer tag; onClick unboxes it, so this tag must be set
        // before a row can report a click.
        holder.itemView.setTag(position);
        RecordAlcohol key = keyRecordList.get(position);
            KeyRecordViewHolder KeyRecordViewHolder = (KeyRecordViewHolder)holder;
            // Row numbers start at 1, so position 0 shows "1"; the empty-string concatenation
            // turns the int into text.
            KeyRecordViewHolder.tvNum.setText(position + 1 + "");
            //当前酒精记录值/100ml
            KeyRecordViewHolder.tv_alcohol_value.setText(key.getAlcoholTestResult()+"mg/100ml");
            //盒子名称
            KeyRecordViewHolder.tv_box_name.setText(key.getBoxName()+"");
            //用户名称
            KeyRecordViewHolder.tv_user_name.setText(key.getLoginName()+"");
            // Concatenating with "" means a null value shows as the text "null" rather than
            // failing.
            KeyRecordViewHolder.tv_time.setText(key.getRecordTime()+"");
    }

    /**
     * Keeps the caller's list by reference, without copying it, and notifyDataSetChanged makes
     * every visible row rebind against it.
     */
    public void setKeyRecordList(List<RecordAlcohol> lists) {
        keyRecordList = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return keyRecordList.size();
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Reads back the position stored by onBindViewHolder, so the index passed on is the one
        // from the last bind.
        int position = (int)view.getTag();
        if (position < 0) {
            return;
        }

        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }


    /**
     * Looks up the five text views once per inflated row, so binding only sets text and does no
     * lookups.
     */
    private class KeyRecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum,tv_box_name,tv_user_name,tv_time,tv_alcohol_value;


        public KeyRecordViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            tv_box_name = itemView.findViewById(R.id.tv_box_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_alcohol_value = itemView.findViewById(R.id.tv_alcohol_value);
        }
    }
}

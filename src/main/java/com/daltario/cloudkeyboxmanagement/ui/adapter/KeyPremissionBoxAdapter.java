/*
 * Shows a list of boxes as selectable tiles, each with a name and a delete icon, and reports taps
 * through two listener interfaces. setData and setCurrentSelect both rebind every row.
 * onBindViewHolder tags each row with its position, and the shared onClick reads that tag back for
 * item taps, while each row's delete icon gets its own listener at bind time. The selected index
 * only changes the tile background.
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
import com.daltario.cloudkeyboxmanagement.entity.Box;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnDeleteListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class KeyPremissionBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Index of the highlighted box; -1 matches no position, so no tile is highlighted until
     * setCurrentSelect is called.
     */
    private int currentSelect = -1;
    IOnItemClickListener onItemClickListener;
    IOnDeleteListener onDeleteReasonListener;

    public KeyPremissionBoxAdapter(Context context) {
        this.context = context;
    }

    private List<Box> keyPremission = new ArrayList<>();

    public void setData(List<Box> keyPremission) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // only after another notify.
        this.keyPremission = keyPremission;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_key_premission_box, parent, false);
        // The adapter is the click listener for every row; it finds the row from the position tag
        // set in onBindViewHolder.
        inflate.setOnClickListener(this);
        return new GridViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Box box = keyPremission.get(position);

        // Set on each bind, because recycled views keep the tag of the row they showed before.
        holder.itemView.setTag(position);
        final GridViewHolder gridViewHolder = (GridViewHolder) holder;
        gridViewHolder.tvBoxName.setText(box.getBoxName());

        // Captures the position at bind time; setData and setCurrentSelect both rebind all rows,
        // which replaces this listener with one for the current position.
        gridViewHolder.ivDeleteBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteReasonListener != null) {
                    onDeleteReasonListener.setOnDeleteListener(view, position);
                }
            }
        });

        if (currentSelect == position) {
            gridViewHolder.tvBoxName.setBackgroundResource(R.drawable.shape_temp_key_premission_box_select);
        } else {
            gridViewHolder.tvBoxName.setBackgroundResource(R.drawable.shape_temp_key_premission_box_no_select);

        }

    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDeleteListener(IOnDeleteListener onDeleteReasonListener) {
        this.onDeleteReasonListener = onDeleteReasonListener;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        // Rebinds all rows so both the old and the new tile update their background, e.g. moving
        // from 2 to 5 repaints both.
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return keyPremission.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();

        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rela;
        TextView tvBoxName;
        ImageView ivDeleteBox;

        GridViewHolder(View itemView) {
            super(itemView);
            this.rela = (RelativeLayout) itemView.findViewById(R.id.rela);
            this.tvBoxName = (TextView) itemView.findViewById(R.id.tv_box_name);
            this.ivDeleteBox = (ImageView) itemView.findViewById(R.id.iv_delete_box);


        }
    }
}

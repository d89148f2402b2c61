/*
 * Lists keys as checkable key-number cells, in either multiple- or single-selection mode. In
 * multiple mode each cell's check state comes from the key's own isSelect() flag. In single mode
 * only the position stored by setSelectPosition is checked. A click only passes the tagged
 * position to the listener, so the caller must update the selection and refresh.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.Key;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.Utils;

import java.util.List;

public class KeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<Key> keyList;
    /**
     * -1 means no key is checked in single mode.
     */
    private int selectPosition = -1;
    private IOnItemClickListener onItemClickListener;
    /**
     * Read on each bind to choose how check states are derived.
     */
    public boolean isMultipleSelection = true;

    public KeyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_key, parent, false);
        view.setOnClickListener(this);
        return new KeyViewHolder(view);
    }

    /**
     * Needs to be called before the list is shown, since getItemCount reads keyList directly.
     */
    public void setData(List<Key> keyList) {
        this.keyList = keyList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        KeyViewHolder keyViewHolder = (KeyViewHolder) holder;
        Key key = keyList.get(position);
        // The key number is formatted by Utils.checkKeyNo, and appending "" turns the result into
        // a String.
        keyViewHolder.cbKeyNo.setText(Utils.checkKeyNo(key.getKeyNo()) + "");
        if (isMultipleSelection) {
            if (key.isSelect()) {
                keyViewHolder.cbKeyNo.setChecked(true);
            } else {
                keyViewHolder.cbKeyNo.setChecked(false);
            }
        } else {
            if (selectPosition == position) {
                keyViewHolder.cbKeyNo.setChecked(true);
            } else {
                keyViewHolder.cbKeyNo.setChecked(false);
            }
        }


    }

    /**
     * Does not notify the adapter, so the new mode shows on the next bind, for example after
     * setData or setSelectPosition.
     */
    public void setMultipleSelection(boolean isMultipleSelection) {
        this.isMultipleSelection = isMultipleSelection;
    }

    @Override
    public int getItemCount() {
        return keyList.size();
    }


    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * Redraws every cell so the cell checked before is cleared; passing -1 unchecks all cells.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
    }


    class KeyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbKeyNo;

        public KeyViewHolder(@NonNull View itemView) {
            super(itemView);
            cbKeyNo = itemView.findViewById(R.id.cb_key_no);
        }
    }
}

/*
 * Draws each key box described by a WebSocketReceveBox as a tile. A tile shows the box name, its
 * counts of free, in-use, reserved and timed-out keys, an offline marker, and a background for its
 * most urgent state. setDataList replaces the list and redraws everything, and onBindViewHolder
 * converts the counts with Integer.valueOf to decide which labels are visible. Tile height is
 * computed from the screen width and the current orientation on each bind. Clicks pass the tagged
 * position to the registered listener.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveBox;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.daltario.cloudkeyboxmanagement.utils.ScrrenOrientation;

import java.util.ArrayList;
import java.util.List;

public class BoxListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public static int BoxCount = 12;
    private Context context;
    private List<WebSocketReceveBox> dataLists = new ArrayList<>();
    private IOnItemClickListener onItemClickListener;

    public BoxListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_box_list, parent, false);
        // Every tile shares this adapter as its click listener.
        view.setOnClickListener(this);
        return new BoxListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read back by onClick to learn which tile was tapped.
        holder.itemView.setTag(position);
        BoxListViewHolder boxListViewHolder = (BoxListViewHolder) holder;
        WebSocketReceveBox data = dataLists.get(position);
        boxListViewHolder.tvBoxName.setText(data.getBoxName() + "");
        // Free keys are the total minus those in use, so 10 total with 3 in use shows 7. A result
        // of 0 or less hides the label.
        if (Integer.valueOf(data.getCountKeyAll()) - Integer.valueOf(data.getCountUsing()) > 0) {
            boxListViewHolder.tvFreeKeyNum.setText((Integer.valueOf(data.getCountKeyAll()) - Integer.valueOf(data.getCountUsing())) + "");
            boxListViewHolder.tvFreeKeyNum.setVisibility(View.VISIBLE);
        } else {
            boxListViewHolder.tvFreeKeyNum.setVisibility(View.GONE);
        }

        // The in-use count is shown only when it is positive.
        if (Integer.valueOf(data.getCountUsing()) > 0) {
            boxListViewHolder.tvUsedKeyNum.setVisibility(View.VISIBLE);
            boxListViewHolder.tvUsedKeyNum.setText(data.getCountUsing() + "");
        } else {
            boxListViewHolder.tvUsedKeyNum.setVisibility(View.GONE);
        }

        // This check only sets the text or hides the label. The reserve check further down always
        // runs and settles the visibility.
        if (Integer.valueOf(data.getCountReserve()) > 0) {
            boxListViewHolder.tvAppointmentKeyNum.setText(data.getCountReserve() + "");
        } else {
            boxListViewHolder.tvAppointmentKeyNum.setVisibility(View.GONE);
        }

        // When the warning flag is set, the warning label is shown whatever the timeout count is.
        // Otherwise it appears only for a positive timeout count.
        if (data.isWarningFlag()) {
            boxListViewHolder.tvWarningKeyNum.setText((data.getCountTimeout() + 1) + "");
            boxListViewHolder.tvWarningKeyNum.setVisibility(View.VISIBLE);
        } else {
            if (Integer.valueOf(data.getCountTimeout()) > 0) {
                boxListViewHolder.tvWarningKeyNum.setText(data.getCountTimeout() + "");
                boxListViewHolder.tvWarningKeyNum.setVisibility(View.VISIBLE);
            } else {
                boxListViewHolder.tvWarningKeyNum.setVisibility(View.GONE);
            }

        }

        if (Integer.valueOf(data.getCountReserve()) > 0) {
            boxListViewHolder.tvAppointmentKeyNum.setText(data.getCountReserve() + "");
            boxListViewHolder.tvAppointmentKeyNum.setVisibility(View.VISIBLE);

        } else {
            boxListViewHolder.tvAppointmentKeyNum.setVisibility(View.GONE);
        }
        // The offline marker is visible exactly when the online flag is false.
        if (data.isOnlineFlag()) {
            boxListViewHolder.tvOffLine.setVisibility(View.GONE);
        } else {
            boxListViewHolder.tvOffLine.setVisibility(View.VISIBLE);
        }

        // The background takes the first state that applies, in this order: warning flag, timeout
        // count above 0, reserve count above 0, in-use count above 0, otherwise free. A box with 2
        // reserved keys and 1 in use therefore gets the appointment background.
        if (data.isWarningFlag()) {
            holder.itemView.setBackgroundResource(R.drawable.shape_box_item_bg_warning);
        } else {
            if (Integer.valueOf(data.getCountTimeout()) > 0) {
                holder.itemView.setBackgroundResource(R.drawable.shape_box_item_bg_over_time);
            } else {
                if (Integer.valueOf(data.getCountReserve()) > 0) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_box_item_bg_appointment);
                } else {
                    if (Integer.valueOf(data.getCountUsing()) > 0) {
                        holder.itemView.setBackgroundResource(R.drawable.shape_box_item_bg_usering);
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.shape_box_item_bg_free);
                    }
                }
            }

        }

        // Orientation is read on every bind, so each tile takes the current orientation. Landscape
        // uses a quarter of the screen width divided by 1.8, and portrait uses half the width
        // divided by 1.9, so a 1080-wide portrait screen gives 540 / 1.9 ≈ 284 pixels.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (ScrrenOrientation.getReallyScrrenOrientation(context) == ScrrenOrientation.ORIENTATION_LANDSCAPE) {
            params.height = (int) ((PhoneUtils.getScreenWidth(context) / 4) / 1.8);
        } else {
            params.height = (int) ((PhoneUtils.getScreenWidth(context) / 2) / 1.9);
        }
        holder.itemView.setLayoutParams(params);

    }


    /**
     * Keeps the caller's list reference rather than a copy, and redraws all tiles.
     */
    public void setDataList(List<WebSocketReceveBox> dataLists) {
        this.dataLists = dataLists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Negative positions are ignored.
        if (position >= 0) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    }

    /**
     * Holds the six labels, looked up once for each inflated tile.
     */
    private class BoxListViewHolder extends RecyclerView.ViewHolder {

        TextView tvBoxName;
        TextView tvFreeKeyNum;
        TextView tvUsedKeyNum;
        TextView tvAppointmentKeyNum;
        TextView tvWarningKeyNum;
        TextView tvOffLine;

        public BoxListViewHolder(@NonNull View itemView) {
            super(itemView);
            tvBoxName = itemView.findViewById(R.id.tv_box_name);
            tvFreeKeyNum = itemView.findViewById(R.id.tv_free_key_num);
            tvUsedKeyNum = itemView.findViewById(R.id.tv_used_key_num);
            tvAppointmentKeyNum = itemView.findViewById(R.id.tv_appointment_key_num);
            tvWarningKeyNum = itemView.findViewById(R.id.tv_warning_key_num);
            tvOffLine = itemView.findViewById(R.id.tv_off_line);
        }
    }
}

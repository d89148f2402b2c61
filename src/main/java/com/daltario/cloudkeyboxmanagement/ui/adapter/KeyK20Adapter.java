/*
 * Renders a fixed grid of 20 key slots and maps each WebSocketReceveKey's type and state to one of
 * the K20 icons. The list passed to setKeyEntityList fills slots by index, and any remaining slots
 * show only their 1-based number. Binding tags each item view with its position so that onClick
 * can forward clicks on filled slots to the IOnItemClickListener. A key in state 3 triggers the
 * IDislocationListener with its key number whenever it is bound, and setSelectPosition refreshes
 * the previous and current selection.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.ui.listener.IDislocationListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyK20Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View
        .OnClickListener {
    /**
     * The list's size marks where real keys end and numbered placeholders begin among the 20
     * slots.
     */
    private List<WebSocketReceveKey> keyEntities = new ArrayList<>();
    private IDislocationListener dislocationListener;
    /**
     * -1 means nothing selected; lastPosition lets setSelectPosition redraw the slot that was
     * selected before.
     */
    private int selectPosition = -1;
    private int lastPosition = -1;
    private Context context;
    private IOnItemClickListener mOnItemClickListener = null;

    public KeyK20Adapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list reference and rebinds all 20 slots.
     */
    public void setKeyEntityList(List<WebSocketReceveKey> data) {
        this.keyEntities = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public void setDislocationListener(IDislocationListener listener) {
        this.dislocationListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(context).inflate(R.layout.item_key_k20,parent,false);
        // One shared listener for all items; the position is read from the view tag during
        // onClick.
        holder.setOnClickListener(this);
        return new KeyK20Adapter.GridViewHolder(holder);
    }

    /**
     * Holds the icon, label and container views of a slot for reuse across binds.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIconKey;
        TextView tvKeyNo;
        RelativeLayout relaItem;

        public GridViewHolder(View itemView) {
            super(itemView);
            ivIconKey = itemView.findViewById(R.id.iv_icon_key);
            tvKeyNo = itemView.findViewById(R.id.tv_key_no);
            relaItem = itemView.findViewById(R.id.rela_item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            KeyK20Adapter.GridViewHolder gridViewHolder = (KeyK20Adapter.GridViewHolder) holder;

            // Reset on every bind because recycled views may have shown another position.
            holder.itemView.setTag(position);
            // Positions 4–7 and 12–15 align to the right, the others to the left; for example, 13
            // goes right and 8 goes left.
            if (position >= 4 && position <= 7 || position >= 12 && position <= 15) {
                gridViewHolder.relaItem.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            } else {
                gridViewHolder.relaItem.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
            //设置item高度
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Height is 11% of the screen width: on a 1080 px wide screen, (int) 118.8 = 118 px.
            int dis = PhoneUtils.getScreenWidth(context);
            layoutParams.height = (int) (dis * 0.11);
            gridViewHolder.relaItem.setLayoutParams(layoutParams);


            // Placeholder slot: the old image is cleared first, then the 1-based slot number is
            // shown, for example 17 at position 16.
            if (position >= keyEntities.size()) {
                gridViewHolder.ivIconKey.setImageDrawable(null);
                gridViewHolder.tvKeyNo.setText((position + 1) + "");
                return;
            }
            // Remains 0 for key types other than 0 and 1 before it reaches setImageResource.
            int keyRes = 0;

            //设置图标
            WebSocketReceveKey key = keyEntities.get(position);
            int i = key.getKeyType();
            switch (i) {
                case 0:
                    //空位
                    keyRes = R.mipmap.icon_k20_offline;
                    break;
                case 1:
                    //已绑定设备
                    if (key.isReserveFlag()) {
                        keyRes = R.mipmap.icon_k20_online;
                        break;
                    }

                    switch (key.getKeyState()) {
                        //在位，正常
                        case 0:
                            //不在位，正常
                        case 1:
                            keyRes = R.mipmap.icon_k20_online;
                            break;
                        //不在位，异常
                        case 3:
                            // The listener is called on each bind of a state-3 key, so one key can
                            // be reported many times.
                            if (dislocationListener != null)
                            {
                                dislocationListener.dislocationListener(key.getKeyNo());
                            }
                            keyRes = R.mipmap.icon_k20_warning;
                            break;
                        //在位，超时未关锁
                        case 4:
                            // State 4 uses the same warning icon as state 3 but does not notify
                            // the dislocation listener.
                            keyRes = R.mipmap.icon_k20_warning;
                            break;
                        default:
                            keyRes = R.mipmap.icon_k20_offline;
                            break;
                    }
                    break;
                default:
                    break;
            }

            gridViewHolder.ivIconKey.setImageResource(keyRes);
            // Filled slots show the key's number from the data rather than their position.
            gridViewHolder.tvKeyNo.setText(keyEntities.get(position).getKeyNo() + "");

        } catch (Exception e) {
            // Errors during binding are logged with the position and not rethrown.
            Trace.e("error=" + e + "   position=" + position);
        }
    }

    /**
     * Example: with last = 3, calling with 7 refreshes 3, then 7; calling with -1 afterwards
     * refreshes 7 and clears last. The first branch also handles the start, when nothing was
     * selected yet.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        if (position != -1 || lastPosition == -1) {
            if (lastPosition != -1) {
                notifyItemChanged(lastPosition);
            }
            lastPosition = position;
            notifyItemChanged(position);
        }else{
            notifyItemChanged(lastPosition);
            lastPosition = position;
        }
    }

    @Override
    public void onClick(View v) {

        try {
            if (mOnItemClickListener != null) {
                // Uses the tag set in onBindViewHolder; a failed cast or an out-of-range position
                // ends without calling the listener.
                int position = (int) v.getTag();
                if (position >= keyEntities.size())
                {
                    return;
                }
                mOnItemClickListener.onItemClick(v, position);
            }
        } catch (Exception e) {
            Trace.e("onClick==" + e);
        }
    }

    @Override
    public int getItemCount() {
        // Always 20 slots, filled or not.
        return 20;
    }
}

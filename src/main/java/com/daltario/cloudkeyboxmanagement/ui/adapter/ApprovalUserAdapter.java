/*
 * Shows approval users as round badges, each carrying two characters of the login name, and can
 * add one "add" cell after the last user. setType picks the mode: with TYPE_SHOW only users
 * appear, and any other value adds the add cell. onBindViewHolder colours the first nine users by
 * position and later ones through getRandom, which keeps its last pick in lastColorInt. Only the
 * add cell is wired to onClick, which reads the position stored in the view's tag and passes it to
 * the listener set with setOnItemClickListener.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.ApprovalUser;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ApprovalUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private int TYPE_USER = 0;
    public static int TYPE_SHOW = 1;
    /**
     * Compared against view types, while TYPE_SHOW, which has the same value 1, is compared
     * against the mode held in type.
     */
    private int TYPE_ADD = 1;
    private List<ApprovalUser> userList = new ArrayList<>();
    private IOnItemClickListener onItemClickListener;
    private int[] colorBg = new int[]{R.drawable.shape_approval_user_1, R.drawable.shape_approval_user_2, R.drawable.shape_approval_user_3, R.drawable.shape_approval_user_4,
            R.drawable.shape_approval_user_5, R.drawable.shape_approval_user_6, R.drawable.shape_approval_user_7, R.drawable.shape_approval_user_8, R.drawable.shape_approval_user_9};
    /**
     * Display mode; it is 0 by default, so a new adapter shows the add cell until
     * setType(TYPE_SHOW) is called.
     */
    int type =0;
    /**
     * Index returned by the last getRandom call; it starts at 0.
     */
    int lastColorInt=0;

    public ApprovalUserAdapter(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_USER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_approval_user, parent, false);
            return new UserViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_approval_user_add, parent, false);
            // Only add cells get the click listener, so tapping a user badge reports nothing.
            view.setOnClickListener(this);
            return new ApprovalAddViewHolder(view);
        }
    }

    public void setData(List<ApprovalUser> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is stored as the tag so that onClick can report it.
        holder.itemView.setTag(position);
        if (getItemViewType(position) == TYPE_USER) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            ApprovalUser user = userList.get(position);
            // A null or empty name skips the text update.
            if (!TextUtils.isEmpty(user.getLoginName())) {
                if (user.getLoginName().length() > 2) {
                    // A name longer than two characters is cut to two: when Utils.isChinese
                    // accepts it the last two characters are kept, otherwise the first two, so
                    // "Alexander" shows "Al".
                    if (Utils.isChinese(user.getLoginName())) {
                        userViewHolder.tvName.setText(user.getLoginName().substring(user.getLoginName().length()-2,user.getLoginName().length()));
                    } else {
                        userViewHolder.tvName.setText(user.getLoginName().substring(0, 2));
                    }
                } else {
                    userViewHolder.tvName.setText(user.getLoginName());
                }
            }
            // Positions 0 to 8 map to the nine drawables in order, and position 9 and later take
            // an index from getRandom.
            if ( position<colorBg.length){
                userViewHolder.tvName.setBackgroundResource(colorBg[position]);
            }else{
                userViewHolder.tvName.setBackgroundResource(colorBg[getRandom()]);
            }

        }
    }

    // Picks a background index that differs from the previously returned one
    public int  getRandom(){
        // Since count starts at 0, the loop only draws when lastColorInt is 0, and it repeats
        // until it gets a nonzero index. When lastColorInt is nonzero, the method returns 0 at
        // once, so successive calls alternate between 0 and a random index from 1 to 8.
        int count=0;
        while (count==lastColorInt){
            count = (int) (Math.random()*colorBg.length);
        }
        lastColorInt = count;
        return count;
    }

    @Override
    public int getItemCount() {
        if (type == TYPE_SHOW) {
            return userList.size();
        } else {
            // The extra slot is the add cell.
            return userList.size() + 1;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (type == TYPE_SHOW) {
            return TYPE_USER;
        } else {
            // The add cell sits just past the last user, for example at position 3 when there are
            // three users.
            if (position == userList.size()) {
                return TYPE_ADD;
            }
            return TYPE_USER;
        }

    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    class ApprovalAddViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivApprovalAdd;

        public ApprovalAddViewHolder(@NonNull View itemView) {
            super(itemView);
            ivApprovalAdd = itemView.findViewById(R.id.iv_approval_add);
        }
    }
}

/*
 * Shows approval users in a selection popup, each row holding a radio button and a login name.
 * setUserList keeps the given list and redraws all rows. Each row's radio state is read from the
 * user's isSelect flag. A tap on a row reports its position through the shared onClick to the
 * listener from setOnItemClickListener.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.ApprovalUser;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PopupSelectApprovaluserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<ApprovalUser> userList = new ArrayList<>();
    private int currentPosition = -1;

    public PopupSelectApprovaluserAdapter(Context context) {
        this.context = context;
    }

    private IOnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(IOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_approval_user, parent, false);
        view.setOnClickListener(this);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Stored so onClick can recover the row position; it is refreshed each time a recycled
        // view is bound again.
        holder.itemView.setTag(position);
        ListViewHolder listHolder = (ListViewHolder) holder;
        final ApprovalUser user = userList.get(position);
        //选择用户
        if (user.isSelect()) {
            // The checked state comes only from the model flag, so a tap changes nothing on screen
            // until that flag is updated and the rows are bound again, as setUserList does.
            listHolder.rbUser.setChecked(true);
        } else {
            listHolder.rbUser.setChecked(false);
        }
        // Concatenating with an empty string turns a null login name into the text "null" instead
        // of throwing.
        listHolder.tvUserName.setText("" + user.getLoginName());
    }

    public void setUserList(List<ApprovalUser> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is read only when a listener is set, so taps without one are ignored.
        if (mOnItemClickListener != null) {
            int pos = (int) view.getTag();
            mOnItemClickListener.onItemClick(view, pos);
        }
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbUser;
        TextView tvUserName;

        ListViewHolder(View itemView) {
            super(itemView);
            rbUser = itemView.findViewById(R.id.rb_user);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
        }
    }
}

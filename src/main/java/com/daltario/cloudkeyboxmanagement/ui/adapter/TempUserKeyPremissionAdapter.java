/*
 * Lists a temporary user's key permissions grouped by box. Each row shows a box name and one line
 * joining that box's keys as "keyNo - keyName" items separated by " , ". The row layout depends on
 * whether App reports domain number 3 or 4, but both layouts are read through the same holder and
 * view ids. Data arrives through setTempUserRecordList, and taps pass the row's position tag to
 * the item-click listener.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.TempDetails;
import com.daltario.cloudkeyboxmanagement.entity.TempKey;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时用户详情-钥匙权限适配器
 */
public class TempUserKeyPremissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<TempDetails.ListKeyRoleBean> tempUserListList = new ArrayList<>();

    public TempUserKeyPremissionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Both layouts must contain tv_box_name and tv_key, because one holder type serves both.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.item_temp_user_details_key_premission_longest, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_temp_user_details_key_premission, parent, false);
        }
        view.setOnClickListener(this);
        return new TempUserDetailsKeyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tag read back by onClick.
        holder.itemView.setTag(position);
        TempDetails.ListKeyRoleBean tempListList = tempUserListList.get(position);
        ((TempUserDetailsKeyViewHolder) holder).tvBoxName.setText(tempListList.getBoxName());
        List<TempKey> listKeyRoleDetailBeans = tempListList.getListKeyRoleDetail();
        // The key list from getListKeyRoleDetail must not be null, because the loop calls size()
        // on it.
        StringBuffer stringBuffer = new StringBuffer();
        // Example: keys (1, "A") and (2, "B") give "1 - A , 2 - B"; an empty key list leaves the
        // text empty.
        for (int i = 0; i < listKeyRoleDetailBeans.size(); i++) {
            // The last key gets no trailing separator.
            if (i == listKeyRoleDetailBeans.size() - 1) {
                stringBuffer.append(listKeyRoleDetailBeans.get(i).getKeyNo() + " - " + listKeyRoleDetailBeans.get(i).getKeyName());
            } else {
                stringBuffer.append(listKeyRoleDetailBeans.get(i).getKeyNo() + " - " + listKeyRoleDetailBeans.get(i).getKeyName() + " , ");
            }
        }
        ((TempUserDetailsKeyViewHolder) holder).tvKey.setText("" + stringBuffer.toString());
    }

    /**
     * Keeps the caller's list and rebinds every row.
     */
    public void setTempUserRecordList(List<TempDetails.ListKeyRoleBean> tempUserListList) {
        this.tempUserListList = tempUserListList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tempUserListList.size();
    }

    private class TempUserDetailsKeyViewHolder extends RecyclerView.ViewHolder {
        TextView tvBoxName, tvKey;

        public TempUserDetailsKeyViewHolder(View view) {
            super(view);
            tvBoxName = view.findViewById(R.id.tv_box_name);
            tvKey = view.findViewById(R.id.tv_key);
        }
    }

    private IOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        // Only a non-negative tag with a registered listener is forwarded.
        if (position >= 0 && null != onItemClickListener) {
            onItemClickListener.onItemClick(view, position);
        }
    }
}

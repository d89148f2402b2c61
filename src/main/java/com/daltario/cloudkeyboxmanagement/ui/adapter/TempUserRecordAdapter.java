/*
 * Shows temporary-user approval records. Each row has a login name, department, deadline, a
 * coloured status label and a nested six-column grid of approvers. Records arrive through
 * setTempUserRecordList, and row taps pass the position tag to the item-click listener. Every bind
 * creates a new ApprovalUserAdapter in TYPE_SHOW mode and a new GridLayoutManager, attaches them
 * to the row's nested RecyclerView and feeds them the userList field. Because of that, every row's
 * grid is given the same list instance.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.ApprovalUser;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时用户审核记录适配器
 */
public class TempUserRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Replaced by reference in setTempUserRecordList; it must not be null because getItemCount
     * calls size() on it.
     */
    private List<TempAndReserveDataList> tempAndReserveDataListList = new ArrayList<>();
    /**
     * One list shared by every row's nested approver grid; it is not tied to any particular
     * record.
     */
    private List<ApprovalUser> userList = new ArrayList<>();

    public TempUserRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_temp_user_record, parent, false);
        view.setOnClickListener(this);
        return new TempUserRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tag read back by onClick to identify the tapped record.
        holder.itemView.setTag(position);
        TempAndReserveDataList tempAndReserveDataList = tempAndReserveDataListList.get(position);
        ((TempUserRecordViewHolder) holder).tvUserName.setText(tempAndReserveDataList.getLoginName());
        ((TempUserRecordViewHolder) holder).tvDepart.setText("" + tempAndReserveDataList.getDeptName());
        ((TempUserRecordViewHolder) holder).tvEndTime.setText(tempAndReserveDataList.getDeadline());
        // Three apply results each set their own text and colour. Any other value leaves the label
        // unchanged, so a recycled row would keep whatever it showed before.
        if (tempAndReserveDataList.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_ING) {
            ((TempUserRecordViewHolder) holder).tvState.setText(context.getString(R.string.temporary_user_state_ing));
            ((TempUserRecordViewHolder) holder).tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_ing));
        } else if (tempAndReserveDataList.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_PASS) {
            ((TempUserRecordViewHolder) holder).tvState.setText(context.getString(R.string.temporary_user_state_pass));
            ((TempUserRecordViewHolder) holder).tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_pass));
        } else if (tempAndReserveDataList.getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_SHATDOWN) {
            ((TempUserRecordViewHolder) holder).tvState.setText(context.getString(R.string.temporary_user_state_shutdown));
            ((TempUserRecordViewHolder) holder).tvState.setTextColor(context.getResources().getColor(R.color.temp_user_state_shutdown));
        }
        // A new nested adapter is built on every bind, including each time a recycled row is
        // rebound while scrolling.
        ApprovalUserAdapter approvalUserAdapter = new ApprovalUserAdapter(context);
        approvalUserAdapter.setType(ApprovalUserAdapter.TYPE_SHOW);
        ((TempUserRecordViewHolder) holder).recyApprovalUser.setAdapter(approvalUserAdapter);
        // Span count 6: approvers are laid out six per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
        ((TempUserRecordViewHolder) holder).recyApprovalUser.setLayoutManager(gridLayoutManager);
        // Data is given to the nested adapter after it and its layout manager are attached to the
        // nested RecyclerView.
        approvalUserAdapter.setData(userList);
    }

    /**
     * Keeps the caller's list and rebinds every row, which also rebuilds every nested grid.
     */
    public void setTempUserRecordList(List<TempAndReserveDataList> tempAndReserveDataList) {
        this.tempAndReserveDataListList = tempAndReserveDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tempAndReserveDataListList.size();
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

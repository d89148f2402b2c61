/*
 * Lists departments in a selection popup, where a row can be chosen as a whole or, if the
 * department has sub-departments, opened through an arrow icon. Row taps go through the shared
 * onClick to the item listener. Arrow taps go straight to the child-selection listener with the
 * department and its position. setDepartmentList and setCurrentPosition both store their value and
 * redraw every row.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.Department;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISelectDepartListener;

import java.util.ArrayList;
import java.util.List;

public class PopupSelectDepartmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<Department> departmentList = new ArrayList<>();
    private ISelectDepartListener onSelectChildClick;
    private int currentPosition = -1;

    public PopupSelectDepartmentListAdapter(Context context) {
        this.context = context;
    }

    private IOnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(IOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnSelectChildClick(ISelectDepartListener onSelectChildClick) {
        this.onSelectChildClick = onSelectChildClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_depart, parent, false);
        view.setOnClickListener(this);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Set on each bind so onClick can report the current row position of a recycled view.
        holder.itemView.setTag(position);
        ListViewHolder listHolder = (ListViewHolder) holder;
        final Department department = departmentList.get(position);
        //选择部门
        listHolder.tvDepartName.setText("" + department.getDeptName());
        // A new arrow listener is attached on each bind, capturing this row's department and
        // position, so a recycled view never reports the department it showed before.
        if (department.isContainChildDept()) {
            listHolder.ivNextDepart.setVisibility(View.VISIBLE);
            listHolder.ivNextDepart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onSelectChildClick != null){
                        onSelectChildClick.getDepartMent(department,position);
                    }
                }
            });
        } else {
            // INVISIBLE keeps the arrow's space in the row layout. An invisible view receives no
            // taps, so a listener left from an earlier bind is not fired.
            listHolder.ivNextDepart.setVisibility(View.INVISIBLE);
        }
    }

    public void setDepartmentList(List<Department> departmentList) {
        this.departmentList = departmentList;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return departmentList.size();
    }

    @Override
    public void onClick(View view) {
        // The row position comes from the tag set in onBindViewHolder; taps are ignored while no
        // listener is set.
        if (mOnItemClickListener != null) {
            int pos = (int) view.getTag();
            mOnItemClickListener.onItemClick(view, pos);
        }
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        TextView tvDepartName;
        ImageView ivNextDepart;

        ListViewHolder(View itemView) {
            super(itemView);
            tvDepartName = itemView.findViewById(R.id.tv_depart_name);
            ivNextDepart = itemView.findViewById(R.id.iv_next_depart);
        }
    }
}

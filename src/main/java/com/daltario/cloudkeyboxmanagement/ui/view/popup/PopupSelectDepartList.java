/*
 * Shows a full-screen department picker in which the user walks down into child departments and
 * back up, keeping the path as a stack in selectDepartList. Callers construct it and call
 * builder() to inflate the layout, bind the views and create the adapter and PopupWindow. They
 * then call setData() and the two listener setters, then show(). show() resets the path to the
 * logged-in user's department. A child tap pushes onto the path and a back tap pops it, each
 * reported through selectChildAndBackClick. A row tap, or a title tap at the root level, ends the
 * selection through confirmClick and dismisses the popup.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Department;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.ui.adapter.PopupSelectDepartmentListAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISelectDepartListener;
import com.daltario.cloudkeyboxmanagement.ui.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class PopupSelectDepartList implements IOnItemClickListener {
    /**
     * Assigned by the binding class during builder(); all these views stay null until then.
     */
    RecyclerView recyPager;
    Button btnCancel;
    TextView tvBack;
    RelativeLayout relaPopup;
    TextView tvTitle;
    private Context mContext;
    private View rootView;

    private PopupWindow mPopup;  //选择部门弹窗
    private LinearLayoutManager mLayoutManager;
    private PopupSelectDepartmentListAdapter selectPagerListAdapter;

    private List<Department> departmentList = new ArrayList<>();

    /**
     * Path from the login department to the level on screen: index 0 is the root, and the last
     * entry is the one whose name is in the title.
     */
    private List<Department> selectDepartList = new ArrayList<>();
    private ISelectDepartListener selectChildAndBackClick;  //选择下级部门和返回上级点击
    private ISelectDepartListener confirmClick;
    private Login login;

    public PopupSelectDepartList(Context context, View rootView) {
        this.mContext = context;
        this.rootView = rootView;
    }

    public void setData(List<Department> departmentList) {
        this.departmentList = departmentList;
        if (selectPagerListAdapter != null) {
            selectPagerListAdapter.setDepartmentList(departmentList);
        }
        // The login is read here rather than in show(), so show() only seeds the root if setData()
        // ran first.
        login = DataUtils.getInstances().getLogin();
    }

    /**
     * 构建弹窗
     */
    public PopupSelectDepartList builder() {
        // 获取弹窗布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_select_department_list_view, null);
        // Fills recyPager, btnCancel, tvBack, relaPopup and tvTitle and routes their clicks to
        // onViewClicked; everything below relies on these fields.
        ButterKnife.bind(this, view);

        selectPagerListAdapter = new PopupSelectDepartmentListAdapter(mContext);
        mLayoutManager = new LinearLayoutManager(mContext);
        recyPager.setLayoutManager(mLayoutManager);
        recyPager.setAdapter(selectPagerListAdapter);
        selectPagerListAdapter.setOnItemClickListener(this);
        recyPager.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, mContext.getResources().getColor(R.color.color_line)));

        mPopup = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopup.setFocusable(false);
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOutsideTouchable(true);
        mPopup.setAnimationStyle(R.style.anim_popu);  //弹出动画

        //条目点击事件
        selectPagerListAdapter.setOnSelectChildClick(new ISelectDepartListener() {
            @Override
            public void getDepartMent(Department department, int position) {
                // The pushed entry comes from departmentList at the position, not from the
                // department argument. Example: with the path [A] and B tapped at position 2, the
                // path becomes [A, B], the title reads B and the back button appears.
                selectDepartList.add(departmentList.get(position));
                tvTitle.setText(departmentList.get(position).getDeptName());
                if (selectChildAndBackClick != null) selectChildAndBackClick.getDepartMent(department, position);
                if (tvBack.getVisibility() == View.GONE)
                    tvBack.setVisibility(View.VISIBLE);
                // Black marks a non-root title; the back handler restores theme_color once the
                // path is down to the root.
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_black));
            }
        });

        return this;
    }

    public void setOnConfirmClick(ISelectDepartListener departmentListener) {
        this.confirmClick = departmentListener;
    }

    public void setOnSelectChildAndBackClick(ISelectDepartListener selectDepartListener) {
        this.selectChildAndBackClick = selectDepartListener;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.rela_popup:
                mPopup.dismiss();
                break;
            case R.id.tv_back:
                if (selectChildAndBackClick != null) {
                    //返回上级部门
                    if (selectDepartList.size() - 1 > 0) {
                        selectDepartList.remove(selectDepartList.size() - 1);
                        selectChildAndBackClick.getDepartMent(selectDepartList.get(selectDepartList.size() - 1), 0);
                        tvTitle.setText(selectDepartList.get(selectDepartList.size() - 1).getDeptName());
                        if (selectDepartList.size() == 1) {
                            tvBack.setVisibility(View.GONE);
                            tvTitle.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                        }
                    }
                }

                break;
            case R.id.tv_title:
                // The title confirms only at the root level, passing the root department.
                if (selectDepartList.size() > 0 && selectDepartList.size() == 1) {
                    confirmClick.getDepartMent(selectDepartList.get(0), 0);
                    onDismiss();
                }

                break;
        }
    }

    /**
     * 消失
     */
    public PopupSelectDepartList onDismiss() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
        return this;
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        if (mPopup != null) {
            return mPopup.isShowing();
        }

        return false;
    }

    /**
     * builder() must run first, since mPopup is used without a null check. Each new showing
     * rebuilds the path from the login, so drill-down state from an earlier showing is discarded;
     * with no login the path stays empty and the title keeps its old text.
     */
    public PopupSelectDepartList show() {
        if (!mPopup.isShowing()) {
            selectDepartList.clear();
            if (login != null) {
                selectDepartList.add(new Department(login.getDeptID(), login.getDeptName()));
            }

            if (selectDepartList.size() > 0) {
                tvTitle.setText(login.getDeptName());
            }

            tvBack.setVisibility(View.GONE);
            mPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        }
        return this;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Confirms with a null department and only the row position, so the listener has to
        // resolve the row itself.
        confirmClick.getDepartMent(null, position);
        onDismiss();
    }
}

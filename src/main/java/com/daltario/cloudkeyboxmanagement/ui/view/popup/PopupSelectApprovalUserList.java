/*
 * Lets the user pick up to five approvers from a list in a full-screen popup and returns the picks
 * to a listener. builder inflates one of two layouts, binds the views through ButterKnife and
 * wires the adapter, and setData, show and the click handlers all need it to have run. Selection
 * lives in each ApprovalUser's select flag, with selectCount mirroring how many flags are set.
 * Confirm copies the flagged users into selectUserList, which is kept across setData calls so a
 * refreshed list comes back with earlier picks still marked.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.ApprovalUser;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.adapter.PopupSelectApprovaluserAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISelectApprovalUserListener;
import com.daltario.cloudkeyboxmanagement.ui.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择审批人列表
 */
public class PopupSelectApprovalUserList implements IOnItemClickListener {
    private PopupWindow mPopup;
    private Context mContext;
    private View rootView;
    RecyclerView recyPager;
    private PopupSelectApprovaluserAdapter popupSelectApprovaluserAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * This is the cap on selected users, and onItemClick refuses new picks once selectCount
     * reaches it.
     */
    private int maxSelectCount = 5;
    private List<ApprovalUser> userList = new ArrayList<>();
    private List<ApprovalUser> selectUserList = new ArrayList<>();
    private ISelectApprovalUserListener selectApprovalUserListener;
    private int selectCount = 0;
    TextView tvCount;
    TextView tvTitle;

    public PopupSelectApprovalUserList(Context context, View root) {
        this.mContext = context;
        this.rootView = root;
    }

    public void setData(List<ApprovalUser> userList) {
        // The count restarts at zero and is rebuilt only from matches with the last confirmed
        // picks. Flags already set on the incoming objects are left as they are and are not
        // counted.
        selectCount = 0;
        for (int i = 0; i < selectUserList.size(); i++) {
            for (int j = 0; j < userList.size(); j++) {
                // For each confirmed user, the first incoming user with the same login ID is
                // flagged and counted. For example, two earlier picks that are both present in the
                // new list make the counter read (2/5).
                if (selectUserList.get(i).getLoginID() == userList.get(j).getLoginID()) {
                    userList.get(j).setSelect(true);
                    selectCount++;
                    break;
                }
            }
        }
        this.userList = userList;
        if (popupSelectApprovaluserAdapter != null) {
            popupSelectApprovaluserAdapter.setUserList(userList);
        }
        // tvCount is bound in builder, so builder has to run before setData.
        tvCount.setText("(" + selectCount + "/" + maxSelectCount + ")");
    }

    public PopupSelectApprovalUserList builder() {
        View view;
        // Domain numbers 3 and 4 use the longest layout variant, and every other domain uses the
        // standard one.
        if (App.getInstances().getDomainNoInteger() == 4 || App.getInstances().getDomainNoInteger() == 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.popup_select_approval_list_view_longest, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.popup_select_approval_list_view, null);
        }
        // Binding fills recyPager, tvTitle and tvCount and routes clicks on cancel, the background
        // and confirm to onViewClicked.
        ButterKnife.bind(this, view);
        popupSelectApprovaluserAdapter = new PopupSelectApprovaluserAdapter(mContext);
        mLayoutManager = new LinearLayoutManager(mContext);
        recyPager.setLayoutManager(mLayoutManager);
        recyPager.setAdapter(popupSelectApprovaluserAdapter);
        popupSelectApprovaluserAdapter.setOnItemClickListener(this);
        recyPager.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, mContext.getResources().getColor(R.color.color_gray)));
        mPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopup.setFocusable(false);
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOutsideTouchable(true);
        mPopup.setAnimationStyle(R.style.anim_popu);
        tvCount.setVisibility(View.VISIBLE);
        return this;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.rela_popup:
                //退出
                mPopup.dismiss();
                break;
            case R.id.btn_confirm:
                // The confirmed list is rebuilt from the flags each time, and the same list object
                // goes to the listener, so a later confirm clears the list the listener received.
                selectUserList.clear();
                for (int i = 0; i < userList.size(); i++) {
                    if (userList.get(i).isSelect()) {
                        selectUserList.add(userList.get(i));
                    }
                }
                // The listener is called directly, so it has to be set through
                // setOnConfirmClicklistener before confirm is tapped.
                selectApprovalUserListener.selectApprovalUser(selectUserList);
                onDismiss();
                break;
        }
    }

    public void setOnConfirmClicklistener(ISelectApprovalUserListener selectApprovalUserListener) {
        this.selectApprovalUserListener = selectApprovalUserListener;
    }

    public void setTitle(String title) {
        // A null or empty title leaves the layout's title text unchanged.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public PopupSelectApprovalUserList onDismiss() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
        return this;
    }

    public boolean isShowing() {
        if (mPopup != null) {
            return mPopup.isShowing();
        }
        return false;
    }

    public PopupSelectApprovalUserList show() {
        if (!mPopup.isShowing()) {
            // NO_GRAVITY with zero offsets places the full-screen popup at the top left of the
            // root view's window.
            mPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        }
        return this;
    }

    @Override
    public void onItemClick(View view, int pos) {
        if (userList.get(pos).isSelect()) {
            userList.get(pos).setSelect(false);
            // This guard keeps the count from going below zero.
            if (selectCount >= 1) {
                selectCount--;
            }
        } else {
            // At the cap, tapping an unselected user changes nothing. With five picked, tapping a
            // sixth returns here, while tapping a picked one drops the count to four.
            if (selectCount == maxSelectCount) {
                return;
            }
            selectCount++;
            userList.get(pos).setSelect(true);
        }
        popupSelectApprovaluserAdapter.notifyItemChanged(pos);
        tvCount.setText("(" + selectCount + "/" + maxSelectCount + ")");
    }


}

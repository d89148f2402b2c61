/*
 * Shows a list of boxes in a drop-down popup below the root view and passes item taps to a
 * caller's listener. builder inflates and binds the layout, creates the adapter with this class as
 * its item listener, and builds the popup. setData, setOnDismissListener and show use those
 * objects, so builder has to run first. The popup is full width and as tall as its content.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.Box;
import com.daltario.cloudkeyboxmanagement.ui.adapter.SelectBoxListAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;

import java.util.List;

/**
 * 选择箱体列表
 */
public class PopupSelectBox implements IOnItemClickListener {
    private PopupWindow mPopup;
    private View rootView;
    private Context mContext;
    RecyclerView recyBoxList;
    private LinearLayoutManager linearLayoutManager;
    private SelectBoxListAdapter selectBoxListAdapter;


    private IOnItemClickListener onItemClickListener;

    public PopupSelectBox(Context context, View root) {
        this.mContext = context;
        this.rootView = root;
    }

    public PopupSelectBox builder() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.popup_select_box, null);
        ButterKnife.bind(this, view);
        selectBoxListAdapter = new SelectBoxListAdapter(mContext);
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyBoxList.setLayoutManager(linearLayoutManager);
        recyBoxList.setAdapter(selectBoxListAdapter);
        selectBoxListAdapter.setOnItemClickListener(this);
        mPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is not focusable but is touchable outside, so a touch outside it dismisses it.
        mPopup.setFocusable(false);
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOutsideTouchable(true);

        return this;
    }


    public void setOnConfirmClick(IOnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Each call replaces the adapter's list and redraws it in full.
     */
    public void setData(List<Box> list) {
        selectBoxListAdapter.setDataList(list);
        selectBoxListAdapter.notifyDataSetChanged();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mPopup.setOnDismissListener(onDismissListener);
    }


    public PopupSelectBox onDismiss() {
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

    public PopupSelectBox show() {
        if (!mPopup.isShowing()) {
            // show does nothing while the popup is already showing, so repeated calls do not
            // re-anchor it.
            mPopup.showAsDropDown(rootView);
        }
        return this;
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Taps are dropped when no listener was set through setOnConfirmClick, and otherwise the
        // view and position go through unchanged.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, pos);
        }
    }

}

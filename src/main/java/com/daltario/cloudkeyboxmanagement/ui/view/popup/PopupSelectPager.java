/*
 * Shows a full-screen popup that lists page numbers so the user can pick one. builder inflates the
 * layout and fills a RecyclerView through SelectPagerListAdapter with the page count. It registers
 * this object as both the adapter's item listener and the backdrop's click listener. A picked item
 * goes to the listener set through setOnConfirmClick, and then the popup closes; tapping the
 * backdrop only closes it. builder must run before show, setCurrentPager or any click, since those
 * use the popup and adapter it creates.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.adapter.SelectPagerListAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.MaxHeightRecyclerView;
import com.daltario.cloudkeyboxmanagement.ui.view.RecycleViewDivider;

public class PopupSelectPager implements IOnItemClickListener, View.OnClickListener {
    Context mContext;
    PopupWindow mPopup;
    View rootView;
    MaxHeightRecyclerView recyPager;
    TextView tvCancel;
    RelativeLayout relaPopup;
    LinearLayoutManager mLayoutManager;
    SelectPagerListAdapter selectPagerListAdapter;
    int popupHeight, popupWidth;
    IOnItemClickListener confirmClick;
    public PopupSelectPager(Context context, View rootView) {
        this.mContext = context;
        this.rootView = rootView;
    }

    /**
     * pagerNum goes straight to the adapter, which decides the rows; returning this lets show be
     * chained after builder.
     */
    public PopupSelectPager builder(int pagerNum) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_select_pager_num, null);
        recyPager = view.findViewById(R.id.recy_pager);
        relaPopup = view.findViewById(R.id.rela_popup);
        tvCancel = view.findViewById(R.id.tv_cancel);

        selectPagerListAdapter=new SelectPagerListAdapter(mContext);
        selectPagerListAdapter.setPagerNum(pagerNum);
        mLayoutManager = new LinearLayoutManager(mContext);
        recyPager.setLayoutManager(mLayoutManager);
        recyPager.setAdapter(selectPagerListAdapter);
        selectPagerListAdapter.setOnItemClickListener(this);
        recyPager.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, mContext.getResources().getColor(R.color.color_line)));

        mPopup = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A popup that is not focusable leaves key events such as Back with the window underneath.
        mPopup.setFocusable(false);
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOutsideTouchable(true);
        mPopup.setAnimationStyle(R.style.anim_popu);
        // Measuring with UNSPECIFIED gives the content's natural size for popupHeight and
        // popupWidth, while the popup itself still spans the whole parent.
        view.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
        relaPopup.setOnClickListener(this);
        return this;
    }

    /**
     * Passes the page to highlight on to the adapter, so it needs builder to have run first.
     */
    public void setCurrentPager(int currentPager) {
        selectPagerListAdapter.setCurrentPager(currentPager);
    }

    public void setOnConfirmClick(IOnItemClickListener confirmClick) {
       this.confirmClick=confirmClick;
    }


    /**
     * Does nothing while mPopup is still null before builder, and returns this for chaining.
     */
    public PopupSelectPager onDismiss() {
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

    /**
     * Shows the popup at the window origin with no gravity; a call while it is already showing
     * does nothing, and a call before builder throws.
     */
    public PopupSelectPager show() {
        if (!mPopup.isShowing()) {
            mPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        }
        return this;
    }

    @Override
    public void onItemClick(View view, int position) {
        confirmClick.onItemClick(view, position);
        onDismiss();
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through with no action.
        switch (v.getId()) {
            case R.id.rela_popup:
            case R.id.tv_cancel:
                mPopup.dismiss();
                break;
        }
    }
}

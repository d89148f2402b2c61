/*
 * Shows a full-screen list of SelectType rows with a title, passes the tapped row to one listener
 * and then closes. Callers construct it and call builder() to inflate the layout, bind the views
 * and create the adapter, divider, scroll listener and PopupWindow. Only then do they call
 * setData(), setTitle() and show(), because those use objects that builder() creates. Cancel and a
 * tap on the background layout close the popup without notifying the listener. A scroll listener
 * tracks the scroll direction and logs when a downward scroll comes to rest on the last row.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.SelectType;
import com.daltario.cloudkeyboxmanagement.ui.adapter.PopupSelectListAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.RecycleViewDivider;

import java.util.List;

public class PopupSelectList implements IOnItemClickListener {
    RecyclerView recyPager;
    Button btnCancel;
    RelativeLayout relaPopup;
    TextView tvTitle;

    private Context mContext;
    private View rootView;

    private PopupWindow mPopup;  //选择类型弹窗
    private LinearLayoutManager mLayoutManager;
    private PopupSelectListAdapter selectPagerListAdapter;

    private IOnItemClickListener onItemClickListener;
    /**
     * True while the latest onScrolled delta was downward; read when scrolling stops.
     */
    boolean isSlidingToLast = false;

    public PopupSelectList(Context context, View rootView) {
        this.mContext = context;
        this.rootView = rootView;
    }

    /**
     * 构建弹窗
     */
    public PopupSelectList builder() {
        // 获取弹窗布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_select_type_list_view, null);
        ButterKnife.bind(this, view);

        selectPagerListAdapter = new PopupSelectListAdapter(mContext);
        mLayoutManager = new LinearLayoutManager(mContext);
        recyPager.setLayoutManager(mLayoutManager);
        recyPager.setAdapter(selectPagerListAdapter);
        // The popup receives the adapter's row taps and relays them in onItemClick.
        selectPagerListAdapter.setOnItemClickListener(this);
        recyPager.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, mContext.getResources().getColor(R.color.line_color)));
        recyPager.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 判断是否滚动到底部，并且是向下滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition() == (layoutManager.getItemCount() - 1)) {
                    if (isSlidingToLast) {
                        Trace.e("到底部了");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });


        mPopup = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopup.setFocusable(false);
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOutsideTouchable(true);
        mPopup.setAnimationStyle(R.style.anim_popu);  //弹出动画

        return this;
    }

    public void setOnConfirmClick(IOnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Rows are handed to the adapter only after builder(); a list passed earlier is not kept.
     */
    public void setData(List<SelectType> selectTypeList) {
        if (selectPagerListAdapter != null) {
            selectPagerListAdapter.setSelectTypeList(selectTypeList);
        }
    }

    /**
     * Only cancel and the background layout are handled here; row taps arrive through onItemClick.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.rela_popup:
                mPopup.dismiss();
                break;
        }
    }

    /**
     * A null or empty title leaves the layout's text in place.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * 消失
     */
    public PopupSelectList onDismiss() {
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
     * builder() must run first because mPopup is used without a null check; the popup is placed at
     * the origin of rootView's window and fills it.
     */
    public PopupSelectList show() {
        if (!mPopup.isShowing()) {
            mPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        }
        return this;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap with no listener set still closes the popup.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
        onDismiss();
    }
}

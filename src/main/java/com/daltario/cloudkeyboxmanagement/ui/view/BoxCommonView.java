/*
 * Shows the keys of a generic box as a RecyclerView grid driven by KeyBoxAdapter, and relays the
 * adapter's item clicks to the listener set on this view. The constructors inflate nothing; the
 * first setDataList call inflates the layout and builds the adapter with the box type it received,
 * and later calls reuse that adapter. Because the adapter exists only after that first call,
 * setDislocationListener needs setDataList to have run first.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.adapter.KeyBoxAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IDislocationListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;

import java.util.List;

public class BoxCommonView extends LinearLayout implements IOnItemClickListener {
    private KeyBoxAdapter keyAdapter;              //适配器
    private GridLayoutManager gridLayoutManagerKey;
    private RecyclerView recyKeyGrid;
    private IOnItemClickListener mOnItemClickListener = null;

    private SwipeRefreshLayout swipeRefreshLayout;
    private Context mContext;
    private String boxType;

    public BoxCommonView(Context context) {
        super(context);
        mContext = context;
    }

    public BoxCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BoxCommonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The keyAdapter check means the layout is inflated into this view only once; without it, each
     * setDataList call would add another copy.
     */
    private void initView() {
        if (keyAdapter == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_box_common, this);
            recyKeyGrid = view.findViewById(R.id.recy_key);
            keyAdapter = new KeyBoxAdapter(mContext, boxType);
            keyAdapter.setType(1);
            // The grid has 4 columns when the app's domain number is 4 and 5 otherwise, fixed at
            // the first call.
            if (App.getInstances().getDomainNoInteger() == 4) {
                gridLayoutManagerKey = new GridLayoutManager(mContext, 4);
            } else {
                gridLayoutManagerKey = new GridLayoutManager(mContext, 5);
            }
            recyKeyGrid.setLayoutManager(gridLayoutManagerKey);
            recyKeyGrid.setAdapter(keyAdapter);
            keyAdapter.setOnItemClickListener(this);
        }
    }

    /**
     * 转发条目点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // Clicks are dropped while no listener is set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position);
        }
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setDislocationListener(IDislocationListener dislocationListener) {
        keyAdapter.setDislocationListener(dislocationListener);
    }

    /**
     * 设置数据
     */
    public void setDataList(List<WebSocketReceveKey> list, String boxType) {
        // boxType is stored before initView so that the adapter built on the first call receives
        // it; later calls still pass it to setKeyEntityList.
        this.boxType = boxType;
        initView();
        keyAdapter.setKeyEntityList(list, boxType);
    }
}

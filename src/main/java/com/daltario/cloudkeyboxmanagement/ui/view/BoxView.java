/*
 * Hosts the key layout for one box. setDataList clears the container and builds a BoxCommonView
 * from the box's key list and box type number. It then passes on the item-click listener, the
 * dislocation listener and, when set, the swipe-refresh layout. These are copied when the child is
 * built, so they must be set before setDataList for that child to get them. Only the two-argument
 * constructor sets the context and inflates the container that setDataList uses.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveBox;
import com.daltario.cloudkeyboxmanagement.ui.listener.IDislocationListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;

public class BoxView extends LinearLayout {

    private Context mContext;

    private LinearLayout linBox;

    private IOnItemClickListener mOnItemClickListener = null;

    private SwipeRefreshLayout swipeRefreshLayout;

    private IDislocationListener dislocationListener;

    public BoxView(Context context) {
        super(context);
    }

    public BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public BoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_box, this);
        linBox = view.findViewById(R.id.lin_box);
    }

    /**
     * 下拉刷新
     *
     * @param swipeRefreshLayout
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setOnItemClickListener(IOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setDislocationListener(IDislocationListener dislocationListener) {
        this.dislocationListener = dislocationListener;
    }

    public void setDataList(WebSocketReceveBox receveBox) {
        // Clearing comes before the null check, so passing null empties the box view.
        linBox.removeAllViews();
        if (receveBox == null) {
            return;
        }

        //单个布局
        BoxCommonView boxCommonView = new BoxCommonView(mContext);
        boxCommonView.setDataList(receveBox.getListKey(),receveBox.getBoxTypeNo());
        boxCommonView.setOnItemClickListener(mOnItemClickListener);
        boxCommonView.setDislocationListener(dislocationListener);
        // Handed over only when one has been set.
        if (swipeRefreshLayout != null) {
            boxCommonView.setSwipeRefreshLayout(swipeRefreshLayout);
        }
        linBox.addView(boxCommonView);

    }

}

/*
 * Shows a K20 key box: a background image with a four-column RecyclerView grid of keys, positioned
 * over it by margins taken from the screen width. Each constructor inflates the layout and builds
 * the KeyK20Adapter, which owns the key list and the dislocation listener; this view keeps only
 * the click listener. Item clicks flow from the adapter to onItemClick here and on to that
 * listener, and are dropped while it is null.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.ui.adapter.KeyK20Adapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IDislocationListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;

import java.util.List;

public class BoxK20View extends LinearLayout implements IOnItemClickListener {

    private GridLayoutManager gridLayoutManagerKey;
    private KeyK20Adapter keyK20Adapter;              //适配器

    private RecyclerView recyKeyGrid;
    private IOnItemClickListener mOnItemClickListener = null;

    private ImageView imageView;
    private Context mContext;

    public BoxK20View(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BoxK20View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public BoxK20View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_box_k20, this);
        recyKeyGrid = view.findViewById(R.id.recy_key);
        imageView = view.findViewById(R.id.iv_bg);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Only the height is set from the screen width, 820 pixels on a 1080-wide screen; the
        // width stays as the layout defines it.
        params.height = (int) (PhoneUtils.getScreenWidth(mContext) * 0.76);
        imageView.setLayoutParams(params);


        keyK20Adapter = new KeyK20Adapter(mContext);
        gridLayoutManagerKey = new GridLayoutManager(mContext, 4);
        recyKeyGrid.setLayoutManager(gridLayoutManagerKey);
        recyKeyGrid.setAdapter(keyK20Adapter);
        keyK20Adapter.setOnItemClickListener(this);

        // On a 1080-wide screen the grid starts 108 from the left and 108 from the top and is 415
        // wide, about 103 for each of the four columns.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(PhoneUtils.getScreenWidth(mContext) / 10, PhoneUtils.getScreenWidth(mContext) / 10, 0, 0);//4个参数按顺序分别是左上右下
        layoutParams1.width = (int) (PhoneUtils.getScreenWidth(mContext) / 2.6);
        recyKeyGrid.setLayoutParams(layoutParams1);
    }

    /**
     * 转发条目点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position);
        }
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        // Read at click time, so it can be set before or after setDataList.
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置数据
     */
    public void setDataList(List<WebSocketReceveKey> list) {
        // The adapter exists from any constructor, so this needs no prior setup.
        keyK20Adapter.setKeyEntityList(list);
    }

    /**
     * Passed to the adapter, which holds it; this view keeps no copy.
     */
    public void setDislocationListener(IDislocationListener dislocationListener) {
        keyK20Adapter.setDislocationListener(dislocationListener);
    }
}

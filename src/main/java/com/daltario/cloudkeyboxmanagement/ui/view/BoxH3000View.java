/*
 * Shows an H3000 key box: a background image with a three-column RecyclerView grid of keys placed
 * over it, both sized from the screen width. Every constructor inflates the layout and creates the
 * KeyH3000Adapter, so setDataList and setDislocationListener work straight after construction.
 * Item clicks go from the adapter to onItemClick here and then to whatever listener was set, and
 * are dropped while none is set.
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
import com.daltario.cloudkeyboxmanagement.ui.adapter.KeyH3000Adapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IDislocationListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;

import java.util.List;

public class BoxH3000View extends LinearLayout implements IOnItemClickListener {

    private GridLayoutManager gridLayoutManagerKey;
    private KeyH3000Adapter keyH3000Adapter;              //适配器

    private RecyclerView recyKeyGrid;
    private IOnItemClickListener mOnItemClickListener = null;

    private ImageView imageView;
    private Context mContext;
    /**
     * Read once in initView; the sizes are not recomputed if the screen width changes later.
     */
    private int screenWidth;

    public BoxH3000View(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BoxH3000View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public BoxH3000View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_box_h3000, this);
        recyKeyGrid = view.findViewById(R.id.recy_key);
        imageView = view.findViewById(R.id.iv_bg);

        screenWidth = PhoneUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // On a 1080-pixel-wide screen the image becomes 939 tall and 475 wide.
        params.height = (int) (screenWidth * 0.87);
        params.width = (int) (screenWidth * 0.44);
        imageView.setLayoutParams(params);

        keyH3000Adapter = new KeyH3000Adapter(mContext);
        gridLayoutManagerKey = new GridLayoutManager(mContext, 3);
        recyKeyGrid.setLayoutManager(gridLayoutManagerKey);
        recyKeyGrid.setAdapter(keyH3000Adapter);
        keyH3000Adapter.setOnItemClickListener(this);

        // Places the grid over the image: on a 1080-wide screen it starts 360 from the left and
        // 257 from the top and is 324 wide, about 108 for each of the three columns.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(screenWidth / 3, (int) (screenWidth / 4.2), 0, 0);//4个参数按顺序分别是左上右下
        layoutParams1.width = (int) (screenWidth * 0.3);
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
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置数据
     */
    public void setDataList(List<WebSocketReceveKey> list) {
        // The list goes straight to the adapter, which holds it and decides how each key is drawn.
        keyH3000Adapter.setKeyEntityList(list);
    }

    public void setDislocationListener(IDislocationListener dislocationListener) {
        // The adapter holds this listener; this view keeps no copy.
        keyH3000Adapter.setDislocationListener(dislocationListener);
    }
}

/*
 * Builds an A18 key-box panel: a background image sized from the screen width, with rows of key
 * slots laid over it. setKeyEntityList reads a "|"-separated row layout, inflates one row per
 * entry and one slot per count, and fills each slot through setKeydata by its left-to-right,
 * top-to-bottom index. viewList and keyList are shared by both methods, and slot i in one must
 * match entry i in the other. The dislocation listener must be set before setKeyEntityList,
 * because setKeydata reports misplaced keys while the slots are built; the click listener is read
 * only when a slot is tapped.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.ui.listener.IDislocationListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A18式钥匙盒子
 */

public class BoxA18Vew extends LinearLayout {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ScrollView scrollview;
    private LinearLayout linRoot;
    private ImageView imageView;

    private Context mContext;
    /**
     * Widest row in the current layout; the slot area width is divided by it.
     */
    private int maxColumnCount = 0;//盒子最大列数
    private int[] columnCount;//盒子每行个数配置
    private List<View> viewList = new ArrayList<>();//盒子的每一个钥匙槽
    /**
     * Scratch value rewritten for every slot inside setKeyEntityList; afterwards it holds the last
     * computed slot index.
     */
    private int keyIndex = 0;//从左到右从上至下钥匙槽位序号

    /**
     * Kept from the last non-empty setKeyEntityList call; setKeydata indexes into it by slot
     * position.
     */
    private List<WebSocketReceveKey> keyList;

    private IOnItemClickListener onItemClickListener;

    private IDislocationListener dislocationListener;

    public BoxA18Vew(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BoxA18Vew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public BoxA18Vew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Sizes the image and the slot container from the screen width. On a 1080-pixel-wide screen
     * the image is 864 tall, and the container sits 154 from the left and 166 from the top and is
     * 356 wide.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_box_a18, this);
        linRoot = (LinearLayout) view.findViewById(R.id.lin_root);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        imageView = (ImageView) view.findViewById(R.id.iv_bg);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = (int) (PhoneUtils.getScreenWidth(mContext) * 0.8);
        imageView.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(PhoneUtils.getScreenWidth(mContext) / 7, (int) (PhoneUtils.getScreenWidth(mContext) / 6.5), 0, 0);//4个参数按顺序分别是左上右下
        layoutParams1.width = (int) (PhoneUtils.getScreenWidth(mContext) * 0.33);
        linRoot.setLayoutParams(layoutParams1);
    }


    /**
     * 设置条目点击监听器
     */
    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 钥匙错位
     */
    public void setDislocationListener(IDislocationListener dislocationListener) {
        this.dislocationListener = dislocationListener;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * 设置数据
     */
    public void setKeyEntityList(List<WebSocketReceveKey> list, String boxModelKey) {
        // An empty list returns here and leaves any slots from an earlier call on screen.
        if (list.size() == 0) {
            return;
        }
        keyList = list;
        //盒子每一行钥匙槽个数的排列
        linRoot.removeAllViews();
        viewList.clear();
        // For example, "3|3|4" gives columnCount {3,3,4} and maxColumnCount 4; a part that is not
        // an integer throws NumberFormatException.
        String[] split = boxModelKey.split("\\|");
        maxColumnCount = 0;
        columnCount = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            columnCount[i] = Integer.valueOf(split[i]);
            if (Integer.valueOf(split[i]) > maxColumnCount) {
                maxColumnCount = Integer.valueOf(split[i]);
            }
        }

        //循环添加线性布局
        for (int i = 0; i < columnCount.length; i++) {
            View lineView = LayoutInflater.from(mContext).inflate(R.layout.view_key_line, null);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Each row is 11% of the screen width tall, 118 pixels on a 1080-wide screen.
            layoutParams1.height = (int) (PhoneUtils.getScreenWidth(mContext) * 0.11);
            lineView.setLayoutParams(layoutParams1);
            // This local variable shadows the field of the same name, which is why the finished
            // row is added through this.linRoot below.
            LinearLayout linRoot = (LinearLayout) lineView.findViewById(R.id.lin_root);

            //循环往每一行线性布局 添加单个钥匙槽
            for (int j = 0; j < columnCount[i]; j++) {
                keyIndex = 0;
                // The slot index is the number of slots in all earlier rows plus the column; for
                // "3|3|4", row 2 column 1 gives 3+3+1 = 7.
                for (int k = 0; k < i; k++) {
                    keyIndex += columnCount[k];
                }
                int index = keyIndex += j;
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_key_a18, null);
                // The slot is appended before setKeydata runs, because setKeydata fetches it with
                // viewList.get(index). Slots are created in index order, so the index always names
                // the slot just appended.
                viewList.add(view);
                setKeydata(index);
                linRoot.addView(view);
            }
            this.linRoot.addView(lineView);
        }

        // This runs after every slot is attached, since each slot's layout params come from the
        // row LinearLayout that addView put it in. Each slot gets an equal share of 33% of the
        // screen width, for example 1080*0.33/4 = 89.
        for (int i = 0; i < viewList.size(); i++) {
            LinearLayout.LayoutParams layoutParams1 = (LayoutParams) viewList.get(i).getLayoutParams();
            layoutParams1.width = (int) (PhoneUtils.getScreenWidth(mContext) * 0.33 / maxColumnCount);
            viewList.get(i).setLayoutParams(layoutParams1);
        }

    }

    /**
     * Sets one slot's icon and number and wires its click to report the slot index. Positions past
     * the end of keyList return early and stay as inflated, so a layout with more slots than keys
     * shows blank slots.
     */
    public void setKeydata(final int position) {
        if (position >= keyList.size()) {
            return;
        }
        WebSocketReceveKey entity = keyList.get(position);
        View itemView = viewList.get(position);
        TextView tvKeyNo = itemView.findViewById(R.id.tv_key_no);
        ImageView ivIconKey = itemView.findViewById(R.id.iv_icon_key);

        int drawableRes = 0;
        // For key type 1, a key that is not reserved is chosen by state: 0 or 1 is online; 3 is
        // warning and also reports the key number to the dislocation listener; 4 is overtime; any
        // other state is offline. A reserved key shows online, and type 0 shows offline. Any other
        // type leaves drawableRes at 0.
        switch (entity.getKeyType()) {
            case 1:
                if (!entity.isReserveFlag()) {
                    switch (entity.getKeyState()) {
                        case 0:
                        case 1:
                            drawableRes = R.mipmap.icon_online_a18;
                            break;
                        case 3:
                            drawableRes = R.mipmap.icon_warning_a18;
                            if (dislocationListener != null) {
                                dislocationListener.dislocationListener(entity.getKeyNo());
                            }
                            break;
                        case 4:
                            drawableRes = R.mipmap.icon_overtime_a18;
                            break;
                        default:
                            drawableRes = R.mipmap.icon_offline_a18;
                            break;
                    }
                } else {
                    drawableRes = R.mipmap.icon_online_a18;
                }
                break;
            case 0:
                drawableRes = R.mipmap.icon_offline_a18;
                break;
        }

        ivIconKey.setImageResource(drawableRes);
        tvKeyNo.setText(entity.getKeyNo() + "");

        // position is captured as final, so the callback receives the slot index, which is also
        // the index into the list passed to setKeyEntityList.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Returns the largest element; arr must hold at least one element or arr[0] throws.
     */
    private static int getMax(int[] arr) {
        int max = arr[0];
        for (int i = 1; i < arr.length; i++) {
            if (arr[i] > max) {
                max = arr[i];
            }
        }
        return max;
    }

}

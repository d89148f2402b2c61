/*
 * Draws a key box as rows of key cells over a background image, sizing everything from the screen
 * width. setKeyEntityList parses a row pattern such as "5|6". It inflates one line view per row
 * and one cell per column, then hands each cell's running index to setKeydata. setKeydata takes
 * the key at that index from keyList, sets the cell's status icon and number, and wires its click
 * to the item-click listener with the same index. viewList and keyList share this indexing, so
 * keyList is assigned before any cell is filled.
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
 * Description: 钥匙盒布局
 */
public class BoxLongest26View extends LinearLayout {

    private Context mContext;
    /**
     * 整个View的布局对象
     */
    private LinearLayout linRoot;
    private ScrollView scrollview;
    private ImageView imageView;
    /**
     * 每行个数，格式 a|b
     */
    private int[] columnCount;
    /**
     * 最大列数
     */
    private int maxColumnCount = 0;
    /**
     * 动态添加的 item 对象
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * 钥匙集合
     */
    private List<WebSocketReceveKey> keyList;
    /**
     * 用于选择钥匙
     */
    private IOnItemClickListener onItemClickListener;
    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rewritten for every cell as the number of cells in earlier rows plus the column, e.g. row 1,
     * column 2 of "5|6" gives 5 + 2 = 7.
     */
    private int keyIndex = 0;//动态加载钥匙索引

    /**
     * 错位监听
     */
    private IDislocationListener dislocationListener;

    public BoxLongest26View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public BoxLongest26View(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public BoxLongest26View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_box_longest26, this);
        linRoot = view.findViewById(R.id.lin_root);
        scrollview = view.findViewById(R.id.scrollview);
        imageView = view.findViewById(R.id.iv_bg);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The background image is 80% of the screen width tall, e.g. 864 px on a 1080 px screen.
        layoutParams.height = (int) (PhoneUtils.getScreenWidth(mContext) * 0.8);
        imageView.setLayoutParams(layoutParams);

        //布局边距
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The margins are a tenth of the screen width (108 px at 1080) and the width is 45% (486
        // px), which places the grid over the image; cell widths later split the same 45%, so the
        // widest row fills it.
        params.setMargins(PhoneUtils.getScreenWidth(mContext) / 10, PhoneUtils.getScreenWidth(mContext) / 10, 0, 0);
        //钥匙view宽度为0.45
        params.width = (int) (PhoneUtils.getScreenWidth(mContext) * 0.45);
        linRoot.setLayoutParams(params);

    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDislocationListener(IDislocationListener dislocationListener) {
        this.dislocationListener = dislocationListener;
    }

    /**
     * 下拉刷新
     *
     * @param swipeRefreshLayout
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * 数据填充--钥匙
     *
     * @param keyEntityList
     */
    public void setKeyEntityList(List<WebSocketReceveKey> keyEntityList, String columnNum) {
        // An empty list returns before anything is cleared, so rows drawn earlier stay on screen.
        if (keyEntityList.size() == 0) {
            return;
        }
        this.keyList = keyEntityList;
        //1.清空
        linRoot.removeAllViews();
        // Both lists are cleared together because setKeydata finds a cell in viewList by its key
        // index.
        viewList.clear();
        //2.获取每行个数
        String[] split = columnNum.split("\\|");
        columnCount = new int[split.length];
        maxColumnCount = 0;
        //3.计算最大列数 获取每行个数
        for (int i = 0; i < split.length; i++) {
            // A part that is not a number, including the single empty part that an empty columnNum
            // gives, makes Integer.valueOf throw NumberFormatException.
            columnCount[i] = Integer.valueOf(split[i]);
            // maxColumnCount is reset above and raised here, so it holds the largest row
            // count from this call.
            if (Integer.valueOf(split[i]) > maxColumnCount) {
                maxColumnCount = Integer.valueOf(split[i]);
            }
        }
        //4.动态添加 子布局
        for (int i = 0; i < columnCount.length; i++) {  //行
            // Inflated with no parent, so the row's size comes only from the params set below.
            View lineView = LayoutInflater.from(mContext).inflate(R.layout.view_key_line, null);//只是创建对象
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);         //动态计算高度 0.135
            // Each row is 13.5% of the screen width tall, e.g. 145 px at 1080 (145.8 truncated).
            params.height = (int) (PhoneUtils.getScreenWidth(mContext) * 0.135);
            // Row 0 moves up 6 px and rows 2 and 3 move down 3 px; row 1 and any row after 3 keep
            // no margin. The values are raw pixels.
            if (i == 0) {//第一行
                params.topMargin = -6;//相对父布局
            } else if (i == 2) {
                params.topMargin = 3;//相对上方布局
            } else if (i == 3) {
                params.topMargin = 3;
            }
            lineView.setLayoutParams(params);
            LinearLayout llLineRoot = (LinearLayout) lineView.findViewById(R.id.lin_root);
            for (int j = 0; j < columnCount[i]; j++) {//添加列 （动态））
                keyIndex = 0;//初始化
                for (int k = 0; k < i; k++) {
                    keyIndex += columnCount[k];     //先获取上层列数据  （数据源）

                }
                keyIndex += j;
                View childView = LayoutInflater.from(mContext).inflate(R.layout.item_key_longest26, null);
                // Cells are appended in row-major order, so a cell's position in viewList equals
                // keyIndex; setKeydata relies on this and runs after the add. If the keys run out
                // first, the remaining cells stay unfilled.
                viewList.add(childView);
                //数据填充
                setKeydata(keyIndex);
                llLineRoot.addView(childView);
            }
            this.linRoot.addView(lineView);//与行同步
        }
        //5.动态宽度:根据最大列数等分
        for (int i = 0; i < viewList.size(); i++) {
            // addView has given each cell LinearLayout params by now, which makes the cast hold.
            // Cells split 45% of the screen width by the longest row, e.g. 486 / 6 = 81 px at 1080
            // with "5|6", so shorter rows leave space at the end.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewList.get(i).getLayoutParams();
            if (layoutParams != null) {
                //动态计算宽度  0.45
                layoutParams.width = (int) (PhoneUtils.getScreenWidth(mContext) * 0.45 / maxColumnCount);
                viewList.get(i).setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 单个钥匙的数据填充
     *
     * @param position
     */
    public void setKeydata(final int position) {
        // Slots past the key count stay blank; keyList must already be set, and position must not
        // be negative.
        if (position >= keyList.size()) {
            return;
        }

        WebSocketReceveKey entity = keyList.get(position);//从0开始
        View childView = viewList.get(position);
        TextView tvKeyNo = (TextView) childView.findViewById(R.id.tv_key_no);
        ImageView ivStatus = (ImageView) childView.findViewById(R.id.iv_icon_key);
        //钥匙状态
        int keyStatus = 0;
        // keyType 0 shows the offline icon and 1 checks reservation and state; any other type
        // leaves keyStatus at 0.
        switch (entity.getKeyType()) {
            case 0://离线
                keyStatus = R.mipmap.icon_offline_longest26;
                break;
            case 1://在线
                // A reserved key shows the online icon whatever its keyState.
                if (!entity.isReserveFlag()) {//预约标志  true预约中  false 未预约
                    // States 0 and 1 share the online icon, 3 gets the warning icon, 4 the
                    // overtime icon, and any other state the offline icon.
                    switch (entity.getKeyState()) {
                        case 0: //归还
                        case 1: //领出
                            keyStatus = R.mipmap.icon_online_longest26;
                            break;
                        case 3: //错位钥匙
                            keyStatus = R.mipmap.icon_warning_longest26;
                            // The callback fires with the key number each time a state-3 key is
                            // filled, so every refresh reports it again.
                            if (dislocationListener != null) {
                                dislocationListener.dislocationListener(entity.getKeyNo());
                            }
                            break; //警告
                        case 4:// 超时钥匙
                            keyStatus = R.mipmap.icon_overtime_longest26;
                            break;
                        default:
                                keyStatus = R.mipmap.icon_offline_longest26;
                                break;
                    }
                } else {
                    keyStatus = R.mipmap.icon_online_longest26;
                }

                break;
        }
        ivStatus.setImageResource(keyStatus);
        // Appending "" makes a String, so the CharSequence form of setText is used.
        tvKeyNo.setText(entity.getKeyNo() + "");

        childView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the cells are built still
                // works; position is the index into keyList.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * Returns the largest element; an empty array throws ArrayIndexOutOfBoundsException at
     * intArray[0].
     */
    private static int getMax(int[] intArray) {
        int maxValue = intArray[0];
        for (int i = 1; i < intArray.length; i++) {
            if (intArray[i] > maxValue) {
                maxValue = intArray[i];
            }
        }
        return maxValue;
    }
}
